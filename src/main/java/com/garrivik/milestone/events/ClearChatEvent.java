package com.garrivik.milestone.events;

/**
 * Result of a clear chat request: the server message and code on failure.
 */
public class ClearChatEvent {
    private final String message;
    private final int code;
    private final boolean sucess;

    public ClearChatEvent(String message, int code, boolean sucess) {
        this.message = message;
        this.code = code;
        this.sucess = sucess;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSucess() {
        return sucess;
    }
}
