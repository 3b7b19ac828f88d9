/*
 * App callbacks for a rewarded ad opening, closing, being clicked and rewarding.
 */
package com.bribetra.sdk.mediation.rewarded;

public interface RewardedAdListener {

    void onOpened();

    void onClosed(RewardedAd rewardedAd);

    void onClicked(RewardedAd rewardedAd);

    void onRewarded(RewardedAd rewardedAd);
}
