package com.bribetra.sdk.model.ad;

import android.view.ViewGroup;

/**
 * The group a native ad is attached to, null while it is not attached.
 */
public final class NativeAdView {

    /**
     * Set by NativeAdWrapper.attach and cleared by its release.
     */
    public ViewGroup viewGroup = null;
}
