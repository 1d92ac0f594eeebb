/*
 * Gson-mapped record of one pending member holding status, token, id and the nested user. Field
 * names follow the JSON keys through SerializedName annotations.
 */
package com.garrivik.milestone.home.groups.models;

import com.google.gson.annotations.SerializedName;
import com.garrivik.milestone.models.NewUser;

public final class ApprovalMember {
    @SerializedName("status")
    private String status;
    @SerializedName("token")
    private String token;
    /**
     * Accessed through get_id and set_id, which keep the underscore of the JSON key.
     */
    @SerializedName("_id")
    private String _id;
    /**
     * Deserialized as a full NewUser object, not a string as in the success response.
     */
    @SerializedName("_user")
    private NewUser _user;

    public final String getStatus() {
        return this.status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String get_id() {
        return this._id;
    }

    public final void set_id(String id) {
        this._id = id;
    }

    public final NewUser get_user() {
        return this._user;
    }

    public final void set_user(NewUser user) {
        this._user = user;
    }
}
