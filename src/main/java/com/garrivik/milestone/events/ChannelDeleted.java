/*
 * Carries one message string, set by the constructor; there is no setter to replace it.
 */
package com.garrivik.milestone.events;

public class ChannelDeleted {
    String msg;

    public ChannelDeleted(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
