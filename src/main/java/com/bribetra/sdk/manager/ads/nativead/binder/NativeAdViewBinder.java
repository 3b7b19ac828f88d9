/*
 * An empty final class passed to NativeAdAdapter.createAdView; it has no members.
 */
package com.bribetra.sdk.manager.ads.nativead.binder;

public final class NativeAdViewBinder {
}
