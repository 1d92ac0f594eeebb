package com.garrivik.milestone.models.request;

import jd.c_2;

/**
 * Final, so it cannot be subclassed. Each field's c_2 annotation holds an underscore-prefixed key,
 * except token, whose key matches the field name.
 */
public final class MakeRemoveAdminRequest extends BaseHttpRequest {
    @c_2("_channel")
    private String channel;
    @c_2("_group")
    private String group;
    @c_2("_targetUser")
    private String targetUser;
    @c_2("token")
    private String token;
    @c_2("_user")
    private String user;

    public final String getChannel() {
        return this.channel;
    }

    public final String getGroup() {
        return this.group;
    }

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
