/*
 * An empty final class in the AdMob package; it has no members.
 */
package com.bribetra.sdk.mediation.admob;

public final class AdMobStorage {
}
