/*
 * Logger that writes each entry to both the parent GarrivikLogger path and Bugfender. The tagless,
 * generic and Throwable overloads build a tag and text, then funnel into the four (tag, message)
 * methods. Those methods drop null text, call the parent method first, and then call the matching
 * Bugfender level. The generic overloads put the identifier in front of the JSON produced by
 * getLogGson.
 */
package com.garrivik.logger;

import android.util.Log;

import com.bugfender.sdk.Bugfender;

/**
 * Logger that, in addition to the base logging, pushes the logs to a third party
 * cloud logging service.
 */

public final class CloudLogger extends GarrivikLogger {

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
        // The text is the identifier, a space, then the JSON, so identifier "cart" with an object
        // becomes "cart {...}" under the default tag.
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

    /**
     * Null messages are dropped entirely. Others are written through the parent logger first and
     * then passed to Bugfender. The other levels below follow the same order.
     */
    @Override
    public void logDebug(String tag, String message) {
        if (message != null) {
            super.logDebug(tag, message);
            Bugfender.d(tag, message);
        }
    }

    @Override
    public void logError(Throwable throwable) {
        // A null Throwable gives an empty stack trace string, which is not null and so is still
        // written as an empty entry.
        logError(getDefaultTag(), Log.getStackTraceString(throwable));
    }

    @Override
    public void logInfo(String tag, String message, Object object) {
        // Concatenation turns a null message into the text "null", so this entry is never dropped
        // by the null check.
        logInfo(tag, message + " " + getLogGson().toJson(object));
    }

    @Override
    public void logWarn(Throwable throwable) {
        logWarn(getDefaultTag(), Log.getStackTraceString(throwable));
    }

    @Override
    public void logError(String tag, String message) {
        if (message != null) {
            // Calling super runs the parent's null check and trimLogError path; the Bugfender call
            // happens only after that returns.
            super.logError(tag, message);
            Bugfender.e(tag, message);
        }
    }

    @Override
    public void logInfo(String tag, String message) {
        if (message != null) {
            super.logInfo(tag, message);
            Bugfender.i(tag, message);
        }
    }

    @Override
    public void logWarn(String tag, String message) {
        if (message != null) {
            super.logWarn(tag, message);
            Bugfender.w(tag, message);
        }
    }
}
