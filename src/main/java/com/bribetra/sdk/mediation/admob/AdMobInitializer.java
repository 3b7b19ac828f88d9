/*
 * Starts the Mobile Ads SDK and applies mute and volume settings. The initialized flag and the app
 * id are static, so every instance shares them. MobileAds.initialize runs on the first apply that
 * passes the Play Services check, and again only when that instance's setAppId changed the stored
 * id. Callers chain setAppId and setMuted, set volume, then call apply.
 */
package com.bribetra.sdk.mediation.admob;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bribetra.sdk.util.SdkUtil;
import com.google.android.gms.ads.MobileAds;

public class AdMobInitializer {

    private static boolean initialized = false;
    private static String appId = null;

    private Context context = null;
    public Float volume = null;
    private boolean muted = false;
    /**
     * Per instance, and true only when this instance's setAppId replaced the shared app id.
     */
    private boolean configChanged = false;

    public AdMobInitializer(Context context) {
        this.context = context;
    }

    public final AdMobInitializer setMuted(Boolean muted) {
        if (muted != null) {
            this.muted = muted;
        }
        return this;
    }

    public final AdMobInitializer setAppId(String appId) {
        synchronized (AdMobInitializer.class) {
            if (AdMobInitializer.appId == null && appId == null) {
                // Aucun App ID connu ni fourni : rien à enregistrer
                return this;
            }

            // Sending the same id again leaves configChanged false, so there is no second
            // initialize. A null id never clears a stored one.
            if (appId != null && !appId.equals(AdMobInitializer.appId)) {
                AdMobInitializer.appId = appId;
                this.configChanged = true;
            }
        }
        return this;
    }

    @SuppressLint("MissingPermission")
    public final void apply() {
        Integer playServicesVersion = SdkUtil.getPlayServicesVersion(this.context);
        // If no version is reported, or the version is below 9000000, apply returns before any
        // MobileAds call, so mute and volume are not applied either.
        if (playServicesVersion == null || playServicesVersion < 9000000) {
            // Play Services absents ou trop anciens : on n'initialise pas AdMob
            return;
        }

        synchronized (AdMobInitializer.class) {
            if (!AdMobInitializer.initialized || this.configChanged) {
                AdMobInitializer.initialized = true;
                MobileAds.initialize(this.context, AdMobInitializer.appId);
            }
        }

        // Example: muted false with volume 0.5 sets the volume to 1 and then to 0.5. Muted true
        // sets it to 0 and ignores volume.
        MobileAds.setAppMuted(this.muted);
        if (this.muted) {
            MobileAds.setAppVolume(0);
        } else {
            MobileAds.setAppVolume(1);
        }
        if (!this.muted && this.volume != null) {
            MobileAds.setAppVolume(this.volume);
        }

    }
}
