package com.garrivik.milestone.events;

/**
 * Posted when the server refuses to send more mails.
 */
public class EmailFloodingEvent {
    private final String message;

    public EmailFloodingEvent(String message) {
        this.message = message;
    }
}
