/*
 * Wraps one network's native ad object of type T and holds the assets an adapter copies out of it:
 * headline, body, call to action, icon, cover and star rating. The constructor takes the network
 * name from the adapter. getTitle and getMedia answer the MediationNativeAd overrides from
 * headline and cover. attach and release bracket the time the ad is bound to a view group: attach
 * stores the group and may route its clicks to clickHandler, and release removes that listener,
 * forgets the group and sets destroyed.
 */
package com.bribetra.sdk.mediation.nativead;

import android.view.View;
import android.view.ViewGroup;

import com.bribetra.sdk.model.ad.NativeAdView;

/**
 * A network's native ad object with the assets copied out of it.
 */
public class NativeAdWrapper<T> extends MediationNativeAd {

    /**
     * Adds nothing to Image; it only passes the type to Image's constructor.
     */
    public static final class NativeAdImage extends Image {

        public NativeAdImage(Type type) {
            super(type);
        }
    }

    public final T nativeAd;
    public NativeAdImage icon = null;
    public NativeAdImage cover = null;
    public Float starRating = null;
    public final NativeAdView nativeAdView = new NativeAdView();

    private String headline = null;
    private String body = null;
    private String callToAction = null;

    public NativeAdWrapper(NativeAdAdapter adapter, T nativeAd) {
        this.adapter = adapter;
        this.nativeAd = nativeAd;
        this.networkName = adapter.getNetwork().getName();
    }

    public final void setHeadline(String headline) {
        this.headline = headline;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public final String getBody() {
        return this.body;
    }

    public final String getCallToAction() {
        return this.callToAction;
    }

    @Override
    public final String getTitle() {
        return this.headline;
    }

    @Override
    public final Image getMedia() {
        return this.cover;
    }

    /**
     * Keeps the group the ad is shown in. A clickable group sends its clicks to the click handler.
     */
    public final void attach(ViewGroup viewGroup, boolean clickable) {
        this.nativeAdView.viewGroup = viewGroup;
        if (clickable) {
            viewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // clickHandler is read when the click happens, not when attach ran, so a
                    // handler set after attach is still used.
                    NativeAdWrapper.this.clickHandler.performClick(view.getContext());
                }
            });
        }
    }

    public final void release() {
        if (this.nativeAdView.viewGroup != null) {
            // Clears the listener that attach may have set, so the group no longer calls into this
            // ad after release.
            this.nativeAdView.viewGroup.setOnClickListener(null);
        }
        this.nativeAdView.viewGroup = null;
        this.destroyed = true;
    }
}
