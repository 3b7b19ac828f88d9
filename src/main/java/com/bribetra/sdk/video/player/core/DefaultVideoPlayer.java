/*
 * Implements VideoPlayer on a MediaPlayer, with a state field moving through IDLE, PREPARING,
 * READY, PLAYING and ERROR. setTextureView hands each new surface to setSurface. setVideoUri and
 * attach each call prepare once both a uri and a MediaPlayer exist, and the prepared, completion
 * and error callbacks move the state and notify the listener. play only acts from READY and pause
 * only from PLAYING, so calls made in other states are ignored. The mute flag lives in a field and
 * is reapplied on every prepare, so it survives a reset.
 */
package com.bribetra.sdk.video.player.core;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;

/**
 * A VideoPlayer on android.media.MediaPlayer, drawing into a TextureView's surface. The
 * MediaPlayer lives from attach to release.
 */
public final class DefaultVideoPlayer implements VideoPlayer {

    private Context context;
    private MediaPlayer mediaPlayer = null;
    /**
     * Owned here: setSurface releases the previous surface when a new one replaces it.
     */
    private Surface surface = null;
    private Uri uri = null;
    private Listener listener = null;
    private VideoPlayerState state = VideoPlayerState.IDLE;
    /**
     * Read only in onPrepared, so setting it after preparation has finished has no effect until
     * the next prepare.
     */
    private boolean playWhenReady = false;
    private boolean muted = false;

    /**
     * options is not used here, and attach may replace the context.
     */
    public DefaultVideoPlayer(Context context, VideoPlayerOptions options) {
        this.context = context;
    }

    @Override
    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void setTextureView(TextureView textureView) {
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                DefaultVideoPlayer.this.setSurface(new Surface(texture));
            }

            @Override
            public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // Detaches the player from the surface and releases it; returning true lets the
                // TextureView release the SurfaceTexture itself.
                DefaultVideoPlayer.this.setSurface(null);
                return true;
            }

            @Override
            public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        // A texture that is already available is used at once rather than waiting for the
        // listener.
        if (textureView.isAvailable()) {
            this.setSurface(new Surface(textureView.getSurfaceTexture()));
        }
    }

    @Override
    public final void setVideoUri(Uri uri) {
        this.uri = uri;
        // Without a MediaPlayer the uri is only stored, and attach prepares it later.
        if (this.mediaPlayer != null) {
            this.prepare();
        }
    }

    @Override
    public final void attach(Context context) {
        this.context = context;
        // A second attach only updates the context and keeps the current MediaPlayer and its
        // state.
        if (this.mediaPlayer != null) {
            return;
        }
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer mediaPlayer) {
                // The state becomes READY before the listener is notified, so a listener that
                // calls play from onPlayerReady starts playback.
                DefaultVideoPlayer.this.state = VideoPlayerState.READY;
                if (DefaultVideoPlayer.this.listener != null) {
                    DefaultVideoPlayer.this.listener.onPlayerReady(DefaultVideoPlayer.this);
                }
                // If the listener already started playback, the state is PLAYING and this play
                // call does nothing.
                if (DefaultVideoPlayer.this.playWhenReady) {
                    DefaultVideoPlayer.this.play();
                }
            }
        });
        this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer mediaPlayer) {
                // A completed MediaPlayer starts again from the beginning, so it is READY.
                DefaultVideoPlayer.this.state = VideoPlayerState.READY;
                if (DefaultVideoPlayer.this.listener != null) {
                    DefaultVideoPlayer.this.listener.onPlayerCompleted(DefaultVideoPlayer.this);
                }
            }
        });
        this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not also call
                // onCompletion.
                DefaultVideoPlayer.this.fail(new VideoPlayerError("MediaPlayer error " + what + ", extra " + extra, null));
                return true;
            }
        });
        if (this.uri != null) {
            this.prepare();
        }
    }

    @Override
    public final void release() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        // Every state, ERROR included, returns to IDLE; uri, listener and mute are kept, so a
        // later attach prepares the same uri again.
        this.state = VideoPlayerState.IDLE;
    }

    /**
     * Starts a READY player; in any other state it does nothing.
     */
    @Override
    public final void play() {
        if (this.state == VideoPlayerState.READY) {
            this.mediaPlayer.start();
            this.state = VideoPlayerState.PLAYING;
            if (this.listener != null) {
                this.listener.onPlayerPlaying();
            }
        }
    }

    @Override
    public final void pause() {
        if (this.state == VideoPlayerState.PLAYING) {
            this.mediaPlayer.pause();
            // A pause is tracked as READY, so play resumes from the current position.
            this.state = VideoPlayerState.READY;
        }
    }

    /**
     * Whether the player starts on its own once prepared.
     */
    @Override
    public final void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public final VideoPlayerState getState() {
        return this.state;
    }

    @Override
    public final int getVideoWidth() {
        return this.mediaPlayer != null ? this.mediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public final int getVideoHeight() {
        return this.mediaPlayer != null ? this.mediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public final void setMuted(boolean muted) {
        this.muted = muted;
        this.applyVolume();
    }

    @Override
    public final boolean isMuted() {
        return this.muted;
    }

    private void prepare() {
        try {
            // reset returns the MediaPlayer to its idle state, so setDataSource may be called
            // again for a new uri.
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(this.context, this.uri);
            this.mediaPlayer.setSurface(this.surface);
            this.applyVolume();
            this.mediaPlayer.prepareAsync();
            // The state is set after prepareAsync, so an exception leaves fail to set ERROR
            // instead; otherwise it stays PREPARING until onPrepared or onError.
            this.state = VideoPlayerState.PREPARING;
        } catch (Exception e) {
            // An exception from any step above ends in ERROR, with the exception kept as the
            // cause.
            this.fail(new VideoPlayerError("Cannot prepare " + this.uri, e));
        }
    }

    private void fail(VideoPlayerError error) {
        this.state = VideoPlayerState.ERROR;
        if (this.listener != null) {
            this.listener.onPlayerError(this, error);
        }
    }

    private void setSurface(Surface surface) {
        Surface old = this.surface;
        this.surface = surface;
        // The new surface is installed before the old one is released, so the MediaPlayer never
        // holds a released surface.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setSurface(surface);
        }
        if (old != null) {
            old.release();
        }
    }

    private void applyVolume() {
        if (this.mediaPlayer != null) {
            float volume = this.muted ? 0f : 1f;
            this.mediaPlayer.setVolume(volume, volume);
        }
    }
}
