/*
 * Exercises the AdMob mediation network under Robolectric. Each test builds an AdMobNetwork from a
 * lenient JSON config, creates banner, interstitial, native or rewarded providers from it, and
 * drives them through loading, showing, clicks and errors. Listener callbacks are recorded as
 * strings in one shared events list and compared as whole lists, so each expected list fixes both
 * which callbacks fire and their order. Callbacks and SDK setup are delivered through the main
 * looper, so every step that should produce an event is followed by idle(). The setup tests read
 * app-wide state back from the static MobileAds accessors after initialize.
 */
package com.bribetra.sdk.mediation.admob;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bribetra.sdk.exceptions.mediation.*;
import com.bribetra.sdk.mediation.*;
import com.bribetra.sdk.mediation.banner.BannerAd;
import com.bribetra.sdk.mediation.interstitial.*;
import com.bribetra.sdk.mediation.interstitial.InterstitialAd;
import com.bribetra.sdk.mediation.nativead.*;
import com.bribetra.sdk.mediation.rewarded.*;
import com.bribetra.sdk.model.UserInfo;
import com.bribetra.sdk.model.ad.BannerSize;
import com.bribetra.sdk.model.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.*;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdMobMediationTest {
    /**
     * Lenient JSON prefix holding the four flags that loadConfig requires, as badConfigsThrow
     * shows by removing each in turn. It lacks the closing brace, so callers append extra keys
     * starting with a comma and then close it.
     */
    static final String REQUIRED = "{dff:false,cdt:false,tfuac:false,m:false";
    /**
     * JUnit makes a new instance per test method, so each test gets a fresh activity that supplies
     * the context and the shadowed package manager.
     */
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Ordered log of listener callbacks as strings such as "loaded" or "failed:NETWORK:2".
     */
    List<String> events = new ArrayList<>();

    static JSONObject json(String text) throws Exception { return new JSONObject(text); }
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Appends rest and the closing brace to REQUIRED. For example, ",k:'app-1',v:0.5" gives app id
     * app-1, volume 0.5 and all four flags false. rest must be empty or begin with a comma.
     */
    AdMobNetwork configuredNetwork(String rest) throws Exception {
        AdMobNetwork network = new AdMobNetwork();
        network.loadConfig(activity, json(REQUIRED + rest + "}"));
        return network;
    }

    /**
     * Installs a Google Play services package with the given versionCode in the shadow package
     * manager, so the setup tests can land on either side of the version check.
     */
    void playServices(int version) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.versionCode = version;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    <T extends MediationAdProvider> T ready(T ad, String aui) throws Exception {
        // Sets the ad unit id through aui and attaches a listener that logs load results into
        // events, then returns the same instance for chaining. The id sits inside single quotes,
        // so it must not contain one.
        ad.setConfig(json("{aui:'" + aui + "'}"));
        ad.setMediationListener(new MediationListener() {
            public void onLoaded() { events.add("loaded"); }
            public void onFailed(MediationError e) { events.add("failed:" + e.type + ":" + e.message); }
        });
        return ad;
    }

    /**
     * With version 9000000, initialize applies the app id, mute flag and volume. The second
     * network sets m to true, and the asserts show that muting makes the volume read back as 0
     * despite v being 0.5.
     */
    @Test public void setUpWithPlayServices9() throws Exception {
        playServices(9000000);
        configuredNetwork(",k:'app-1',v:0.5").initialize(activity);
        idle();
        assertEquals("app-1", MobileAds.getAppId());
        assertFalse(MobileAds.isAppMuted());
        assertEquals(0.5f, MobileAds.getAppVolume(), 0);
        AdMobNetwork network = new AdMobNetwork();
        network.loadConfig(activity, json("{dff:false,cdt:false,tfuac:false,m:true,k:'app-2',v:0.5}"));
        network.initialize(activity);
        idle();
        assertEquals("app-2", MobileAds.getAppId());
        assertTrue(MobileAds.isAppMuted());
        assertEquals(0f, MobileAds.getAppVolume(), 0);
    }

    /**
     * Run 0 has no Play services installed and run 1 has version 8999999, one below the version in
     * the test above. In both runs the app id is not applied and the volume stays at the 0.7 set
     * beforehand.
     */
    @Test public void setUpWithOldOrNoPlayServices() throws Exception {
        MobileAds.setAppVolume(0.7f);
        for (int i = 0; i < 2; i++) {
            if (i == 1) playServices(8999999);
            configuredNetwork(",k:'old-" + i + "',v:0.2").initialize(activity);
            idle();
            assertNotEquals("old-" + i, MobileAds.getAppId());
            assertEquals(0.7f, MobileAds.getAppVolume(), 0);
        }
    }

    /**
     * With all three flags true and consent accepted, the built request keeps gender and birthday
     * from UserInfo and is marked for families and child-directed treatment. The AdMobAdapter
     * extras carry the flags and the content rating "G", with no npa entry.
     */
    @Test public void requestCarriesUserAndFlags() throws Exception {
        AdMobNetwork network = new AdMobNetwork();
        network.loadConfig(activity, json("{dff:true,cdt:true,tfuac:true,m:false,macr:'G'}"));
        UserInfo user = new UserInfo();
        user.gender = UserInfo.Gender.FEMALE;
        user.birthday = "2000-01-02";
        network.setUserInfo(user);
        network.setConsentStatus(activity, ConsentStatus.ACCEPTED);
        AdRequest request = network.newRequestBuilder().buildAdRequest();
        assertEquals(AdRequest.GENDER_FEMALE, request.getGender());
        assertEquals(user.getBirthdayDate(), request.getBirthday());
        assertTrue(request.isDesignedForFamilies());
        assertTrue(request.isTagForChildDirectedTreatment());
        Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
        assertTrue(extras.getBoolean("is_designed_for_families"));
        assertTrue(extras.getBoolean("tag_for_under_age_of_consent"));
        assertEquals("G", extras.getString("max_ad_content_rating"));
        assertNull(extras.getString("npa"));
    }

    /**
     * The click listener is expected to receive true. The reported size is in pixels: the dp size
     * times display density, rounded, so at density 2 the 320x50 banner would be 640x100.
     */
    @Test public void bannerLoadsClicksAndSizes() throws Exception {
        BannerAd banner = ready(configuredNetwork("").createBannerAd(activity, BannerSize.BANNER_320x50, true), "b1");
        banner.setListener((ad, enabled) -> events.add("click:" + enabled));
        banner.startLoading();
        idle();
        assertTrue(banner.isLoaded());
        banner.getView().performClick();
        idle();
        assertEquals(Arrays.asList("loaded", "click:true"), events);
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(320 * density), banner.getSize().width);
        assertEquals(Math.round(50 * density), banner.getSize().height);
    }

    @Test public void interstitialLoadsAndShows() throws Exception {
        InterstitialAd ad = ready(configuredNetwork("").createInterstitialAd(activity), "i1");
        ad.setListener(new InterstitialAdListener() {
            public void onOpened() { events.add("opened"); }
            public void onClosed(InterstitialAd ad) { events.add("closed"); }
            public void onClicked(InterstitialAd ad) { events.add("clicked"); }
        });
        ad.load();
        idle();
        assertTrue(ad.isLoaded());
        ad.show();
        idle();
        // The Google interstitial sits in a private field, so reflection fetches it to fire
        // onAdLeftApplication directly. The wrapper reports that as a click, which lands after the
        // close in the expected order.
        java.lang.reflect.Field field = AdMobInterstitialAd.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        ((com.google.android.gms.ads.InterstitialAd) field.get(ad)).getAdListener().onAdLeftApplication();
        assertEquals(Arrays.asList("loaded", "opened", "closed", "clicked"), events);
    }

    /**
     * Loads one native ad for unit n1 and checks its assets. bind wraps the group's existing child
     * inside a NativeAppInstallAdView placed at index 0. release moves the child back to the group
     * and marks the wrapper destroyed.
     */
    @Test public void nativeAssetsBindReleaseDestroy() throws Exception {
        NativeAdAdapter adapter = ready(configuredNetwork("").createNativeAdAdapter(activity), "n1");
        adapter.startLoading();
        idle();
        assertEquals(Arrays.asList("loaded"), events);
        NativeAdWrapper wrapper = adapter.getAds().get(0);
        String url = "https://ads.example.com/n1/";
        assertEquals("App for n1", wrapper.getTitle());
        assertEquals("An app advertised on n1", wrapper.getBody());
        assertEquals("Install", wrapper.getCallToAction());
        assertEquals(url + "icon.png", wrapper.icon.url);
        assertEquals(url + "image.png", wrapper.cover.url);
        assertEquals(4.5f, wrapper.starRating, 0);
        FrameLayout group = new FrameLayout(activity);
        View child = new View(activity);
        group.addView(child);
        adapter.bind(wrapper, group);
        NativeAppInstallAdView adView = (NativeAppInstallAdView) group.getChildAt(0);
        assertSame(wrapper.nativeAd, adView.getNativeAd());
        assertSame(adView, child.getParent());
        adapter.release(wrapper);
        assertSame(group, child.getParent());
        assertEquals(1, group.getChildCount());
        assertTrue(wrapper.destroyed);
        adapter.destroy();
        assertTrue(adapter.getAds().isEmpty());
        // The adapter is destroyed right after startLoading, before the looper runs, so the second
        // load never reports and the adapter stays unloaded.
        adapter.startLoading();
        adapter.destroy();
        idle();
        assertEquals(Arrays.asList("loaded"), events);
        assertFalse(adapter.isLoaded());
    }

    @Test public void rewardedShows() throws Exception {
        RewardedAd ad = ready(configuredNetwork("").createRewardedAd(activity), "r1");
        ad.setListener(new RewardedAdListener() {
            public void onOpened() { events.add("opened"); }
            public void onClosed(RewardedAd ad) { events.add("closed"); }
            public void onClicked(RewardedAd ad) { events.add("clicked"); }
            public void onRewarded(RewardedAd ad) { events.add("rewarded"); }
        });
        ad.startLoading();
        idle();
        ad.show();
        idle();
        // The reward is expected between open and close, and no click is reported.
        assertEquals(Arrays.asList("loaded", "opened", "rewarded", "closed"), events);
    }

    /**
     * The empty ad unit id makes the real load fail first, which gives the leading INTEGRATION:1
     * event. The banner's AdListener is then called directly with each code.
     */
    @Test public void loadErrorsMap() throws Exception {
        BannerAd banner = ready(configuredNetwork("").createBannerAd(activity, BannerSize.BANNER_320x50, false), "");
        banner.startLoading();
        idle();
        AdListener listener = ((AdView) banner.getView()).getAdListener();
        // Traced mapping: INTERNAL_ERROR 0 becomes UNKNOWN, INVALID_REQUEST 1 becomes INTEGRATION,
        // NETWORK_ERROR 2 becomes NETWORK, NO_FILL 3 becomes NO_MORE_INVENTORY, and any other code
        // such as 42 becomes UNKNOWN. The message keeps the raw code.
        for (int code : new int[] {AdRequest.ERROR_CODE_INTERNAL_ERROR, AdRequest.ERROR_CODE_INVALID_REQUEST,
                AdRequest.ERROR_CODE_NETWORK_ERROR, AdRequest.ERROR_CODE_NO_FILL, 42}) listener.onAdFailedToLoad(code);
        assertEquals(Arrays.asList("failed:INTEGRATION:1", "failed:UNKNOWN:0", "failed:INTEGRATION:1", "failed:NETWORK:2",
                "failed:NO_MORE_INVENTORY:3", "failed:UNKNOWN:42"), events);
    }

    /**
     * A null consent status behaves like ACCEPTED. DECLINED and UNKNOWN both add npa "1" and drop
     * gender and birthday from the request.
     */
    @Test public void consentBranches() throws Exception {
        AdMobNetwork network = configuredNetwork("");
        UserInfo user = new UserInfo();
        user.gender = UserInfo.Gender.MALE;
        user.birthday = "1990-05-06";
        network.setUserInfo(user);
        for (ConsentStatus status : new ConsentStatus[] {ConsentStatus.ACCEPTED, null, ConsentStatus.DECLINED, ConsentStatus.UNKNOWN}) {
            network.setConsentStatus(activity, status);
            AdRequest request = network.newRequestBuilder().buildAdRequest();
            Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
            boolean npa = status == ConsentStatus.DECLINED || status == ConsentStatus.UNKNOWN;
            // extras may be null when nothing was added, which counts as no npa. The status string
            // labels which branch failed.
            assertEquals(status + "", npa ? "1" : null, extras == null ? null : extras.getString("npa"));
            assertEquals(status + "", npa ? AdRequest.GENDER_UNKNOWN : AdRequest.GENDER_MALE, request.getGender());
            assertEquals(status + "", npa ? null : user.getBirthdayDate(), request.getBirthday());
        }
    }

    /**
     * Each of the four flags is mandatory for loadConfig. For every provider type, a null config
     * raises NullConfigException, and an empty object raises exactly ConfigException rather than a
     * subclass.
     */
    @Test public void badConfigsThrow() throws Exception {
        for (String key : new String[] {"dff", "cdt", "tfuac", "m"}) {
            JSONObject config = json(REQUIRED + "}");
            config.remove(key);
            try { new AdMobNetwork().loadConfig(activity, config); fail(key); } catch (ConfigParseException e) { }
        }
        AdMobNetwork network = configuredNetwork("");
        for (MediationAdProvider provider : new MediationAdProvider[] {network.createBannerAd(activity, BannerSize.BANNER_320x50, true),
                network.createInterstitialAd(activity), network.createNativeAdAdapter(activity), network.createRewardedAd(activity)}) {
            try { provider.setConfig(null); fail(); } catch (NullConfigException e) { }
            try { provider.setConfig(json("{}")); fail(); } catch (ConfigException e) { assertEquals(ConfigException.class, e.getClass()); }
        }
    }
}
