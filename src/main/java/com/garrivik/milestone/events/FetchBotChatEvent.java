package com.garrivik.milestone.events;

import com.garrivik.milestone.models.Post;

import java.util.List;

/**
 * Event to notify list changes while sending bot feed data to ui
 */

public class FetchBotChatEvent {

    List<Post> feedList;

    /**
     * The list reference is stored as given, so later changes the poster makes to it are seen by
     * subscribers.
     */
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
