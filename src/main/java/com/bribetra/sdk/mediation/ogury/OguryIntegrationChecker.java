/*
 * Checks an Ogury adapter's setup and logs an error for each missing piece: no activity, a network
 * that is not configured, or no INTERNET permission. check runs the three tests independently, so
 * one call can log several errors, and it returns nothing, so callers only see the log.
 */
package com.bribetra.sdk.mediation.ogury;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.bribetra.sdk.mediation.AdAdapter;
import com.bribetra.sdk.util.Logger;

/**
 * Logs, as errors, each thing an Ogury adapter needs and lacks.
 */
final class OguryIntegrationChecker {

    private final AdAdapter adapter;
    private final Activity activity;

    OguryIntegrationChecker(AdAdapter adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    final void check() {
        if (this.activity == null) {
            Logger.error("Ogury integration: no activity is set on the adapter.");
        }
        if (!this.adapter.getNetwork().isConfigured()) {
            Logger.error("Ogury integration: the network is not configured with an app key.");
        }
        // The permission test needs an activity, so it is skipped when the activity is null; that
        // case was already logged above.
        if (this.activity != null && this.activity.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            Logger.error("Ogury integration: the INTERNET permission is missing.");
        }
    }
}
