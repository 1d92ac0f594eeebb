package com.garrivik.milestone.core.data.serializers;

import com.garrivik.milestone.models.NewComment;

/**
 * Stores a NewComment column as JSON.
 */
public final class NewCommentSerializer extends JsonTypeSerializer {
    public NewCommentSerializer() {
        super(NewComment.class);
    }
}
