/*
 * Starts a Runnable on a new Thread and returns that started Thread, through one lazily created
 * shared instance.
 */
package com.garrivik.milestone.core.threading;

import com.garrivik.milestone.utils.SCLogsManager;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class SCThreadManager {

    private static SCThreadManager instance;

    private SCThreadManager() {

    }

    /**
     * Synchronized so that concurrent first calls still create exactly one instance. Later calls
     * return the stored one.
     */
    public static synchronized SCThreadManager getInstance() {
        if (instance == null) {
            instance = new SCThreadManager();
        }
        return instance;
    }

    private Thread createNewThread(Runnable runnable) {
        return new Thread(runnable);
    }

    private SoftReference<Thread> createSoftReferenceThread(Thread thread) {
        return new SoftReference<>(thread);
    }

    private Thread getSoftReferenceOfThread(Runnable runnable) {
        return createSoftReferenceThread(createNewThread(runnable)).get();
    }

    private WeakReference<Thread> createWeakReferenceThread(Thread thread) {
        return new WeakReference<>(thread);
    }

    /**
     * The WeakReference made here is dropped at once. The local variable keeps the Thread
     * reachable and is what gets returned.
     */
    private Thread getWeakReferenceOfThread(Runnable runnable) {
        Thread thread = createNewThread(runnable);
        createWeakReferenceThread(thread);
        return thread;
    }

    /**
     * threadName appears only in the error log and is not given to the thread. The returned Thread
     * is already started, so calling start() on it again throws IllegalThreadStateException.
     */
    public Thread runOnBackgroundThread(String threadName, Runnable runnable) {
        Thread thread = getWeakReferenceOfThread(runnable);
        // If thread is null, nothing runs and null is returned to the caller.
        if (null != thread) {
            thread.start();
        } else {
            SCLogsManager.getSCLogger().logError(threadName, " thread is null");
        }
        return thread;
    }

}
