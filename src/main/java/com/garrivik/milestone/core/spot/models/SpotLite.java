package com.garrivik.milestone.core.spot.models;

import com.google.gson.annotations.SerializedName;

/**
 * Short form of a spot in the spot list.
 */
public class SpotLite {
    @SerializedName("_id")
    private String id;

    public String getId() {
        return id;
    }
}
