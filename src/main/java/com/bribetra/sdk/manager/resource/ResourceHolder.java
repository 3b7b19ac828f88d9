/*
 * Holds one ResourceData in a public field that callers can reassign.
 */
package com.bribetra.sdk.manager.resource;

import com.bribetra.sdk.model.resource.ResourceData;

public final class ResourceHolder {

    public ResourceHolder(ResourceData resource) {
        this.resource = resource;
    }

    /**
     * Resource
     */
    public ResourceData resource;

}
