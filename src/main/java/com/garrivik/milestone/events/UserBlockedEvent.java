package com.garrivik.milestone.events;

/**
 * Posted when the server reports that the user is blocked.
 */
public class UserBlockedEvent {
    private final String message;
    private final String path;

    public UserBlockedEvent(String message, String path) {
        this.message = message;
        this.path = path;
    }

    public String getMessage() {
        return message;
    }
}
