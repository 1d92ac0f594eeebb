package com.garrivik.milestone.events;

/**
 * Posted when the server refuses a login.
 */
public class LoginErrorEvent {
    private final String message;
    private final int code;

    public LoginErrorEvent(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
