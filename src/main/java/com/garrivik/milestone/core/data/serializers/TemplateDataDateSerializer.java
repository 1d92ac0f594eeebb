package com.garrivik.milestone.core.data.serializers;

import com.garrivik.milestone.models.TemplateDataDate;

/**
 * Stores a TemplateDataDate column as JSON.
 */
public final class TemplateDataDateSerializer extends JsonTypeSerializer {
    public TemplateDataDateSerializer() {
        super(TemplateDataDate.class);
    }
}
