/*
 * Final class with a final field, so the error message can be set only once, in the constructor.
 */
package com.garrivik.milestone.events.socketio;

public final class FetchPostByIdErrorEvent {
    private final String errorMsg;

    public FetchPostByIdErrorEvent(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public final String getErrorMsg() {
        return errorMsg;
    }
}
