/*
 * Bundles a reaction request, the post it applies to and a reacted flag; the constructor sets all
 * three, and each has its own setter. It mirrors the like-detail holder, with isReacted in place
 * of isliked.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.NewLike;

public class ReactPostDetailEvent {
    NewLike newLike;
    Post post;
    /**
     * Reached through isReacted() and setReacted, the usual bean names for a boolean field.
     */
    boolean isReacted;

    public ReactPostDetailEvent(NewLike newLike, Post post, boolean isReacted) {
        this.newLike = newLike;
        this.post = post;
        this.isReacted = isReacted;
    }

    public NewLike getNewLike() {
        return newLike;
    }

    public Post getPost() {
        return post;
    }

    public boolean isReacted() {
        return isReacted;
    }

    public void setNewLike(NewLike newLike) {
        this.newLike = newLike;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public void setReacted(boolean reacted) {
        isReacted = reacted;
    }
}
