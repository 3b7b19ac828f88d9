/*
 * Signals an absent ad unit config; its message ends in ": missing".
 */
package com.bribetra.sdk.exception.config;

public class MissingAdUnitConfigException extends AdUnitConfigException {

    public MissingAdUnitConfigException(String network) {
        super(network, "missing");
    }
}
