package com.garrivik.milestone;

import android.app.ActivityThread;
import android.content.Context;

/**
 * Gives code that has no Context of its own the application context: the Application of this
 * process, as the framework holds it.
 */
public final class AppHolder {

    private AppHolder() {
    }

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
