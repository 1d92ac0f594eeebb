package com.garrivik.milestone.core.data.serializers;

import com.garrivik.milestone.models.Attachment;

/**
 * Stores an Attachment column as JSON.
 */
public final class AttachmentSerializer extends JsonTypeSerializer {
    public AttachmentSerializer() {
        super(Attachment.class);
    }
}
