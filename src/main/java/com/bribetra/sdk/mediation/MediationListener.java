/*
 * Receives a provider's load result: onLoaded, or onFailed with a MediationError.
 */
package com.bribetra.sdk.mediation;

public interface MediationListener {

    void onLoaded();

    void onFailed(MediationError error);
}
