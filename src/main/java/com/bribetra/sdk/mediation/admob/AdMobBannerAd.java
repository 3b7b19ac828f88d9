/*
 * Wraps an AdMob AdView as the SDK's BannerAd. Callers set the unit config with setConfig, and
 * startLoading then creates the view, sizes it from the requested BannerSize and loads a request
 * built by the owning AdMobNetwork. AdMob callbacks come back through the adListener field. Load
 * outcomes go to the mediation listener via the LoadListenerNotifier, and clicks go to the
 * BannerAdListener. destroy drops the view and the context, after which isLoaded reports false.
 */
package com.bribetra.sdk.mediation.admob;

import android.content.Context;
import android.view.View;

import com.bribetra.sdk.exceptions.mediation.ConfigException;
import com.bribetra.sdk.exceptions.mediation.NullConfigException;
import com.bribetra.sdk.exceptions.mediation.UnsupportedBannerSizeException;
import com.bribetra.sdk.mediation.AdConfig;
import com.bribetra.sdk.mediation.AdNetwork;
import com.bribetra.sdk.mediation.MediationListener;
import com.bribetra.sdk.mediation.MediationParams;
import com.bribetra.sdk.mediation.banner.BannerAd;
import com.bribetra.sdk.mediation.banner.BannerAdListener;
import com.bribetra.sdk.model.ad.BannerSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.json.JSONObject;

public final class AdMobBannerAd implements BannerAd {

    private AdMobNetwork network = null;
    private Context context = null;
    private BannerSize bannerSize = null;
    private AdMobUnitConfig config = null;
    private AdView adView = null;

    /**
     * Set only by onAdLoaded and never reset. isLoaded also checks adView, so a destroyed banner
     * is not reported as loaded.
     */
    boolean loaded = false;
    LoadListenerNotifier notifier = new LoadListenerNotifier(this);
    BannerAdListener listener = null;
    /**
     * Passed unchanged to the listener's onClick on each click.
     */
    boolean clickEnabled;

    public AdMobBannerAd(
            AdMobNetwork network,
            Context context,
            BannerSize bannerSize,
            boolean clickEnabled
    ) {
        this.network = network;
        this.context = context;
        this.bannerSize = bannerSize;
        this.clickEnabled = clickEnabled;
    }


    // Utilitaires


    private AdSize getAdSize() throws UnsupportedBannerSizeException {
        // Maps the SDK's banner sizes onto AdMob presets. Any other size throws, which makes both
        // startLoading and getSize fail for it.
        switch (this.bannerSize) {
            case BANNER_AUTO:
                return AdSize.SMART_BANNER;
            case BANNER_320x50:
                return AdSize.BANNER;
            case BANNER_300x250:
                return AdSize.MEDIUM_RECTANGLE;
            case BANNER_728x90:
                return AdSize.LEADERBOARD;
            default:
                throw new UnsupportedBannerSizeException(this, this.bannerSize);
        }
    }


    // BannerAd


    @Override
    public final void load() {
    }

    /**
     * Requires setConfig to have run first, since the unit id comes from config. The view is
     * created and assigned before the size lookup, so an unsupported size throws with adView
     * already set but loaded still false.
     */
    @Override
    public final void startLoading() throws UnsupportedBannerSizeException {
        this.adView = new AdView(this.context);
        this.adView.setAdUnitId(this.config.adUnitId);
        this.adView.setAdSize(this.getAdSize());
        this.adView.setAdListener(this.adListener);

        AdRequest adRequest = this.network
                .newRequestBuilder()
                .buildAdRequest();
        this.adView.loadAd(adRequest);
    }

    @Override
    public final boolean isLoaded() {
        return this.adView != null && this.loaded;
    }

    /**
     * Returns false for every code, so this adapter reports a failed load once and does not ask
     * for a retry.
     */
    @Override
    public final boolean shouldRetry(int errorCode) {
        return false;
    }

    @Override
    public final void destroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        this.adView = null;
        this.context = null;
    }

    /**
     * Converts the AdMob preset to pixels using the stored context, so it must run before destroy
     * clears that context.
     */
    @Override
    public final com.bribetra.sdk.model.AdSize getSize() throws UnsupportedBannerSizeException {
        AdSize adSize = this.getAdSize();
        return new com.bribetra.sdk.model.AdSize(
                adSize.getWidthInPixels(this.context),
                adSize.getHeightInPixels(this.context)
        );
    }

    @Override
    public final View getView() {
        return this.adView;
    }


    // MediationAdProvider


    @Override
    public final void setMediationListener(MediationListener listener) {
        this.notifier.listener = listener;
    }

    @Override
    public final void setParams(MediationParams params) {
    }

    @Override
    public final void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void setConfig(JSONObject config) throws ConfigException {
        // A null config throws NullConfigException with the network name. A config without a unit
        // id throws from AdMobUnitConfig instead.
        if (config == null) throw new NullConfigException(this.network.getName());
        this.config = new AdMobUnitConfig(config);
    }

    @Override
    public final AdConfig getAdConfig() {
        return this.config;
    }

    @Override
    public final AdNetwork getNetwork() {
        return this.network;
    }


    /**
     * Created once per instance and set on each new AdView in startLoading.
     */
    private AdListener adListener = new AdListener() {

        @Override
        public void onAdLoaded() {
            // The flag is set before notifying, so a listener that queries isLoaded inside
            // onLoaded sees true.
            AdMobBannerAd.this.loaded = true;
            AdMobBannerAd.this.notifier.notifyLoaded();
        }

        @Override
        public void onAdFailedToLoad(int error) {
            AdMobBannerAd.this.notifier.notifyFailed(error);
        }

        @Override
        public void onAdLeftApplication() {
            // Leaving the application is treated as the click. It is ignored when no
            // BannerAdListener is set.
            if (AdMobBannerAd.this.listener != null) {
                AdMobBannerAd.this.listener.onClick(AdMobBannerAd.this, AdMobBannerAd.this.clickEnabled);
            }
        }
    };
}
