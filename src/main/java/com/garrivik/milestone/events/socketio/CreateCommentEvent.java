/*
 * Holds one CommentCreateResponse in a mutable field, set by the constructor and replaceable
 * through the setter; the getter returns the same instance that was stored.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.request.CommentCreateResponse;

public class CreateCommentEvent {
    CommentCreateResponse comment;

    public CreateCommentEvent(CommentCreateResponse comment) {
        this.comment = comment;
    }

    public CommentCreateResponse getComment() {
        return comment;
    }

    public void setComment(CommentCreateResponse comment) {
        this.comment = comment;
    }
}
