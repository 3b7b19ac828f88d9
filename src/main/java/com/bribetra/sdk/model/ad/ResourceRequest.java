package com.bribetra.sdk.model.ad;

import com.bribetra.sdk.data.ad.AdType;

/**
 * The ad request a resource belongs to.
 */
public final class ResourceRequest {

    /**
     * Null until the request's owner sets it.
     */
    public AdType type = null;
}
