package com.garrivik.logger.utils;

import com.garrivik.logger.annotations.LocalField;

import gj.l_2;

import id.b_2;
import id.c_2;

/**
 * Skips every field that is annotated with {@link LocalField}.
 **/

public final class LocalFieldStrategy implements b_2 {

    @Override
    public boolean shouldSkipField(c_2 fieldAttributes) {
        l_2.e(fieldAttributes, "fieldAttributes");
        // Only fields whose LocalField lookup is non-null are skipped; all others are kept.
        return fieldAttributes.a(LocalField.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        // No class is ever skipped here, so only the field check applies.
        return false;
    }
}
