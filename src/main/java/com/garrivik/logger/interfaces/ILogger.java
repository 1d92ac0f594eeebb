package com.garrivik.logger.interfaces;

public interface ILogger {

    /**
     * When the second argument is a String, Java picks the String overload over the generic one
     * because it is more specific.
     */
    void logDebug(String className);

    <T> void logDebug(String tag, T className);

    void logDebug(String tag, String data);

    void logInfo(String className);

    <T> void logInfo(String tag, T className);

    void logInfo(String tag, String className);

    void logInfo(String msg, String data, Object param3);

    void logWarn(String className);

    <T> void logWarn(String tag, T className);

    void logWarn(String tag, String data);

    void logWarn(Throwable ex);

    void logError(String msg);

    void logError(Throwable ex);

    <T> void logError(String tag, T className);

    void logError(String tag, String msg);
}
