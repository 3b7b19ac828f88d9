/*
 * A marker interface returned by MediationNetwork.createBannerAdapter; it has no methods.
 */
package com.bribetra.sdk.mediation.banner;

public interface BannerAdapter {
}
