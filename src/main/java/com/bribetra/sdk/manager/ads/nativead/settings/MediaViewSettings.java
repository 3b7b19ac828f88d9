package com.bribetra.sdk.manager.ads.nativead.settings;

import android.widget.ImageView;

/**
 * How a native ad's media view is shown. A null max size means no limit.
 */
public final class MediaViewSettings {

    public Integer maxHeight = null;
    public Integer maxWidth = null;
    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    public boolean adjustViewBounds = true;
    /**
     * A dp height by its name; at density 2, 180 dp is 360 px.
     */
    public Integer defaultHeightDp = 180;
    /**
     * Whether the video's sound toggle is shown.
     */
    public boolean controllerOption = true;
    /**
     * Half the view's area, on the same 0 to 1 scale that ViewabilityManager.isVisible takes.
     */
    public float visibilityThreshold = 0.5f;
    public boolean autoPlay = true;
}
