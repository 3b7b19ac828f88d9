/*
 * A marker interface handed to MediationNetwork.createBannerAdapter; it has no methods.
 */
package com.bribetra.sdk.manager.server;

public interface ServerWrapper {
}
