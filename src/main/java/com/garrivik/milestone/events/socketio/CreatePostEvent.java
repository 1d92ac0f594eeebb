/*
 * Carries a Post and an optional error message. Both constructors set the post; error is set only
 * by the two-argument constructor or by the setter.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.Post;

public class CreatePostEvent {
    Post post;
    String error;

    public CreatePostEvent(Post post, String error) {
        this.post = post;
        this.error = error;
    }

    /**
     * Leaves error null, which toString prints as error='null'.
     */
    public CreatePostEvent(Post post) {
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

    @Override
    public String toString() {
        return "CreatePostEvent{" +
                "post=" + post +
                ", error='" + error + '\'' +
                '}';
    }
}
