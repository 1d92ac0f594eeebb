/*
 * Wraps one NewComment in a package-private field; the constructor sets it and the setter replaces
 * it, with no null check.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.models.NewComment;

/**
 * Event posted for edit comment listeners
 */
public class EditCommentOnUiEvent {
    NewComment newComment;

    public EditCommentOnUiEvent(NewComment newComment) {
        this.newComment = newComment;
    }

    public NewComment getNewComment() {
        return newComment;
    }

    public void setNewComment(NewComment newComment) {
        this.newComment = newComment;
    }
}
