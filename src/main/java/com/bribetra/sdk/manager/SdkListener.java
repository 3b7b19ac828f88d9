/*
 * Marks an SDK listener; it declares no methods.
 */
package com.bribetra.sdk.manager;

public interface SdkListener {
}
