/*
 * Holds the parameters of a search for one user's posts: feed options, the channel, the requesting
 * _user and the target userId, with getters, setters and a toString that prints all four. _user
 * and userId are separate fields, each set on its own.
 */
package com.garrivik.milestone.models.request;

public class SearchUserPostRequest {

    FeedOptionRequest options;
    String _channel;
    String _user;
    String userId;

    public FeedOptionRequest getOptions() {
        return options;
    }

    public String getUserId() {
        return userId;
    }

    public String get_channel() {
        return _channel;
    }

    public String get_user() {
        return _user;
    }

    public void setOptions(FeedOptionRequest options) {
        this.options = options;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    @Override
    public String toString() {
        return "SearchUserPostRequest{" +
                "options=" + options +
                ", _channel='" + _channel + '\'' +
                ", _user='" + _user + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
