/*
 * Callbacks a rewarded adapter sends: shown, closed, show failed with an AdapterError, and
 * rewarded.
 */
package com.bribetra.sdk.mediation.rewarded;

import com.bribetra.sdk.mediation.AdapterError;

public interface RewardedListener {

    void onRewardedShown();

    void onAdClosed(RewardedAdapter adapter);

    void onAdShowFailed(RewardedAdapter adapter, AdapterError error);

    void onRewarded();
}
