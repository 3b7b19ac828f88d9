/*
 * Parses the network-level AdMob settings from the mediation JSON. The four boolean keys are
 * required, and a missing or mistyped one becomes a ConfigParseException. The app id, volume and
 * rating keys are optional and leave their fields null when absent.
 */
package com.bribetra.sdk.mediation.admob;

import com.bribetra.sdk.exceptions.mediation.ConfigParseException;
import com.bribetra.sdk.mediation.MediationConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdMobConfig extends MediationConfig {

    public Boolean designedForFamilies;
    public Boolean childDirected;
    public Boolean underAgeOfConsent;
    public boolean muted;
    public String appId;
    /**
     * Null when "v" is absent. AdMobInitializer then keeps the volume it chose from muted.
     */
    public Float volume;
    public String maxAdContentRating;

    public AdMobConfig(JSONObject rawConfig) throws ConfigParseException {
        super(rawConfig);
        try {
            this.designedForFamilies = rawConfig.getBoolean("dff");
            this.childDirected = rawConfig.getBoolean("cdt");
            this.underAgeOfConsent = rawConfig.getBoolean("tfuac");
            this.muted = rawConfig.getBoolean("m");

            if (rawConfig.has("k")) {
                this.appId = rawConfig.getString("k");
            }

            if (rawConfig.has("v")) {
                this.volume = (float) rawConfig.getDouble("v");
            }

            if (rawConfig.has("macr")) {
                this.maxAdContentRating = rawConfig.getString("macr");
            }

        } catch (JSONException e) {
            // Every JSONException is wrapped, whether from a missing key or a wrong type. The
            // network name comes from getNetworkName.
            throw new ConfigParseException(this.getNetworkName(), e);
        }
    }

    @Override
    protected final String getNetworkName() {
        return "AdMob";
    }
}
