/*
 * Tests the Ogury mediation network, which drives PresageSdk, under Robolectric. OguryMediation is
 * configured with an api key and optionally initialized, then creates interstitial and rewarded
 * adapters that parse their own ad unit config. Load and show callbacks from both adapter kinds
 * append strings to one events list, so tests compare the exact order and which listener received
 * each outcome. The last two tests check whether errors reach the load listener or the show
 * listener, depending on whether the SDK was initialized. Asynchronous work runs on the main
 * looper and is drained by idle().
 */
package com.bribetra.sdk.mediation.ogury;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import com.bribetra.sdk.exception.config.*;
import com.bribetra.sdk.mediation.*;
import com.bribetra.sdk.mediation.interstitial.*;
import com.bribetra.sdk.mediation.rewarded.*;

import io.presage.common.PresageSdk;

import java.util.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OguryMediationTest {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    List<String> events = new ArrayList<>();

    static JSONObject json(String text) throws Exception { return new JSONObject(text); }
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Configures with api key k and initializes only when init is true. The looper is drained
     * either way so any posted setup has finished before the test continues.
     */
    OguryMediation configured(String key, boolean init) throws Exception {
        OguryMediation mediation = new OguryMediation();
        mediation.configure(activity, json("{k:'" + key + "'}"));
        if (init) mediation.initialize(activity);
        idle();
        return mediation;
    }

    <T extends AdAdapter> T ready(T adapter, String config) throws Exception {
        // Parses the adapter's config before attaching a listener that logs "loaded" or
        // "loadFailed:code:message".
        adapter.parseConfig(json(config));
        adapter.setLoadListener(new AdLoadListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdLoadFailed(AdapterError e) { events.add("loadFailed:" + e.code + ":" + e.message); }
        });
        return adapter;
    }

    InterstitialAdapter interstitial(OguryMediation mediation, String config) throws Exception {
        InterstitialAdapter adapter = ready(mediation.createInterstitialAdapter(activity), config);
        adapter.setInterstitialListener(new InterstitialListener() {
            public void onInterstitialShown() { events.add("shown"); }
            public void onAdClosed(InterstitialAdapter ad) { events.add("closed"); }
            public void onAdShowFailed(InterstitialAdapter ad, AdapterError e) { events.add("showFailed:" + e.message); }
        });
        return adapter;
    }

    RewardedAdapter optin(OguryMediation mediation) throws Exception {
        // Rewarded adapters require an aui, since an empty object throws in badConfigsThrow, so a
        // fixed one is supplied.
        RewardedAdapter adapter = ready(mediation.createRewardedAdapter(activity), "{aui:'v1'}");
        adapter.setRewardedListener(new RewardedListener() {
            public void onRewardedShown() { events.add("shown"); }
            public void onAdClosed(RewardedAdapter ad) { events.add("closed"); }
            public void onAdShowFailed(RewardedAdapter ad, AdapterError e) { events.add("showFailed:" + e.message); }
            public void onRewarded() { events.add("rewarded"); }
        });
        return adapter;
    }

    @Test public void setUpInitsPresage() throws Exception {
        configured("key-7", true);
        assertEquals("key-7", PresageSdk.getApiKey());
        // initialize hands PresageSdk the application context, not the activity itself.
        assertSame(activity.getApplicationContext(), PresageSdk.getContext());
    }

    @Test public void interstitialLoadsAndShows() throws Exception {
        OguryMediation mediation = configured("key-8", true);
        // The interstitial loads and shows both with an aui and with an empty config, so the aui
        // is optional for this kind.
        for (String config : new String[] {"{aui:'o1'}", "{}"}) {
            events.clear();
            InterstitialAdapter adapter = interstitial(mediation, config);
            adapter.load();
            idle();
            assertTrue(adapter.isLoaded());
            adapter.show();
            idle();
            assertEquals(config, Arrays.asList("loaded", "shown", "closed"), events);
        }
    }

    /**
     * Each errors() call counts only messages logged since the previous call. An unconfigured
     * adapter with a null activity logs two errors, a configured one without INTERNET permission
     * logs one, and granting the permission leaves none.
     */
    @Test public void checkIntegrationLogs() throws Exception {
        new OguryMediation().createInterstitialAdapter(null).checkIntegration();
        assertEquals(2, errors());
        InterstitialAdapter adapter = configured("key-c", false).createInterstitialAdapter(activity);
        adapter.checkIntegration();
        assertEquals(1, errors());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        adapter.checkIntegration();
        assertEquals(0, errors());
    }

    /**
     * Counts error-level log entries mentioning Ogury, then clears the shadow log so the next
     * count starts empty.
     */
    int errors() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) if (item.type == Log.ERROR && item.msg.contains("Ogury")) count++;
        ShadowLog.clear();
        return count;
    }

    @Test public void optinVideoShows() throws Exception {
        RewardedAdapter adapter = optin(configured("key-9", true));
        adapter.load();
        idle();
        adapter.show();
        idle();
        assertEquals(Arrays.asList("loaded", "shown", "rewarded", "closed"), events);
    }

    @Test public void badConfigsThrow() throws Exception {
        OguryMediation mediation = new OguryMediation();
        // A missing api key fails at configure. A null ad unit config fails with
        // MissingAdUnitConfigException for both adapter kinds, and an empty rewarded config fails
        // with AdUnitConfigException itself.
        try { mediation.configure(activity, json("{}")); fail(); } catch (NetworkConfigException e) { }
        try { mediation.createInterstitialAdapter(activity).parseConfig(null); fail(); } catch (MissingAdUnitConfigException e) { }
        try { mediation.createRewardedAdapter(activity).parseConfig(null); fail(); } catch (MissingAdUnitConfigException e) { }
        try { mediation.createRewardedAdapter(activity).parseConfig(json("{}")); fail(); }
        catch (AdUnitConfigException e) { assertEquals(AdUnitConfigException.class, e.getClass()); }
    }

    /**
     * The first show uses up each loaded ad. A second show then fails through the show listener
     * with message 2, and nothing reaches the load listener.
     */
    @Test public void errorAfterShowToShowListener() throws Exception {
        OguryMediation mediation = configured("key-r", true);
        InterstitialAdapter adapter = interstitial(mediation, "{}");
        RewardedAdapter optinVideo = optin(mediation);
        adapter.load();
        optinVideo.load();
        idle();
        adapter.show();
        optinVideo.show();
        idle();
        events.clear();
        adapter.show();
        optinVideo.show();
        idle();
        assertEquals(Arrays.asList("showFailed:2", "showFailed:2"), events);
    }

    // Other instrumented packages give a fresh sandbox: PresageSdk not yet initialized.
    @Config(instrumentedPackages = "io.presage")
    @Test public void errorBeforeShowToLoadListener() throws Exception {
        // With the SDK never initialized, each load fails on the load listener with UNKNOWN code
        // 1. A show of the unloaded ad fails with message 2, and loading again still fails the
        // same way.
        assertFalse(PresageSdk.isInitialized());
        OguryMediation mediation = configured("key-b", false);
        InterstitialAdapter adapter = interstitial(mediation, "{aui:'o2'}");
        RewardedAdapter optinVideo = optin(mediation);
        adapter.load();
        optinVideo.load();
        idle();
        adapter.show();
        optinVideo.show();
        idle();
        adapter.load();
        optinVideo.load();
        idle();
        assertEquals(Arrays.asList("loadFailed:UNKNOWN:1", "loadFailed:UNKNOWN:1", "showFailed:2", "showFailed:2",
                "loadFailed:UNKNOWN:1", "loadFailed:UNKNOWN:1"), events);
    }
}
