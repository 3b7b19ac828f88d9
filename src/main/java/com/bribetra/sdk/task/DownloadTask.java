/*
 * Downloads one ResourceInfo into the app's file area under the name from
 * CacheFileHelper.getFileName. It builds a DownloadItem and hands a DownloadRequest to a
 * ResourceDownloader. The caller sets resource, listener and the timeouts before calling start.
 * start first tells loadCallback, and on success the listener hears of the resource before
 * loadCallback.onLoaded. An error starts a new ResourceDownloader for the same request while the
 * downloader reports it will retry and the item's tryCount stays below MAX_TRIES. onFailure does
 * nothing, so no callback follows a failure.
 */
package com.bribetra.sdk.task;

import com.bribetra.sdk.data.ad.AdType;
import com.bribetra.sdk.manager.download.DownloadRequest;
import com.bribetra.sdk.manager.download.ResourceDownloader;
import com.bribetra.sdk.model.ad.resource.ResourceInfo;
import com.bribetra.sdk.model.download.DownloadItem;
import com.bribetra.sdk.util.CacheFileHelper;
import com.bribetra.sdk.util.ContextProvider;

/**
 * Downloads a resource into its cache file, trying a server error again up to MAX_TRIES.
 */
public final class DownloadTask extends ResourceLoader {

    private static final int MAX_TRIES = 3;

    public interface Listener {

        void onDownloaded(ResourceInfo resource);
    }

    public ResourceInfo resource = null;
    public AdType type = null;
    public Listener listener = null;
    public int connectTimeout;
    public int readTimeout;

    private String userAgent = null;

    public final void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public final void start() {
        if (this.loadCallback != null) {
            this.loadCallback.onStart();
        }

        DownloadItem item = new DownloadItem();
        item.url = this.resource.url;
        // Needs ContextProvider.set to have run, since get returns null until then.
        item.file = ContextProvider.get().getFileStreamPath(CacheFileHelper.getFileName(this.resource));
        item.connectTimeout = this.connectTimeout;
        item.readTimeout = this.readTimeout;
        item.userAgent = this.userAgent;

        DownloadRequest request = new DownloadRequest(item);
        request.listener = new DownloadRequest.Listener() {

            @Override
            public void onSuccess(DownloadRequest request) {
                DownloadTask.this.listener.onDownloaded(DownloadTask.this.resource);
                if (DownloadTask.this.loadCallback != null) {
                    DownloadTask.this.loadCallback.onLoaded(DownloadTask.this);
                }
            }

            @Override
            public void onFailure(DownloadRequest request) {
            }

            @Override
            public void onError(DownloadRequest request, int tryCount, boolean willRetry, boolean reported) {
                // Both conditions must hold: a downloader that will not retry ends the task even
                // below MAX_TRIES.
                if (willRetry && item.tryCount.get() < MAX_TRIES) {
                    new ResourceDownloader(request).start();
                }
            }
        };
        new ResourceDownloader(request).start();
    }
}
