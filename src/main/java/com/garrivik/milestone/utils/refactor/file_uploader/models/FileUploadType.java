package com.garrivik.milestone.utils.refactor.file_uploader.models;

/**
 * Sends the request that follows an upload of its kind, once the files are uploaded. Most
 * uploaders implement it raw; the bound keeps their sendRequest(FileUploaderModel) an override.
 */
public interface FileUploadType<T extends FileUploaderModel> {
    void sendRequest(T fileUploaderModel);
}
