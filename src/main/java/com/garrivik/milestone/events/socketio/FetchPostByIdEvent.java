package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.Post;

/**
 * This event will be used to update the Post previously loaded, just to get the latest comment and
 * like ID
 */
public class FetchPostByIdEvent {
    /**
     * Both fields are final and set only in the constructor.
     */
    private final boolean force;
    private final Post post;

    /**
     * The post may be null; nothing here checks it.
     */
    public FetchPostByIdEvent(Post post, boolean force) {
        this.post = post;
        this.force = force;
    }

    public Post getPost() {
        return post;
    }

    public boolean isForce() {
        return force;
    }
}
