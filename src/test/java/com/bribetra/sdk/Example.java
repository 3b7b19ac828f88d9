/*
 * A Robolectric test that drives two ad networks through their public setup calls and prints each
 * step. It sets the context, configures and initializes the AdMob network, loads an interstitial
 * and shows it from its load callback, then repeats this on the Ogury mediation through its
 * adapter interfaces. Each stage ends by idling the main looper, so queued main-thread work and
 * callbacks run before the next stage begins. Nothing is asserted; the output and the log are the
 * result.
 */
package com.bribetra.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.bribetra.sdk.mediation.AdLoadListener;
import com.bribetra.sdk.mediation.AdapterError;
import com.bribetra.sdk.mediation.MediationError;
import com.bribetra.sdk.mediation.MediationListener;
import com.bribetra.sdk.mediation.admob.AdMobNetwork;
import com.bribetra.sdk.mediation.interstitial.InterstitialAd;
import com.bribetra.sdk.mediation.interstitial.InterstitialAdListener;
import com.bribetra.sdk.mediation.interstitial.InterstitialAdapter;
import com.bribetra.sdk.mediation.interstitial.InterstitialListener;
import com.bribetra.sdk.mediation.ogury.OguryMediation;
import com.bribetra.sdk.util.ContextProvider;
import com.google.android.gms.ads.MobileAds;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * What an app does with this library: AdMob and Ogury interstitials, loaded and shown, with every
 * callback printed. Run with: mvn -B -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output, and with it every Logger line, to standard out.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This must come before any network code, since ContextProvider.get returns null until it
        // is set.
        ContextProvider.set(activity);

        AdMobNetwork admob = new AdMobNetwork();
        admob.loadConfig(activity, new JSONObject("{\"dff\":false,\"cdt\":false,\"tfuac\":false,\"m\":true,\"k\":\"example-app\"}"));
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        playServices.versionCode = 9000000;
        // Registers a package under the Play services name in Robolectric's package manager, so a
        // lookup like SdkUtil's finds it installed with version code 9000000.
        shadowOf(activity.getPackageManager()).installPackage(playServices);
        admob.initialize(activity);
        // Runs the tasks posted to the main looper, which Robolectric does not run on its own,
        // before MobileAds is queried.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("AdMob initialized: app id " + MobileAds.getAppId() + ", muted " + MobileAds.isAppMuted());
        // Declared final so the anonymous MediationListener can call show on it.
        final InterstitialAd admobAd = admob.createInterstitialAd(activity);
        admobAd.setConfig(new JSONObject("{\"aui\":\"example-interstitial\"}"));
        admobAd.setListener(new InterstitialAdListener() {
            public void onOpened() { System.out.println("AdMob interstitial opened"); }
            public void onClosed(InterstitialAd ad) { System.out.println("AdMob interstitial closed"); }
            public void onClicked(InterstitialAd ad) { System.out.println("AdMob interstitial clicked"); }
        });
        // Load results arrive through the MediationListener, and open, close and click through the
        // InterstitialAdListener, so both are set before load.
        admobAd.setMediationListener(new MediationListener() {
            public void onLoaded() {
                System.out.println("AdMob interstitial loaded");
                // Calling show from onLoaded means show is only ever called on a loaded ad.
                admobAd.show();
            }
            public void onFailed(MediationError error) { System.out.println("AdMob interstitial failed: " + error.type); }
        });
        admobAd.load();
        // Lets the load and show callbacks queued on the main looper run before the Ogury part
        // starts.
        shadowOf(Looper.getMainLooper()).idle();

        OguryMediation ogury = new OguryMediation();
        ogury.configure(activity, new JSONObject("{\"k\":\"example-key\"}"));
        ogury.initialize(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The Ogury side uses the adapter-level API, with parseConfig, InterstitialListener and
        // AdLoadListener, where AdMob used the ad-level one.
        final InterstitialAdapter oguryAd = ogury.createInterstitialAdapter(activity);
        oguryAd.parseConfig(new JSONObject("{\"aui\":\"example-unit\"}"));
        oguryAd.setInterstitialListener(new InterstitialListener() {
            public void onInterstitialShown() { System.out.println("Ogury interstitial shown"); }
            public void onAdClosed(InterstitialAdapter ad) { System.out.println("Ogury interstitial closed"); }
            public void onAdShowFailed(InterstitialAdapter ad, AdapterError error) { System.out.println("Ogury show failed: " + error.message); }
        });
        oguryAd.setLoadListener(new AdLoadListener() {
            public void onAdLoaded() {
                System.out.println("Ogury interstitial loaded");
                oguryAd.show();
            }
            public void onAdLoadFailed(AdapterError error) { System.out.println("Ogury load failed: " + error.code); }
        });
        oguryAd.load();
        // A final drain, so the Ogury callbacks print before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
