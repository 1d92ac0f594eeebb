/*
 * Mutable request holder that carries a channel id, an owner id, three underscore-named strings
 * (_owner, _user, _channel) and a SpotPrefrences object. Plain getters and setters do all the
 * work, and no method checks or combines the values.
 */
package com.garrivik.milestone;

import com.garrivik.milestone.models.SpotPrefrences;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateSpotPreferenceRequest
{
    private String          channelId;
    private String ownerId;
    private String _owner;
    private String _user;
    private String _channel;
    /**
     * Starts as a fresh instance, so getPreferences returns a usable object before any setter
     * call. setPreferences throws on a null argument, so this field never becomes null.
     */
    private SpotPrefrences  preferences=new SpotPrefrences();

    public final String getChannelId() {
        return this.channelId;
    }

    public final String getOwnerId() {
        return this.ownerId;
    }

    public final SpotPrefrences getPreferences() {
        return this.preferences;
    }

    /**
     * The string setters accept null without any check, unlike setPreferences.
     */
    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public final void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public final void setPreferences(SpotPrefrences preferences) {
        // The argument goes through Intrinsics.checkNotNullParameter before it is stored.
        Intrinsics.checkNotNullParameter(preferences, "<set-?>");
        this.preferences = preferences;
    }

    public final String get_owner() {
        return _owner;
    }

    public final void set_owner(String _owner) {
        this._owner = _owner;
    }

    public final String get_user() {
        return _user;
    }

    public final void set_user(String _user) {
        this._user = _user;
    }

    public final String get_channel() {
        return _channel;
    }

    public final void set_channel(String _channel) {
        this._channel = _channel;
    }
}
