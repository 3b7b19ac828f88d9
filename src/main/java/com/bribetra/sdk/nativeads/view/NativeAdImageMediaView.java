/*
 * Displays the image media of a native ad as an ImageView configured from MediaViewSettings, and
 * routes taps to the ad's click handler. The maximum height and width are applied only when the
 * settings provide them; the view-bounds and scale-type settings are always applied.
 */
package com.bribetra.sdk.nativeads.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bribetra.sdk.manager.ads.nativead.settings.MediaViewSettings;
import com.bribetra.sdk.mediation.nativead.MediationNativeAd;
import com.bribetra.sdk.util.ErrorReportingHelper;
import com.bribetra.sdk.util.Logger;

@SuppressLint("AppCompatCustomView")
public final class NativeAdImageMediaView extends ImageView implements View.OnClickListener {

    public NativeAdImageMediaView(Context context, MediaViewSettings config) {
        super(context);
        try {
            this.setOnClickListener(this);

            // A null maxHeight or maxWidth leaves the ImageView's default, unbounded size in
            // place.
            if (config.maxHeight != null) {
                this.setMaxHeight(config.maxHeight);
            }
            if (config.maxWidth != null) {
                this.setMaxWidth(config.maxWidth);
            }

            this.setAdjustViewBounds(config.adjustViewBounds);
            this.setScaleType(config.scaleType);

        } catch (Throwable e) {
            Logger.error("NativeAdImageMediaView.init", e);
            ErrorReportingHelper.report("NativeAdImageMediaView.init", e);
        }
    }

    @Override
    public void onClick(View view) {
        // Precondition: ad and its clickHandler must be assigned before the view can be tapped,
        // because both are dereferenced here without a check.
        this.ad.clickHandler.performClick(this.getContext());
    }

    public MediationNativeAd ad = null;
}
