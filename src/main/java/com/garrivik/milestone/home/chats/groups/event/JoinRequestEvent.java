package com.garrivik.milestone.home.chats.groups.event;

/**
 * Posted when a join request for a chat group was sent.
 */
public class JoinRequestEvent {
    private final boolean requestSent;

    public JoinRequestEvent(boolean requestSent) {
        this.requestSent = requestSent;
    }
}
