package com.bribetra.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Reads the installed Google Play services.
 */
public final class SdkUtil {

    private static final String PLAY_SERVICES = "com.google.android.gms";

    /**
     * The version code of Play services, null when they are not installed.
     */
    public static Integer getPlayServicesVersion(Context context) {
        PackageInfo info = SdkUtil.getPlayServices(context);
        // Boxed, so missing Play services are told apart from a version code of 0.
        return info == null ? null : info.versionCode;
    }

    /**
     * The version name of Play services, null when they are not installed.
     */
    public static String getSdkVersion(Context context) {
        PackageInfo info = SdkUtil.getPlayServices(context);
        return info == null ? null : info.versionName;
    }

    private static PackageInfo getPlayServices(Context context) {
        try {
            // Flags 0 ask for the basic package info only. Only NameNotFoundException becomes
            // null; other errors go to the caller.
            return context.getPackageManager().getPackageInfo(PLAY_SERVICES, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
