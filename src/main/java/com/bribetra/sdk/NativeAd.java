package com.bribetra.sdk;

/**
 * A native ad, as the app sees it.
 */
public interface NativeAd {

    String getTitle();

    Image getMedia();

    /**
     * An image of the ad, loaded from its url.
     */
    class Image {

        public enum Type {
            ICON,
            COVER
        }

        public final Type type;
        /**
         * Null until set; only the url changes after construction, since type is final.
         */
        public String url = null;

        public Image(Type type) {
            this.type = type;
        }
    }
}
