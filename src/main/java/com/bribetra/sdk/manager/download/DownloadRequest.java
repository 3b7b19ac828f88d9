/*
 * Pairs a DownloadItem with the Listener that ResourceDownloader finishes its job before calling
 * after each download attempt.
 */
package com.bribetra.sdk.manager.download;

import com.bribetra.sdk.model.download.DownloadItem;

public final class DownloadRequest {

    public DownloadRequest(DownloadItem item) {
        this.item = item;
    }

    public interface Listener {

        void onSuccess(DownloadRequest request);

        void onFailure(DownloadRequest request);

        /**
         * willRetry is true only for 5xx responses; tryCount stays -1 if incrementing failed.
         */
        void onError(DownloadRequest request, int tryCount, boolean willRetry, boolean reported);
    }

    DownloadItem item;
    public Listener listener;

}
