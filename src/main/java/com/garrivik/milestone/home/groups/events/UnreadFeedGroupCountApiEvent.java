package com.garrivik.milestone.home.groups.events;

/**
 * Carries the number of feed groups with unread posts.
 */
public class UnreadFeedGroupCountApiEvent {
    private final int count;

    public UnreadFeedGroupCountApiEvent(int count) {
        this.count = count;
    }
}
