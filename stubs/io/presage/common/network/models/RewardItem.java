// Stand-in for Ogury's RewardItem: the name and value of a reward an optin video grants.
package io.presage.common.network.models;

public final class RewardItem {

    private final String name;
    private final String value;

    public RewardItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }
}
