package com.bribetra.sdk.mediation;

import org.json.JSONObject;

/**
 * MediationConfig under the name the MediationNetwork adapters use.
 */
public abstract class NetworkConfig extends MediationConfig {

    /**
     * Adds nothing to MediationConfig; only the name differs.
     */
    public NetworkConfig(JSONObject rawConfig) {
        super(rawConfig);
    }
}
