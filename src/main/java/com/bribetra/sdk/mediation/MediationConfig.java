package com.bribetra.sdk.mediation;

import org.json.JSONObject;

/**
 * Network-wide config, keeping the JSON it was parsed from.
 */
public abstract class MediationConfig {

    /**
     * Public and final, so the source JSON stays readable after parsing.
     */
    public final JSONObject rawConfig;

    public MediationConfig(JSONObject rawConfig) {
        this.rawConfig = rawConfig;
    }

    protected abstract String getNetworkName();
}
