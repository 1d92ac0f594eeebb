/*
 * Pairs a Post with an error string. Unlike CreatePostEvent and EditPostEvent, it has only the
 * two-argument constructor, so both values are always supplied, even if as null.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.Post;

public class DeletePostEvent {
    Post post;
    String error;

    public DeletePostEvent(Post post, String error) {
        this.post = post;
        this.error = error;
    }

    public String getError() {
        return error;
    }

    public Post getPost() {
        return post;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setPost(Post post) {
        this.post = post;
    }
}
