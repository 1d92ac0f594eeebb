/*
 * Structurally identical to CreateCommentEvent, holding one mutable CommentCreateResponse, but a
 * distinct class, so the two can be told apart by type.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.request.CommentCreateResponse;

public class CreateGroupCommentEvent {
    CommentCreateResponse comment;

    public CreateGroupCommentEvent(CommentCreateResponse comment) {
        this.comment = comment;
    }

    public CommentCreateResponse getComment() {
        return comment;
    }

    public void setComment(CommentCreateResponse comment) {
        this.comment = comment;
    }
}
