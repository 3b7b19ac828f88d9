/*
 * Declares the life of an AdNetwork ad: set the config and params, start loading with the result
 * sent to the MediationListener, check isLoaded, then destroy.
 */
package com.bribetra.sdk.mediation;

import com.bribetra.sdk.exceptions.mediation.ConfigException;
import com.bribetra.sdk.exceptions.mediation.UnsupportedBannerSizeException;

import org.json.JSONObject;

/**
 * What every ad of an AdNetwork offers to the mediation.
 */
public interface MediationAdProvider {

    void load();

    void startLoading() throws UnsupportedBannerSizeException;

    boolean isLoaded();

    boolean shouldRetry(int errorCode);

    void destroy();

    void setMediationListener(MediationListener listener);

    void setParams(MediationParams params);

    /**
     * Throws a ConfigException on unusable input; AdMobRewardedAd, for example, throws
     * NullConfigException for a null config.
     */
    void setConfig(JSONObject config) throws ConfigException;

    AdConfig getAdConfig();

    AdNetwork getNetwork();
}
