package com.bribetra.sdk.mediation;

import org.json.JSONObject;

/**
 * AdConfig under the name the MediationNetwork adapters use.
 */
public abstract class AdUnitConfig extends AdConfig {

    /**
     * Adds no fields; getNetworkName stays abstract.
     */
    public AdUnitConfig(JSONObject rawConfig) {
        super(rawConfig);
    }
}
