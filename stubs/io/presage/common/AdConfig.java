// Stand-in for Ogury's AdConfig: names the ad unit an ad is loaded for.
package io.presage.common;

public final class AdConfig {

    private final String adUnitId;

    public AdConfig(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return this.adUnitId;
    }
}
