/*
 * Wraps one Spot in a mutable field, set by the constructor and replaceable through the setter.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.core.spot.models.Spot;

public class FetchChannelById {
    Spot spotInfo;

    public FetchChannelById(Spot spotInfo) {
        this.spotInfo = spotInfo;
    }

    public Spot getSpotInfo() {
        return spotInfo;
    }

    public void setSpotInfo(Spot spotInfo) {
        this.spotInfo = spotInfo;
    }
}
