/*
 * Runs a subclass's run at most once per instance on one cached thread pool shared by every job;
 * the subclass calls finish to set its finished flag.
 */
package com.bribetra.sdk.manager.job;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A piece of background work. start runs it once on the executor that all jobs share.
 */
public abstract class Job {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final AtomicBoolean started = new AtomicBoolean(false);
    private volatile boolean finished = false;

    protected abstract void run();

    public final void start() {
        // compareAndSet lets only the first start call schedule the work, even when threads race;
        // later calls do nothing.
        if (this.started.compareAndSet(false, true)) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    Job.this.run();
                }
            });
        }
    }

    protected final void finish() {
        this.finished = true;
    }
}
