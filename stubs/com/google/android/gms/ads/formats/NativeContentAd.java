// Stand-in for Google Mobile Ads' NativeContentAd: a native ad with a logo besides the shared text
// and images.
package com.google.android.gms.ads.formats;

import java.util.List;

public class NativeContentAd extends NativeAd {

    private final Image logo;

    public NativeContentAd(CharSequence headline, CharSequence body, CharSequence callToAction, Image logo, List<Image> images) {
        super(headline, body, callToAction, images);
        this.logo = logo;
    }

    public Image getLogo() {
        return this.logo;
    }

    public interface OnContentAdLoadedListener {

        void onContentAdLoaded(NativeContentAd ad);
    }
}
