// Stand-in for Google Mobile Ads' NativeAd: the base of both native formats. It holds the text and
// images the two formats share; the stand-in has no native resources, so destroy releases nothing.
package com.google.android.gms.ads.formats;

import android.net.Uri;

import java.util.List;

public abstract class NativeAd {

    private final CharSequence headline;
    private final CharSequence body;
    private final CharSequence callToAction;
    private final List<Image> images;

    protected NativeAd(CharSequence headline, CharSequence body, CharSequence callToAction, List<Image> images) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.images = images;
    }

    public CharSequence getHeadline() {
        return this.headline;
    }

    public CharSequence getBody() {
        return this.body;
    }

    public CharSequence getCallToAction() {
        return this.callToAction;
    }

    public List<Image> getImages() {
        return this.images;
    }

    public void destroy() {
    }

    public abstract static class Image {

        /**
         * Only the URI here; the real Image also gives a drawable and a scale.
         */
        public abstract Uri getUri();
    }
}
