/*
 * Holds SDK-wide flags; reportPlayerErrors starts false and is public to set.
 */
package com.bribetra.sdk.data.config;

public final class SdkConfig {

    public boolean reportPlayerErrors = false;
}
