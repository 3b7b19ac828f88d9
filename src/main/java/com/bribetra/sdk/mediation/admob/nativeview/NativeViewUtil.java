/*
 * bindViews wraps a group's children in a new AdMob ad view, picked by the appInstall flag, and
 * hands that view the ad. clearViews undoes this by unwrapping each AdMob ad view child back into
 * the group. NativeAssetHelper builds instances from the ad's format.
 */
package com.bribetra.sdk.mediation.admob.nativeview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bribetra.sdk.mediation.nativead.NativeAdWrapper;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

/**
 * Puts the content of an app's group inside AdMob's view for the ad's format, and takes it out
 * again.
 */
public final class NativeViewUtil {

    private final Context context;
    private final boolean appInstall;

    /**
     * This constructor is package-private; true picks the app-install view over the content view.
     */
    NativeViewUtil(Context context, boolean appInstall) {
        this.context = context;
        this.appInstall = appInstall;
    }

    public final void bindViews(NativeAdWrapper ad, ViewGroup viewGroup) {
        NativeAdView adView = this.appInstall ? new NativeAppInstallAdView(this.context) : new NativeContentAdView(this.context);
        // The children move before the wrapper is added, so the wrapper ends up as the group's
        // only child.
        NativeViewUtil.moveChildren(viewGroup, adView);
        viewGroup.addView(adView);
        // The cast requires the wrapper's nativeAd to be an AdMob NativeAd.
        adView.setNativeAd((NativeAd) ad.nativeAd);
    }

    public static void clearViews(ViewGroup viewGroup) {
        // The loop walks backwards so that removing index i leaves the lower indices in place; the
        // children moved back are appended above i and are not visited again.
        for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof NativeAdView) {
                viewGroup.removeViewAt(i);
                NativeViewUtil.moveChildren((NativeAdView) child, viewGroup);
            }
        }
    }

    private static void moveChildren(ViewGroup from, ViewGroup to) {
        while (from.getChildCount() > 0) {
            // Taking index 0 each time keeps the order, so A, B, C leave and arrive as A, B, C,
            // and removing before adding frees each child from its old parent.
            View child = from.getChildAt(0);
            from.removeViewAt(0);
            to.addView(child);
        }
    }
}
