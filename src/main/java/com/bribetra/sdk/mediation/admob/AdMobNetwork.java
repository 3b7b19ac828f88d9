/*
 * Represents AdMob in the mediation layer. It creates the banner, interstitial, rewarded and
 * native adapters, and it holds the parsed AdMobConfig, the consent status and the user info.
 * loadConfig must run before initialize, because it both parses the config and prepares the
 * InitTask that initialize executes. Each adapter keeps a reference back to this network and asks
 * it for a fresh request builder when loading starts, so later consent or user-info changes apply
 * to later loads.
 */
package com.bribetra.sdk.mediation.admob;

import android.app.Activity;
import android.content.Context;

import com.bribetra.sdk.exceptions.mediation.ConfigParseException;
import com.bribetra.sdk.mediation.AdNetwork;
import com.bribetra.sdk.mediation.InitTask;
import com.bribetra.sdk.mediation.MediationConfig;
import com.bribetra.sdk.mediation.banner.BannerAd;
import com.bribetra.sdk.mediation.interstitial.InterstitialAd;
import com.bribetra.sdk.mediation.nativead.NativeAdAdapter;
import com.bribetra.sdk.mediation.rewarded.RewardedAd;
import com.bribetra.sdk.model.UserInfo;
import com.bribetra.sdk.model.ad.BannerSize;
import com.bribetra.sdk.model.consent.ConsentStatus;
import com.bribetra.sdk.util.SdkUtil;

import org.json.JSONObject;

public final class AdMobNetwork implements AdNetwork {

    AdMobConfig config = null;
    private UserInfo userInfo = null;
    AdMobStorage storage = new AdMobStorage();
    private InitTask initializer;
    private ConsentStatus consentStatus;

    public AdMobNetwork() {
        // Referencing an AdMob class here forces it to load. If the Google Mobile Ads library is
        // absent, construction fails with NoClassDefFoundError instead of failing later.
        com.google.android.gms.ads.InterstitialAd.class.getSimpleName();
    }


    // Network


    @Override
    public final BannerAd createBannerAd(Context context, BannerSize size, boolean clickEnabled) {
        return new AdMobBannerAd(this, context, size, clickEnabled);
    }

    @Override
    public final InterstitialAd createInterstitialAd(Activity activity) {
        AdMobInterstitialAd interstitialAd = new AdMobInterstitialAd(this);
        interstitialAd.setActivity(activity);

        return interstitialAd;
    }

    @Override
    public final void initialize(Context context) {
        // Before loadConfig no task exists, and the call does nothing.
        if (this.initializer != null) {
            this.initializer.execute();
        }
    }

    @Override
    public final void setConsentStatus(Context context, ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }

    @Override
    public final void loadConfig(Context context, JSONObject config) throws ConfigParseException {
        // If parsing throws, the method exits before the task is replaced, so both the previous
        // config and the previous InitTask remain.
        this.config = new AdMobConfig(config);

        this.initializer = new InitTask(new Runnable() {
            @Override
            public void run() {
                // The task reads this.config when it runs, not when it is created.
                AdMobInitializer initializer = new AdMobInitializer(context)
                        .setAppId(AdMobNetwork.this.config.appId)
                        .setMuted(AdMobNetwork.this.config.muted);
                initializer.volume = AdMobNetwork.this.config.volume;
                initializer.apply();
            }
        });
    }

    @Override
    public final void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public final boolean isInitialized() {
        // True once a config has been parsed, even if the init task has not run yet.
        return this.config != null;
    }

    @Override
    public final boolean isBannerSupported() {
        return true;
    }

    @Override
    public final boolean isInterstitialSupported() {
        return true;
    }

    @Override
    public final String getName() {
        return "AdMob";
    }

    @Override
    public final InitTask getInitTask() {
        return this.initializer;
    }

    @Override
    public final RewardedAd createRewardedAd(Activity activity) {
        AdMobRewardedAd rewardedAd = new AdMobRewardedAd(this);
        rewardedAd.activity = activity;
        return rewardedAd;
    }

    @Override
    public final String getSdkVersion(Context context) {
        return SdkUtil.getSdkVersion(context);
    }

    @Override
    public final MediationConfig getConfig() {
        return this.config;
    }

    @Override
    public final NativeAdAdapter createNativeAdAdapter(Context context) {
        return new AdMobNativeAd(this, context);
    }


    public final AdMobAdRequestBuilder newRequestBuilder() {
        AdMobAdRequestBuilder builder = new AdMobAdRequestBuilder(this.config);

        builder.userInfo = this.userInfo;

        // Example: DECLINED or UNKNOWN produces a non-personalized request, and ACCEPTED a
        // personalized one. Null or any other status returns early and keeps the builder's
        // personalized default.
        boolean nonPersonalized = false;
        if (this.consentStatus == ConsentStatus.ACCEPTED) {
            nonPersonalized = false;
        } else if (this.consentStatus == ConsentStatus.DECLINED
                || this.consentStatus == ConsentStatus.UNKNOWN) {
            nonPersonalized = true;
        } else {
            return builder;
        }

        builder.setNonPersonalized(nonPersonalized);

        return builder;
    }

}
