package com.garrivik.milestone.core.data.serializers;

import com.garrivik.milestone.models.GroupInfo;

/**
 * Stores a GroupInfo column as JSON.
 */
public final class GroupInfoSerializer extends JsonTypeSerializer {
    public GroupInfoSerializer() {
        super(GroupInfo.class);
    }
}
