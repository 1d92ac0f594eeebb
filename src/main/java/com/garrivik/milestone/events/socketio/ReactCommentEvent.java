/*
 * Same shape as the post-react holder but aimed at a comment: a like request reused as the
 * reaction payload plus a reacted flag.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.request.NewLike;

public class ReactCommentEvent {
    NewLike react;
    boolean isReacted;

    public ReactCommentEvent(NewLike react, boolean isReacted) {
        this.react = react;
        this.isReacted = isReacted;
    }

    public NewLike getReact() {
        return react;
    }

    public boolean isReacted() {
        return isReacted;
    }

    public void setReact(NewLike react) {
        this.react = react;
    }

    /**
     * Assigns without this. because the parameter name differs from the field isReacted.
     */
    public void setReacted(boolean reacted) {
        isReacted = reacted;
    }
}
