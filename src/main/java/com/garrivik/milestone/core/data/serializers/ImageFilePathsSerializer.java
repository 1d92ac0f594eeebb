package com.garrivik.milestone.core.data.serializers;

import com.garrivik.milestone.models.request.ImageFilePaths;

/**
 * Stores an ImageFilePaths column as JSON.
 */
public final class ImageFilePathsSerializer extends JsonTypeSerializer {
    public ImageFilePathsSerializer() {
        super(ImageFilePaths.class);
    }
}
