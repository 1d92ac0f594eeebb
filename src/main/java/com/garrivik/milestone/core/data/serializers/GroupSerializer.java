package com.garrivik.milestone.core.data.serializers;

import com.garrivik.milestone.models.response.Groups;

/**
 * Stores a Groups column (a chat's group) as JSON.
 */
public final class GroupSerializer extends JsonTypeSerializer {
    public GroupSerializer() {
        super(Groups.class);
    }
}
