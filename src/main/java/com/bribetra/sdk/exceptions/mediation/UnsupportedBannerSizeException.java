/*
 * Signals that a provider's network cannot serve the requested banner size; the message names the
 * network and gives the size in its string form.
 */
package com.bribetra.sdk.exceptions.mediation;

import com.bribetra.sdk.mediation.MediationAdProvider;
import com.bribetra.sdk.model.ad.BannerSize;

public class UnsupportedBannerSizeException extends Exception {

    public UnsupportedBannerSizeException(MediationAdProvider provider, BannerSize size) {
        super(provider.getNetwork().getName() + " does not support banner size " + size);
    }
}
