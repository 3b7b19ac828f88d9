// Stand-in for Google Mobile Ads' MobileAds: keeps the app-wide settings it is given so tests can
// read them back.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {

    private static String appId = null;
    private static boolean appMuted = false;
    private static float appVolume = 1f;

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
        MobileAds.appId = appId;
    }

    public static void setAppMuted(boolean muted) {
        MobileAds.appMuted = muted;
    }

    public static void setAppVolume(float volume) {
        MobileAds.appVolume = volume;
    }

    /** A new rewarded video ad on each call. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // The real method returns one shared instance instead.
        return new RewardedVideoAd(context);
    }

    /** The app id of the last initialize call, null before any. */
    public static String getAppId() {
        return MobileAds.appId;
    }

    public static boolean isAppMuted() {
        return MobileAds.appMuted;
    }

    public static float getAppVolume() {
        return MobileAds.appVolume;
    }
}
