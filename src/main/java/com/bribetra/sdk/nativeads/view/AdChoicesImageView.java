/*
 * Shows the AdChoices icon of a mediated native ad and forwards taps on it to that ad's network
 * adapter. The icon comes from one of two sources: a drawable that the adapter supplies through
 * getAdChoicesDrawable, or a cached image resource that is decoded into a bitmap when
 * onResourceCached fires. The caller must assign adChoicesAd before resources arrive or clicks
 * happen. Once that ad is marked destroyed, both callbacks do nothing. Errors are logged and
 * reported rather than thrown, so a failing network adapter cannot crash the host layout.
 */
package com.bribetra.sdk.nativeads.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bribetra.sdk.data.ad.AdType;
import com.bribetra.sdk.data.resource.Resource;
import com.bribetra.sdk.manager.ads.nativead.NativeAdManager;
import com.bribetra.sdk.manager.resource.ResourceManager;
import com.bribetra.sdk.mediation.nativead.MediationNativeAd;
import com.bribetra.sdk.mediation.nativead.NativeAdAdapter;
import com.bribetra.sdk.util.ErrorReportingHelper;
import com.bribetra.sdk.util.Logger;

@SuppressLint("AppCompatCustomView")
public final class AdChoicesImageView extends ImageView implements View.OnClickListener, Resource.Listener {

    /**
     * The view registers itself as its own click listener. FIT_CENTER together with
     * adjustViewBounds keeps the icon's aspect ratio inside whatever bounds the parent gives it.
     */
    public AdChoicesImageView(Context context) {
        super(context);
        try {
            this.adManager = ResourceManager.getInstance();
            this.manager = NativeAdManager.getInstance();

            this.setOnClickListener(this);
            this.setScaleType(ScaleType.FIT_CENTER);
            this.setAdjustViewBounds(true);

        } catch (Throwable e) {
            Logger.error("NativeAdAdChoicesView.init", e);
            ErrorReportingHelper.report("NativeAdAdChoicesView.init", AdType.NATIVE, e);
        }
    }

    /**
     * Asks the ad's adapter for its icon. If the adapter throws, the error is reported under the
     * ad's network name and null is returned, so callers must handle a missing icon.
     */
    public Drawable getAdChoicesDrawable(MediationNativeAd ad) {
        try {
            return ad.adapter.getIcon(getContext());
        } catch (Throwable e) {
            Logger.error("Cannot retrieve ad choices icon for network '%s'. ", ad.networkName, e);
            ErrorReportingHelper.report("AdChoicesImageView.getAdChoicesDrawable", ad.networkName, AdType.NATIVE, e);
        }
        return null;
    }

    @Override
    public void onResourceCached(Resource resource) {
        try {
            // If no ad has been assigned yet, the cached resource is ignored and no image is set.
            if (this.adChoicesAd != null) {
                if (this.adChoicesAd.destroyed) {
                    return;
                }

                // The resource manager is told the resource is in use before the file is decoded.
                this.adManager.onResourceUsed(resource);
                // BitmapFactory.decodeFile returns null when the file cannot be decoded, and
                // setImageBitmap(null) then leaves the view without an image.
                Bitmap bmp = BitmapFactory.decodeFile(resource.file.getAbsolutePath());
                this.setImageBitmap(bmp);
            }
        } catch (Throwable t) {
            Logger.error("AdChoicesImageView.onResourceCached", t);
            ErrorReportingHelper.report("AdChoicesImageView.onResourceCached", t);
        }
    }

    @Override
    public void onResourceCachingFailed(Resource resource) {}

    @Override
    public void onClick(View view) {
        try {
            Context context = this.getContext();
            if (this.adChoicesAd != null) {
                if (this.adChoicesAd.destroyed) {
                    return;
                }

                // The inner try lets an adapter failure be reported with the network's name, while
                // the outer catch handles any other error generically.
                NativeAdAdapter handler = this.adChoicesAd.adapter;
                if (handler != null) {
                    try {
                        handler.onAdChoicesClick(context, this.adChoicesAd);
                    } catch (Throwable e) {
                        Logger.warn("Error caught while performing click on ad choices icon for network '%s'.", this.adChoicesAd.networkName, e);
                        ErrorReportingHelper.report("AdChoicesImageView.performClick", handler.getNetwork().getName(), AdType.NATIVE, e);
                    }
                }
            }
        } catch (Throwable t) {
            Logger.error("NativeAdAdChoicesView.onClick", t);
            ErrorReportingHelper.report("NativeAdAdChoicesView.onClick", AdType.NATIVE, t);
        }
    }

    /**
     * Set by the caller; onResourceCached and onClick do nothing while it is null.
     */
    public MediationNativeAd adChoicesAd = null;
    public Resource resource = null;

    private NativeAdManager manager = null;
    public ResourceManager adManager = null;
}
