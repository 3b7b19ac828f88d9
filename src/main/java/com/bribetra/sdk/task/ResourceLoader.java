package com.bribetra.sdk.task;

/**
 * Loads one resource and tells its callback when it starts and when it is loaded.
 */
public abstract class ResourceLoader {

    public interface LoadCallback {

        void onStart();

        void onLoaded(ResourceLoader loader);
    }

    /**
     * Optional; while null no start or load events are sent.
     */
    protected LoadCallback loadCallback = null;

    public final void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
}
