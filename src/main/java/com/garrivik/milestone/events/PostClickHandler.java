package com.garrivik.milestone.events;

import com.garrivik.milestone.models.Post;

/**
 * Posted when a bot post is tapped.
 */
public class PostClickHandler {
    private final Post post;

    public PostClickHandler(Post post) {
        this.post = post;
    }
}
