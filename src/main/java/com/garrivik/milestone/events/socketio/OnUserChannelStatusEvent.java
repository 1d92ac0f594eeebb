/*
 * Groups three strings, a user id, a channel id and a status, into one mutable object. The
 * constructor takes them in user, channel, status order, and swapping the two ids still compiles
 * because all are Strings.
 */
package com.garrivik.milestone.events.socketio;

public class OnUserChannelStatusEvent {

    private String userId;
    private String channelId;
    /**
     * Free text; no set of allowed values is enforced here.
     */
    private String status;

    public OnUserChannelStatusEvent(String userId, String channelId, String status) {
        this.userId = userId;
        this.channelId = channelId;
        this.status = status;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
