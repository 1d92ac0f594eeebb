/*
 * Carries an error code and message for one failed post creation; both are fixed at construction
 * and read back unchanged through the getters.
 */
package com.garrivik.milestone.events.socketio;

/**
 * Posted when creating a post failed.
 */
public class CreateFeedPostErrorEvent {
    private final int errorCode;
    private final String errorMsg;

    public CreateFeedPostErrorEvent(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
