/*
 * Carries either a Chats post or an SCError. Each constructor fills one field and leaves the other
 * null, though the setters can later fill both.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.SCError;

/**
 * Event to notify list changes while sending sender feed data to ui
 */

public class FetchSenderChatEvent {

    Chats post;

    /**
     * Null when the event is built from a Chats post; a non-null value marks the error form.
     */
    private SCError scError;

    public FetchSenderChatEvent(Chats post) {
        this.post = post;
    }

    public Chats getPost() {
        return post;
    }

    public SCError getScError() {
        return scError;
    }

    public void setPost(Chats post) {
        this.post = post;
    }

    public void setScError(SCError scError) {
        this.scError = scError;
    }

    public FetchSenderChatEvent(SCError scError) {
        this.scError = scError;
    }
}
