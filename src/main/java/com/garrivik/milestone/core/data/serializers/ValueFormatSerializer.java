package com.garrivik.milestone.core.data.serializers;

import com.garrivik.milestone.models.ValueFormat;

/**
 * Stores a ValueFormat column as JSON.
 */
public final class ValueFormatSerializer extends JsonTypeSerializer {
    public ValueFormatSerializer() {
        super(ValueFormat.class);
    }
}
