/*
 * Holds the app key read from the required "k" field of the network's JSON configuration. A
 * missing or unreadable key is wrapped in NetworkConfigException, so construction fails rather
 * than leaving the key unset.
 */
package com.bribetra.sdk.mediation.ogury;

import com.bribetra.sdk.exception.config.NetworkConfigException;
import com.bribetra.sdk.mediation.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class OguryConfig extends NetworkConfig {
    public String appKey;

    public OguryConfig(JSONObject configuration) throws NetworkConfigException {
        super(configuration);
        try {
            this.appKey = configuration.getString("k");
        } catch (JSONException je) {
            throw new NetworkConfigException("Ogury", je);
        }
    }

    @Override
    protected String getNetworkName() {
        return "Ogury";
    }
}
