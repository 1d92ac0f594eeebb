package com.garrivik.milestone.utils.uploadProgress;

import kotlin.jvm.internal.Intrinsics;

/**
 * This class used to delete comment from the input comment id
 */
public final class DeleteCommentUpload  {

    private final String commentId;

    /**
     * A null commentId throws here, before the field is set.
     */
    public DeleteCommentUpload(String commentId) {

       Intrinsics.checkNotNullParameter(commentId,"commentId");
        this.commentId = commentId;
    }

    public final String getCommentId() {
        return this.commentId;
    }
}
