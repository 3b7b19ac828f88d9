/*
 * Receives an interstitial's open, close and click events.
 */
package com.bribetra.sdk.mediation.interstitial;

public interface InterstitialAdListener {

    void onOpened();

    void onClosed(InterstitialAd interstitialAd);

    void onClicked(InterstitialAd interstitialAd);
}
