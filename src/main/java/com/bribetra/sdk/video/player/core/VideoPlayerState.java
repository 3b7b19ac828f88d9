package com.bribetra.sdk.video.player.core;

/**
 * The states a video player passes through. READY covers paused and completed too.
 */
public enum VideoPlayerState {
    IDLE,
    PREPARING,
    READY,
    PLAYING,
    /**
     * Left only by a new prepare, from setVideoUri or attach, or by release.
     */
    ERROR
}
