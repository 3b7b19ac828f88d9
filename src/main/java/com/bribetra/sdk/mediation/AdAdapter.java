/*
 * Declares an ad's life through its MediationNetwork: check the integration, parse the unit
 * config, load with the result sent to the load listener, then destroy.
 */
package com.bribetra.sdk.mediation;

import android.app.Activity;

import com.bribetra.sdk.exception.config.AdUnitConfigException;

import org.json.JSONObject;

/**
 * An ad of a MediationNetwork.
 */
public interface AdAdapter {

    void checkIntegration();

    void parseConfig(JSONObject adUnitConfiguration) throws AdUnitConfigException;

    AdUnitConfig getConfig();

    void load();

    boolean isLoaded();

    void destroy();

    MediationNetwork getNetwork();

    void setLoadListener(AdLoadListener loadListener);

    void setActivity(Activity activity);

    /**
     * Given the number of the try, tells whether loading should run again.
     */
    boolean shouldRetry(int tryNumber);

    void setParentAdapter(AdAdapter parentAdapter);
}
