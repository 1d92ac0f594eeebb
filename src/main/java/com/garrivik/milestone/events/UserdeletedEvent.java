package com.garrivik.milestone.events;

/**
 * Posted when the user was deleted from the spot.
 */
public class UserdeletedEvent {
    private final String msg;

    public UserdeletedEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
