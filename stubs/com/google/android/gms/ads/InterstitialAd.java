// Stand-in for Google Mobile Ads' InterstitialAd: no ad server behind it. A load with an ad unit id
// succeeds, one without fails; showing a loaded ad opens it, then closes it, and uses it up.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Null is allowed: the events that follow are then dropped. */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return this.adListener;
    }

    public void loadAd(AdRequest request) {
        // A missing id fails through the listener here; the real InterstitialAd throws
        // IllegalStateException instead.
        final boolean filled = !TextUtils.isEmpty(this.adUnitId);
        this.post(() -> {
            this.loaded = filled;
            if (this.adListener != null && filled) {
                this.adListener.onAdLoaded();
            } else if (this.adListener != null) {
                this.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    /** Does nothing unless an ad is loaded. */
    public void show() {
        if (!this.loaded) {
            return;
        }
        this.loaded = false;
        this.post(() -> {
            AdListener listener = this.adListener;
            if (listener != null) {
                listener.onAdOpened();
                listener.onAdClosed();
            }
        });
    }

    private void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }
}
