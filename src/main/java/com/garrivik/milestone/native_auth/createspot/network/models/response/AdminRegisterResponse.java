/*
 * Gson model for a server reply that adds one UserCreate object, read from the JSON key "result",
 * to the fields inherited from BaseResponse.
 */
package com.garrivik.milestone.native_auth.createspot.network.models.response;

import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.models.response.BaseResponse;

import com.google.gson.annotations.SerializedName;

public final class AdminRegisterResponse extends BaseResponse {

    @SerializedName("result")
    private UserCreate userCreate;

    public final UserCreate getUserCreate() {
        return this.userCreate;
    }

    public final void setUserCreate(UserCreate userCreate) {
        this.userCreate = userCreate;
    }
}
