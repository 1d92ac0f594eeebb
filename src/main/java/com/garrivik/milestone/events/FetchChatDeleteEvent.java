/*
 * Wraps one ChatDeleteData, stored in mChatDeleteData and exposed through a getter and setter that
 * drop the m prefix.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.models.ChatDeleteData;

public class FetchChatDeleteEvent {
    private ChatDeleteData mChatDeleteData;

    public FetchChatDeleteEvent(ChatDeleteData chatDeleteData) {
        this.mChatDeleteData = chatDeleteData;
    }

    public ChatDeleteData getChatDeleteData() {
        return mChatDeleteData;
    }

    public void setChatDeleteData(ChatDeleteData chatDeleteData) {
        mChatDeleteData = chatDeleteData;
    }
}
