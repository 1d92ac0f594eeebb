/*
 * Lazily creates one shared uploader on first use, with double-checked locking on a volatile
 * field, and gives it to FileUploadTypeFactory for type 3; its sendRequest leaves the model
 * untouched.
 */
package com.garrivik.milestone.utils.refactor.file_uploader.models;

public class BotUploader implements FileUploadType {

    private static volatile BotUploader mInstance;

    private BotUploader() {

    }

    public static BotUploader getInstance() {
        if (mInstance == null) {
            synchronized (BotUploader.class) {
                if (mInstance == null) {
                    mInstance = new BotUploader();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void sendRequest(FileUploaderModel fileUploaderModel) {
    }

}
