/*
 * Holds the _channel and _user strings for a chat leave request. Jackson ignores unknown keys when
 * reading it.
 */
package com.garrivik.milestone.models.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatLeaveRequest {
    /**
     * Both fields are null until set, and toString then prints them as the text null.
     */
    String _channel;
    String _user;

    public String get_channel() {
        return _channel;
    }

    public String get_user() {
        return _user;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    @Override
    public String toString() {
        return "ChatLeaveRequest{" +
                "_channel='" + _channel + '\'' +
                ", _user='" + _user + '\'' +
                '}';
    }
}
