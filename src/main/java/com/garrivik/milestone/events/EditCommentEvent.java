/*
 * Wraps one CommentCreateResponse in a package-private field, set by the constructor and
 * replaceable through the setter, with no null check.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.models.request.CommentCreateResponse;

/**
 * Event to notify list changes of edit comment
 */
public class EditCommentEvent {
    CommentCreateResponse comment;

    public EditCommentEvent(CommentCreateResponse comment) {
        this.comment = comment;
    }

    public CommentCreateResponse getComment() {
        return comment;
    }

    public void setComment(CommentCreateResponse comment) {
        this.comment = comment;
    }
}
