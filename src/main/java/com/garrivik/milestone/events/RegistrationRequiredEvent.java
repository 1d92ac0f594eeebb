package com.garrivik.milestone.events;

/**
 * Posted when the server asks the user to register in the spot.
 */
public class RegistrationRequiredEvent {
    private final String msg;

    public RegistrationRequiredEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
