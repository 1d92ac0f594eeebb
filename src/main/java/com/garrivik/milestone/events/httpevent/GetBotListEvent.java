/*
 * Carries a list of SpotBotInfo. The field is final, so the list reference cannot be swapped, but
 * the getter returns the list itself.
 */
package com.garrivik.milestone.events.httpevent;

import com.garrivik.milestone.spotbots.models.SpotBotInfo;

import java.util.List;

public class GetBotListEvent {
    private final List<SpotBotInfo> spotBotInfoList;

    public GetBotListEvent(List<SpotBotInfo> spotBotInfoList) {
        this.spotBotInfoList = spotBotInfoList;
    }

    public List<SpotBotInfo> getSpotBotInfoList() {
        return spotBotInfoList;
    }
}
