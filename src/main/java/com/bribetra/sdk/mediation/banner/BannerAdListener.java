/*
 * Receives banner clicks, together with whether clicks are enabled.
 */
package com.bribetra.sdk.mediation.banner;

public interface BannerAdListener {

    void onClick(BannerAd bannerAd, boolean clickEnabled);
}
