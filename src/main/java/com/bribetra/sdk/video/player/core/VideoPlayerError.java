package com.bribetra.sdk.video.player.core;

/**
 * A failure of the video player.
 */
public final class VideoPlayerError extends Exception {

    /**
     * cause is null for errors that come as MediaPlayer codes.
     */
    public VideoPlayerError(String message, Throwable cause) {
        super(message, cause);
    }
}
