/*
 * Tells Gson to skip every field annotated with LocalField, in both directions, while never
 * skipping a whole class.
 */
package com.garrivik.milestone.core.parser;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * The type Local field strategy.
 */
public class LocalFieldStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return f.getAnnotation(LocalField.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
