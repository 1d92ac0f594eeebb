/*
 * Gson request body with a token and a user value written under the key "_user". Both stay null,
 * and are left out by Gson's default settings, until set.
 */
package com.garrivik.milestone.native_auth.createspot.network.models.request;

import com.garrivik.milestone.models.request.BaseHttpRequest;

import com.google.gson.annotations.SerializedName;

public final class GetRegisteredEmailRequest extends BaseHttpRequest {

    @SerializedName("token")
    private String token;
    @SerializedName("_user")
    private String _user;

    public GetRegisteredEmailRequest() {
    }

    public String get_user() {
        return _user;
    }

    public String getToken() {
        return this.token;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
