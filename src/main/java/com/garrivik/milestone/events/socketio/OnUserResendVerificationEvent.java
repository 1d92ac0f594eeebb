/*
 * Holds one resend outcome as a success flag, error message and code, set once in the constructor;
 * the message and code are read through getters.
 */
package com.garrivik.milestone.events.socketio;

/**
 * Result of asking for a new verification code.
 */
public class OnUserResendVerificationEvent {
    private final boolean success;
    private final String errorMessage;
    private final int code;

    public OnUserResendVerificationEvent(boolean success, String errorMessage, int code) {
        this.success = success;
        this.errorMessage = errorMessage;
        this.code = code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getCode() {
        return code;
    }
}
