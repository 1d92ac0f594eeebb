/*
 * Carries channel, group, target user, user and token values on top of whatever BaseHttpRequest
 * supplies. Setters store values as given and getters return them, with no checks.
 */
package com.garrivik.milestone.models.request;

import com.google.gson.annotations.SerializedName;

/**
 * Final, so it cannot be subclassed. Each field's SerializedName annotation holds an underscore-prefixed key,
 * except token, whose key matches the field name.
 */
public final class MakeRemoveAdminRequest extends BaseHttpRequest {
    @SerializedName("_channel")
    private String channel;
    @SerializedName("_group")
    private String group;
    @SerializedName("_targetUser")
    private String targetUser;
    @SerializedName("token")
    private String token;
    @SerializedName("_user")
    private String user;

    public final String getChannel() {
        return this.channel;
    }

    public final String getGroup() {
        return this.group;
    }

    /**
     * targetUser and user are separate strings, and each is written under its own JSON key.
     */
    public final String getTargetUser() {
        return this.targetUser;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getUser() {
        return this.user;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final void setGroup(String group) {
        this.group = group;
    }

    public final void setTargetUser(String targetUser) {
        this.targetUser = targetUser;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setUser(String user) {
        this.user = user;
    }
}
