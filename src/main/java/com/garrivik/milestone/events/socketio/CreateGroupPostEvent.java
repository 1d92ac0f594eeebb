package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.Post;

/**
 * Carries a post created in a group.
 */
public class CreateGroupPostEvent {
    private final Post post;

    public CreateGroupPostEvent(Post post) {
        this.post = post;
    }

    public Post getPost() {
        return post;
    }
}
