/*
 * Wraps one ChatTypingRequest in a package-private field; the constructor sets it and the setter
 * replaces it, with no validation or copying.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.models.ChatTypingRequest;

public class FetchChatTypingData {

    ChatTypingRequest chatTypingRequest;

    public FetchChatTypingData(ChatTypingRequest chatTypingRequest) {
        this.chatTypingRequest = chatTypingRequest;
    }

    public ChatTypingRequest getChatTypingRequest() {
        return chatTypingRequest;
    }

    public void setChatTypingRequest(ChatTypingRequest chatTypingRequest) {
        this.chatTypingRequest = chatTypingRequest;
    }
}
