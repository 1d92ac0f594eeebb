/*
 * Ties PostCreateRequest to the shared JSON base; a null request is stored and read back as null.
 */
package com.garrivik.milestone.core.data.serializers;

import com.garrivik.milestone.models.request.PostCreateRequest;

/**
 * Stores a PostCreateRequest column as JSON.
 */
public final class PostCreateRequestSerializer extends JsonTypeSerializer {
    public PostCreateRequestSerializer() {
        super(PostCreateRequest.class);
    }
}
