package com.garrivik.milestone.events;

/**
 * Fired to request that the appbar be shown.
 */
public class ShowAppbarEvent {
    /**
     * No payload; receiving this type is the whole request.
     */
    public ShowAppbarEvent() {

    }
}
