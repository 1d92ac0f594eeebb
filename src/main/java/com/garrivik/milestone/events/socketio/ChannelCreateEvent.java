/*
 * Wraps a single Spot, set in the constructor and replaceable by a setter.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.core.spot.models.Spot;

public class ChannelCreateEvent {
    Spot spotInfo;

    public ChannelCreateEvent(Spot spotInfo) {

        this.spotInfo = spotInfo;
    }

    public Spot getSpotInfo() {
        return spotInfo;
    }

    public void setSpotInfo(Spot spotInfo) {
        this.spotInfo = spotInfo;
    }
}
