/*
 * A ConfigException for a null config; AdMobRewardedAd.setConfig throws it, with no cause.
 */
package com.bribetra.sdk.exceptions.mediation;

public class NullConfigException extends ConfigException {

    public NullConfigException(String network) {
        super(network, null);
    }
}
