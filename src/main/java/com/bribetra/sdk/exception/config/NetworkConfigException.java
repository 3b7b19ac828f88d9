/*
 * Signals that a network-wide config could not be used, wrapping the cause.
 */
package com.bribetra.sdk.exception.config;

public class NetworkConfigException extends Exception {

    public NetworkConfigException(String network, Throwable cause) {
        super("Invalid " + network + " network config", cause);
    }
}
