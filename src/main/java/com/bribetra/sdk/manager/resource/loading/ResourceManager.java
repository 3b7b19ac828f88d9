package com.bribetra.sdk.manager.resource.loading;

import android.content.Context;

import com.bribetra.sdk.model.ad.resource.ResourceInfo;
import com.bribetra.sdk.model.ad.ResourceRequest;
import com.bribetra.sdk.model.config.ConfigSettings;
import com.bribetra.sdk.task.ResourceLoader;
import com.bribetra.sdk.task.DownloadTask;
import com.bribetra.sdk.manager.ManagerRegistry;
import com.bribetra.sdk.util.CacheFileHelper;
import com.bribetra.sdk.util.ContextProvider;

import java.io.File;
import java.util.Date;

/**
 * Starts cache downloads for ResourceInfo items. Subclasses receive the completions through
 * onDownloaded.
 */
public abstract class ResourceManager {

    /**
     * Renvoie vrai si la ressource est deja en cache ou n'a pas besoin de l'etre
     *
     * @param resource La ressource
     */
    public static boolean isCached(ResourceInfo resource) {
        // A resource that isn't cacheable counts as cached. Cached copies are looked up in the
        // app's private files directory under CacheFileHelper's name.
        if (resource.isCacheable()) {
            Context context = ContextProvider.get();
            return context.getFileStreamPath(CacheFileHelper.getFileName(resource)).exists();

        } else {
            return true;
        }
    }

    protected ResourceManager() {
        super();
        this.manager = ManagerRegistry.getInstance();
    }

    /*
     * Listener
     */

    public interface Listener {

        void onStart();

        void onError(Exception e);

        void onComplete();
    }

    /**
     * Définie le listener
     *
     * @param listener le listener à utiliser
     */
    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    /*
     * Public methods
     */

    /**
     * Load a resource
     *
     * @param resource the resource
     * @return true si l'image va être téléchargée, false si pas besoin de la télécharger
     */
    public final boolean load(final ResourceInfo resource) {
        // Returns true only when a DownloadTask is started. A cache hit or a non-cacheable
        // resource returns false.
        if (resource.isCacheable()) {
            if (ResourceManager.isCached(resource)) {

                // File already in cache. We set the updated timestamp to the now date
                Context context = ContextProvider.get();
                File toModify = context.getFileStreamPath(CacheFileHelper.getFileName(resource));
                // Checked again because the file can disappear after isCached returned true.
                if (toModify.exists()) {
                    toModify.setLastModified(new Date().getTime());
                }

                return false;
            } else {
                DownloadTask task = new DownloadTask();

                task.resource = resource;
                task.type = resource.request.type;
                task.listener = this.downloadListener;
                task.setLoadCallback(this.progressListener);

                // TIMEOUT
                ConfigSettings settings = this.manager.getSettings(true, true);

                Integer downloadConnectTimeout = settings.downloadConnectTimeout;
                // A null, zero or negative setting falls back to 15000 ms (15 s). This keeps 0,
                // which HttpURLConnection treats as no timeout, from ever being used.
                if (downloadConnectTimeout != null && downloadConnectTimeout > 0) {
                    task.connectTimeout = downloadConnectTimeout;
                } else {
                    task.connectTimeout = 15000;
                }

                Integer downloadReadTimeout = settings.downloadReadTimeout;
                if (downloadReadTimeout != null && downloadReadTimeout > 0) {
                    task.readTimeout = downloadReadTimeout;
                } else {
                    task.readTimeout = 15000;
                }
                task.setUserAgent(settings.downloadUserAgent);

                // Completion arrives through downloadListener, which forwards to onDownloaded.
                task.start();
                return true;
            }

        } else {
            return false;
        }
    }

    /**
     * onDownloaded
     *
     * @param resource resource telechargeé
     */
    public abstract void onDownloaded(ResourceInfo resource);

    /**
     * onDownloadSuccess
     *
     * @param request la requete de la ressource
     */
    public abstract void onDownloadSuccess(ResourceRequest request);

    /**
     * onDownloadFailed
     *
     * @param request la requete de la ressource
     */
    public abstract boolean onDownloadFailed(ResourceRequest request);

    /*
     * Privates
     */

    private ManagerRegistry manager = null;

    private DownloadTask.Listener downloadListener = new DownloadTask.Listener() {

        @Override
        public final void onDownloaded(ResourceInfo resource) {
            ResourceManager.this.onDownloaded(resource);
        }
    };

    protected Listener listener = null;

    /**
     * Load progress is ignored: both callbacks do nothing.
     */
    private ResourceLoader.LoadCallback progressListener = new ResourceLoader.LoadCallback() {

        @Override
        public final void onStart() {
        }

        @Override
        public final void onLoaded(ResourceLoader loader) {
        }
    };
}
