/*
 * Holds a Post and an error message, both mutable through setters and set either together or post
 * alone.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.Post;

public class EditPostEvent {
    Post post;
    String error;

    public EditPostEvent(Post post, String error) {
        this.post = post;
        this.error = error;
    }

    /**
     * The post-only constructor leaves error null, the same result as passing null to the
     * two-argument constructor.
     */
    public EditPostEvent(Post post) {
        this.post = post;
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
