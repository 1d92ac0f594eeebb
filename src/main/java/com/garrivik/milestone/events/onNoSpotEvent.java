package com.garrivik.milestone.events;

/**
 * Posted when the user belongs to no spot.
 */
public class onNoSpotEvent {
    private final String message;
    private final int code;

    public onNoSpotEvent(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
