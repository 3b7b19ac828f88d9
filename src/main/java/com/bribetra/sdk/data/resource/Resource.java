package com.bribetra.sdk.data.resource;

import java.io.File;

/**
 * A resource and the local file it is cached in.
 */
public final class Resource {

    public interface Listener {

        void onResourceCached(Resource resource);

        void onResourceCachingFailed(Resource resource);
    }

    /**
     * Both stay null until assigned, so readers of file must check for null.
     */
    public String url = null;
    public File file = null;
}
