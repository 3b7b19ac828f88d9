package com.bribetra.sdk.mediation;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a network's start on the main thread.
 */
public class InitTask {

    private final Runnable runnable;

    public InitTask(Runnable runnable) {
        this.runnable = runnable;
    }

    public final void execute() {
        // Posts and returns; the runnable runs later on the main thread, even when this is called
        // from it.
        new Handler(Looper.getMainLooper()).post(this.runnable);
    }
}
