/*
 * Holds one comment, copied from the constructor parameter comment into newComment and exposed
 * only through a getter.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.NewComment;

public class UserPostListCommentUpdate {
    private NewComment newComment;

    public UserPostListCommentUpdate(NewComment comment) {
        this.newComment = comment;
    }

    public NewComment getNewComment() {
        return newComment;
    }
}
