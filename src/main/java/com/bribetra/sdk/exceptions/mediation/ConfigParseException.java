/*
 * A ConfigException for a network config that failed to parse, keeping its cause.
 */
package com.bribetra.sdk.exceptions.mediation;

public class ConfigParseException extends ConfigException {

    public ConfigParseException(String network, Throwable cause) {
        super(network, cause);
    }
}
