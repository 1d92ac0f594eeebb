/*
 * Wraps one list of posts for bus subscribers; the same list reference is stored and returned, so
 * it is never copied.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.Post;
import java.util.List;

/**
 * Carries the posts found for a hashtag.
 */
public class SearchPostWithTagResponse {
    private final List<Post> postList;

    public SearchPostWithTagResponse(List<Post> postList) {
        this.postList = postList;
    }

    public List<Post> getPostList() {
        return postList;
    }
}
