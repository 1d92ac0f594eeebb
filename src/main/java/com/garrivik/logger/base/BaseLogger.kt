package com.garrivik.logger.base

import android.os.Build

import com.garrivik.logger.interfaces.ILogger
import com.garrivik.logger.utils.FieldLoggingStrategy

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Base implementation of Logger with helper methods which are common for all loggers
 */
abstract class BaseLogger : ILogger {

    protected val logGson: Gson = GsonBuilder()
        .setExclusionStrategies(FieldLoggingStrategy()).create()

    /**
     * Gets simple name of class from full name
     * @param fullClassName Full name of class
     * @return Simple name of class
     */
    private fun getSimpleClassName(fullClassName: String): String {
        // With no '.', lastIndexOf gives -1, so the start index is 0 and the whole name is kept.
        val startIndex = fullClassName.lastIndexOf('.') + 1
        return fullClassName.substring(startIndex)
    }

    /**
     * Gets the default tag for logging
     * @return Tag generated for logging
     */
    protected fun getDefaultTag(): String {
        // Index 4 assumes a fixed call depth between this method and the code that logged, so
        // adding or removing a wrapper method changes which frame names the tag.
        val stackTraceElement = Thread.currentThread().stackTrace[4]
        val className = stackTraceElement.className
        val methodName = stackTraceElement.methodName
        var tag = "${getSimpleClassName(className)}:$methodName()"
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Before API 24, tags longer than 23 characters are rejected by android.util.Log, so
            // "VeryLongActivityName:onCreate()" is cut to its first 23 characters.
            tag = tag.substring(0, tag.length.coerceAtMost(23))
        }
        return tag
    }

    fun trimLogDebug(tag: String, message: String) {
    }

    fun trimLogWarn(tag: String, message: String) {
    }

    fun trimLogError(tag: String, message: String) {
    }

    fun trimLogInfo(tag: String, message: String) {
    }
}
