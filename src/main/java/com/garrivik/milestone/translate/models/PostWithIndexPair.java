package com.garrivik.milestone.translate.models;

import com.garrivik.milestone.models.Post;

/**
 * A post together with its index in the list it was found in.
 */
public class PostWithIndexPair {
    private final Post post;
    private final int index;

    public PostWithIndexPair(Post post, int index) {
        this.post = post;
        this.index = index;
    }

    public Post getPost() {
        return post;
    }

    public int getIndex() {
        return index;
    }
}
