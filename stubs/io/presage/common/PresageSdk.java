// Stand-in for Ogury's PresageSdk: init keeps the context and API key; the ad classes load only
// after it.
package io.presage.common;

import android.content.Context;

public final class PresageSdk {

    private static Context context = null;
    private static String apiKey = null;
    private static boolean initialized = false;

    private PresageSdk() {
    }

    public static void init(Context context, String apiKey) {
        PresageSdk.context = context;
        PresageSdk.apiKey = apiKey;
        PresageSdk.initialized = true;
    }

    public static boolean isInitialized() {
        return PresageSdk.initialized;
    }

    public static Context getContext() {
        return PresageSdk.context;
    }

    public static String getApiKey() {
        return PresageSdk.apiKey;
    }
}
