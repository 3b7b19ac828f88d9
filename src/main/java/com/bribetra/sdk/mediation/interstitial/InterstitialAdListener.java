package com.bribetra.sdk.mediation.interstitial;

public interface InterstitialAdListener {

    void onOpened();

    void onClosed(InterstitialAd2 interstitialAd);

    void onClicked(InterstitialAd2 interstitialAd);
}
