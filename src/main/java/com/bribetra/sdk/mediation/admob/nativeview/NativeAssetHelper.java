package com.bribetra.sdk.mediation.admob.nativeview;

import android.content.Context;

import com.bribetra.sdk.mediation.nativead.NativeAdWrapper;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

/**
 * Picks the view helper for the AdMob format of a native ad.
 */
public final class NativeAssetHelper {

    public NativeAssetHelper() {
    }

    public static NativeViewUtil getViewUtil(Context context, NativeAdWrapper ad) {
        // App-install ads get the app-install view; any other object, null included, gets the
        // content view.
        return new NativeViewUtil(context, ad.nativeAd instanceof NativeAppInstallAd);
    }
}
