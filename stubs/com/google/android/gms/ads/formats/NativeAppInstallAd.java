// Stand-in for Google Mobile Ads' NativeAppInstallAd: a native ad for an app, with an icon and an
// optional star rating besides the shared text and images.
package com.google.android.gms.ads.formats;

import java.util.List;

public class NativeAppInstallAd extends NativeAd {

    private final Image icon;
    private final Double starRating;

    public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction, Image icon, List<Image> images, Double starRating) {
        super(headline, body, callToAction, images);
        this.icon = icon;
        this.starRating = starRating;
    }

    public Image getIcon() {
        return this.icon;
    }

    /** Null when the ad has no rating. */
    public Double getStarRating() {
        return this.starRating;
    }

    public interface OnAppInstallAdLoadedListener {

        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
