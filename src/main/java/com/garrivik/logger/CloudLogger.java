package com.garrivik.logger;

import android.util.Log;

import k2.a_2;

/**
 * Logger that, in addition to the base logging, pushes the logs to a third party
 * cloud logging service.
 */

public final class CloudLogger extends GarrivikLogger {

    @Override
    public void logDebug(String message) {
        // Dispatches to the (tag, message) override below, so one-argument calls also reach both
        // outputs.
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

    /**
     * A String message binds to logDebug(String tag, String message) instead, because that
     * overload is more specific. This one logs the identifier and the rendered object under the
     * default tag.
     */
    @Override
    public <T> void logDebug(String identifier, T message) {
        logDebug(getDefaultTag(), identifier + " " + getLogGson().t(message));
    }

    @Override
    public <T> void logError(String identifier, T message) {
        logError(getDefaultTag(), identifier + " " + getLogGson().t(message));
    }

    @Override
    public <T> void logInfo(String identifier, T message) {
        logInfo(getDefaultTag(), identifier + " " + getLogGson().t(message));
    }

    @Override
    public <T> void logWarn(String identifier, T message) {
        logWarn(getDefaultTag(), identifier + " " + getLogGson().t(message));
    }

    /**
     * Null messages are dropped entirely. Others are written through the parent logger first and
     * then passed to a_2. The other levels below follow the same order.
     */
    @Override
    public void logDebug(String tag, String message) {
        if (message != null) {
            super.logDebug(tag, message);
            a_2.a(tag, message);
        }
    }

    @Override
    public void logError(Throwable throwable) {
        logError(getDefaultTag(), Log.getStackTraceString(throwable));
    }

    @Override
    public void logInfo(String tag, String message, Object object) {
        logInfo(tag, message + " " + getLogGson().t(object));
    }

    @Override
    public void logWarn(Throwable throwable) {
        // The stack trace is logged at warning level, not error.
        logWarn(getDefaultTag(), Log.getStackTraceString(throwable));
    }

    @Override
    public void logError(String tag, String message) {
        if (message != null) {
            super.logError(tag, message);
            a_2.b(tag, message);
        }
    }

    @Override
    public void logInfo(String tag, String message) {
        if (message != null) {
            super.logInfo(tag, message);
            a_2.f(tag, message);
        }
    }

    @Override
    public void logWarn(String tag, String message) {
        if (message != null) {
            super.logWarn(tag, message);
            a_2.p(tag, message);
        }
    }
}
