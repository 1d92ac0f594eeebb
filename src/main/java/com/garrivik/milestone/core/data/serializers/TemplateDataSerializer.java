package com.garrivik.milestone.core.data.serializers;

import com.garrivik.milestone.models.TemplateData;

/**
 * Stores a TemplateData column as JSON.
 */
public final class TemplateDataSerializer extends JsonTypeSerializer {
    public TemplateDataSerializer() {
        super(TemplateData.class);
    }
}
