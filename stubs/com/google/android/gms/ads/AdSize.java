// Stand-in for Google Mobile Ads' AdSize: the four sizes the project uses, measured in dp and
// converted to pixels with the context's display density.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {

    // Markers for the smart banner, whose size depends on the screen.
    private static final int FULL_WIDTH = -1;
    private static final int AUTO_HEIGHT = -2;

    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize LEADERBOARD = new AdSize(728, 90);

    private final int width;
    private final int height;

    /**
     * Private here, so no custom size can be made; the real AdSize has a public constructor for
     * that.
     */
    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Width in dp, or -1 for the smart banner's full width. */
    public int getWidth() {
        return this.width;
    }

    /** Height in dp, or -2 for the smart banner's automatic height. */
    public int getHeight() {
        return this.height;
    }

    public int getWidthInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (this.width == FULL_WIDTH) {
            return metrics.widthPixels;
        }
        return Math.round(this.width * metrics.density);
    }

    public int getHeightInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int heightDp = this.height;
        if (heightDp == AUTO_HEIGHT) {
            float screenHeightDp = metrics.heightPixels / metrics.density;
            if (screenHeightDp <= 400) {
                heightDp = 32;
            } else if (screenHeightDp <= 720) {
                heightDp = 50;
            } else {
                heightDp = 90;
            }
        }
        return Math.round(heightDp * metrics.density);
    }
}
