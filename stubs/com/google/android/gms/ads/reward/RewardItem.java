// Stand-in for Google Mobile Ads' RewardItem: the type and amount a rewarded video grants.
package com.google.android.gms.ads.reward;

public final class RewardItem {

    private final String type;
    private final int amount;

    RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return this.type;
    }

    public int getAmount() {
        return this.amount;
    }
}
