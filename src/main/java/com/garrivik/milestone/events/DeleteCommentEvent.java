/*
 * Wraps one DeleteCommentResponse so it travels as a single typed object, and the setter can swap
 * the wrapped value.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.models.response.DeleteCommentResponse;

/**
 * Event to notify list delete of comment from list
 */
public class DeleteCommentEvent {
    /**
     * The field is package-private, so classes in this package can read it without the getter.
     */
    DeleteCommentResponse deleteCommentResponse;

    public DeleteCommentEvent(DeleteCommentResponse deleteCommentResponse) {
        this.deleteCommentResponse = deleteCommentResponse;
    }

    public DeleteCommentResponse getDeleteCommentResponse() {
        return deleteCommentResponse;
    }

    public void setDeleteCommentResponse(DeleteCommentResponse deleteCommentResponse) {
        this.deleteCommentResponse = deleteCommentResponse;
    }
}
