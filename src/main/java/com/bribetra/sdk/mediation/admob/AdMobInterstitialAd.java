/*
 * Wraps AdMob's full-screen InterstitialAd for the SDK. After setActivity and setConfig,
 * startLoading creates the AdMob ad on that activity, builds a request through the owning
 * AdMobNetwork and loads it. Load outcomes go to the mediation listener via LoadListenerNotifier.
 * Open, close and click events go to the InterstitialAdListener. show works only between
 * startLoading and destroy.
 */
package com.bribetra.sdk.mediation.admob;

import android.app.Activity;

import com.bribetra.sdk.exceptions.mediation.ConfigException;
import com.bribetra.sdk.exceptions.mediation.NullConfigException;
import com.bribetra.sdk.mediation.AdConfig;
import com.bribetra.sdk.mediation.AdNetwork;
import com.bribetra.sdk.mediation.MediationListener;
import com.bribetra.sdk.mediation.MediationParams;
import com.bribetra.sdk.mediation.interstitial.InterstitialAd;
import com.bribetra.sdk.mediation.interstitial.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import org.json.JSONObject;

public final class AdMobInterstitialAd implements InterstitialAd {

    /**
     * Package-visible. It is set by setActivity, which AdMobNetwork.createInterstitialAd calls
     * right after construction.
     */
    Activity activity = null;
    private AdMobNetwork network = null;
    private AdMobUnitConfig config = null;

    private com.google.android.gms.ads.InterstitialAd interstitialAd = null;
    private AdRequest adRequest = null;

    LoadListenerNotifier notifier = new LoadListenerNotifier(this);
    InterstitialAdListener listener = null;

    public AdMobInterstitialAd(AdMobNetwork network) {
        this.network = network;
    }


    /**
     * Each call hands this ad and its current activity to a new InterstitialLoader.
     */
    @Override
    public final void load() {
        (new InterstitialLoader(this, this.activity)).load();
    }


    // InterstitialAd


    @Override
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void setMediationListener(MediationListener listener) {
        this.notifier.listener = listener;
    }

    @Override
    public final void setParams(MediationParams params) {
    }

    @Override
    public final void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void setConfig(JSONObject config) throws ConfigException {
        if (config == null) throw new NullConfigException(this.network.getName());
        this.config = new AdMobUnitConfig(config);
    }

    @Override
    public final AdConfig getAdConfig() {
        return this.config;
    }

    /**
     * Needs both the activity and the config to be set first: the activity for the AdMob ad and
     * the config for the unit id.
     */
    @Override
    public final void startLoading() {
        this.interstitialAd = new com.google.android.gms.ads.InterstitialAd(this.activity);
        this.interstitialAd.setAdUnitId(this.config.adUnitId);
        this.interstitialAd.setAdListener(this.adListener);
        this.adRequest = this.network
                .newRequestBuilder()
                .buildAdRequest();
        this.interstitialAd.loadAd(this.adRequest);
    }

    /**
     * Readiness comes from AdMob itself. After destroy the reference is null, so it reports false.
     */
    @Override
    public final boolean isLoaded() {
        return this.interstitialAd != null && this.interstitialAd.isLoaded();
    }

    @Override
    public final boolean shouldRetry(int errorCode) {
        return false;
    }

    @Override
    public final void destroy() {
        if (this.interstitialAd != null) {
            // Detaching the listener stops late AdMob callbacks from reaching the notifier or the
            // listener once the ad is destroyed.
            this.interstitialAd.setAdListener(null);
        }
        this.interstitialAd = null;
    }

    /**
     * Throws a NullPointerException if startLoading never ran or if destroy already cleared the
     * ad.
     */
    @Override
    public final void show() {
        this.interstitialAd.show();
    }

    @Override
    public final AdNetwork getNetwork() {
        return this.network;
    }


    // Listener

    private final AdListener adListener = new AdListener() {

        // Load success and failure go only to the mediation listener. The InterstitialAdListener
        // receives only display events.
        @Override
        public void onAdLoaded() {
            AdMobInterstitialAd.this.notifier.notifyLoaded();
        }

        @Override
        public void onAdFailedToLoad(int error) {
            AdMobInterstitialAd.this.notifier.notifyFailed(error);
        }

        @Override
        public void onAdOpened() {
            if (AdMobInterstitialAd.this.listener != null) {
                AdMobInterstitialAd.this.listener.onOpened();
            }
        }

        @Override
        public void onAdClosed() {
            if (AdMobInterstitialAd.this.listener != null) {
                AdMobInterstitialAd.this.listener.onClosed(AdMobInterstitialAd.this);
            }
        }

        // Leaving the application is reported as a click.
        @Override
        public void onAdLeftApplication() {
            if (AdMobInterstitialAd.this.listener != null) {
                AdMobInterstitialAd.this.listener.onClicked(AdMobInterstitialAd.this);
            }
        }
    };
}
