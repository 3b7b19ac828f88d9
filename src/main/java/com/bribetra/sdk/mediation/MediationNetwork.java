/*
 * Declares a network whose ads are AdAdapters: configure it from JSON, start it through initialize
 * or its NetworkInitializer, give it SDK and event listeners, and create interstitial, banner,
 * native and rewarded adapters from it. isTestModeSupported and isInitializationRequired tell
 * callers how to treat it.
 */
package com.bribetra.sdk.mediation;

import android.app.Activity;
import android.content.Context;

import com.bribetra.sdk.exception.config.NetworkConfigException;
import com.bribetra.sdk.manager.SdkListener;
import com.bribetra.sdk.manager.event.EventListener;
import com.bribetra.sdk.manager.server.ServerWrapper;
import com.bribetra.sdk.mediation.banner.BannerAdapter;
import com.bribetra.sdk.mediation.interstitial.InterstitialAdapter;
import com.bribetra.sdk.mediation.nativead.NativeAdapter;
import com.bribetra.sdk.mediation.rewarded.RewardedAdapter;

import org.json.JSONObject;

/**
 * A mediated network whose ads are AdAdapters.
 */
public interface MediationNetwork {

    String getName();

    boolean isInitializationRequired();

    boolean isTestModeSupported();

    void setSdkListener(SdkListener listener);

    void setEventListener(Context context, EventListener listener);

    /**
     * Throws NetworkConfigException when the JSON cannot be used.
     */
    void configure(Context context, JSONObject configuration) throws NetworkConfigException;

    void initialize(Context context);

    /**
     * NetworkInitializer.start posts the network's start to the main thread.
     */
    NetworkInitializer getInitializer();

    boolean isConfigured();

    NetworkConfig getConfig();

    InterstitialAdapter createInterstitialAdapter(Activity activity);

    BannerAdapter createBannerAdapter(Context context, ServerWrapper serverWrapper, boolean skippable);

    NativeAdapter createNativeAdapter(Context context);

    String getSdkVersion(Context context);

    RewardedAdapter createRewardedAdapter(Activity activity);
}
