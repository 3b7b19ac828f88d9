/*
 * Carries the failing adapter, a code and an optional message.
 */
package com.bribetra.sdk.mediation;

/**
 * Why an AdAdapter failed to load or show.
 */
public final class AdapterError {

    public enum Code {
        UNKNOWN,
        NO_MORE_INVENTORY
    }

    public final AdAdapter adapter;
    public final Code code;
    public final String message;

    /**
     * This form leaves the message null.
     */
    public AdapterError(AdAdapter adapter, Code code) {
        this(adapter, code, null);
    }

    public AdapterError(AdAdapter adapter, Code code, String message) {
        this.adapter = adapter;
        this.code = code;
        this.message = message;
    }
}
