/*
 * Plays a native ad's video inside a custom ViewGroup with three children: a centered TextureView
 * for the video, a full-size play-button cover, and the player controller's view anchored to the
 * bottom-right. Playback follows viewability: the view starts tracking when attached to a window
 * and stops, releasing the player, when detached. A visibility or click event calls showVideo or
 * hideVideo, which swap the cover and controls and then play or pause. A play request made before
 * the player is ready is kept in pendingPlay and carried out in onPlayerReady. The video source
 * comes from the resource callbacks: a cached local file if caching succeeded, otherwise the
 * resource's remote URL. onMeasure sizes the view from a dp default height and a 16:9 ratio, then
 * fits the video child to the real aspect ratio that onPlayerReady reports.
 */
package com.bribetra.sdk.nativeads.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.RequiresApi;
import android.util.TypedValue;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bribetra.sdk.data.ad.AdType;
import com.bribetra.sdk.data.ad.VideoEvent;
import com.bribetra.sdk.data.config.SdkConfig;
import com.bribetra.sdk.data.resource.Resource;
import com.bribetra.sdk.graphics.PlayButtonDrawable;
import com.bribetra.sdk.manager.ConfigManager;
import com.bribetra.sdk.manager.ads.nativead.NativeAdManager;
import com.bribetra.sdk.manager.ads.nativead.settings.MediaViewSettings;
import com.bribetra.sdk.manager.resource.ResourceManager;
import com.bribetra.sdk.manager.viewability.ViewabilityManager;
import com.bribetra.sdk.mediation.nativead.MediationNativeAd;
import com.bribetra.sdk.util.ErrorReportingHelper;
import com.bribetra.sdk.util.Logger;
import com.bribetra.sdk.video.player.VideoPlayerController;
import com.bribetra.sdk.video.player.core.DefaultVideoPlayer;
import com.bribetra.sdk.video.player.core.VideoPlayer;
import com.bribetra.sdk.video.player.core.VideoPlayerError;
import com.bribetra.sdk.video.player.core.VideoPlayerOptions;
import com.bribetra.sdk.video.player.core.VideoPlayerState;

@RequiresApi(api = 14)
public final class NativeAdVideoMediaView extends ViewGroup implements View.OnClickListener, VideoPlayer.Listener,
        Resource.Listener, ViewabilityManager.Listener {

    /**
     * Children are added in order: video, then cover, then controls. Later children draw above
     * earlier ones, so the cover hides the video surface and the controls sit on top of both.
     */
    public NativeAdVideoMediaView(Context context, MediaViewSettings settings) {
        super(context);
        try {
            this.sdkConfig = ConfigManager.getInstance().getConfig(true, true);

            this.adSettings = settings;
            // Converts the default height from dp to pixels; for example, 200 dp at a display
            // density of 2.0 gives 400 px.
            this.defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, settings.defaultHeightDp.intValue(), context.getResources().getDisplayMetrics());
            this.adManager = ResourceManager.getInstance();
            this.manager = NativeAdManager.getInstance();
            this.viewabilityManager = ViewabilityManager.getInstance(context);

            // The player must exist before the TextureView is handed to it with setTextureView and
            // before the controller wraps it.
            this.player = new DefaultVideoPlayer(this.getContext(), new VideoPlayerOptions());
            this.player.setListener(this);
            this.playerController = new VideoPlayerController(context, this.player);
            this.playerController.configure(settings.controllerOption, true);

            TextureView videoView = new TextureView(context);
            videoView.setLayoutParams(new MediaLayoutParams(MediaLayoutParams.LayoutMode.CENTER));
            this.addView(videoView);
            this.player.setTextureView(videoView);
            this.videoView = videoView;

            ImageView coverView = new ImageView(context);
            coverView.setImageDrawable(new PlayButtonDrawable(context));
            coverView.setScaleType(ImageView.ScaleType.FIT_XY);
            coverView.setLayoutParams(new MediaLayoutParams(MediaLayoutParams.LayoutMode.FILL));
            coverView.setBackgroundColor(Color.argb(170, 0, 0, 0));
            this.addView(coverView);
            this.coverView = coverView;

            View playerView = this.playerController.getView();
            playerView.setLayoutParams(new MediaLayoutParams(MediaLayoutParams.LayoutMode.END));
            // The controls start hidden and appear only once showVideo runs.
            playerView.setVisibility(View.GONE);
            this.addView(playerView);
            this.playerView = playerView;

            this.setBackgroundColor(Color.BLACK);
            this.setClickable(true);
            this.setOnClickListener(this);

        } catch (Throwable e) {
            Logger.error("NativeAdVideoMediaView.init", e);
            ErrorReportingHelper.report("NativeAdVideoMediaView.init", AdType.NATIVE, e);
        }
    }

    private void showVideo() {
        // Requires the view to be visible at least to the configured threshold, so a click on a
        // barely visible view does nothing.
        if (! ViewabilityManager.isVisible(this, this.adSettings.visibilityThreshold)) {
            // The video is not started while the view is not visible enough.
            return;
        }

        this.playing = true;
        this.coverView.setVisibility(View.GONE);
        this.playerView.setVisibility(View.VISIBLE);

        // Only a READY or PLAYING player can be played right away. In any other state the request
        // is remembered, and onPlayerReady calls showVideo again later.
        if (this.player.getState() == VideoPlayerState.READY || this.player.getState() == VideoPlayerState.PLAYING) {
            this.player.play();
            this.pendingPlay = false;
        } else {
            this.pendingPlay = true;
        }
    }

    /**
     * Restores the cover and hides the controls. If the player is not ready yet, any pending play
     * is cancelled instead of pausing, so the video will not start once loading finishes.
     */
    private void hideVideo() {
        this.playing = false;
        this.coverView.setVisibility(View.VISIBLE);
        this.playerView.setVisibility(View.GONE);

        if (this.player.getState() == VideoPlayerState.READY || this.player.getState() == VideoPlayerState.PLAYING) {
            this.player.pause();
        } else {
            this.pendingPlay = false;
        }
    }

    @Override
    public void onVisibilityChanged(View view, boolean visible) {
        // Events for other tracked views are ignored; only this view's visibility matters here.
        if (view != this) {
            return;
        }
        try {
            // Becoming visible starts the video only when autoPlay is set, while becoming
            // invisible always hides and pauses it.
            if (this.adSettings.autoPlay && visible) {
                this.showVideo();
            } else if (!visible) {
                this.hideVideo();
            }
        } catch (Throwable t) {
            Logger.error("NativeAdVideoMediaView.onVisibilityChanged", t);
            ErrorReportingHelper.report("NativeAdVideoMediaView.onVisibilityChanged", t);
        }
    }

    @Override
    public void onPlayerCompleted(VideoPlayer player) {
        try {
            // Reports COMPLETED to the ad's listener, then shows the cover again. Turning off
            // playWhenReady stops the finished player from restarting on its own.
            this.ad.videoEventListener.onVideoEvent(new VideoEvent(VideoEvent.Type.COMPLETED));
            this.hideVideo();
            player.setPlayWhenReady(false);
        } catch (Throwable t) {
            Logger.error("NativeAdVideoMediaView.onPlayerCompleted", t);
            ErrorReportingHelper.report("NativeAdVideoMediaView.onPlayerCompleted", t);
        }
    }

    @Override
    public void onPlayerError(VideoPlayer player, VideoPlayerError exception) {
        // Player errors are reported only when the SDK configuration enables it, tagged with the
        // URI of the ad's media URL.
        if (this.sdkConfig.reportPlayerErrors) {
            ErrorReportingHelper.report(exception, Uri.parse(this.ad.getMedia().url), AdType.NATIVE, null, null);
        }
    }

    @Override
    public void onResourceCached(Resource resource) {
        try {
            this.adManager.onResourceUsed(resource);
            Uri uri = Uri.parse("file://" + resource.file.getAbsolutePath());
            this.player.setVideoUri(uri);
        } catch (Throwable t) {
            Logger.error("NativeAdVideoMediaView.onResourceCached", t);
            ErrorReportingHelper.report("NativeAdVideoMediaView.onResourceCached", AdType.NATIVE, t);
        }
    }

    @Override
    public void onPlayerReady(VideoPlayer player) {
        try {
            // The player's width divided by its height gives the real video ratio. It replaces the
            // stored ratio, and triggers a relayout, only when it differs by more than 0.001,
            // which avoids needless layout passes from rounding noise.
            double videoAspectRatio = (double)player.getVideoWidth() / player.getVideoHeight();
            if (videoAspectRatio < this.videoAspectRatio - 0.001 || videoAspectRatio > this.videoAspectRatio + 0.001) {
                this.videoAspectRatio = videoAspectRatio;
                this.requestLayout();
            }

            // Completes a play request that was made before the player became ready. The flag is
            // then cleared in either case.
            if (this.pendingPlay) {
                this.showVideo();
            }
            this.pendingPlay = false;

        } catch (Throwable t) {
            Logger.error("NativeAdVideoMediaView.onPlayerReady", t);
            ErrorReportingHelper.report("NativeAdVideoMediaView.onPlayerReady", t);
        }
    }

    @Override
    public void onResourceCachingFailed(Resource resource) {
        try {
            // unused log arguments
            (new Object[1])[0] = this.ad.getTitle();
            // When caching fails, the video is streamed from the resource's remote URL instead of
            // a local file.
            this.setVideoSource(resource);
        } catch (Throwable t) {
            Logger.error("NativeAdVideoMediaView.onResourceCachingFailed", t);
            ErrorReportingHelper.report("NativeAdVideoMediaView.onResourceCachingFailed", AdType.NATIVE, t);
        }
    }

    /**
     * Points the player at the resource's original URL.
     */
    public void setVideoSource(Resource resource) {
        Uri uri = Uri.parse(resource.url);
        this.player.setVideoUri(uri);
    }

    @Override
    public void onPlayerPlaying() {
        try {
            // Reports STARTED to the ad's video event listener each time the player signals that
            // it is playing.
            this.ad.videoEventListener.onVideoEvent(new VideoEvent(VideoEvent.Type.STARTED));
        } catch (Throwable t) {
            Logger.error("NativeAdVideoMediaView.onPlayerPlaying", t);
            ErrorReportingHelper.report("NativeAdVideoMediaView.onPlayerPlaying", t);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // Viewability tracking and the player are set up on every attach, matching the
            // teardown in onDetachedFromWindow, so the view can be detached and attached again.
            this.viewabilityManager.addListener(this);
            this.viewabilityManager.startTracking(this, this.adSettings.visibilityThreshold);
            this.player.attach(this.getContext());
        } catch (Throwable t) {
            Logger.error("NativeAdVideoMediaView.onAttachedToWindow", t);
            ErrorReportingHelper.report("NativeAdVideoMediaView.onAttachedToWindow", t);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // A tap toggles playback. The show path still depends on the visibility threshold, so
            // a tap while the view is barely visible does nothing.
            if (this.playing) {
                this.hideVideo();
            } else {
                this.showVideo();
            }
        } catch (Throwable t) {
            Logger.error("NativeAdVideoMediaView.onClick", t);
            ErrorReportingHelper.report("NativeAdVideoMediaView.onClick", t);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Stops tracking and releases the player on detach; onAttachedToWindow must run again
            // before playback can resume.
            this.viewabilityManager.stopTracking(this);
            this.viewabilityManager.removeListener(this);
            this.player.release();
        } catch (Throwable t) {
            Logger.error("NativeAdVideoMediaView.onDetachedFromWindow", t);
            ErrorReportingHelper.report("NativeAdVideoMediaView.onDetachedFromWindow", t);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The arguments are this view's position in its parent; children take its own coordinates.
        right -= left;
        bottom -= top;
        left = 0;
        top = 0;
        // Each child is placed according to its MediaLayoutParams mode. A child with any other
        // mode is not laid out.
        for (int childIndex = 0; childIndex < this.getChildCount(); childIndex++) {
            View child = this.getChildAt(childIndex);
            MediaLayoutParams mediaLayoutParams = (MediaLayoutParams)child.getLayoutParams();

            switch (mediaLayoutParams.layoutMode) {
                // END places the child at its measured size, flush with the bottom-right corner;
                // this is where the player controls go.
                case MediaLayoutParams.LayoutMode.END:
                    child.layout(
                            right - child.getMeasuredWidth(),
                            bottom - child.getMeasuredHeight(),
                            right,
                            bottom
                    );
                    break;
                // FILL stretches the child over the whole view; this is the cover.
                case MediaLayoutParams.LayoutMode.FILL:
                    child.layout(
                            left,
                            top,
                            right,
                            bottom
                    );
                    break;
                // CENTER splits the leftover space evenly on each side. For example, a 1080x608
                // view with an 810x608 child gives a horizontal padding of floor(270/2) = 135, so
                // the child spans 135 to 945.
                case MediaLayoutParams.LayoutMode.CENTER:
                    int childWidth = child.getMeasuredWidth();
                    int childHeight = child.getMeasuredHeight();
                    int paddingLeftRight = (int) Math.floor(((right - left) - childWidth) / 2.0);
                    int paddingTopBottom = (int) Math.floor(((bottom - top) - childHeight) / 2.0);
                    child.layout(
                            left + paddingLeftRight,
                            top + paddingTopBottom,
                            right - paddingLeftRight,
                            bottom - paddingTopBottom
                    );
                    break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // RAW SIZE OF THE VIEW
        int expectedWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int expectedHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        // THE SIZE TAKEN BY THE VIEW
        int viewWidth = expectedWidth;
        int viewHeight = expectedHeight;

        // - MeasureSpec.UNSPECIFIED: the parent imposes no constraint
        // - MeasureSpec.EXACTLY: the parent requires a fixed size
        // - MeasureSpec.AT_MOST: the parent enforces a maximum size

        if (heightMode == View.MeasureSpec.UNSPECIFIED) {
            if (widthMode == View.MeasureSpec.UNSPECIFIED) {
                // Width mode unspecified : we'll use the default height and the default width
                viewHeight = this.defaultSize;
                viewWidth = (int) (this.defaultSize * this.defaultAspectRatio);
            } else {
                // Width mode specific : we keep the provided width and use at least the default height
                viewWidth = expectedWidth;
                // Example with an exact width of 1080: 1080 / (16/9) = 607.5 truncates to 607, and
                // max(400, 607) gives a height of 607. A narrow width still gets at least
                // defaultSize.
                viewHeight = Math.max(this.defaultSize, (int) (expectedWidth / this.defaultAspectRatio));
            }
        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            if (widthMode == View.MeasureSpec.UNSPECIFIED) {
                // Width mode unspecified : we'll use at max the default height and keep the ratio
                viewHeight = Math.min(this.defaultSize, expectedHeight);
                viewWidth = (int) (viewHeight * this.defaultAspectRatio);
            } else {
                // Width mode specific : we keep the provided width and use at least the default height,
                // within the parent's maximum
                viewWidth = expectedWidth;
                // Example with a width of 1080 and an AT_MOST height of 500: max(400, 607) = 607
                // is capped to 500.
                viewHeight = Math.min(expectedHeight, Math.max(this.defaultSize, (int) (expectedWidth / this.defaultAspectRatio)));
            }
        } else if (heightMode == View.MeasureSpec.EXACTLY) {
            // Height mode exactly : we'll use exactly the provided height
            viewHeight = expectedHeight;

            if (widthMode == View.MeasureSpec.UNSPECIFIED) {
                // Width mode unspecified : the width follows the ratio
                viewWidth = (int) (viewHeight * this.defaultAspectRatio);
            } else if (widthMode == View.MeasureSpec.AT_MOST) {
                // Width mode at most : we'll use at max the wanted width but with a ratio
                viewWidth = Math.min(expectedWidth, (int) (viewHeight * this.defaultAspectRatio));
            } else {
                // Width mode specific : we'll use exactly the provided width
                viewWidth = expectedWidth;
            }
        }

        // The view's own size is set first, because the children below are measured against
        // viewWidth and viewHeight.
        this.setMeasuredDimension(viewWidth, viewHeight);

        for (int childIndex = 0; childIndex < this.getChildCount(); childIndex++) {
            View child = this.getChildAt(childIndex);
            MediaLayoutParams mediaLayoutParams = (MediaLayoutParams) child.getLayoutParams();

            int childWidthSpec = 0;
            int childHeightSpec = 0;

            switch (mediaLayoutParams.layoutMode) {
                case MediaLayoutParams.LayoutMode.CENTER:
                    // Until onPlayerReady supplies a ratio, videoAspectRatio stays 0 and the video
                    // surface is measured as 0x0, leaving only the cover and controls visible.
                    if (this.videoAspectRatio < 0.001) {
                        childWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
                        childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
                    } else {
                        // Fits the video by width first, then by height if that would be too tall.
                        // For example, a 4:3 video in a 1080x607 view: floor(1080 / 1.333) = 810
                        // exceeds 607, so the width becomes floor(607 * 1.333) = 809 and the
                        // height 607.
                        int usableWidth = viewWidth;
                        int usableHeight = (int) Math.floor(usableWidth / this.videoAspectRatio);

                        if (usableHeight > viewHeight) {
                            usableWidth = (int) Math.floor(viewHeight * this.videoAspectRatio);
                            usableHeight = viewHeight;
                        }

                        childWidthSpec = View.MeasureSpec.makeMeasureSpec(usableWidth, View.MeasureSpec.EXACTLY);
                        childHeightSpec = View.MeasureSpec.makeMeasureSpec(usableHeight, View.MeasureSpec.EXACTLY);
                    }
                    break;
                case MediaLayoutParams.LayoutMode.FILL:
                    childWidthSpec = View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY);
                    childHeightSpec = View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY);
                    break;
                case MediaLayoutParams.LayoutMode.END:
                    // The controls may use up to the full view size but keep their own measured
                    // size, which onLayout then pins to the corner.
                    childWidthSpec = View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.AT_MOST);
                    childHeightSpec = View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.AT_MOST);
                    break;
                default:
                    // A child with an unknown layout mode is not measured.
                    continue;
            }

            child.measure(childWidthSpec, childHeightSpec);
        }
    }

    /**
     * Carries the layout mode that onMeasure and onLayout use to size and place each child. The
     * width and height given to super are ignored, because measurement specs are built from the
     * mode alone.
     */
    private static final class MediaLayoutParams extends LayoutParams {
        public MediaLayoutParams(int layoutMode) {
            super(0, 0);
            this.layoutMode = layoutMode;
        }

        /**
         * Stays 0 unless set through the constructor. That value matches no LayoutMode constant,
         * so such a child is neither measured nor laid out.
         */
        public int layoutMode = 0;

        static final class LayoutMode {
            public static final int CENTER = 1;
            public static final int FILL = 2;
            public static final int END = 3;

            /**
             * Returns the three modes in the order CENTER, FILL, END.
             */
            public static int[] getValues() {
                return new int[]{CENTER, FILL, END};
            }
        }
    }

    private View videoView = null;
    private View coverView = null;
    private View playerView = null;
    public DefaultVideoPlayer player = null;
    private VideoPlayerController playerController = null;
    public ResourceManager adManager = null;
    private SdkConfig sdkConfig = null;
    public MediaViewSettings adSettings = null;
    public NativeAdManager manager = null;
    private ViewabilityManager viewabilityManager = null;

    /**
     * True while the video is being shown; decides whether a click shows or hides it.
     */
    private boolean playing = false;
    /**
     * True when showVideo ran before the player was ready; cleared by onPlayerReady or by
     * hideVideo.
     */
    private boolean pendingPlay = false;

    public MediationNativeAd ad = null;
    public Resource resource = null;

    /**
     * Ratio used only to size the view itself; the video child uses videoAspectRatio instead.
     */
    private double defaultAspectRatio = 16.0 / 9.0;
    /**
     * Zero until onPlayerReady measures the real video; below 0.001 it means "unknown" in
     * onMeasure.
     */
    private double videoAspectRatio = 0.0;
    /**
     * Default height in pixels, converted from the settings' dp value in the constructor.
     */
    private int defaultSize = 0;
}
