package com.garrivik.milestone.events;

/**
 * Posted when the other side has seen the chat messages.
 */
public class ChatMessageSeenEvent {
    private final String chatId;
    private final String otherUserId;

    public ChatMessageSeenEvent(String chatId, String otherUserId) {
        this.chatId = chatId;
        this.otherUserId = otherUserId;
    }

    public String getChatId() {
        return chatId;
    }

    public String getOtherUserId() {
        return otherUserId;
    }
}
