package com.bribetra.sdk.manager.download;

import com.bribetra.sdk.model.download.DownloadItem;

/**
 * Holds one item to download and the listener that is told how it ended.
 */
public final class DownloadRequest {

    public DownloadRequest(DownloadItem resource) {
        this.resource = resource;
    }

    public interface Listener {

        void onSuccess(DownloadRequest requestedUrl);

        void onFailure(DownloadRequest requestedUrl);

        void onError(DownloadRequest requestedUrl, int tryCount, boolean willRetry, boolean reported);
    }

    DownloadItem resource;
    /**
     * Must be set before the request runs, because ResourceDownloader calls it without a null
     * check.
     */
    public Listener listener;

}
