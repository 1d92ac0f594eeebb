/*
 * Static logging facade with no instances. The one-argument methods derive a "Class:method() " tag
 * from the caller's stack frame and forward to the overloads that take an explicit tag.
 */
package com.garrivik.logger;

import android.os.Build;

@SuppressWarnings("unused")
public final class Logger {

    /**
     * Private so that the class is used only through its static methods.
     */
    private Logger() {
    }

    public static void d(String message) {
        d(getTag(), message);
    }

    public static void e(String message) {
        e(getTag(), message);
    }

    private static String getSimpleClassName(String name) {
        int lastIndex = name.lastIndexOf('.');
        return name.substring(lastIndex + 1);
    }

    private static String getTag() {
        // Index 4 counts up from the public one-argument methods, which call getTag directly;
        // adding another call between them and getTag would make the tag name the wrong frame.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        String tag = "%s:%s() ";

        String callerClazzName = caller.getClassName();
        callerClazzName = getSimpleClassName(callerClazzName);
        String methodName = caller.getMethodName();
        tag = String.format(tag, callerClazzName, methodName);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return tag;
        } else return (tag.length() > 23) ? tag.substring(0, 23) : tag;
    }

    public static void i(String message) {
        i(getTag(), message);
    }

    public static void w(String message) {
        w(getTag(), message);
    }

    public static void d(String TAG, String message) {
    }

    public static void e(String TAG, String message) {
    }

    public static void e(Throwable throwable) {
        // getMessage may return null, and in that case null is passed on as the message.
        e(getTag(), throwable.getMessage(), throwable);
    }

    public static void e(String TAG, String message, Throwable throwable) {
    }

    public static void i(String TAG, String message) {
    }

    public static void w(String TAG, String message) {
    }

    public static void w(String TAG, String message, Throwable throwable) {
    }
}
