/*
 * Keeps one eagerly built instance that is reached through getInstance; it holds no other state.
 */
package com.bribetra.sdk.manager.ads.nativead;

/**
 * The SDK's native ads manager.
 */
public final class NativeAdManager {

    private static final NativeAdManager INSTANCE = new NativeAdManager();

    public static NativeAdManager getInstance() {
        return INSTANCE;
    }
}
