package com.garrivik.milestone.utils;

import android.widget.TextView;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * Null-safe checks used across the app. Empty means null, or a text, text field, collection, map
 * or array with nothing in it. String comparisons treat null as matching nothing, null included.
 */
public final class ObjectHelper {

    private ObjectHelper() {
    }

    public static boolean isEmpty(Object target) {
        if (target instanceof CharSequence) return ((CharSequence) target).length() == 0;
        if (target instanceof TextView) return getText((TextView) target).isEmpty();
        if (target instanceof Collection) return ((Collection<?>) target).isEmpty();
        if (target instanceof Map) return ((Map<?, ?>) target).isEmpty();
        if (target instanceof Object[]) return ((Object[]) target).length == 0;
        return target == null;
    }

    /**
     * A number left unset is 0, e.g. a bot card's text size that the server does not give.
     */
    public static boolean isEmpty(int target) {
        return target == 0;
    }

    public static boolean isNotEmpty(Object target) {
        return !isEmpty(target);
    }

    /**
     * Same text ignoring case, e.g. "Video" and "video".
     */
    public static boolean isSame(String first, String second) {
        return first != null && first.equalsIgnoreCase(second);
    }

    public static boolean isNotSame(String first, String second) {
        return !isSame(first, second);
    }

    /**
     * Same text including case.
     */
    public static boolean isExactlySame(String first, String second) {
        return first != null && first.equals(second);
    }

    public static boolean isNotExactlySame(String first, String second) {
        return !isExactlySame(first, second);
    }

    /**
     * Size of the collection, 0 for null.
     */
    public static int getSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * The view's text as typed, untrimmed; "" for a null view or text.
     */
    public static String getText(TextView textView) {
        return textView == null || textView.getText() == null ? "" : textView.getText().toString();
    }

    /**
     * Arguments in braces, separated by spaces: see com.garrivik.core.utils.ObjectHelper.
     */
    public static String getString(Object... args) {
        return com.garrivik.core.utils.ObjectHelper.INSTANCE.getString(args);
    }

    /**
     * Compares two dates in time order; 0 when either is null.
     */
    public static int compareDate(Date first, Date second) {
        return first == null || second == null ? 0 : first.compareTo(second);
    }
}
