package com.bribetra.sdk.mediation;

import org.json.JSONObject;

/**
 * Config of one ad unit, keeping the JSON it was parsed from.
 */
public abstract class AdConfig {

    /**
     * Public and final, so the source JSON stays readable after parsing.
     */
    public final JSONObject rawConfig;

    public AdConfig(JSONObject rawConfig) {
        this.rawConfig = rawConfig;
    }

    protected abstract String getNetworkName();
}
