/*
 * An AdAdapter that can show itself and report to an InterstitialListener.
 */
package com.bribetra.sdk.mediation.interstitial;

import com.bribetra.sdk.mediation.AdAdapter;

public interface InterstitialAdapter extends AdAdapter {

    void show();

    void setInterstitialListener(InterstitialListener listener);
}
