package com.garrivik.milestone.events.socketio;

/**
 * Result of leaving a spot: on failure message is the server message.
 */
public class ChannelLeaveEvent {
    private final boolean success;
    private final String message;

    public ChannelLeaveEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
