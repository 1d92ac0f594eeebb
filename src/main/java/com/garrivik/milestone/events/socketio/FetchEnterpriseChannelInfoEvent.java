/*
 * Holds a list of Spot objects by reference in a mutable field; the getter returns the same list
 * instance, so a change made by any holder is seen by all others.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.core.spot.models.Spot;

import java.util.List;

public class FetchEnterpriseChannelInfoEvent {
    List<Spot> spotInfoList;

    public FetchEnterpriseChannelInfoEvent(List<Spot> spotInfoList) {
        this.spotInfoList = spotInfoList;
    }

    public List<Spot> getSpotInfoList() {
        return spotInfoList;
    }

    public void setSpotInfoList(List<Spot> spotInfoList) {
        this.spotInfoList = spotInfoList;
    }
}
