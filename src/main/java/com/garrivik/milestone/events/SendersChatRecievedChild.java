/*
 * Wraps a FetchSenderChatEvent inside a second type. The same sender chat payload can then be
 * posted under another class, and Otto sends it only to subscribers of that class.
 */
package com.garrivik.milestone.events;

/**
 * Event for chats received
 */

public class SendersChatRecievedChild {
    FetchSenderChatEvent fetchSenderChatEvent;

    public SendersChatRecievedChild(FetchSenderChatEvent fetchSenderChatEvent) {
        this.fetchSenderChatEvent = fetchSenderChatEvent;
    }

    public FetchSenderChatEvent getFetchSenderChatEvent() {
        return fetchSenderChatEvent;
    }

    public void setFetchSenderChatEvent(FetchSenderChatEvent fetchSenderChatEvent) {
        this.fetchSenderChatEvent = fetchSenderChatEvent;
    }
}
