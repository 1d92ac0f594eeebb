/*
 * A Gson exclusion strategy that keeps only fields annotated with LogField, so a serializer given
 * it writes nothing else for an object.
 */
package com.garrivik.logger.utils;

import com.garrivik.logger.annotations.LogField;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Skips every field that is not annotated with {@link LogField}.
 **/

public final class FieldLoggingStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        Intrinsics.checkNotNullParameter(fieldAttributes, "fieldAttributes");
        // Example: a field without LogField gives null here, so the method returns true and the
        // field is dropped.
        return fieldAttributes.getAnnotation(LogField.class) == null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
