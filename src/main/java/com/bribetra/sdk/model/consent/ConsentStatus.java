/*
 * The three values a consent status may take: ACCEPTED, DECLINED and UNKNOWN.
 */
package com.bribetra.sdk.model.consent;

public enum ConsentStatus {
    ACCEPTED,
    DECLINED,
    UNKNOWN
}
