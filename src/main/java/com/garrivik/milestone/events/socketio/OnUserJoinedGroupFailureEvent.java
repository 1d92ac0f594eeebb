/*
 * Holds one message string that is set by the constructor and has a getter but no setter.
 */
package com.garrivik.milestone.events.socketio;

public class OnUserJoinedGroupFailureEvent {
    private String message;

    public OnUserJoinedGroupFailureEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
