package com.bribetra.sdk.exceptions.mediation;

/**
 * A network's mediation config could not be used.
 */
public class ConfigException extends Exception {

    /**
     * The cause may be null, as NullConfigException passes it.
     */
    public ConfigException(String network, Throwable cause) {
        super("Invalid " + network + " config", cause);
    }
}
