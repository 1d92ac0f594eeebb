// Stand-in for Bugfender (com.bugfender.sdk:android, not served): only the members the app calls.
// Nothing is sent anywhere; lines go to the local log.
package com.bugfender.sdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/** Remote logging entry point; here every line is written to logcat under its tag. */
public final class Bugfender {

    private Bugfender() {
    }

    public static void init(Context context, String appKey, boolean printToLogcat) {
    }

    public static void enableUIEventLogging(Application application) {
    }

    public static void enableCrashReporting() {
    }

    public static void setForceEnabled(boolean enabled) {
    }

    public static void setDeviceString(String key, String value) {
        Log.i("Bugfender", key + " = " + value);
    }

    public static void d(String tag, String text) {
        Log.d(tag, text);
    }

    public static void i(String tag, String text) {
        Log.i(tag, text);
    }

    public static void w(String tag, String text) {
        Log.w(tag, text);
    }

    public static void e(String tag, String text) {
        Log.e(tag, text);
    }
}
