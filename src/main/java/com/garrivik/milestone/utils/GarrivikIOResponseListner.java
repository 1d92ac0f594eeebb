/*
 * Callback interface receiving a channel join message and the channel info returned by fetch,
 * create and update operations.
 */
package com.garrivik.milestone.utils;

import com.garrivik.milestone.models.NewChannelInfo;

public interface GarrivikIOResponseListner {
    void onChannelJoin(String message);
    void onFetchChannelInfo(NewChannelInfo newChannelInfo);
    void onChannelCreate(NewChannelInfo newChannelInfo);
    void onUpdateChannelInfo(NewChannelInfo newChannelInfo);
}
