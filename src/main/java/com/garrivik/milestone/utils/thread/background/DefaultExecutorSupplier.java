package com.garrivik.milestone.utils.thread.background;

import android.os.Process;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared thread pools for background work in arrival order: one sized to the processor count for
 * heavy work, one of two threads for light work. Threads run at background priority.
 */
public final class DefaultExecutorSupplier {

    static final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();

    private static DefaultExecutorSupplier instance;

    private final ThreadPoolExecutor backgroundTasks;
    private final ThreadPoolExecutor lightWeightBackgroundTasks;

    private DefaultExecutorSupplier() {
        backgroundTasks = new ThreadPoolExecutor(NUMBER_OF_CORES * 2, NUMBER_OF_CORES * 2, 60L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<>(), backgroundThreadFactory());
        lightWeightBackgroundTasks = new ThreadPoolExecutor(2, 2, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), backgroundThreadFactory());
    }

    public static synchronized DefaultExecutorSupplier getInstance() {
        if (instance == null) {
            instance = new DefaultExecutorSupplier();
        }
        return instance;
    }

    public ThreadPoolExecutor forBackgroundTasks() {
        return backgroundTasks;
    }

    public ThreadPoolExecutor forLightWeightBackgroundTasks() {
        return lightWeightBackgroundTasks;
    }

    /**
     * Daemon threads, so idle pools never keep the process alive.
     */
    static ThreadFactory backgroundThreadFactory() {
        return runnable -> {
            Thread thread = new Thread(() -> {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            });
            thread.setDaemon(true);
            return thread;
        };
    }
}
