/*
 * Subclass of FetchFeedFromDbEvent that adds nothing and passes its Post list straight to the
 * parent constructor.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.Post;

import java.util.List;

public class FetchGroupFeedFromDbEvent extends FetchFeedFromDbEvent {
    public FetchGroupFeedFromDbEvent(List<Post> feedList) {
        super(feedList);
    }
}
