/*
 * Carries a location and a Wi-Fi SSID together in one object; the constructor stores both as given
 * and the getters return them unchanged.
 */
package com.garrivik.milestone.events.channelSwitching;

import android.location.Location;

public class RefreshChannelsEvent {
    /**
     * Send the location or SSID, whichever is valid
     */
    Location location;
    String ssid;

    public RefreshChannelsEvent(Location location, String ssid) {
        this.location = location;
        this.ssid = ssid;
    }

    public Location getLocation() {
        return location;
    }

    public String getSsid() {
        return ssid;
    }
}
