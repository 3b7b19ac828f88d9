package com.bribetra.sdk.manager.download;

import android.content.Context;

import com.bribetra.sdk.exception.http.HttpClientException;
import com.bribetra.sdk.exception.http.HttpServerException;
import com.bribetra.sdk.model.download.DownloadItem;
import com.bribetra.sdk.manager.job.Job;
import com.bribetra.sdk.util.CacheFileHelper;
import com.bribetra.sdk.util.ConnectionStreams;
import com.bribetra.sdk.util.ContextProvider;
import com.bribetra.sdk.util.ErrorReportingHelper;
import com.bribetra.sdk.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Job that fetches one DownloadRequest into its item's cache file and reports the outcome to the
 * request's listener.
 */
public final class ResourceDownloader extends Job {

    public ResourceDownloader(DownloadRequest request) {
        this.request = request;
    }

    @Override
    protected final void run() {
        this.download();
    }

    /**
     * Outcome mapping: a true result calls onSuccess, a false one (cancelled, interrupted or a
     * status with no body saved) calls onFailure, and exceptions call onError. On every path the
     * job is finished before the listener is called.
     */
    private boolean download() {
        DownloadItem item = this.request.item;
        boolean result = false;
        // Stays -1 in onError when the failure happens before the count is read.
        int tryCount = -1;
        try {
            // The count is kept on the item, so it keeps rising across retries of the same item.
            tryCount = item.tryCount.incrementAndGet();
            Logger.debug("Start downloading resource '%s'. Try: %d. Url: %s", item.getName(), tryCount, item.url);
            if (!item.url.startsWith("file://"))
                result = downloadHttp(item);
            else
                result = copyLocalFile(item);

            // Success
            if (result) {
                Logger.debug("Resource '%s' downloaded. Url: %s", item.getName(), item.url);
                this.finish();
                this.request.listener.onSuccess(this.request);

            } else {
                this.finish();
                this.request.listener.onFailure(this.request);
            }
        } catch (HttpClientException e) {
            // The onError flags are (willRetry, reported). A 4xx gives false/false and a 5xx gives
            // true/true. Other I/O errors give false/true, and anything else gives false/false
            // after being sent to error reporting.
            Logger.warn("Download failed due to client error. Http error code: %s. Url: %s", e.getMessage(), item.url);
            this.notifyError(tryCount, false, false);
        } catch (HttpServerException e) {
            Logger.warn("Download failed due to server error. Http error code: %s. Url: %s", e.getMessage(), item.url);
            this.notifyError(tryCount, true, true);
        } catch (IOException e) {
            Logger.warn("Download failed. IOException: %s - %s. Url: %s", e.getClass().getName(), e.getMessage(), item.url);
            this.notifyError(tryCount, false, true);
        } catch (Throwable e) {
            Logger.warn("Unexpected error while downloading. Url: %s.", item.url, e);
            ErrorReportingHelper.report("ResourceDownloader.download", e);
            this.notifyError(tryCount, false, false);
        }

        return result;
    }

    private void notifyError(int tryCount, boolean willRetry, boolean reported) {
        this.finish();
        this.request.listener.onError(this.request, tryCount, willRetry, reported);
    }

    /**
     * Returns true once a 200 body is saved to item.file, false on any other status below 400,
     * and throws on 4xx and 5xx. Connect and read timeouts raise SocketTimeoutException, a
     * subclass of InterruptedIOException, so they return false rather than throw.
     */
    private static boolean downloadHttp(DownloadItem item) throws HttpClientException, HttpServerException, IOException {

        // An item cancelled before the start returns false without creating a temp file or opening
        // a connection.
        if (item.cancelled.get())
            return false;

        Context context = ContextProvider.get();
        File cacheFileTmp = null;
        // final file
        File cacheFile = item.file;
        boolean result = false;
        HttpURLConnection cnx = null;
        FileOutputStream fileOutput = null;

        try {

            // create the tmp file where we will saving the downloaded file
            cacheFileTmp = CacheFileHelper.createTempFile(context);

            cnx = (HttpURLConnection) new URL(item.url).openConnection();

            if (item.userAgent != null) {
                cnx.setRequestProperty("User-Agent", item.userAgent);
            }

            if (item.connectTimeout != null) {
                cnx.setConnectTimeout(item.connectTimeout);
            }

            if (item.readTimeout != null) {
                cnx.setReadTimeout(item.readTimeout);
            }

            // getResponseCode sends the request, so the header and timeouts must be set above it.
            // A null timeout leaves the connection default.
            int responseCode = cnx.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = ConnectionStreams.getInputStream(cnx);

                byte[] buffer = new byte[1024];

                fileOutput = new FileOutputStream(cacheFileTmp.getAbsolutePath());
                int bytesRead = 0;
                // Cancellation is checked before every read, so a cancel stops after at most one
                // more 1024-byte write.
                while (!item.cancelled.get() && ((bytesRead = is.read(buffer)) != -1)) {
                    fileOutput.write(buffer, 0, bytesRead);
                }
                // Closed before the rename so the bytes are on disk. The close in finally only
                // matters when an exception skipped this line, and closing twice is harmless.
                fileOutput.close();

                // delete the potential existing file
                cacheFile.delete();

                // save the downloaded file
                cacheFileTmp.renameTo(cacheFile);

                if (!item.isComplete())
                    item.markComplete();

                result = true;
            } else {
                if (responseCode >= 400 && responseCode < 500) {
                    throw new HttpClientException(responseCode);
                } else if (responseCode >= 500) {
                    throw new HttpServerException("Server Error : " + responseCode);
                }
            }
        } catch (InterruptedIOException ignored) {
            // an interrupted download counts as a failed one
            result = false;
        } finally {
            if (cnx != null) {
                // cleaning
                cnx.disconnect();
            }

            if (cacheFileTmp != null) {
                // we delete the tmp file if it still exists. If not, that means that it was renamed so everything went fine.
                cacheFileTmp.delete();
            }

            if (fileOutput != null) {
                // close the file in the cache
                try {
                    fileOutput.close();
                } catch (Throwable ignored) {
                    // ignored
                }
            }
        }

        // if the download was cancelled or interrupted, we delete the downloaded file
        if (item.cancelled.get() || !result) {
            // A cancel during the read loop still renames the partial file into place, so it is
            // removed here and the result forced to false. This also removes any earlier copy of
            // the file whenever the result is false.
            cacheFile.delete();
            result = false;
        }

        return result;
    }

    /**
     * Copy a local file to the cache
     *
     * @param item the item to download
     */
    private static boolean copyLocalFile(DownloadItem item) throws IOException {

        // Same temp-file, rename and cancel rules as downloadHttp, but with no status handling, so
        // read failures reach the caller as IOException.
        if (item.cancelled.get())
            return false;

        Context context = ContextProvider.get();
        File cacheFileTmp = null;
        // final file
        File cacheFile = item.file;
        boolean result = false;
        InputStream is = null;
        FileOutputStream fileOutput = null;

        try {
            // tmp file
            cacheFileTmp = CacheFileHelper.createTempFile(context);

            is = new URL(item.url).openConnection().getInputStream();

            byte[] buffer = new byte[8192];
            fileOutput = new FileOutputStream(cacheFileTmp.getAbsolutePath());
            int bytesRead = 0;
            while (!item.cancelled.get() && ((bytesRead = is.read(buffer)) != -1)) {
                fileOutput.write(buffer, 0, bytesRead);
            }
            fileOutput.close();

            // delete the potential existing file
            cacheFile.delete();

            // save the new file in the cache
            cacheFileTmp.renameTo(cacheFile);

            if (!item.isComplete())
                item.markComplete();

            result = true;
        } catch (InterruptedIOException ignored) {
            // an interrupted copy counts as a failed one
            result = false;
        } finally {
            if (is != null) {
                // close the input stream
                try {
                    is.close();
                } catch (Throwable ignored) {
                    // ignored
                }
            }

            if (fileOutput != null) {
                // close the file in the cache
                try {
                    fileOutput.close();
                } catch (Throwable ignored) {
                    // ignored
                }
            }

            if (cacheFileTmp != null) {
                // we delete the tmp file if it still exists. If not, that means that it was renamed so everything went fine.
                cacheFileTmp.delete();
            }
        }

        if (item.cancelled.get() || !result) {
            cacheFile.delete();

            result = false;
        }

        return result;
    }

    private DownloadRequest request = null;
}
