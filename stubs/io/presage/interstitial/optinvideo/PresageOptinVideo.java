// Stand-in for Ogury's PresageOptinVideo: loads and shows like PresageInterstitial, and rewards the
// user between being displayed and closed.
package io.presage.interstitial.optinvideo;

import android.content.Context;

import io.presage.common.AdConfig;
import io.presage.common.network.models.RewardItem;
import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;

public class PresageOptinVideo extends PresageInterstitial {

    public PresageOptinVideo(Context context, AdConfig adConfig) {
        super(context, adConfig);
    }

    public void setOptinVideoCallback(PresageOptinVideoCallback callback) {
        this.setInterstitialCallback(callback);
    }

    @Override
    protected void onDisplayed(PresageInterstitialCallback callback) {
        if (callback instanceof PresageOptinVideoCallback) {
            ((PresageOptinVideoCallback) callback).onAdRewarded(new RewardItem("reward", "1"));
        }
    }
}
