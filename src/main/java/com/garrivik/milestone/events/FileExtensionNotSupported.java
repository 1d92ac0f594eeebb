package com.garrivik.milestone.events;

/**
 * Posted when an upload is refused for its file type. feedId is the upload id.
 */
public class FileExtensionNotSupported {
    private final String feedId;

    public FileExtensionNotSupported(String feedId) {
        this.feedId = feedId;
    }

    public String getFeedId() {
        return feedId;
    }
}
