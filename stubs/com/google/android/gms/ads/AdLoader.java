// Stand-in for Google Mobile Ads' AdLoader: no ad server behind it. A load with an ad unit id
// delivers one plain native ad (app-install when that format was asked for, else content); a load
// without one fails with ERROR_CODE_INVALID_REQUEST.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Collections;
import java.util.List;

public final class AdLoader {

    private final String adUnitId;
    private final NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
    private final NativeContentAd.OnContentAdLoadedListener contentListener;
    private final AdListener adListener;
    private boolean loading;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.appInstallListener = builder.appInstallListener;
        this.contentListener = builder.contentListener;
        this.adListener = builder.adListener;
    }

    /** True from loadAd until its result is delivered. */
    public boolean isLoading() {
        return this.loading;
    }

    /**
     * This stub never reads the request, unlike the real loader, which sends its targeting to the
     * ad server; here the outcome rests only on the ad unit id and which listeners were set.
     */
    public void loadAd(AdRequest request) {
        this.loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            this.loading = false;
            boolean filled = !TextUtils.isEmpty(this.adUnitId);
            // When both formats were asked for, this stub always delivers an app-install ad, while
            // the real loader returns whichever format the server fills.
            if (filled && this.appInstallListener != null) {
                this.appInstallListener.onAppInstallAdLoaded(this.newAppInstallAd());
            } else if (filled && this.contentListener != null) {
                this.contentListener.onContentAdLoaded(this.newContentAd());
            } else if (this.adListener != null) {
                // Also reached when no format was asked for: such a request is invalid too.
                this.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    private NativeAppInstallAd newAppInstallAd() {
        return new NativeAppInstallAd("App for " + this.adUnitId, "An app advertised on " + this.adUnitId,
                "Install", this.newImage("icon.png"), this.newImages(), 4.5);
    }

    private NativeContentAd newContentAd() {
        return new NativeContentAd("Content for " + this.adUnitId, "Content advertised on " + this.adUnitId,
                "Open", this.newImage("logo.png"), this.newImages());
    }

    private List<NativeAd.Image> newImages() {
        return Collections.singletonList(this.newImage("image.png"));
    }

    // https://ads.example.com/<ad unit id>/<name>
    private NativeAd.Image newImage(String name) {
        final Uri uri = new Uri.Builder()
                .scheme("https")
                .authority("ads.example.com")
                .appendPath(this.adUnitId)
                .appendPath(name)
                .build();
        return new NativeAd.Image() {
            @Override
            public Uri getUri() {
                return uri;
            }
        };
    }

    public static final class Builder {

        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private AdListener adListener;

        /**
         * The context is ignored here, unlike the real builder, which uses it to make the request.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            this.appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            this.contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /** The stand-in's ads always carry image URLs, so the options change nothing. */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
