/*
 * Receives an InterstitialAdapter's shown, closed and show-failed events, the last with an
 * AdapterError.
 */
package com.bribetra.sdk.mediation.interstitial;

import com.bribetra.sdk.mediation.AdapterError;

public interface InterstitialListener {

    void onInterstitialShown();

    void onAdClosed(InterstitialAdapter adapter);

    void onAdShowFailed(InterstitialAdapter adapter, AdapterError error);
}
