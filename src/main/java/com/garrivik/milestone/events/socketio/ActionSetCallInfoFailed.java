package com.garrivik.milestone.events.socketio;

/**
 * Posted when a sponsored post action call failed. id is the post id.
 */
public class ActionSetCallInfoFailed {
    private final String message;
    private final String id;

    public ActionSetCallInfoFailed(String message, String id) {
        this.message = message;
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }
}
