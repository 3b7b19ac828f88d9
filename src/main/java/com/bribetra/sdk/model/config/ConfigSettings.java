package com.bribetra.sdk.model.config;

/**
 * Download settings. A null value means the caller's default.
 */
public final class ConfigSettings {

    public Integer downloadConnectTimeout = null;
    public Integer downloadReadTimeout = null;
    /**
     * Sent as the User-Agent header of each download.
     */
    public String downloadUserAgent = null;
}
