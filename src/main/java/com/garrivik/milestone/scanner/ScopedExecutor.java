/*
 * Wraps another Executor so that, once shutdown() is called, new tasks are dropped, and tasks
 * already handed to the inner executor skip their work when they start.
 */
package com.garrivik.milestone.scanner;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ScopedExecutor implements Executor {
    private final Executor executor;
    private final AtomicBoolean shutdown;

    public ScopedExecutor(Executor executor) {
        this.executor = executor;
        this.shutdown = new AtomicBoolean();
    }

    @Override
    public void execute(final Runnable command) {
        // Tasks rejected after shutdown are silently dropped; the caller gets no exception and no
        // signal.
        if (this.shutdown.get()) {
            return;
        }
        this.executor.execute(new Runnable() {
            @Override
            public final void run() {
                // skip tasks that were queued before shutdown
                if (shutdown.get()) {
                    return;
                }
                command.run();
            }
        });
    }

    /**
     * One-way switch: nothing resets the flag, so the executor stays closed.
     */
    public final void shutdown() {
        this.shutdown.set(true);
    }
}
