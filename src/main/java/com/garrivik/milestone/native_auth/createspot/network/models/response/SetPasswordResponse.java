/*
 * Gson model for a reply with a top-level "token" string and an "admin" object parsed as
 * UserCreate; unlike the other responses here it does not extend BaseResponse, so it inherits none
 * of its fields.
 */
package com.garrivik.milestone.native_auth.createspot.network.models.response;

import com.garrivik.milestone.core.user.models.UserCreate;

import com.google.gson.annotations.SerializedName;

public final class SetPasswordResponse {

    @SerializedName("token")
    private String token;

    @SerializedName("admin")
    private UserCreate userCreate;

    public final String getToken() {
        return this.token;
    }

    public final UserCreate getUserCreate() {
        return this.userCreate;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setUserCreate(UserCreate userCreate) {
        this.userCreate = userCreate;
    }
}
