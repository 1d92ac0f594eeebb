/*
 * Carries a typing event for a chat as a Parcelable: the sending user, channel, target, group,
 * username, message text and a timeout held as a string. Nothing here persists it, and nothing
 * parses the timeout. The public Parcel constructor and writeToParcel must agree on one order:
 * _user, _channel, _target, username, _group, text, timeout. This order puts username before
 * _group, unlike the field declarations, so the declarations are no guide when a field is added.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrivik.milestone.utils.LogField;

public class ChatTypingRequest implements Parcelable {
    /**
     * Android finds this field by the name CREATOR. It can sit above the fields because it reads
     * no instance state.
     */
    public static final Creator<ChatTypingRequest> CREATOR = new Creator<ChatTypingRequest>() {
        @Override
        public ChatTypingRequest createFromParcel(Parcel in) {
            return new ChatTypingRequest(in);
        }

        @Override
        public ChatTypingRequest[] newArray(int size) {
            return new ChatTypingRequest[size];
        }
    };
    private String _user;
    // Identifier of the channel of the chat
    private String _channel;

    // target user id
    private String _target;

    @LogField
    private String _group;

    // username of a user
    @LogField
    private String username;

    // Message text
    private String text;

    // timeout for typing indicator
    private String timeout;

    /**
     * Reads strings in exactly the order writeToParcel writes them; note that username comes
     * before _group.
     */
    public ChatTypingRequest(Parcel in) {
        _user = in.readString();
        _channel = in.readString();
        _target = in.readString();
        username = in.readString();
        _group = in.readString();
        text = in.readString();
        timeout = in.readString();
    }

    public ChatTypingRequest() {

    }

    public String getText() {
        return text;
    }

    public String getTimeout() {
        return timeout;
    }

    public String getUsername() {
        return username;
    }

    public String get_channel() {
        return _channel;
    }

    public String get_group() {
        return _group;
    }

    public String get_target() {
        return _target;
    }

    public String get_user() {
        return _user;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }

    public void set_group(String _group) {
        this._group = _group;
    }

    public void set_target(String _target) {
        this._target = _target;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    @Override
    public String toString() {
        return "ChatTypingRequest{" +
                ", _user=" + _user +
                " _channel='" + _channel + '\'' +
                ", _target='" + _target + '\'' +
                ", _group='" + _group + '\'' +
                ", username='" + username + '\'' +
                ", text='" + text + '\'' +
                ", timeout='" + timeout + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must also be made in the Parcel constructor, or each later
        // field gets the value meant for its neighbour.
        dest.writeString(this._user);
        dest.writeString(this._channel);
        dest.writeString(this._target);
        dest.writeString(this.username);
        dest.writeString(this._group);
        dest.writeString(this.text);
        dest.writeString(this.timeout);
    }
}
