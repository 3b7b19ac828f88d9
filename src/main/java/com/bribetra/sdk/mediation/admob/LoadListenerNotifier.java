/*
 * Turns AdMob load callbacks into calls on the mediation listener for one ad adapter. Each adapter
 * creates one with itself as the provider and sets listener through setMediationListener. When no
 * listener is set, both notifications do nothing.
 */
package com.bribetra.sdk.mediation.admob;

import com.bribetra.sdk.mediation.MediationAdProvider;
import com.bribetra.sdk.mediation.MediationError;
import com.bribetra.sdk.mediation.MediationListener;
import com.google.android.gms.ads.AdRequest;

public final class LoadListenerNotifier {

    MediationAdProvider provider = null;
    MediationListener listener = null;

    public LoadListenerNotifier(MediationAdProvider provider) {
        this.provider = provider;
    }


    // Notifieurs


    public final void notifyLoaded() {
        if (this.listener != null) {
            this.listener.onLoaded();
        }
    }

    public final void notifyFailed(int admobErrorCode) {
        if (this.listener != null) {
            MediationError.ErrorType errorType = MediationError.ErrorType.UNKNOWN;
            // Codes outside the four listed keep UNKNOWN. The internal-error case sets UNKNOWN
            // explicitly.
            switch (admobErrorCode) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    errorType = MediationError.ErrorType.UNKNOWN;
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    errorType = MediationError.ErrorType.INTEGRATION;
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    errorType = MediationError.ErrorType.NETWORK;
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    errorType = MediationError.ErrorType.NO_MORE_INVENTORY;
                    break;
            }
            // The raw AdMob code is kept as text. For example, a no-fill code becomes
            // NO_MORE_INVENTORY, with that code's number as the message.
            MediationError error = new MediationError(this.provider, errorType, Integer.toString(admobErrorCode));
            if (this.listener != null) {
                this.listener.onFailed(error);
            }
        }
    }
}
