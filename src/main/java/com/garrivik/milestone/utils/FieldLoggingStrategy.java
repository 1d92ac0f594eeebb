package com.garrivik.milestone.utils;

import id.b_2;
import id.c_2;

/**
 * No class is skipped; filtering happens per field only.
 */
public class FieldLoggingStrategy implements b_2 {
    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    // only fields annotated with LogField are kept
    @Override
    public boolean shouldSkipField(c_2 f) {
        return !(f.a(LogField.class) != null);
    }
}
