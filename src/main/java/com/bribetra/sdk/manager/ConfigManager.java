package com.bribetra.sdk.manager;

import com.bribetra.sdk.data.config.SdkConfig;

/**
 * Holds the SDK's config.
 */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    /**
     * A change made through any caller is seen by all the others.
     */
    private final SdkConfig config = new SdkConfig();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * The manager holds one config, whatever the flags ask.
     */
    public final SdkConfig getConfig(boolean first, boolean second) {
        // Both flags are ignored.
        return this.config;
    }
}
