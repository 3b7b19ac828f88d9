/*
 * Extends MediationAdProvider for native ads. Loaded ads come from getAds, the app's views are
 * bound through bind, createAdView or registerView, attach, detach and impression events are
 * passed in, and release frees an ad once it is no longer used.
 */
package com.bribetra.sdk.mediation.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.bribetra.sdk.NativeAd;
import com.bribetra.sdk.manager.ads.nativead.binder.NativeAdViewBinder;
import com.bribetra.sdk.mediation.MediationAdProvider;
import com.bribetra.sdk.model.ad.NativeAdView;

import org.json.JSONObject;

import java.util.List;

/**
 * A network's native ads: loads them and binds them to the app's views.
 */
public interface NativeAdAdapter extends MediationAdProvider {

    void release(NativeAd ad);

    void setListener(NativeAdListener listener);

    void setIndex(int index);

    JSONObject getRawConfig();

    List<NativeAdWrapper> getAds();

    void onAttach(Context context, NativeAd nativeAd);

    void onDetach(Context context, NativeAd nativeAd);

    void bind(NativeAd nativeAd, ViewGroup viewGroup);

    boolean hasCustomLayout();

    View createAdView(Context context, NativeAd nativeAd);

    /**
     * This variant takes a view binder and layout params for the view it creates.
     */
    View createAdView(Context context, NativeAd nativeAd, NativeAdViewBinder nativeAdViewBinder, ViewGroup.LayoutParams layoutParams);

    void registerView(NativeAd nativeAd, NativeAdView nativeAdView);

    void onImpression(NativeAd nativeAd);

    /**
     * The network's AdChoices icon.
     */
    Drawable getIcon(Context context);

    /**
     * Receives a click on the AdChoices icon, with the context and the ad.
     */
    void onAdChoicesClick(Context context, MediationNativeAd ad);
}
