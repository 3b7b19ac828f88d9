// Stand-in for Google Mobile Ads' RewardedVideoAd: plays like the stand-in InterstitialAd (a load
// with an ad unit id succeeds, one without fails) and rewards once, just before closing.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class RewardedVideoAd {

    private final InterstitialAd ad;
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context) {
        this.ad = new InterstitialAd(context);
        this.ad.setAdListener(this.relay);
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        this.ad.setAdUnitId(adUnitId);
        this.ad.loadAd(request);
    }

    public boolean isLoaded() {
        return this.ad.isLoaded();
    }

    /** Does nothing unless an ad is loaded; the ad is used up by showing it. */
    public void show() {
        this.ad.show();
    }

    /** Drops the listener, so nothing more is reported. */
    public void destroy(Context context) {
        this.listener = null;
    }

    // Turns the interstitial's events into rewarded video events, reading the listener each time.
    private final AdListener relay = new AdListener() {

        @Override
        public void onAdLoaded() {
            if (RewardedVideoAd.this.listener != null) {
                RewardedVideoAd.this.listener.onRewardedVideoAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            if (RewardedVideoAd.this.listener != null) {
                RewardedVideoAd.this.listener.onRewardedVideoAdFailedToLoad(errorCode);
            }
        }

        @Override
        public void onAdOpened() {
            if (RewardedVideoAd.this.listener != null) {
                RewardedVideoAd.this.listener.onRewardedVideoAdOpened();
            }
        }

        @Override
        public void onAdClosed() {
            RewardedVideoAdListener listener = RewardedVideoAd.this.listener;
            if (listener != null) {
                listener.onRewarded(new RewardItem("reward", 1));
                listener.onRewardedVideoAdClosed();
            }
        }
    };
}
