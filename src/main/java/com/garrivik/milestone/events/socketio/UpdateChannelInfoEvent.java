/*
 * Wraps one channel info object; the constructor stores the reference directly, and setChannelInfo
 * can swap it later.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.NewChannelInfo;

public class UpdateChannelInfoEvent {
    NewChannelInfo channelInfo;

    public UpdateChannelInfoEvent(NewChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public NewChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(NewChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }
}
