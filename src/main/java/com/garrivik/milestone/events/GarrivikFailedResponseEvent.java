package com.garrivik.milestone.events;

/**
 * Posted for a failed response whose error code has no own event.
 */
public class GarrivikFailedResponseEvent {
    private final String message;
    private final String path;

    public GarrivikFailedResponseEvent(String message, String path) {
        this.message = message;
        this.path = path;
    }
}
