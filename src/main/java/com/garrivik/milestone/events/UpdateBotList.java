package com.garrivik.milestone.events;

import com.garrivik.milestone.models.Post;

/**
 * Carries a bot post whose data changed.
 */
public class UpdateBotList {
    private final Post post;

    public UpdateBotList(Post post) {
        this.post = post;
    }

    public Post getPost() {
        return post;
    }
}
