// Stand-in for Ogury's PresageInterstitial: no ad server behind it. After PresageSdk.init a load
// succeeds; before it, it fails. Showing a loaded ad displays it, then closes it, and uses it up.
package io.presage.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.presage.common.AdConfig;
import io.presage.common.PresageSdk;

public class PresageInterstitial {

    /** Given to onAdError by a load made before PresageSdk.init. */
    public static final int ERROR_SDK_NOT_INITIALIZED = 1;
    /** Given to onAdError by a show made with no ad loaded. */
    public static final int ERROR_AD_NOT_LOADED = 2;

    private PresageInterstitialCallback callback;
    private boolean loaded;

    public PresageInterstitial(Context context) {
    }

    public PresageInterstitial(Context context, AdConfig adConfig) {
    }

    public void setInterstitialCallback(PresageInterstitialCallback callback) {
        this.callback = callback;
    }

    public void load() {
        final boolean ready = PresageSdk.isInitialized();
        this.post(() -> {
            this.loaded = ready;
            if (this.callback != null && ready) {
                this.callback.onAdAvailable();
                this.callback.onAdLoaded();
            } else if (this.callback != null) {
                this.callback.onAdError(ERROR_SDK_NOT_INITIALIZED);
            }
        });
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void show() {
        final boolean ready = this.loaded;
        this.loaded = false;
        this.post(() -> {
            PresageInterstitialCallback callback = this.callback;
            if (callback != null && ready) {
                callback.onAdDisplayed();
                this.onDisplayed(callback);
                callback.onAdClosed();
            } else if (callback != null) {
                callback.onAdError(ERROR_AD_NOT_LOADED);
            }
        });
    }

    /** Runs between onAdDisplayed and onAdClosed; a plain interstitial has nothing to add. */
    protected void onDisplayed(PresageInterstitialCallback callback) {
    }

    private void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }
}
