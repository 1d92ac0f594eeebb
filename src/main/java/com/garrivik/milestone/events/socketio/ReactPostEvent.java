/*
 * Holds a like request and a reacted flag, without the post object that the detail holder carries;
 * both fields are package-private and mutable.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.request.NewLike;

public class ReactPostEvent {
    NewLike like;
    boolean isReacted;

    public ReactPostEvent(NewLike like, boolean isReacted) {
        this.like = like;
        this.isReacted = isReacted;
    }

    public NewLike getLike() {
        return like;
    }

    public boolean isReacted() {
        return isReacted;
    }

    public void setLike(NewLike like) {
        this.like = like;
    }

    public void setReacted(boolean reacted) {
        isReacted = reacted;
    }
}
