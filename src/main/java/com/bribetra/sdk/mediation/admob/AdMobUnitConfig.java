/*
 * Reads the AdMob unit id for one placement from the key "aui". A missing key raises a
 * ConfigException naming the network, so the constructor never returns without setting adUnitId.
 */
package com.bribetra.sdk.mediation.admob;

import com.bribetra.sdk.exceptions.mediation.ConfigException;
import com.bribetra.sdk.mediation.AdConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdMobUnitConfig extends AdConfig {

    public String adUnitId;

    public AdMobUnitConfig(JSONObject config) throws ConfigException {
        super(config);
        try {
            this.adUnitId = config.getString("aui");
        } catch (JSONException e) {
            throw new ConfigException(this.getNetworkName(), e);
        }
    }

    @Override
    protected final String getNetworkName() {
        return "AdMob";
    }
}
