/*
 * Maps the integer upload type stored in FileUploaderModel to the uploader singleton that finishes
 * that kind of request. The factory itself is a lazily created singleton guarded by double-checked
 * locking.
 */
package com.garrivik.milestone.utils.refactor.file_uploader.models;

public class FileUploadTypeFactory {

    private static volatile FileUploadTypeFactory mInstance;

    private FileUploadTypeFactory() {

    }

    public static FileUploadTypeFactory getInstance() {
        if (mInstance == null) {
            synchronized (FileUploadTypeFactory.class) {
                if (mInstance == null) {
                    mInstance = new FileUploadTypeFactory();
                }
            }
        }
        return mInstance;
    }

    public FileUploadType getFileUploadType(int fileUploadRequestType) {

        FileUploadType fileUploadType = null;

        switch (fileUploadRequestType) {
            case 0: // feed
                fileUploadType = FeedImageUploader.getInstance();
                break;
            case 1: // chat
                fileUploadType = ChatImageUploader.getInstance();
                break;
            case 2: // profile
                fileUploadType = ProfileImageUploader.getInstance();
                break;
            case 3: // bot
                fileUploadType = BotUploader.getInstance();
                break;
            case 5: // comment attachments
                fileUploadType = CommentAttachmentUploader.getInstance();
                break;
            // Type 4, negative values and any other unlisted value all fall back to the feed
            // uploader, so every input gets an uploader. For example, 4 returns FeedImageUploader.
            default:
                fileUploadType = FeedImageUploader.getInstance();
                break;
        }

        return fileUploadType;
    }

}
