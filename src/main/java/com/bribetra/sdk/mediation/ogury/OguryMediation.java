/*
 * Registers Ogury as a mediation network that offers interstitial and rewarded ads, while the
 * banner and native factories return null. configure parses the app key and prepares a
 * NetworkInitializer whose task initialises the Ogury SDK. initialize starts that task only after
 * configure has succeeded. Each ad adapter created here is given this network and the caller's
 * activity.
 */
package com.bribetra.sdk.mediation.ogury;

import android.app.Activity;
import android.content.Context;

import com.bribetra.sdk.exception.config.NetworkConfigException;
import com.bribetra.sdk.manager.SdkListener;
import com.bribetra.sdk.manager.event.EventListener;
import com.bribetra.sdk.manager.server.ServerWrapper;
import com.bribetra.sdk.mediation.MediationNetwork;
import com.bribetra.sdk.mediation.NetworkConfig;
import com.bribetra.sdk.mediation.NetworkInitializer;
import com.bribetra.sdk.mediation.banner.BannerAdapter;
import com.bribetra.sdk.mediation.interstitial.InterstitialAdapter;
import com.bribetra.sdk.mediation.nativead.NativeAdapter;
import com.bribetra.sdk.mediation.rewarded.RewardedAdapter;

import io.presage.common.PresageSdk;

import org.json.JSONObject;

public final class OguryMediation implements MediationNetwork {
    /**
     * Null until configure succeeds; isConfigured reports exactly this.
     */
    OguryConfig config = null;
    private NetworkInitializer initializer;

    public OguryMediation() {
        // Touching the SDK class makes a missing Ogury dependency fail here.
        PresageSdk.class.getSimpleName();
    }

    @Override
    public String getName() {
        return "Ogury";
    }

    @Override
    public boolean isInitializationRequired() {
        return true;
    }

    @Override
    public boolean isTestModeSupported() {
        return false;
    }

    @Override
    public void setSdkListener(SdkListener listener) {
    }

    @Override
    public void setEventListener(Context context, EventListener listener) {
    }

    /**
     * If OguryConfig throws, both fields keep their earlier values and no new initializer is
     * built.
     */
    @Override
    public void configure(Context context, JSONObject configuration) throws NetworkConfigException {
        this.config = new OguryConfig(configuration);
        // The SDK is given the application context so that no Activity is retained.
        this.initializer = new NetworkInitializer(new Runnable() {
            @Override
            public void run() {
                // The key is read from the config when the task runs, not when the task is built.
                PresageSdk.init(context.getApplicationContext(), OguryMediation.this.config.appKey);
            }
        });
    }

    @Override
    public void initialize(Context context) {
        // Without a prior successful configure there is nothing to start, so the call does
        // nothing.
        if (this.initializer != null) {
            this.initializer.start();
        }
    }

    @Override
    public NetworkInitializer getInitializer() {
        return this.initializer;
    }

    @Override
    public boolean isConfigured() {
        return this.config != null;
    }

    @Override
    public NetworkConfig getConfig() {
        return this.config;
    }

    /**
     * Each call creates a new adapter that shares this network instance.
     */
    @Override
    public InterstitialAdapter createInterstitialAdapter(Activity activity) {
        OguryInterstitialAdapter res = new OguryInterstitialAdapter(this);
        res.setActivity(activity);
        return res;
    }

    /**
     * Banner and native ads are not provided by this network, so callers receive null.
     */
    @Override
    public BannerAdapter createBannerAdapter(Context context, ServerWrapper serverWrapper, boolean skippable) {
        return null;
    }

    @Override
    public NativeAdapter createNativeAdapter(Context context) {
        return null;
    }

    /**
     * Returns a fixed string rather than asking the SDK.
     */
    @Override
    public String getSdkVersion(Context context) {
        return "3.0.15";
    }

    @Override
    public RewardedAdapter createRewardedAdapter(Activity activity) {
        OguryOptinVideoAdapter res = new OguryOptinVideoAdapter(this);
        res.setActivity(activity);
        return res;
    }
}
