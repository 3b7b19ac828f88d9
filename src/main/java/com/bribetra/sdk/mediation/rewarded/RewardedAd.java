/*
 * The app-facing rewarded ad: the app sets a RewardedAdListener, then calls show.
 */
package com.bribetra.sdk.mediation.rewarded;

import com.bribetra.sdk.mediation.MediationAdProvider;

public interface RewardedAd extends MediationAdProvider {

    void setListener(RewardedAdListener listener);

    void show();
}
