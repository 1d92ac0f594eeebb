/*
 * Lazily creates one shared supplier with two PriorityThreadPoolExecutor pools, using the same
 * sizes, 60 second keep-alive and background-priority daemon thread factory as
 * DefaultExecutorSupplier.
 */
package com.garrivik.milestone.utils.thread.background;

import java.util.concurrent.TimeUnit;

/**
 * Like DefaultExecutorSupplier, but waiting PriorityRunnable tasks leave the queue highest
 * priority first.
 */
public final class PriorityExecutorSupplier {

    private static PriorityExecutorSupplier instance;

    private final PriorityThreadPoolExecutor backgroundTasks;
    private final PriorityThreadPoolExecutor lightWeightBackgroundTasks;

    private PriorityExecutorSupplier() {
        int cores = DefaultExecutorSupplier.NUMBER_OF_CORES;
        // Core and maximum size are both twice the processor count, e.g. 16 threads on 8 cores.
        backgroundTasks = new PriorityThreadPoolExecutor(cores * 2, cores * 2, 60L, TimeUnit.SECONDS,
                DefaultExecutorSupplier.backgroundThreadFactory());
        lightWeightBackgroundTasks = new PriorityThreadPoolExecutor(2, 2, 60L, TimeUnit.SECONDS,
                DefaultExecutorSupplier.backgroundThreadFactory());
    }

    /**
     * Synchronized so concurrent first calls create only one instance, and so only one pair of
     * pools.
     */
    public static synchronized PriorityExecutorSupplier getInstance() {
        if (instance == null) {
            instance = new PriorityExecutorSupplier();
        }
        return instance;
    }

    public PriorityThreadPoolExecutor forBackgroundTasks() {
        return backgroundTasks;
    }

    public PriorityThreadPoolExecutor forLightWeightBackgroundTasks() {
        return lightWeightBackgroundTasks;
    }
}
