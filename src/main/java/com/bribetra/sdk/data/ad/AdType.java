/*
 * Lists the kinds of ad; NATIVE is its only value.
 */
package com.bribetra.sdk.data.ad;

public enum AdType {
    NATIVE
}
