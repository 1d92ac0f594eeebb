// Stand-in for the K4L video trimmer (life.knowledge4:k4l-video-trimmer, relocated here; not served):
// only the members the app calls.
package com.garrivik.base.videotrimmer.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread. */
public final class UiThreadExecutor {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiThreadExecutor() {
    }

    /** Runs the task on the main thread after delay milliseconds; id names the task. */
    public static void runTask(String id, Runnable task, long delay) {
        HANDLER.postDelayed(task, id, delay);
    }
}
