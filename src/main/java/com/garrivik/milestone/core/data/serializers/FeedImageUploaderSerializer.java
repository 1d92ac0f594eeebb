/*
 * Ties FeedImageUploader to the shared JSON base, which uses that one class for both writing and
 * reading.
 */
package com.garrivik.milestone.core.data.serializers;

import com.garrivik.milestone.utils.refactor.file_uploader.models.FeedImageUploader;

/**
 * Stores a FeedImageUploader column as JSON.
 */
public final class FeedImageUploaderSerializer extends JsonTypeSerializer {
    public FeedImageUploaderSerializer() {
        super(FeedImageUploader.class);
    }
}
