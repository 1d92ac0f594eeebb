package com.garrivik.milestone.utils.uploadProgress;

import kotlin.jvm.internal.Intrinsics;

/**
 * This class used to get the feed id when size exceed for uploading media
 */
public final class UploadSizeExceedEvent {

    private final String feedId;

    /**
     * A null feedId throws here, before the field is set.
     */
    public UploadSizeExceedEvent(String feedId) {
        Intrinsics.checkNotNullParameter(feedId,"feedId");
        this.feedId = feedId;
    }

    public final String getFeedId() {
        return this.feedId;
    }
}
