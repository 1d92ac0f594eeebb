/*
 * Wraps one list of posts for posting on a bus; the list reference is stored and returned as
 * given, not copied.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.Post;
import java.util.List;

/**
 * Carries the posts read from the database.
 */
public class FetchFeedFromDbEvent {
    private final List<Post> feedList;

    public FetchFeedFromDbEvent(List<Post> feedList) {
        this.feedList = feedList;
    }

    public List<Post> getFeedList() {
        return feedList;
    }
}
