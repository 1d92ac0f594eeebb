/*
 * Static logging front end: the one-argument overloads build a tag naming the calling class and
 * method from the current stack trace and pass it to the matching tag-taking overload. Tag-taking
 * overloads can also be called directly with an explicit tag.
 */
package com.garrivik.milestone.utils;

import android.os.Build;

/**
 * Logger class to allow easy replacement for debug / production logging.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String message) {
        d(getTag(), message);
    }

    public static void e(String message) {
        e(getTag(), message);
    }

    public static void i(String message) {
        i(getTag(), message);
    }

    public static void w(String message) {
        w(getTag(), message);
    }

    public static void e(Throwable throwable) {
        // The throwable's message is passed as the log text; a null throwable throws here.
        e(getTag(), throwable.getMessage(), throwable);
    }

    private static String getSimpleClassName(String className) {
        // With no dot, lastIndexOf returns -1 and the whole name is kept; a nested class such as
        // a.b.Outer$Inner gives Outer$Inner.
        int lastIndex = className.lastIndexOf('.');
        return className.substring(lastIndex + 1);
    }

    private static String getTag() {
        StackTraceElement[] stackTrack = Thread.currentThread().getStackTrace();
        // Index 4 relies on the fixed call depth through a one-argument overload into getTag;
        // calling getTag from any other depth would name the wrong frame.
        StackTraceElement caller = stackTrack[4];
        String callingClassName = getSimpleClassName(caller.getClassName());
        String callingMethod = caller.getMethodName();
        // Example: class com.x.FeedActivity, method onCreate gives "FeedActivity:onCreate() " (24
        // characters), cut to "FeedActivity:onCreate()" below API 24.
        String tag = callingClassName + ":" + callingMethod + "() ";

        // from api 24, we could use longer tags
        // otherwise, use 23 or fewer characters for the tag
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? tag : tag.length() > 23 ? tag.substring(0, 23) : tag;
    }

    public static void d(String tag, String message) {
    }

    public static void i(String tag, String message) {
    }

    public static void w(String tag, String message) {
    }

    public static void w(String tag, String message, Throwable throwable) {
    }

    public static void e(String tag, String message) {
    }

    public static void e(String tag, String message, Throwable throwable) {
    }
}
