package com.bribetra.sdk.mediation.nativead;

import android.content.Context;

import com.bribetra.sdk.NativeAd;
import com.bribetra.sdk.data.ad.VideoEvent;

/**
 * A native ad loaded through a network's adapter. The click handler and the video event listener
 * are set by whoever shows the ad.
 */
public abstract class MediationNativeAd implements NativeAd {

    public interface ClickHandler {

        void performClick(Context context);
    }

    public interface VideoEventListener {

        void onVideoEvent(VideoEvent event);
    }

    /**
     * Null until the adapter that loaded the ad is assigned.
     */
    public NativeAdAdapter adapter = null;
    public String networkName = null;
    /**
     * A plain flag; nothing in this class checks it.
     */
    public boolean destroyed = false;
    /**
     * Both stay null until set, so callers must check before use.
     */
    public ClickHandler clickHandler = null;
    public VideoEventListener videoEventListener = null;
}
