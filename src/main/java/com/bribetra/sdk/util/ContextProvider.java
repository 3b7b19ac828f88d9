package com.bribetra.sdk.util;

import android.content.Context;

/**
 * Holds the application context, set once by the app at start.
 */
public final class ContextProvider {

    private static Context context = null;

    public static void set(Context context) {
        // Keeps the application context, not the activity, so no activity outlives its screen
        // through this field. A null context throws here.
        ContextProvider.context = context.getApplicationContext();
    }

    public static Context get() {
        return ContextProvider.context;
    }
}
