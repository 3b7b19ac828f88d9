/*
 * Adapts AdMob native ads, in both content and app-install formats, to the SDK's NativeAdAdapter.
 * startLoading builds an AdLoader for both formats from the unit config and gets a request from
 * AdMobNetwork. Each loaded AdMob ad passes through onNativeAdLoaded, which copies its text,
 * rating and image URLs into a NativeAdWrapper kept in the ads list. That list is the shared state
 * read by isLoaded, getAds and destroy, and a null adLoader marks the adapter as destroyed. View
 * creation and registration hooks return null or do nothing, and binding goes through
 * NativeAssetHelper.
 */
package com.bribetra.sdk.mediation.admob;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.bribetra.sdk.NativeAd;
import com.bribetra.sdk.exceptions.mediation.ConfigException;
import com.bribetra.sdk.exceptions.mediation.NullConfigException;
import com.bribetra.sdk.manager.ads.nativead.binder.NativeAdViewBinder;
import com.bribetra.sdk.mediation.AdConfig;
import com.bribetra.sdk.mediation.AdNetwork;
import com.bribetra.sdk.mediation.MediationError;
import com.bribetra.sdk.mediation.MediationListener;
import com.bribetra.sdk.mediation.MediationParams;
import com.bribetra.sdk.mediation.admob.nativeview.NativeAssetHelper;
import com.bribetra.sdk.mediation.admob.nativeview.NativeViewUtil;
import com.bribetra.sdk.mediation.nativead.MediationNativeAd;
import com.bribetra.sdk.mediation.nativead.NativeAdAdapter;
import com.bribetra.sdk.mediation.nativead.NativeAdListener;
import com.bribetra.sdk.mediation.nativead.NativeAdWrapper;
import com.bribetra.sdk.model.ad.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class AdMobNativeAd implements NativeAdAdapter {

    private AdMobNetwork network = null;
    private Context context = null;
    private AdLoader adLoader = null;
    /**
     * Grows by one wrapper per loaded ad. getAds returns this same list, so callers see later
     * additions and the clear done in destroy.
     */
    private List<NativeAdWrapper> ads = new ArrayList<>();
    /**
     * Kept so that getRawConfig returns the same JSON object that was passed to setConfig.
     */
    private JSONObject rawConfig = null;
    private AdMobUnitConfig config = null;
    private int index;

    LoadListenerNotifier notifier = new LoadListenerNotifier(this);
    private NativeAssetHelper assetHelper = new NativeAssetHelper();

    public AdMobNativeAd(AdMobNetwork network, Context context) {
        this.network = network;
        this.context = context;
    }


    @Override
    public final void load() {
    }

    @Override
    public final void release(NativeAd ad) {
        // The cast assumes the ad is a NativeAdWrapper. Any other NativeAd type throws
        // ClassCastException.
        NativeAdWrapper adWrapper = (NativeAdWrapper) ad;
        NativeAssetHelper.getViewUtil(this.context, adWrapper);
        ViewGroup viewGroup = adWrapper.nativeAdView.viewGroup;

        // A wrapper may have no view group. Clearing is skipped in that case, and the wrapper is
        // still released.
        if (viewGroup != null) {
            NativeViewUtil.clearViews(viewGroup);
        }

        adWrapper.release();
    }


    // NativeAdAdapter


    @Override
    public final void setMediationListener(MediationListener listener) {
        this.notifier.listener = listener;
    }

    @Override
    public final void setParams(MediationParams params) {
    }

    @Override
    public final void setListener(NativeAdListener listener) {
        // On ne l'utilise pas
    }

    @Override
    public final void setIndex(int index) {
        this.index = index;
    }

    /**
     * Needs setConfig first for the unit id. Image assets are requested as URLs, which matches
     * createImage reading only the URI.
     */
    @Override
    @SuppressLint("MissingPermission")
    public final void startLoading() {
        NativeAdOptions options = new NativeAdOptions.Builder()
                .setReturnUrlsForImageAssets(true)
                .build();

        // Both format listeners are registered, so AdMob may return either format, and both paths
        // lead to onNativeAdLoaded.
        this.adLoader = new AdLoader.Builder(this.context, this.config.adUnitId)
                .forAppInstallAd(this.appInstallListener)
                .forContentAd(this.contentListener)
                .withAdListener(this.adListener)
                .withNativeAdOptions(options)
                .build();

        AdRequest adRequest = this.network
                .newRequestBuilder()
                .buildAdRequest();
        this.adLoader.loadAd(adRequest);
    }

    /**
     * Returns false for every error code, so failures are not retried by this adapter.
     */
    @Override
    public final boolean shouldRetry(int errorCode) {
        return false;
    }

    @Override
    public final void destroy() {
        // Each wrapped ad is destroyed according to its AdMob type. Wrappers holding any other
        // type are dropped without a destroy call.
        for (NativeAdWrapper ad : this.ads) {
            if (ad.nativeAd instanceof NativeAppInstallAd) {
                ((NativeAppInstallAd) ad.nativeAd).destroy();
            }
            if (ad.nativeAd instanceof NativeContentAd) {
                ((NativeContentAd) ad.nativeAd).destroy();
            }
        }
        this.ads.clear();
        // onNativeAdLoaded checks for this null loader to detect a load that finishes after
        // destroy.
        this.adLoader = null;
    }

    @Override
    public final AdNetwork getNetwork() {
        return this.network;
    }

    @Override
    public final AdConfig getAdConfig() {
        return this.config;
    }

    @Override
    public final void setConfig(JSONObject config) throws ConfigException {
        if (config == null) throw new NullConfigException(this.network.getName());
        this.rawConfig = config;
        this.config = new AdMobUnitConfig(config);
    }

    @Override
    public final JSONObject getRawConfig() {
        return this.rawConfig;
    }

    @Override
    public final boolean isLoaded() {
        // True as soon as one wrapper is stored, even before onLoaded has been sent while the
        // loader is still busy.
        return this.ads.size() > 0;
    }

    @Override
    public final List<NativeAdWrapper> getAds() {
        return this.ads;
    }

    @Override
    public final void onAttach(Context context, NativeAd nativeAd) {
    }

    @Override
    public final void onDetach(Context context, NativeAd nativeAd) {
    }

    @Override
    public final void bind(NativeAd nativeAd, ViewGroup viewGroup) {
        // The wrapper is attached to the view group first. NativeAssetHelper then picks a view
        // util for the wrapper and binds its assets into that group.
        NativeAdWrapper adWrapper = (NativeAdWrapper) nativeAd;
        adWrapper.attach(viewGroup, false);

        NativeAssetHelper.getViewUtil(this.context, adWrapper).bindViews(adWrapper, viewGroup);
    }

    @Override
    public final boolean hasCustomLayout() {
        return false;
    }

    @Override
    public final View createAdView(Context context, NativeAd nativeAd) {
        return null;
    }

    @Override
    public final View createAdView(Context context, NativeAd nativeAd, NativeAdViewBinder nativeAdViewBinder, ViewGroup.LayoutParams layoutParams) {
        return null;
    }

    @Override
    public final void registerView(NativeAd nativeAd, NativeAdView nativeAdView) {
    }

    @Override
    public final void onImpression(NativeAd nativeAd) {
    }

    @Override
    public final Drawable getIcon(Context context) {
        return null;
    }

    /**
     * AdMob draws and handles its own AdChoices.
     */
    @Override
    public final void onAdChoicesClick(Context context, MediationNativeAd ad) {
    }


    // Helpers


    private static NativeAdWrapper.NativeAdImage createImage(NativeAd.Image.Type type, com.google.android.gms.ads.formats.NativeAd.Image image) {
        // A missing asset, such as an ad with no logo, gives a null image instead of an error.
        if (image == null) {
            return null;
        }
        NativeAdWrapper.NativeAdImage result = new NativeAdWrapper.NativeAdImage(type);
        // Only the URI is copied into the result. No drawable is kept.
        result.url = image.getUri().toString();
        return result;
    }

    // Convertit une annonce AdMob chargée et notifie la fin du chargement
    private void onNativeAdLoaded(com.google.android.gms.ads.formats.NativeAd ad) {
        // After destroy() the loader is null: the ad is not kept or reported, but destroyed.
        if (this.adLoader == null) {
            this.ads.add(new NativeAdWrapper<>(this, ad));
            this.destroy();
            return;
        }
        try {
            NativeAdWrapper wrapper = null;

            // Content ads take their icon from the logo, and app-install ads take it from the icon
            // asset. Both formats use the first image as the cover and ignore the rest.
            if (ad instanceof NativeContentAd) {
                NativeContentAd nativeContentAd = (NativeContentAd) ad;
                wrapper = new NativeAdWrapper<>(this, nativeContentAd);

                // A null headline, body or call to action throws here, and control continues in
                // the catch block below.
                wrapper.setHeadline(nativeContentAd.getHeadline().toString());
                wrapper.setBody(nativeContentAd.getBody().toString());
                wrapper.setCallToAction(nativeContentAd.getCallToAction().toString());

                wrapper.icon = AdMobNativeAd.createImage(NativeAd.Image.Type.ICON, nativeContentAd.getLogo());

                if (nativeContentAd.getImages() != null && nativeContentAd.getImages().size() > 0) {
                    wrapper.cover = AdMobNativeAd.createImage(NativeAd.Image.Type.COVER, nativeContentAd.getImages().get(0));
                }
            } else if (ad instanceof NativeAppInstallAd) {
                NativeAppInstallAd nativeAppInstallAd = (NativeAppInstallAd) ad;
                wrapper = new NativeAdWrapper<>(this, nativeAppInstallAd);

                wrapper.setHeadline(nativeAppInstallAd.getHeadline().toString());
                wrapper.setBody(nativeAppInstallAd.getBody().toString());
                wrapper.setCallToAction(nativeAppInstallAd.getCallToAction().toString());

                // Only app-install ads carry a star rating, and the field stays unset when AdMob
                // gives none.
                if (nativeAppInstallAd.getStarRating() != null) {
                    wrapper.starRating = nativeAppInstallAd.getStarRating().floatValue();
                }

                wrapper.icon = AdMobNativeAd.createImage(NativeAd.Image.Type.ICON, nativeAppInstallAd.getIcon());

                if (nativeAppInstallAd.getImages() != null && nativeAppInstallAd.getImages().size() > 0) {
                    wrapper.cover = AdMobNativeAd.createImage(NativeAd.Image.Type.COVER, nativeAppInstallAd.getImages().get(0));
                }
            }

            // An ad of neither format leaves wrapper null and is not stored, but the loading check
            // below still runs.
            if (wrapper != null) {
                this.ads.add(wrapper);
            }

            // Loaded is reported only when the loader says it is no longer loading. While it still
            // is, the ad is only stored.
            if (!this.adLoader.isLoading()) {
                this.notifier.notifyLoaded();
            }
        } catch (Throwable t) {
            // Example: if an earlier callback already stored one ad and this conversion throws,
            // the load still counts as a success with that one ad.
            if (this.ads.size() > 0) {
                this.notifier.notifyLoaded();
            } else {
                // This failure carries the Throwable as an UNKNOWN MediationError built directly,
                // because notifyFailed only accepts AdMob error codes.
                LoadListenerNotifier notifier = this.notifier;
                MediationError error = new MediationError(notifier.provider, MediationError.ErrorType.UNKNOWN, t);
                if (notifier.listener != null) {
                    notifier.listener.onFailed(error);
                }
            }
        }
    }


    // Listeners


    private final NativeContentAd.OnContentAdLoadedListener contentListener = new NativeContentAd.OnContentAdLoadedListener() {
        @Override
        public void onContentAdLoaded(NativeContentAd ad) {
            AdMobNativeAd.this.onNativeAdLoaded(ad);
        }
    };

    private final NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener = new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
        @Override
        public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
            AdMobNativeAd.this.onNativeAdLoaded(ad);
        }
    };

    private final AdListener adListener = new AdListener() {

        // Only load failures are handled here, and no other AdMob ad event is forwarded.
        @Override
        public void onAdFailedToLoad(int errorCode) {
            AdMobNativeAd.this.notifier.notifyFailed(errorCode);
        }
    };
}
