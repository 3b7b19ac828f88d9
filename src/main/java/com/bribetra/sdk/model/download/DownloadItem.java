/*
 * Describes one download job and the state shared by the threads that work on it. tryCount and
 * cancelled are atomics and complete is volatile, so updates made on a downloader thread are seen
 * by whichever thread checks the item.
 */
package com.bribetra.sdk.model.download;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One url to download into a file. Null timeouts leave the connection defaults.
 */
public final class DownloadItem {

    public String url = null;
    public File file = null;
    public String userAgent = null;
    public Integer connectTimeout = null;
    public Integer readTimeout = null;
    public final AtomicInteger tryCount = new AtomicInteger(0);
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    private volatile boolean complete = false;

    public final String getName() {
        // file must be set first; a null file makes this throw NullPointerException.
        return this.file.getName();
    }

    public final boolean isComplete() {
        return this.complete;
    }

    public final void markComplete() {
        this.complete = true;
    }
}
