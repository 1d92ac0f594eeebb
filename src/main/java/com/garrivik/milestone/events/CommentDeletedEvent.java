package com.garrivik.milestone.events;

/**
 * Posted when the server reports that the comment or post was deleted.
 */
public class CommentDeletedEvent {
    private final String message;
    private final String path;

    public CommentDeletedEvent(String message, String path) {
        this.message = message;
        this.path = path;
    }

    public String getMessage() {
        return message;
    }
}
