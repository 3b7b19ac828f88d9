package com.bribetra.sdk.mediation;

/**
 * InitTask under the name the MediationNetwork adapters use.
 */
public final class NetworkInitializer extends InitTask {

    public NetworkInitializer(Runnable runnable) {
        super(runnable);
    }

    /**
     * Same as execute: posts to the main looper and returns.
     */
    public final void start() {
        this.execute();
    }
}
