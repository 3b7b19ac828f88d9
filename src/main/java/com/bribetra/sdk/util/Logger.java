package com.bribetra.sdk.util;

import android.util.Log;

import java.util.Locale;

/**
 * Writes the SDK's log through android.util.Log. The message is formatted with the args, and a
 * trailing Throwable is logged with its stack trace.
 */
public final class Logger {

    private static final String TAG = "BribetraSdk";

    public static void debug(String message, Object... args) {
        Logger.log(Log.DEBUG, message, args);
    }

    public static void warn(String message, Object... args) {
        Logger.log(Log.WARN, message, args);
    }

    public static void error(String message, Object... args) {
        Logger.log(Log.ERROR, message, args);
    }

    private static void log(int priority, String message, Object... args) {
        // Without args the message is not formatted, so a literal % in it needs no escaping.
        String text = args.length > 0 ? String.format(Locale.US, message, args) : message;
        // The Throwable is also handed to format, which ignores an argument with no matching
        // placeholder.
        if (args.length > 0 && args[args.length - 1] instanceof Throwable) {
            text += "\n" + Log.getStackTraceString((Throwable) args[args.length - 1]);
        }
        Log.println(priority, TAG, text);
    }
}
