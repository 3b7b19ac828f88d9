/*
 * Enumerates the four banner size values the code can select.
 */
package com.bribetra.sdk.model.ad;

public enum BannerSize {
    BANNER_AUTO,
    BANNER_320x50,
    BANNER_300x250,
    BANNER_728x90
}
