/*
 * Wraps one Ogury interstitial for the mediation layer. parseConfig must run before load, which
 * creates a fresh PresageInterstitial bound to the stored activity and attaches the shared
 * callback. The callback turns SDK events into calls on whichever load and show listeners are set
 * at that moment, and an event is dropped when its listener is null. The showRequested flag,
 * cleared by load and set by show, decides whether an SDK error counts as a load failure or a show
 * failure.
 */
package com.bribetra.sdk.mediation.ogury;

import android.app.Activity;

import com.bribetra.sdk.exception.config.AdUnitConfigException;
import com.bribetra.sdk.exception.config.MissingAdUnitConfigException;
import com.bribetra.sdk.mediation.AdAdapter;
import com.bribetra.sdk.mediation.AdLoadListener;
import com.bribetra.sdk.mediation.AdUnitConfig;
import com.bribetra.sdk.mediation.AdapterError;
import com.bribetra.sdk.mediation.MediationNetwork;
import com.bribetra.sdk.mediation.interstitial.InterstitialAdapter;
import com.bribetra.sdk.mediation.interstitial.InterstitialListener;

import io.presage.common.AdConfig;
import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;

import org.json.JSONObject;

public final class OguryInterstitialAdapter implements InterstitialAdapter {
    private static long lastShowTime = 0;
    private OguryMediation network = null;
    /**
     * Package-visible; set by setActivity, which the mediation class calls right after
     * construction, and used both to build the SDK object and for the integration check.
     */
    Activity activity = null;
    private OguryAdUnitParams params = null;
    private PresageInterstitial interstitial = null;

    /**
     * False while loading and true once show is called; only onAdError reads it to pick a
     * listener.
     */
    private boolean showRequested = false;
    private AdLoadListener loadListener = null;
    private InterstitialListener showListener = null;
    private final PresageInterstitialCallback callback = new PresageInterstitialCallback() {
        // Ignored: a successful load is reported only from onAdLoaded.
        @Override
        public void onAdAvailable() {
        }

        // No fill is reported as NO_MORE_INVENTORY, unlike onAdNotLoaded below, which reports
        // UNKNOWN.
        @Override
        public void onAdNotAvailable() {
            if (OguryInterstitialAdapter.this.loadListener != null) {
                AdapterError error = new AdapterError(OguryInterstitialAdapter.this, AdapterError.Code.NO_MORE_INVENTORY);
                OguryInterstitialAdapter.this.loadListener.onAdLoadFailed(error);
            }
        }

        @Override
        public void onAdLoaded() {
            if (OguryInterstitialAdapter.this.loadListener != null) {
                OguryInterstitialAdapter.this.loadListener.onAdLoaded();
            }
        }

        @Override
        public void onAdNotLoaded() {
            if (OguryInterstitialAdapter.this.loadListener != null) {
                AdapterError error = new AdapterError(OguryInterstitialAdapter.this, AdapterError.Code.UNKNOWN);
                OguryInterstitialAdapter.this.loadListener.onAdLoadFailed(error);
            }
        }

        @Override
        public void onAdDisplayed() {
            if (OguryInterstitialAdapter.this.showListener != null) {
                OguryInterstitialAdapter.this.showListener.onInterstitialShown();
            }
        }

        @Override
        public void onAdClosed() {
            if (OguryInterstitialAdapter.this.showListener != null) {
                OguryInterstitialAdapter.this.showListener.onAdClosed(OguryInterstitialAdapter.this);
            }
        }

        // The raw SDK code becomes the error's text, so code 3 gives "3". Before show is called
        // the error fails the load, and after it the error fails the show, so one error never
        // reaches both listeners.
        @Override
        public void onAdError(int errorCode) {
            AdapterError error = new AdapterError(OguryInterstitialAdapter.this, AdapterError.Code.UNKNOWN, Integer.toString(errorCode));
            if (OguryInterstitialAdapter.this.showRequested && OguryInterstitialAdapter.this.showListener != null) {
                OguryInterstitialAdapter.this.showListener.onAdShowFailed(OguryInterstitialAdapter.this, error);
            }
            if (!OguryInterstitialAdapter.this.showRequested && OguryInterstitialAdapter.this.loadListener != null) {
                OguryInterstitialAdapter.this.loadListener.onAdLoadFailed(error);
            }
        }
    };

    @Override
    public void checkIntegration() {
        new OguryIntegrationChecker(this, this.activity).check();
    }

    /**
     * Keeps the owning network for getNetwork; the activity arrives later through setActivity.
     */
    public OguryInterstitialAdapter(OguryMediation network) {
        this.network = network;
    }

    /**
     * A null configuration is rejected, but the ad unit id inside it may be absent, because load
     * can then use the constructor that takes no AdConfig.
     */
    @Override
    public void parseConfig(JSONObject adUnitConfiguration) throws AdUnitConfigException {
        if (adUnitConfiguration == null) {
            throw new MissingAdUnitConfigException("Ogury");
        }
        this.params = new OguryAdUnitParams(adUnitConfiguration);
    }

    @Override
    public AdUnitConfig getConfig() {
        return this.params;
    }

    @Override
    public void load() {
        // A new load starts a new load phase, so its errors go to the load listener again.
        this.showRequested = false;
        // Each load builds a new SDK object that replaces any earlier one, so isLoaded and show
        // always refer to the latest load.
        if (this.params.adUnitId != null) {
            this.interstitial = new PresageInterstitial(this.activity, new AdConfig(this.params.adUnitId));
        } else {
            this.interstitial = new PresageInterstitial(this.activity);
        }
        this.interstitial.setInterstitialCallback(this.callback);
        this.interstitial.load();
    }

    @Override
    public boolean isLoaded() {
        // Before the first load or after destroy there is no SDK object, so the ad counts as not
        // loaded.
        if (this.interstitial == null) {
            return false;
        }
        return this.interstitial.isLoaded();
    }

    @Override
    public void destroy() {
        // Dropping the reference makes isLoaded return false until the next load.
        this.interstitial = null;
    }

    @Override
    public MediationNetwork getNetwork() {
        return this.network;
    }

    @Override
    public void show() {
        // Set before calling the SDK so that an error raised during show is routed to the show
        // listener.
        this.showRequested = true;
        lastShowTime = System.currentTimeMillis();
        // Requires load to have run since the last destroy, because the SDK object is created only
        // there.
        this.interstitial.show();
    }

    @Override
    public void setLoadListener(AdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void setInterstitialListener(InterstitialListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Always false, so this adapter never asks for its load to be retried.
     */
    @Override
    public boolean shouldRetry(int tryNumber) {
        return false;
    }

    @Override
    public void setParentAdapter(AdAdapter parentAdapter) {
    }
}
