/*
 * Wraps one NewComment; the constructor sets it and the setter replaces it, with no null check.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.models.NewComment;

/**
 * Event posted for delete comment listeners
 */
public class DeleteCommentOnUiEvent {
    NewComment newComment;

    public DeleteCommentOnUiEvent(NewComment newComment) {
        this.newComment = newComment;
    }

    public NewComment getNewComment() {
        return newComment;
    }

    public void setNewComment(NewComment newComment) {
        this.newComment = newComment;
    }
}
