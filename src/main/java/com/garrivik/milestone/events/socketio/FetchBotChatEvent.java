/*
 * Holds a list of Post objects by reference; the setter replaces the list, and the getter returns
 * the same instance.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.Post;

import java.util.List;

public class FetchBotChatEvent {
    List<Post> feedList;

    public FetchBotChatEvent(List<Post> feedList) {
        this.feedList = feedList;
    }

    public List<Post> getFeedList() {
        return feedList;
    }

    public void setFeedList(List<Post> feedList) {
        this.feedList = feedList;
    }
}
