/*
 * A Gson exclusion strategy, used by GsonProvider, that drops fields annotated with LocalField and
 * leaves every other field to Gson's remaining rules.
 */
package com.garrivik.logger.utils;

import com.garrivik.logger.annotations.LocalField;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Skips every field that is annotated with {@link LocalField}.
 **/

public final class LocalFieldStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        Intrinsics.checkNotNullParameter(fieldAttributes, "fieldAttributes");
        return fieldAttributes.getAnnotation(LocalField.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        // Returning false means no class is skipped whole; only single fields are filtered.
        return false;
    }
}
