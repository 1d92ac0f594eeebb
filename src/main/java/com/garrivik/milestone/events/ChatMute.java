package com.garrivik.milestone.events;

/**
 * Posted when the mute setting of a chat changed. target is the chat id.
 */
public class ChatMute {
    private final String target;

    public ChatMute(String target) {
        this.target = target;
    }
}
