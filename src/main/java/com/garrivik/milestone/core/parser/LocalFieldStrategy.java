package com.garrivik.milestone.core.parser;

import id.b_2;
import id.c_2;

/**
 * The type Local field strategy.
 */
public class LocalFieldStrategy implements b_2 {
    /**
     * Returns true for fields carrying LocalField. shouldSkipClass always returns false.
     */
    @Override
    public boolean shouldSkipField(c_2 f) {
        return f.a(LocalField.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
