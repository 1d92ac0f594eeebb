/*
 * Holds one picked location as four values set once in the constructor and read through getters;
 * nothing checks coordinate ranges or null text, so receivers get exactly what the sender passed.
 */
package com.garrivik.milestone.events.channelSwitching;

/**
 * Carries the location picked on the map.
 */
public class LocationChangeEvent {
    private final double latitude;
    private final double longitude;
    private final String address;
    private final String title;

    public LocationChangeEvent(double latitude, double longitude, String address, String title) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.title = title;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getTitle() {
        return title;
    }
}
