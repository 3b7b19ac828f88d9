/*
 * Contract for a single-video player. Callers set a listener and a TextureView, give a uri, attach
 * to create the player and release to end it. play, pause and playWhenReady steer playback, and
 * the listener reports ready, playing, completed and error.
 */
package com.bribetra.sdk.video.player.core;

import android.content.Context;
import android.net.Uri;
import android.view.TextureView;

/**
 * Plays one video into a TextureView.
 */
public interface VideoPlayer {

    interface Listener {

        void onPlayerReady(VideoPlayer player);

        void onPlayerPlaying();

        void onPlayerCompleted(VideoPlayer player);

        void onPlayerError(VideoPlayer player, VideoPlayerError exception);
    }

    void setListener(Listener listener);

    void setTextureView(TextureView textureView);

    /**
     * Prepares the video, now or once attached.
     */
    void setVideoUri(Uri uri);

    void attach(Context context);

    void release();

    void play();

    void pause();

    void setPlayWhenReady(boolean playWhenReady);

    VideoPlayerState getState();

    int getVideoWidth();

    int getVideoHeight();

    void setMuted(boolean muted);

    boolean isMuted();
}
