/*
 * Holds a Spot together with an online user count and a channel database id, both kept as strings.
 * The three-argument constructor sets all three as given.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.core.spot.models.Spot;

public class ChannelJoinEvent {
    private String onlineUserCount;

    private String channelDBID;

    Spot spot;

    public ChannelJoinEvent(String onlineUserCount, String channelDBID, Spot spot) {
        this.onlineUserCount = onlineUserCount;
        this.channelDBID = channelDBID;
        this.spot = spot;
    }

    /**
     * Derives channelDBID from spot.get_id() and leaves onlineUserCount null; spot must not be
     * null, or this throws a NullPointerException.
     */
    public ChannelJoinEvent(Spot spot) {
        this.spot = spot;
        this.channelDBID = spot.get_id();
    }

    public String getChannelDBID() {
        return channelDBID;
    }

    public String getOnlineUserCount() {
        return onlineUserCount;
    }

    public Spot getSpot() {
        return spot;
    }

    public void setChannelDBID(String channelDBID) {
        this.channelDBID = channelDBID;
    }

    public void setOnlineUserCount(String onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
    }

    public void setSpot(Spot spot) {
        this.spot = spot;
    }
}
