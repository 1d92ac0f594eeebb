/*
 * Carries a list of Post objects with an optional FeedRequest; it mirrors FetchFeedEvent without
 * the path field.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.FeedRequest;

import java.util.List;

public class FetchGroupFeedEvent {
    List<Post> feedList;
    FeedRequest feedRequest;

    /**
     * Leaves feedRequest null, so getFeedRequest can return null.
     */
    public FetchGroupFeedEvent(List<Post> feedList) {
        this.feedList = feedList;
    }

    /**
     * Stores both values by reference, without copying the list.
     */
    public FetchGroupFeedEvent(List<Post> feedList, FeedRequest feedRequest) {
        this.feedList = feedList;
        this.feedRequest = feedRequest;
    }

    public List<Post> getFeedList() {
        return feedList;
    }

    public FeedRequest getFeedRequest() {
        return feedRequest;
    }

    public void setFeedList(List<Post> feedList) {
        this.feedList = feedList;
    }

    public void setFeedRequest(FeedRequest feedRequest) {
        this.feedRequest = feedRequest;
    }
}
