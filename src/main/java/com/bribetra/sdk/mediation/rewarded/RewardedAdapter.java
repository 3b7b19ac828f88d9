/*
 * Network-side rewarded adapter: it shows its ad and reports to a RewardedListener.
 */
package com.bribetra.sdk.mediation.rewarded;

import com.bribetra.sdk.mediation.AdAdapter;

public interface RewardedAdapter extends AdAdapter {

    void show();

    void setRewardedListener(RewardedListener listener);
}
