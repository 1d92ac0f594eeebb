/*
 * Carries a list of Post objects with an optional FeedRequest and an optional path string. Every
 * field has a setter, and path can be set only through setPath, since neither constructor takes
 * it.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.FeedRequest;

import java.util.List;

public class FetchFeedEvent {
    List<Post> feedList;
    String path;
    FeedRequest feedRequest;

    /**
     * Leaves both feedRequest and path null.
     */
    public FetchFeedEvent(List<Post> feedList) {
        this.feedList = feedList;
    }

    /**
     * Sets the list and the request; path still stays null until setPath is called.
     */
    public FetchFeedEvent(List<Post> feedList, FeedRequest feedRequest) {
        this.feedList = feedList;
        this.feedRequest = feedRequest;
    }

    public List<Post> getFeedList() {
        return feedList;
    }

    public FeedRequest getFeedRequest() {
        return feedRequest;
    }

    public String getPath() {
        return path;
    }

    public void setFeedList(List<Post> feedList) {
        this.feedList = feedList;
    }

    public void setFeedRequest(FeedRequest feedRequest) {
        this.feedRequest = feedRequest;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
