/*
 * Holds a list of Spot objects given to the constructor. getSpotsInfo returns the stored
 * reference, and setSpotInfo swaps in a new list.
 */
package com.garrivik.milestone.core.spot.event;

import com.garrivik.milestone.core.spot.models.Spot;

import java.util.List;

public class SpotListReceivedEvent {

    private List<Spot> spotInfoList;

    public SpotListReceivedEvent(List<Spot> spotInfoList) {

        this.spotInfoList = spotInfoList;
    }

    public List<Spot> getSpotsInfo() {
        return spotInfoList;
    }

    public void setSpotInfo(List<Spot> spotInfoList) {
        this.spotInfoList = spotInfoList;
    }
}
