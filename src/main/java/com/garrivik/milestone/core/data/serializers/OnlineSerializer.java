package com.garrivik.milestone.core.data.serializers;

import com.garrivik.milestone.models.response.Online;

/**
 * Stores an Online column as JSON.
 */
public final class OnlineSerializer extends JsonTypeSerializer {
    public OnlineSerializer() {
        super(Online.class);
    }
}
