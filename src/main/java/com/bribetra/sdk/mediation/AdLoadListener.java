/*
 * Receives an AdAdapter's load result: success, or failure with an AdapterError.
 */
package com.bribetra.sdk.mediation;

public interface AdLoadListener {

    void onAdLoaded();

    void onAdLoadFailed(AdapterError error);
}
