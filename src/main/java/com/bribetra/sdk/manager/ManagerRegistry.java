package com.bribetra.sdk.manager;

import com.bribetra.sdk.model.config.ConfigSettings;

/**
 * Holds the SDK's settings.
 */
public final class ManagerRegistry {

    /**
     * Created when the class loads; getInstance always returns this one.
     */
    private static final ManagerRegistry INSTANCE = new ManagerRegistry();

    /**
     * One shared, mutable instance, so a change through any caller reaches every other.
     */
    private final ConfigSettings settings = new ConfigSettings();

    public static ManagerRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * The registry holds one set of settings, whatever the flags ask.
     */
    public final ConfigSettings getSettings(boolean first, boolean second) {
        return this.settings;
    }
}
