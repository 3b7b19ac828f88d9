/*
 * Carries the failing provider, an error type, a message and an optional cause.
 */
package com.bribetra.sdk.mediation;

/**
 * Why an ad of an AdNetwork failed to load.
 */
public final class MediationError {

    public enum ErrorType {
        UNKNOWN,
        INTEGRATION,
        NETWORK,
        NO_MORE_INVENTORY
    }

    public final MediationAdProvider provider;
    public final ErrorType type;
    public final String message;
    public final Throwable cause;

    public MediationError(MediationAdProvider provider, ErrorType type, String message) {
        this.provider = provider;
        this.type = type;
        this.message = message;
        // The text-only form keeps no cause.
        this.cause = null;
    }

    /**
     * The message comes from cause.toString(), so cause must not be null here.
     */
    public MediationError(MediationAdProvider provider, ErrorType type, Throwable cause) {
        this.provider = provider;
        this.type = type;
        this.message = cause.toString();
        this.cause = cause;
    }
}
