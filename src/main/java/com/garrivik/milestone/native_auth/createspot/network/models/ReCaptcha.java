/*
 * Gson model for the "reCAPTCHA" object. type defaults to "v2 Android", so a caller normally sets
 * only the token.
 */
package com.garrivik.milestone.native_auth.createspot.network.models;

import com.google.gson.annotations.SerializedName;

public final class ReCaptcha {
    @SerializedName("type")
    private String type = "v2 Android";
    @SerializedName("token")
    private String token;

    public String getToken() {
        return this.token;
    }

    public String getType() {
        return this.type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }
}
