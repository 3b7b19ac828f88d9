/*
 * A MediationAdProvider for full-screen ads: it needs an activity, reports to a listener, and
 * shows on request.
 */
package com.bribetra.sdk.mediation.interstitial;

import android.app.Activity;

import com.bribetra.sdk.mediation.MediationAdProvider;

public interface InterstitialAd extends MediationAdProvider {

    void setActivity(Activity activity);

    void setListener(InterstitialAdListener listener);

    void show();
}
