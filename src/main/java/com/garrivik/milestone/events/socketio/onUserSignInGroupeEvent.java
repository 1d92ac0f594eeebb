package com.garrivik.milestone.events.socketio;

/**
 * Result of signing in: the token, or the error message, and the error code.
 */
public class onUserSignInGroupeEvent {
    private final boolean success;
    private final String token;
    private final int code;

    public onUserSignInGroupeEvent(boolean success, String token, int code) {
        this.success = success;
        this.token = token;
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getToken() {
        return token;
    }

    public int getCode() {
        return code;
    }
}
