/*
 * Holds a timestamp and another user's id, both strings, set by the constructor and replaceable
 * through setters.
 */
package com.garrivik.milestone.events;

/**
 * Event class for chats seen
 */

public class ChatAllMessageSeenEvent {

    String otherUserId;
    String timestamp;

    /**
     * The timestamp comes first and the user id second, the reverse of field order, so swapped
     * arguments still compile.
     */
    public ChatAllMessageSeenEvent(String timestamp, String otherUserId) {
        this.otherUserId = otherUserId;
        this.timestamp = timestamp;
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
