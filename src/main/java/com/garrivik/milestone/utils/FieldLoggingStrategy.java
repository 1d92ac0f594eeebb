/*
 * Gson exclusion strategy that serializes only fields annotated with LogField and never skips a
 * whole class.
 */
package com.garrivik.milestone.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class FieldLoggingStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    // only fields annotated with LogField are kept
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return !(f.getAnnotation(LogField.class) != null);
    }
}
