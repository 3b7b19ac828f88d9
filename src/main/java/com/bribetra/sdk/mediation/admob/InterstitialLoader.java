/*
 * Posts an AdMobInterstitialAd's startLoading to its activity's UI thread, so load can be called
 * from any thread.
 */
package com.bribetra.sdk.mediation.admob;

import android.app.Activity;

/**
 * Loads an AdMob interstitial on its activity's UI thread.
 */
final class InterstitialLoader {

    private final AdMobInterstitialAd ad;
    private final Activity activity;

    InterstitialLoader(AdMobInterstitialAd ad, Activity activity) {
        this.ad = ad;
        this.activity = activity;
    }

    final void load() {
        // runOnUiThread runs the task at once when already on the UI thread, and otherwise posts
        // it there.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InterstitialLoader.this.ad.startLoading();
            }
        });
    }
}
