/*
 * A MediationAdProvider for banners: it gives its size and view and reports clicks to a
 * BannerAdListener, and getSize throws when the size is unsupported.
 */
package com.bribetra.sdk.mediation.banner;

import android.view.View;

import com.bribetra.sdk.exceptions.mediation.UnsupportedBannerSizeException;
import com.bribetra.sdk.mediation.MediationAdProvider;
import com.bribetra.sdk.model.AdSize;

public interface BannerAd extends MediationAdProvider {

    AdSize getSize() throws UnsupportedBannerSizeException;

    View getView();

    void setListener(BannerAdListener listener);
}
