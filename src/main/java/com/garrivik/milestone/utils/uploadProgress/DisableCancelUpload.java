package com.garrivik.milestone.utils.uploadProgress;

/**
 * Posted when the files of an upload reached the server, so it can no longer be cancelled.
 */
public class DisableCancelUpload {
    private final String feedId;

    public DisableCancelUpload(String feedId) {
        this.feedId = feedId;
    }

    public String getFeedId() {
        return feedId;
    }
}
