// Stand-in for Google Mobile Ads' AdView: a plain view with no ad server behind it. It loads by the
// stand-in InterstitialAd's rule (an ad unit id succeeds, none fails); a click on a loaded banner is
// reported as leaving the app.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

    // Holds the ad unit id, the listener and the loaded state; the banner is never shown from it.
    private final InterstitialAd ad;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
        this.ad = new InterstitialAd(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.ad.setAdUnitId(adUnitId);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.ad.setAdListener(adListener);
    }

    public AdListener getAdListener() {
        return this.ad.getAdListener();
    }

    /**
     * No check here; the real AdView throws IllegalStateException when loadAd runs before the ad
     * size and unit id are set.
     */
    public void loadAd(AdRequest request) {
        this.ad.loadAd(request);
    }

    // The view takes the size of its ad; until a size is set it measures as a plain view.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.adSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        Context context = this.getContext();
        this.setMeasuredDimension(this.adSize.getWidthInPixels(context), this.adSize.getHeightInPixels(context));
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (this.ad.isLoaded()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                AdListener listener = this.ad.getAdListener();
                if (listener != null) {
                    listener.onAdLeftApplication();
                }
            });
        }
        return handled;
    }

    /** Drops the listener, so pending and later events are not reported. */
    public void destroy() {
        this.ad.setAdListener(null);
    }
}
