package com.garrivik.milestone.models;

/**
 * Posted when the user has left a chat.
 */
public class ChatLeaveEvent {
    private final boolean success;

    public ChatLeaveEvent(boolean success) {
        this.success = success;
    }
}
