/*
 * Declares what the mediation needs from a network: load its JSON config, pass on consent and user
 * info, start it, and create banner, interstitial, rewarded and native ads. The support flags tell
 * the caller which formats it serves.
 */
package com.bribetra.sdk.mediation;

import android.app.Activity;
import android.content.Context;

import com.bribetra.sdk.exceptions.mediation.ConfigParseException;
import com.bribetra.sdk.mediation.banner.BannerAd;
import com.bribetra.sdk.mediation.interstitial.InterstitialAd;
import com.bribetra.sdk.mediation.nativead.NativeAdAdapter;
import com.bribetra.sdk.mediation.rewarded.RewardedAd;
import com.bribetra.sdk.model.UserInfo;
import com.bribetra.sdk.model.ad.BannerSize;
import com.bribetra.sdk.model.consent.ConsentStatus;

import org.json.JSONObject;

/**
 * A mediated ad network: its config, its start and the ads it creates.
 */
public interface AdNetwork {

    BannerAd createBannerAd(Context context, BannerSize size, boolean clickEnabled);

    InterstitialAd createInterstitialAd(Activity activity);

    void initialize(Context context);

    void setConsentStatus(Context context, ConsentStatus consentStatus);

    /**
     * Throws ConfigParseException when the JSON cannot be used.
     */
    void loadConfig(Context context, JSONObject config) throws ConfigParseException;

    void setUserInfo(UserInfo userInfo);

    boolean isInitialized();

    boolean isBannerSupported();

    boolean isInterstitialSupported();

    String getName();

    /**
     * When executed, the returned InitTask posts the network's start to the main thread.
     */
    InitTask getInitTask();

    RewardedAd createRewardedAd(Activity activity);

    String getSdkVersion(Context context);

    MediationConfig getConfig();

    NativeAdAdapter createNativeAdAdapter(Context context);
}
