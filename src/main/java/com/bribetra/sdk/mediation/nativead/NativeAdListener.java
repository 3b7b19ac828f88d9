/*
 * An interface with no methods, so any class can implement it.
 */
package com.bribetra.sdk.mediation.nativead;

public interface NativeAdListener {
}
