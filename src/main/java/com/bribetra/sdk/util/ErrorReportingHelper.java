package com.bribetra.sdk.util;

import android.net.Uri;

import com.bribetra.sdk.data.ad.AdType;

/**
 * Reports unexpected errors. The reporting server is not part of this code, so a report is logged
 * with all it was given.
 */
public final class ErrorReportingHelper {

    public static void report(String where, Throwable error) {
        ErrorReportingHelper.report(where, null, null, error);
    }

    public static void report(String where, AdType type, Throwable error) {
        ErrorReportingHelper.report(where, null, type, error);
    }

    public static void report(String where, String network, AdType type, Throwable error) {
        // error goes last so Logger appends its stack trace. A null network or type is printed as
        // null.
        Logger.error("Error report from %s. Network: %s. Ad type: %s.", where, network, type, error);
    }

    public static void report(Throwable error, Uri uri, AdType type, String network, String details) {
        // The throwable is passed last for the same reason, after the values the format uses.
        Logger.error("Error report for %s. Ad type: %s. Network: %s. Details: %s.", uri, type, network, details, error);
    }
}
