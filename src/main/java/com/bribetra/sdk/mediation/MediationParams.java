/*
 * An empty final class passed to MediationAdProvider.setParams; it has no fields.
 */
package com.bribetra.sdk.mediation;

public final class MediationParams {
}
