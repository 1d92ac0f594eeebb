package com.garrivik.milestone.events;

/**
 * Asks the open search screen to search the tapped hashtag.
 */
public class HashtagRefreshEvent {
    private final String hashtag;

    public HashtagRefreshEvent(String hashtag) {
        this.hashtag = hashtag;
    }
}
