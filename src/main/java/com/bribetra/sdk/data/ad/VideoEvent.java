package com.bribetra.sdk.data.ad;

/**
 * A step of a native ad's video, sent to the ad's video event listener.
 */
public final class VideoEvent {

    public enum Type {
        STARTED,
        COMPLETED
    }

    /**
     * Final, so a listener cannot change the event it was handed.
     */
    public final Type type;

    public VideoEvent(Type type) {
        this.type = type;
    }
}
