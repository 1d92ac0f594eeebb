package com.garrivik.milestone.core.spot.event;

/**
 * Posted when the user has exited a spot.
 */
public class SpotExitEvent {
    private final String spotId;

    public SpotExitEvent(String spotId) {
        this.spotId = spotId;
    }

    public String getSpotId() {
        return spotId;
    }
}
