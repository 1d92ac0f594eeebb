/*
 * Base project logger whose many overloads reduce to four (tag, message) methods. Tagless calls
 * use getDefaultTag, generic ones append the JSON from getLogGson to an identifier, and Throwable
 * ones use the stack trace string. The four methods skip null text and pass the rest to the
 * matching trimLog method of BaseLogger. Because the overloads call those four methods virtually,
 * a subclass that overrides only them changes every path.
 */
package com.garrivik.logger;

import android.util.Log;

import com.garrivik.logger.base.BaseLogger;

/**
 * Project logger class. It can be extended in order to log messages with customized tags.
 */
public class GarrivikLogger extends BaseLogger {

    @Override
    public void logDebug(String message) {
        logDebug(getDefaultTag(), message);
    }

    @Override
    public void logError(String message) {
        logError(getDefaultTag(), message);
    }

    @Override
    public void logInfo(String message) {
        logInfo(getDefaultTag(), message);
    }

    @Override
    public void logWarn(String message) {
        logWarn(getDefaultTag(), message);
    }

    @Override
    public <T> void logDebug(String identifier, T message) {
        // For identifier "user" and an object, the text is "user " followed by the object's JSON.
        logDebug(getDefaultTag(), identifier + " " + getLogGson().toJson(message));
    }

    @Override
    public <T> void logError(String identifier, T message) {
        logError(getDefaultTag(), identifier + " " + getLogGson().toJson(message));
    }

    @Override
    public <T> void logInfo(String identifier, T message) {
        logInfo(getDefaultTag(), identifier + " " + getLogGson().toJson(message));
    }

    @Override
    public <T> void logWarn(String identifier, T message) {
        logWarn(getDefaultTag(), identifier + " " + getLogGson().toJson(message));
    }

    @Override
    public void logDebug(String tag, String message) {
        // Null text is dropped here, so trimLogDebug never receives null; the other levels follow
        // the same rule.
        if (message != null) {
            trimLogDebug(tag, message);
        }
    }

    @Override
    public void logError(Throwable throwable) {
        // A null Throwable yields an empty string, which still passes the null check below.
        logError(getDefaultTag(), Log.getStackTraceString(throwable));
    }

    @Override
    public void logInfo(String tag, String message, Object object) {
        // Concatenation turns a null message into "null", so this path never drops the entry.
        logInfo(tag, message + " " + getLogGson().toJson(object));
    }

    @Override
    public void logWarn(Throwable throwable) {
        logWarn(getDefaultTag(), Log.getStackTraceString(throwable));
    }

    @Override
    public void logError(String tag, String message) {
        if (message != null) {
            trimLogError(tag, message);
        }
    }

    @Override
    public void logInfo(String tag, String message) {
        if (message != null) {
            trimLogInfo(tag, message);
        }
    }

    @Override
    public void logWarn(String tag, String message) {
        if (message != null) {
            trimLogWarn(tag, message);
        }
    }
}
