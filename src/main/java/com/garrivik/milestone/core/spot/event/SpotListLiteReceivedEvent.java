/*
 * Wraps a list of SpotLite objects handed to the constructor. The getter returns that same stored
 * list reference, and the setter replaces it outright.
 */
package com.garrivik.milestone.core.spot.event;

import com.garrivik.milestone.core.spot.models.SpotLite;

import java.util.List;

public class SpotListLiteReceivedEvent {

    private List<SpotLite> spotInfoListLite;

    public SpotListLiteReceivedEvent(List<SpotLite> spotInfoListLite) {

        this.spotInfoListLite = spotInfoListLite;
    }

    public List<SpotLite> getSpotsLiteInfo() {
        return spotInfoListLite;
    }

    public void setSpotsLiteInfo(List<SpotLite> spotInfoListLite) {
        this.spotInfoListLite = spotInfoListLite;
    }
}
