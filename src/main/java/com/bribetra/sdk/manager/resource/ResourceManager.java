package com.bribetra.sdk.manager.resource;

import com.bribetra.sdk.data.resource.Resource;

import java.util.Date;

/**
 * Keeps track of the cached resources the views use.
 */
public final class ResourceManager {

    private static final ResourceManager INSTANCE = new ResourceManager();

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the resource's file's last-modified time to now, as a cache hit does.
     */
    public final void onResourceUsed(Resource resource) {
        // A null file, or one not on disk, is skipped; setLastModified's boolean result is
        // ignored.
        if (resource.file != null && resource.file.exists()) {
            resource.file.setLastModified(new Date().getTime());
        }
    }
}
