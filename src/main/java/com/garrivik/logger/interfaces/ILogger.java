/*
 * Declares logging calls at the debug, info, warn and error levels, each taking a message alone or
 * with a tag; warn and error also accept a Throwable.
 */
package com.garrivik.logger.interfaces;

public interface ILogger {

    void logDebug(String message);

    <T> void logDebug(String tag, T message);

    void logDebug(String tag, String message);

    void logInfo(String message);

    <T> void logInfo(String tag, T message);

    void logInfo(String tag, String message);

    /**
     * Only info takes an extra object beside the tag and the message.
     */
    void logInfo(String tag, String message, Object object);

    void logWarn(String message);

    <T> void logWarn(String tag, T message);

    void logWarn(String tag, String message);

    void logWarn(Throwable ex);

    void logError(String message);

    void logError(Throwable ex);

    <T> void logError(String tag, T message);

    void logError(String tag, String message);
}
