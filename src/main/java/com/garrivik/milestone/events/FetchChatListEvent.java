/*
 * Carries a list of Chats together with a direction string and a start id. All three are set by
 * the constructor and can be replaced through setters.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.models.Chats;

import java.util.List;

/**
 * Event to notify list changes while sending feed data to ui
 */

public class FetchChatListEvent {
    private String direction;
    /**
     * The list reference is stored as given, not copied, so changes the sender makes after posting
     * are visible to receivers.
     */
    private List<Chats> feedList;
    private String startId;

    public FetchChatListEvent(List<Chats> feedList, String direction, String startId) {
        this.feedList = feedList;
        this.direction = direction;
        this.startId = startId;
    }

    public String getDirection() {
        return direction;
    }

    public List<Chats> getFeedList() {
        return feedList;
    }

    public String getStartId() {
        return startId;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setFeedList(List<Chats> feedList) {
        this.feedList = feedList;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }
}
