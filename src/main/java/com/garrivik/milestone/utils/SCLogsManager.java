package com.garrivik.milestone.utils;

import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.bugfender.sdk.Bugfender;

/**
 * Sends each line to Bugfender when enableBugfender is set, otherwise to the local Logger, never
 * to both. Prepending "" + message turns a null message into "null".
 */
public class SCLogsManager {
    private static boolean enableBugfender = true;

    private static final SCLogsManager scLogsManager = new SCLogsManager();

    private static final Gson logGson = new GsonBuilder().setExclusionStrategies(new FieldLoggingStrategy()).create();

    private static String getSimpleClassName(String qualifiedClassName) {
        return qualifiedClassName.substring(qualifiedClassName.lastIndexOf('.') + 1);
    }

    /**
     * Every caller of getTag must be a public log method called directly by outside code. Adding
     * another wrapper layer would shift index 4 and tag the wrapper instead.
     */
    private static String getTag() {

        // Element 4 of the stack trace is the code that called the logging method. The JVM's trace lacks
        // ART's first frame (VMStack), so there a caller at the bottom of its thread is the last.
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        StackTraceElement caller = trace[Math.min(4, trace.length - 1)];

        String tag = getSimpleClassName(caller.getClassName()) + ":" + caller.getMethodName() + "()";
        /**
         * Android N (24) onwards, no limit on the max length of Android Log Tag
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Example: "SCDeviceUtil:getUserAgentString()" is 33 characters and becomes
            // "SCDeviceUtil:getUserAge".
            tag = tag.substring(0, Math.min(tag.length(), 23));
        }
        return tag;
    }

    public static SCLogsManager getSCLogger() {
        return scLogsManager;
    }

    public static void enableBugfenderLog(boolean flag) {
        enableBugfender = flag;
    }

    public void setUserId(String userId) {
        Bugfender.setDeviceString("user.id", userId);
        logInfo("user.id", userId);
    }

    public void setUserName(String fName, String lName, String displayName) {
        // Uses displayName unless both names are non-null and non-blank.
        if (fName == null || fName.trim().isEmpty() || lName == null || lName.trim().isEmpty()) {
            Bugfender.setDeviceString("user.name", displayName);
            logInfo("user.name", displayName);
        } else {
            Bugfender.setDeviceString("user.name", fName + " " + lName);
            logInfo("user.name", fName + " " + lName);
        }
    }

    public void logInfo(String message) {
        logInfo(getTag(), "" + message);
    }

    public void logInfo(String tag, String message) {
        if (enableBugfender) {
            Bugfender.i(tag, "" + message);
        } else {
            Logger.i(tag, "" + message);
        }
    }

    public void logDebug(String message) {
        logDebug(getTag(), "" + message);
    }

    public void logDebug(String tag, String message) {
        if (enableBugfender) {
            Bugfender.d(tag, "" + message);
        } else {
            Logger.d(tag, "" + message);
        }
    }

    public void logWarn(String message) {
        logWarn(getTag(), "" + message);
    }

    public void logWarn(String tag, String message) {
        if (enableBugfender) {
            Bugfender.w(tag, "" + message);
        } else {
            Logger.w(tag, "" + message);
        }
    }

    /**
     * Throwables passed here are logged at error level through logError.
     */
    public void logError(Throwable error) {
        logError(getTag(), "" + Log.getStackTraceString(error));
    }

    public void logError(String tag, String message) {
        if (enableBugfender) {
            Bugfender.e(tag, "" + message);
        } else {
            Logger.e(tag, "" + message);
        }
    }

    public void logError(String message) {
        logError(getTag(), "" + message);
    }

    /**
     * Objects are turned into JSON with logGson, which applies FieldLoggingStrategy.
     */
    public void logInfo(String label, Object message) {
        logInfo(getTag(), label + " " + logGson.toJson(message));
    }

    public void logInfo(String tag, String label, Object message) {
        logInfo(tag, label + " " + logGson.toJson(message));
    }

    public void logDebug(String label, Object message) {
        logDebug(getTag(), label + " " + logGson.toJson(message));
    }

    public void logWarn(String label, Object message) {
        logWarn(getTag(), label + " " + logGson.toJson(message));
    }

    public void logWarn(Throwable error) {
        logWarn(getTag(), "" + Log.getStackTraceString(error));
    }

    public void logError(String label, Object message) {
        logError(getTag(), label + " " + logGson.toJson(message));
    }

    public void logError(String tag, String label, Object message) {
        logError(tag, label + " " + logGson.toJson(message));
    }

    /**
     * Interval in seconds for periodic loader logging.
     */
    public static final int LOADER_LOG_INTERVAL_IN_SECONDS = 5;

    private SCLogsManager() {
    }
}
