/*
 * Signals a bad ad unit config for a named network, carrying either a cause or a reason text after
 * the message.
 */
package com.bribetra.sdk.exception.config;

public class AdUnitConfigException extends Exception {

    public AdUnitConfigException(String network, Throwable cause) {
        super("Invalid " + network + " ad unit config", cause);
    }

    public AdUnitConfigException(String network, String message) {
        super("Invalid " + network + " ad unit config: " + message);
    }
}
