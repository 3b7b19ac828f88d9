/*
 * Wraps AdMob's rewarded video as a RewardedAd. setConfig parses the unit JSON, startLoading gets
 * AdMob's instance for the activity and loads the unit, and one inner listener routes AdMob's
 * callbacks. Load results pass through the LoadListenerNotifier to the mediation listener, while
 * open, reward, close and leaving the app go to the RewardedAdListener when one is set. destroy
 * detaches that listener and releases the instance.
 */
package com.bribetra.sdk.mediation.admob;

import android.app.Activity;

import com.bribetra.sdk.exceptions.mediation.ConfigException;
import com.bribetra.sdk.exceptions.mediation.NullConfigException;
import com.bribetra.sdk.mediation.AdConfig;
import com.bribetra.sdk.mediation.AdNetwork;
import com.bribetra.sdk.mediation.MediationListener;
import com.bribetra.sdk.mediation.MediationParams;
import com.bribetra.sdk.mediation.rewarded.RewardedAd;
import com.bribetra.sdk.mediation.rewarded.RewardedAdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.json.JSONObject;

/**
 * Rewarded adapter around AdMob's rewarded video. The activity must be set before startLoading.
 */
public final class AdMobRewardedAd implements RewardedAd {

    /**
     * This field is package-visible: it is set before startLoading, passed to MobileAds there, and
     * reused by destroy.
     */
    Activity activity = null;
    private AdMobNetwork network = null;
    private AdMobUnitConfig config = null;

    private RewardedVideoAd rewardedVideoAd = null;

    /**
     * Forwards load results to the MediationListener that setMediationListener stores in it.
     */
    LoadListenerNotifier notifier = new LoadListenerNotifier(this);
    RewardedAdListener listener = null;

    public AdMobRewardedAd(AdMobNetwork network) {
        this.network = network;
    }

    @Override
    public final void load() {
    }

    @Override
    public final void setMediationListener(MediationListener listener) {
        this.notifier.listener = listener;
    }

    @Override
    public final void setParams(MediationParams params) {
    }

    @Override
    public final void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void setConfig(JSONObject config) throws ConfigException {
        // A null config throws NullConfigException with the network's name and keeps any earlier
        // config.
        if (config == null) throw new NullConfigException(this.network.getName());
        this.config = new AdMobUnitConfig(config);
    }

    @Override
    public final AdConfig getAdConfig() {
        return this.config;
    }

    /**
     * setConfig must run first.
     */
    @Override
    public final void startLoading() {
        // The listener is set before loadAd so that the load result reaches this ad.
        this.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this.activity);
        this.rewardedVideoAd.setRewardedVideoAdListener(this.adListener);
        // The request is built by the network's request builder.
        this.rewardedVideoAd.loadAd(this.config.adUnitId, this.network.newRequestBuilder().buildAdRequest());
    }

    @Override
    public final boolean isLoaded() {
        // Returns false before startLoading and after destroy, while the field is null.
        return this.rewardedVideoAd != null && this.rewardedVideoAd.isLoaded();
    }

    @Override
    public final boolean shouldRetry(int errorCode) {
        // Never asks for a retry, whatever the error code.
        return false;
    }

    @Override
    public final void destroy() {
        if (this.rewardedVideoAd != null) {
            // The listener is cleared first so that no later callback reaches this ad.
            this.rewardedVideoAd.setRewardedVideoAdListener(null);
            this.rewardedVideoAd.destroy(this.activity);
        }
        // Setting the field to null makes isLoaded false and makes a second destroy do nothing.
        this.rewardedVideoAd = null;
    }

    @Override
    public final void show() {
        // Requires startLoading first, because the field is null until then.
        this.rewardedVideoAd.show();
    }

    @Override
    public final AdNetwork getNetwork() {
        return this.network;
    }


    // Listener

    private final RewardedVideoAdListener adListener = new RewardedVideoAdListener() {

        @Override
        public void onRewardedVideoAdLoaded() {
            AdMobRewardedAd.this.notifier.notifyLoaded();
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int error) {
            // AdMob's integer error code goes to the notifier unchanged.
            AdMobRewardedAd.this.notifier.notifyFailed(error);
        }

        @Override
        public void onRewardedVideoAdOpened() {
            if (AdMobRewardedAd.this.listener != null) {
                AdMobRewardedAd.this.listener.onOpened();
            }
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            if (AdMobRewardedAd.this.listener != null) {
                AdMobRewardedAd.this.listener.onRewarded(AdMobRewardedAd.this);
            }
        }

        @Override
        public void onRewardedVideoAdClosed() {
            if (AdMobRewardedAd.this.listener != null) {
                AdMobRewardedAd.this.listener.onClosed(AdMobRewardedAd.this);
            }
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            if (AdMobRewardedAd.this.listener != null) {
                // Leaving the app is reported to the app as a click.
                AdMobRewardedAd.this.listener.onClicked(AdMobRewardedAd.this);
            }
        }
    };
}
