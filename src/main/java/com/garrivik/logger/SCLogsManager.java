package com.garrivik.logger;

import android.os.Build;
import android.util.Log;

import com.garrivik.logger.utils.FieldLoggingStrategy;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.bugfender.sdk.Bugfender;

/**
 * Logs manager that writes log messages to Bugfender, or to {@link Logger}
 * when Bugfender logging is disabled.
 */
public class SCLogsManager {

    public static final int LOADER_LOG_INTERVAL_IN_SECONDS = 5;

    /**
     * Singleton instance
     */
    private static final SCLogsManager scLogsManager = new SCLogsManager();

    /**
     * Gson Instance that can used to print the data over the log files
     * from any object that is being transmitted.
     */
    private static final Gson logGson = new GsonBuilder()
            .setExclusionStrategies(new FieldLoggingStrategy()).create();

    /**
     * When false, the logs are written to {@link Logger} instead of bugfender.
     */
    private static boolean enableBugfender = true;


    private SCLogsManager() {

    }

    /**
     * You can use this method to enable or disable the logs writing to bugfender.
     */
    public static void enableBugfenderLog(boolean enableBugfender) {
        // The flag is static, so it switches routing for every caller at once.
        SCLogsManager.enableBugfender = enableBugfender;
    }

    /**
     * API method to be able to get the instance of the SCLogs Manager used along
     * the application.
     */
    public static SCLogsManager getSCLogger() {
        return scLogsManager;
    }


    private static String getSimpleClassName(String name) {
        int lastIndex = name.lastIndexOf('.');
        return name.substring(lastIndex + 1);
    }


    private static String getTag() {
        // The fixed index 4 requires getTag to be called directly from the public one-argument
        // methods. Adding another call layer would tag the wrong method.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        String tag = "%s:%s()";

        String callerClazzName = caller.getClassName();
        callerClazzName = getSimpleClassName(callerClazzName);
        String methodName = caller.getMethodName();
        tag = String.format(tag, callerClazzName, methodName);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return tag;
        } else {
            // tags must be 23-characters max, so we truncate keeping the most specific info (in the head)
            return tag.substring(0, Math.min(tag.length(), 23));
        }
    }

    public void logInfo(String TAG, String message) {
        if (enableBugfender) {
            // Prepending "" turns a null message into the text "null" instead of passing null on.
            // Every level does the same.
            Bugfender.i(TAG, "" + message);
        } else {
            Logger.i(TAG, "" + message);
        }
    }

    public void logDebug(String message) {
        logDebug(getTag(), "" + message);
    }

    public void logError(Throwable throwable) {
        logError(getTag(), Log.getStackTraceString(throwable));
    }

    public void logWarn(String TAG, String message) {
        if (enableBugfender) {
            Bugfender.w(TAG, "" + message);
        } else {
            Logger.w(TAG, "" + message);
        }
    }

    /**
     * Hands the id to Bugfender under "user.id" and also writes it as an info entry with that tag.
     */
    public void setUserId(String userId) {
        Bugfender.setDeviceString("user.id", userId);
        logInfo("user.id", userId);
    }

    public void setUserName(String firstName, String lastName, String fullName) {
        // Both names must be non-blank to produce "first last", for example "Ann" and "Lee" give
        // "Ann Lee". Otherwise fullName is used as given, even if null or blank.
        if (firstName != null && !firstName.trim().isEmpty() && lastName != null && !lastName.trim().isEmpty()) {
            Bugfender.setDeviceString("user.name", firstName + " " + lastName);
            logInfo("user.name", firstName + " " + lastName);
        } else {
            Bugfender.setDeviceString("user.name", fullName);
            logInfo("user.name", fullName);
        }
    }

    public void logWarn(String message) {
        logWarn(getTag(), "" + message);
    }

    public void logError(String message) {
        logError(getTag(), "" + message);
    }

    public void logInfo(String message) {
        logInfo(getTag(), "" + message);
    }

    public void logDebug(String TAG, String message) {
        if (enableBugfender) {
            Bugfender.d(TAG, "" + message);
        } else {
            Logger.d(TAG, "" + message);
        }
    }

    public void logError(String TAG, String message) {
        if (enableBugfender) {
            Bugfender.e(TAG, "" + message);
        } else {
            Logger.e(TAG, "" + message);
        }
    }

    public void logWarn(Throwable throwable) {
        logWarn(getTag(), Log.getStackTraceString(throwable));
    }

    /**
     * API to log logs with object data
     */
    public void logDebug(String message, Object data) {
        // When data is a String, the call resolves to logDebug(String TAG, String message)
        // instead, and the first argument becomes the tag. The same applies to the logInfo,
        // logError and logWarn variants.
        logDebug(getTag(), message + " " + logGson.toJson(data));
    }
    /**
     * API to log logs with object data
     */
    public void logInfo(String message, Object data) {
        logInfo(getTag(), message + " " + logGson.toJson(data));
    }
    /**
     * API to log logs with object data
     */
    public void logError(String message, Object data) {
        logError(getTag(), message + " " + logGson.toJson(data));
    }
    /**
     * API to log logs with object data
     */
    public void logWarn(String message, Object data) {
        logWarn(getTag(), message + " " + logGson.toJson(data));
    }
    /**
     * API to log logs with object data
     */
    public void logInfo(String tag, String message, Object data) {
        // The tag is passed in explicitly, so no stack lookup happens here.
        logInfo(tag, message + " " + logGson.toJson(data));
    }
    /**
     * API to log logs with object data
     */
    public void logError(String tag, String message, Object data) {
        logError(tag, message + " " + logGson.toJson(data));
    }

}
