/*
 * Wraps one comment object in a mutable holder; the constructor and setComment are the only
 * writers of its single field.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.NewComment;

public class OnRecentActivityCommentLike {
    NewComment comment;

    public OnRecentActivityCommentLike(NewComment comment) {
        this.comment = comment;
    }

    public NewComment getComment() {
        return comment;
    }

    public void setComment(NewComment comment) {
        this.comment = comment;
    }

}
