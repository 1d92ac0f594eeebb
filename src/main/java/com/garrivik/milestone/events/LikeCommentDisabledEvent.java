package com.garrivik.milestone.events;

/**
 * Posted when the server reports that likes or comments are disabled.
 */
public class LikeCommentDisabledEvent {
    private final String message;
    private final String path;

    public LikeCommentDisabledEvent(String message, String path) {
        this.message = message;
        this.path = path;
    }

    public String getMessage() {
        return message;
    }
}
