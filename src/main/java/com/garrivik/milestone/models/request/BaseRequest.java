package com.garrivik.milestone.models.request;

/**
 * Common part of the feed and chat requests: the spot.
 */
public class BaseRequest {
    private String _channel;

    public String get_channel() {
        return _channel;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }
}
