package com.bribetra.sdk.model.ad.resource;

import com.bribetra.sdk.model.ad.ResourceRequest;

/**
 * A remote resource of an ad and whether it is kept in the cache.
 */
public final class ResourceInfo {

    public String url = null;
    public boolean cacheable = false;
    public ResourceRequest request = null;

    /**
     * Reads the flag only; it does not look at any cache file.
     */
    public final boolean isCacheable() {
        return this.cacheable;
    }
}
