package com.garrivik.milestone.core.data.serializers;

import com.garrivik.milestone.models.BotPost;

/**
 * Stores a BotPost column as JSON.
 */
public final class BotPostSerializer extends JsonTypeSerializer {
    public BotPostSerializer() {
        super(BotPost.class);
    }
}
