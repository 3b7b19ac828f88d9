/*
 * Wraps one Ogury opt-in video as a rewarded ad. parseConfig must succeed before load, which
 * builds a fresh PresageOptinVideo for the stored activity and ad unit id and attaches the shared
 * callback. The callback forwards SDK events to the load and rewarded listeners set at that time,
 * and an event is dropped when its listener is missing. The showRequested flag, cleared by load
 * and set by show, decides whether an SDK error fails the load or the show. onAdRewarded reports
 * the reward without passing on its item.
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
import com.bribetra.sdk.mediation.rewarded.RewardedAdapter;
import com.bribetra.sdk.mediation.rewarded.RewardedListener;

import io.presage.common.AdConfig;
import io.presage.common.network.models.RewardItem;
import io.presage.interstitial.optinvideo.PresageOptinVideo;
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback;

import org.json.JSONObject;

public final class OguryOptinVideoAdapter implements RewardedAdapter {
    private static long lastShowTime = 0;
    private OguryAdUnitParams params = null;
    private OguryMediation network = null;
    /**
     * Package-visible; set by setActivity right after the mediation class constructs the adapter.
     */
    Activity activity = null;
    private PresageOptinVideo optinVideo = null;
    /**
     * False while loading and true once show is called; onAdError uses it to pick the listener.
     */
    private boolean showRequested = false;
    private AdLoadListener loadListener = null;
    private RewardedListener showListener = null;
    private final PresageOptinVideoCallback callback = new PresageOptinVideoCallback() {
        // Ignored: a successful load is reported only from onAdLoaded.
        @Override
        public void onAdAvailable() {
        }

        // No fill maps to NO_MORE_INVENTORY, while onAdNotLoaded maps to UNKNOWN.
        @Override
        public void onAdNotAvailable() {
            if (OguryOptinVideoAdapter.this.loadListener != null) {
                AdapterError error = new AdapterError(OguryOptinVideoAdapter.this, AdapterError.Code.NO_MORE_INVENTORY);
                OguryOptinVideoAdapter.this.loadListener.onAdLoadFailed(error);
            }
        }

        @Override
        public void onAdLoaded() {
            if (OguryOptinVideoAdapter.this.loadListener != null) {
                OguryOptinVideoAdapter.this.loadListener.onAdLoaded();
            }
        }

        @Override
        public void onAdNotLoaded() {
            if (OguryOptinVideoAdapter.this.loadListener != null) {
                AdapterError error = new AdapterError(OguryOptinVideoAdapter.this, AdapterError.Code.UNKNOWN);
                OguryOptinVideoAdapter.this.loadListener.onAdLoadFailed(error);
            }
        }

        @Override
        public void onAdDisplayed() {
            if (OguryOptinVideoAdapter.this.showListener != null) {
                OguryOptinVideoAdapter.this.showListener.onRewardedShown();
            }
        }

        @Override
        public void onAdClosed() {
            if (OguryOptinVideoAdapter.this.showListener != null) {
                OguryOptinVideoAdapter.this.showListener.onAdClosed(OguryOptinVideoAdapter.this);
            }
        }

        // The SDK code becomes the error text, so code 5 gives "5". The error goes to the show
        // listener after show and to the load listener before it, never to both.
        @Override
        public void onAdError(int errorCode) {
            AdapterError error = new AdapterError(OguryOptinVideoAdapter.this, AdapterError.Code.UNKNOWN, Integer.toString(errorCode));
            if (OguryOptinVideoAdapter.this.showRequested && OguryOptinVideoAdapter.this.showListener != null) {
                OguryOptinVideoAdapter.this.showListener.onAdShowFailed(OguryOptinVideoAdapter.this, error);
            }
            if (!OguryOptinVideoAdapter.this.showRequested && OguryOptinVideoAdapter.this.loadListener != null) {
                OguryOptinVideoAdapter.this.loadListener.onAdLoadFailed(error);
            }
        }

        // The RewardItem is dropped, so listeners learn only that a reward was earned.
        @Override
        public void onAdRewarded(RewardItem rewardItem) {
            if (OguryOptinVideoAdapter.this.showListener != null) {
                OguryOptinVideoAdapter.this.showListener.onRewarded();
            }
        }
    };

    public OguryOptinVideoAdapter(OguryMediation network) {
        this.network = network;
    }

    @Override
    public void checkIntegration() {
        new OguryIntegrationChecker(this, this.activity).check();
    }

    /**
     * Unlike in the interstitial adapter, an ad unit id is required here, because load always
     * builds the video from an AdConfig.
     */
    @Override
    public void parseConfig(JSONObject adUnitConfiguration) throws AdUnitConfigException {
        if (adUnitConfiguration == null) {
            throw new MissingAdUnitConfigException("Ogury");
        }
        this.params = new OguryAdUnitParams(adUnitConfiguration);
        if (this.params.adUnitId == null) {
            throw new AdUnitConfigException("Ogury", "Missing ad unit id.");
        }
    }

    @Override
    public AdUnitConfig getConfig() {
        return this.params;
    }

    @Override
    public void load() {
        // A new load starts a new load phase, so its errors go to the load listener again.
        this.showRequested = false;
        // Each load replaces any earlier video object, so isLoaded and show follow the latest
        // load; params must already be set by parseConfig.
        this.optinVideo = new PresageOptinVideo(this.activity, new AdConfig(this.params.adUnitId));
        this.optinVideo.setOptinVideoCallback(this.callback);
        this.optinVideo.load();
    }

    @Override
    public boolean isLoaded() {
        // No video exists before the first load or after destroy, so nothing counts as loaded.
        if (this.optinVideo == null) {
            return false;
        }
        return this.optinVideo.isLoaded();
    }

    @Override
    public void destroy() {
        // Only drops the reference, so isLoaded reports false until the next load.
        this.optinVideo = null;
    }

    @Override
    public MediationNetwork getNetwork() {
        return this.network;
    }

    @Override
    public void show() {
        // Set before calling the SDK so that errors raised while showing go to the rewarded
        // listener.
        this.showRequested = true;
        lastShowTime = System.currentTimeMillis();
        // Requires a load since the last destroy, because that is where the video object is
        // created.
        this.optinVideo.show();
    }

    @Override
    public void setLoadListener(AdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void setRewardedListener(RewardedListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Always false, so this adapter never asks for a failed load to be retried.
     */
    @Override
    public boolean shouldRetry(int tryNumber) {
        return false;
    }

    @Override
    public void setParentAdapter(AdAdapter parentAdapter) {
    }
}
