package com.garrivik.milestone.events;

/**
 * Asks the user feed to reload for the given user.
 */
public class UserFeedRefreshEvent {
    private final String userId;
    private final String userName;

    public UserFeedRefreshEvent(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
