/*
 * Ties FileUploaderModel to the shared JSON base, which uses that one class for both writing and
 * reading.
 */
package com.garrivik.milestone.core.data.serializers;

import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel;

/**
 * Stores a FileUploaderModel column as JSON.
 */
public final class FileUploaderModelSerializer extends JsonTypeSerializer {
    public FileUploaderModelSerializer() {
        super(FileUploaderModel.class);
    }
}
