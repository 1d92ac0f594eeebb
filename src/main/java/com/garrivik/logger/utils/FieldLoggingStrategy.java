package com.garrivik.logger.utils;

import com.garrivik.logger.annotations.LogField;

import gj.l_2;

import id.b_2;
import id.c_2;

/**
 * Skips every field that is not annotated with {@link LogField}.
 **/

public final class FieldLoggingStrategy implements b_2 {

    @Override
    public boolean shouldSkipField(c_2 fieldAttributes) {
        l_2.e(fieldAttributes, "fieldAttributes");
        // Returns true, so the field is skipped, whenever the LogField lookup returns null.
        return fieldAttributes.a(LogField.class) == null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        // No class is ever skipped, so field annotations alone decide.
        return false;
    }
}
