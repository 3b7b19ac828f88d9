// Stand-in for Google Mobile Ads' NativeAppInstallAdView: the frame for an app-install ad.
package com.google.android.gms.ads.formats;

import android.content.Context;

public class NativeAppInstallAdView extends NativeAdView {

    public NativeAppInstallAdView(Context context) {
        super(context);
    }
}
