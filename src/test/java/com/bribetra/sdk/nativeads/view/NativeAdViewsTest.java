/*
 * Tests the native ad views under Robolectric against a MediationNativeAd whose adapter is a
 * dynamic proxy. Every adapter call, click and video event is recorded by name in one calls list,
 * so assertions on that list also prove which adapter methods were not called. The AdChoices
 * image, image media and video media views are driven through clicks, cached resources, visibility
 * changes, and measure and layout passes. ShadowMediaPlayer backs playback, and idle(ms) advances
 * the main looper clock. The tests also check ViewabilityManager's area threshold and reports
 * logged under the BribetraSdk tag.
 */
package com.bribetra.sdk.nativeads.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.bribetra.sdk.data.resource.Resource;
import com.bribetra.sdk.manager.ConfigManager;
import com.bribetra.sdk.manager.ads.nativead.settings.MediaViewSettings;
import com.bribetra.sdk.manager.viewability.ViewabilityManager;
import com.bribetra.sdk.mediation.AdNetwork;
import com.bribetra.sdk.mediation.nativead.MediationNativeAd;
import com.bribetra.sdk.mediation.nativead.NativeAdAdapter;
import com.bribetra.sdk.video.player.core.VideoPlayerState;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewsTest {
    /**
     * Names of adapter methods invoked through the proxy, plus "click" and video event type names,
     * in call order.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private MediationNativeAd ad;
    /**
     * Shadow of the most recently created MediaPlayer, set by the create listener in setUp.
     */
    private ShadowMediaPlayer media;
    /**
     * Drawable the proxy returns from getIcon; while it is null, getIcon throws instead.
     */
    private Drawable icon;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Captures each new MediaPlayer's shadow so tests can read its state and volume and fire
        // errors on it.
        ShadowMediaPlayer.setCreateListener((p, s) -> media = s);
        ad = new MediationNativeAd() {
            public String getTitle() { return "Title"; }
            public Image getMedia() { Image i = new Image(Image.Type.COVER); i.url = "http://ads.test/v.mp4"; return i; }
        };
        ad.adapter = proxy(NativeAdAdapter.class);
        ad.networkName = "Test";
        ad.clickHandler = c -> calls.add("click");
        ad.videoEventListener = e -> calls.add(e.type.name());
    }

    @SuppressWarnings("unchecked")
    private <T> T proxy(Class<T> type) {
        // Every call is logged by name. getIcon returns icon or throws, getNetwork returns a
        // nested recording proxy, and every other method returns the string "Test".
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            calls.add(m.getName());
            switch (m.getName()) {
                case "getIcon": if (icon == null) throw new IllegalStateException("no icon"); return icon;
                case "getNetwork": return proxy(AdNetwork.class);
                default: return "Test";
            }
        });
    }

    /**
     * Advances the main looper clock by ms and runs the tasks that fall due in that window.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Stacks the views in a vertical layout set as the activity content, then runs 20 ms so layout
     * and posted work complete.
     */
    private void show(View... views) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        for (View v : views) root.addView(v);
        activity.setContentView(root);
        idle(20);
    }

    private NativeAdVideoMediaView video() {
        NativeAdVideoMediaView v = new NativeAdVideoMediaView(activity, new MediaViewSettings());
        v.ad = ad;
        return v;
    }

    /**
     * Points a resource at the ad's media URL with a file in the cache dir. It registers a 5000 ms
     * clip with no preparation delay for that file path, so playback ends 5 seconds after it
     * starts.
     */
    private Resource resource(String name) {
        Resource r = new Resource();
        r.url = ad.getMedia().url;
        r.file = new File(activity.getCacheDir(), name);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file://" + r.file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        return r;
    }

    private boolean reported(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BribetraSdk")) if (item.msg.contains(text)) return true;
        return false;
    }

    /**
     * Child 1 shows only while stopped and child 2, whose clicks toggle sound in the video test,
     * only while playing. The view's player state and the media player state must agree.
     */
    private void assertPlaying(NativeAdVideoMediaView v, boolean playing) {
        assertEquals(playing ? VideoPlayerState.PLAYING : VideoPlayerState.READY, v.player.getState());
        assertEquals(playing, media.getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(playing ? View.GONE : View.VISIBLE, v.getChildAt(1).getVisibility());
        assertEquals(playing ? View.VISIBLE : View.GONE, v.getChildAt(2).getVisibility());
    }

    @Test
    public void adChoicesShowsCachedIconUnlessDestroyedAndForwardsClicks() throws Exception {
        AdChoicesImageView v = new AdChoicesImageView(activity);
        v.adChoicesAd = ad;
        Resource r = resource("icon.png");
        try (FileOutputStream out = new FileOutputStream(r.file)) {
            Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        r.file.setLastModified(1000);
        ad.destroyed = true;
        v.onResourceCached(r);
        v.performClick();
        assertNull(v.getDrawable());
        assertEquals(1000, r.file.lastModified());
        assertFalse(calls.contains("onAdChoicesClick"));
        ad.destroyed = false;
        v.onResourceCached(r);
        v.performClick();
        assertEquals(3, ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth());
        assertTrue(r.file.lastModified() > 1000);
        assertTrue(calls.contains("onAdChoicesClick"));
    }

    @Test
    public void adChoicesDrawableIsAdaptersIconOrNullAndReported() {
        AdChoicesImageView v = new AdChoicesImageView(activity);
        icon = new ColorDrawable();
        // When the adapter's getIcon throws, the view returns null and logs a report that names
        // the network.
        assertSame(icon, v.getAdChoicesDrawable(ad));
        icon = null;
        assertNull(v.getAdChoicesDrawable(ad));
        assertTrue(reported("AdChoicesImageView.getAdChoicesDrawable. Network: Test"));
    }

    @Test
    public void imageMediaAppliesSettingsAndClicksTheAd() {
        // Without settings, the max height is Integer.MAX_VALUE. A click goes to the ad's click
        // handler only, and no adapter method is called.
        assertEquals(Integer.MAX_VALUE, new NativeAdImageMediaView(activity, new MediaViewSettings()).getMaxHeight());
        MediaViewSettings s = new MediaViewSettings();
        s.maxHeight = 50;
        s.maxWidth = 60;
        s.scaleType = ImageView.ScaleType.CENTER_CROP;
        s.adjustViewBounds = true;
        NativeAdImageMediaView v = new NativeAdImageMediaView(activity, s);
        v.ad = ad;
        assertEquals(50, v.getMaxHeight());
        assertEquals(60, v.getMaxWidth());
        assertEquals(ImageView.ScaleType.CENTER_CROP, v.getScaleType());
        assertTrue(v.getAdjustViewBounds());
        v.performClick();
        assertEquals(List.of("click"), calls);
    }

    @Test
    public void videoPlaysWhenReadyAndVisibleTogglesSoundPausesAndCompletes() {
        NativeAdVideoMediaView v = video();
        show(v);
        v.onResourceCached(resource("v.mp4"));
        idle(20);
        assertPlaying(v, true);
        v.getChildAt(2).performClick();
        assertEquals(1f, media.getLeftVolume(), 0);
        v.getChildAt(2).performClick();
        assertEquals(0f, media.getLeftVolume(), 0);
        v.performClick();
        assertPlaying(v, false);
        v.performClick();
        assertPlaying(v, true);
        v.setVisibility(View.INVISIBLE);
        idle(20);
        assertPlaying(v, false);
        v.setVisibility(View.VISIBLE);
        idle(6000);
        assertPlaying(v, false);
        assertEquals(List.of("STARTED", "STARTED", "STARTED", "COMPLETED"), calls);
    }

    @Test
    public void playerErrorIsReportedOnlyWhenConfigured() {
        show(video());
        media.invokeErrorListener(1, 0);
        assertFalse(reported("http://ads.test/v.mp4"));
        ConfigManager.getInstance().getConfig(true, true).reportPlayerErrors = true;
        try {
            media.invokeErrorListener(1, 0);
            assertTrue(reported("Error report for http://ads.test/v.mp4"));
        } finally {
            ConfigManager.getInstance().getConfig(true, true).reportPlayerErrors = false;
        }
    }

    @Test
    public void visibleWhenShownAndThresholdOfAreaOnScreen() {
        View v = new View(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(100, 100);
        lp.topMargin = -60;
        v.setLayoutParams(lp);
        show(v);
        assertTrue(ViewabilityManager.isVisible(v, 0.4f));
        assertFalse(ViewabilityManager.isVisible(v, 0.5f));
        v.setVisibility(View.INVISIBLE);
        assertFalse(ViewabilityManager.isVisible(v, 0f));
    }

    @Test
    public void pendingPlayIsDroppedByAStopBeforeReadyAndPlayStartsAtOnceWhenReady() {
        NativeAdVideoMediaView v = video();
        show(v);
        v.performClick();
        v.onResourceCached(resource("v.mp4"));
        idle(20);
        assertPlaying(v, false);
        assertTrue(calls.isEmpty());
        v.performClick();
        assertPlaying(v, true);
    }

    @Test
    public void measureFollowsModes() {
        NativeAdVideoMediaView v = video();
        int u = MeasureSpec.UNSPECIFIED, e = MeasureSpec.EXACTLY, a = MeasureSpec.AT_MOST;
        // Each row is width size, width mode, height size, height mode, then the expected width
        // and height. With no constraints the view measures 320x180. An exact width of 640 gives a
        // height of 360 (640*9/16), a height of 90 gives a width of 160, and exact sizes on both
        // axes are kept as given.
        int[][] cases = {{0, u, 0, u, 320, 180}, {640, e, 0, u, 640, 360}, {200, e, 0, u, 200, 180},
            {0, u, 90, a, 160, 90}, {1000, a, 90, e, 160, 90}, {500, e, 90, e, 500, 90}};
        for (int[] c : cases) {
            v.measure(MeasureSpec.makeMeasureSpec(c[0], c[1]), MeasureSpec.makeMeasureSpec(c[2], c[3]));
            assertEquals(c[4], v.getMeasuredWidth());
            assertEquals(c[5], v.getMeasuredHeight());
        }
    }

    @Test
    public void childrenStayInsideWhenLaidOutBelowAnotherView() {
        View above = new View(activity);
        above.setLayoutParams(new LinearLayout.LayoutParams(-1, 100));
        NativeAdVideoMediaView v = video();
        show(above, v);
        assertEquals(100, v.getTop());
        assertEquals(v.getHeight(), v.getChildAt(1).getBottom());
        for (int i = 0; i < v.getChildCount(); i++) {
            View c = v.getChildAt(i);
            assertTrue(c.getLeft() >= 0 && c.getTop() >= 0 && c.getRight() <= v.getWidth() && c.getBottom() <= v.getHeight());
        }
    }
}
