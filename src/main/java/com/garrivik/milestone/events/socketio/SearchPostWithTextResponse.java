package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.Post;

import java.util.List;

/**
 * Event for the result of searching feed posts with a search term.
 */
public class SearchPostWithTextResponse {
    /**
     * Both references are final, but the list is stored as passed and not copied. Changes made
     * through the caller's list show up here.
     */
    private final String searchTerm;
    private final List<Post> postList;

    public SearchPostWithTextResponse(String searchTerm, List<Post> postList) {
        this.searchTerm = searchTerm;
        this.postList = postList;
    }

    public List<Post> getPostList() {
        return postList;
    }

    public String getSearchTerm() {
        return searchTerm;
    }
}
