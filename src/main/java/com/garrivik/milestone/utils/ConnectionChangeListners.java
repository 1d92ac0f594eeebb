/*
 * Callback contract for reacting to connection, location, channel and Wi-Fi changes.
 */
package com.garrivik.milestone.utils;

public interface ConnectionChangeListners {

    void onConnectionLost();

    void onLocationChange();

    void onSameChannel();

    void onWifiChange();
}
