package com.garrivik.milestone.home.chats.groups.event;

/**
 * Carries the unread chat count.
 */
public class UnreadCountApiEvent {
    private final int count;

    public UnreadCountApiEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
