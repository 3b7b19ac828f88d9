/*
 * Reads the optional ad unit id from an ad unit's JSON under the key "aui", after the base class
 * has parsed the shared fields. The id stays null when the key is absent, and a JSON read failure
 * is rethrown as AdUnitConfigException.
 */
package com.bribetra.sdk.mediation.ogury;

import com.bribetra.sdk.exception.config.AdUnitConfigException;
import com.bribetra.sdk.mediation.AdUnitConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class OguryAdUnitParams extends AdUnitConfig {
    public String adUnitId = null;

    @Override
    protected String getNetworkName() {
        return "Ogury";
    }

    public OguryAdUnitParams(JSONObject object) throws AdUnitConfigException {
        super(object);
        try {
            if (object.has("aui")) {
                this.adUnitId = object.getString("aui");
            }
        } catch (JSONException e) {
            throw new AdUnitConfigException("Ogury", e);
        }
    }
}
