/*
 * Holds the current and previous SSID of a network change as plain strings. Both come from the
 * constructor and stay mutable through the setters, so any holder of the event can overwrite
 * either value.
 */
package com.garrivik.milestone.events.channelSwitching;

/**
 * This event will trigger when Network has changed.
 */

public class WifiChangeEvent {
    String currentSSID;
    String previousSSID;

    public WifiChangeEvent(String currentSSID, String previousSSID) {
        this.currentSSID = currentSSID;
        this.previousSSID = previousSSID;
    }

    public String getCurrentSSID() {
        return currentSSID;
    }

    public String getPreviousSSID() {
        return previousSSID;
    }

    public void setCurrentSSID(String currentSSID) {
        this.currentSSID = currentSSID;
    }

    public void setPreviousSSID(String previousSSID) {
        this.previousSSID = previousSSID;
    }
}
