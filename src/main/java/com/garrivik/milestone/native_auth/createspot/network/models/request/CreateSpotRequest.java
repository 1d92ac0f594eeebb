/*
 * Gson request body for creating a spot. It holds image, name, email, an owner written under the
 * key "_owner", a nested reCAPTCHA object and a token. All string fields stay null until their
 * setters are called.
 */
package com.garrivik.milestone.native_auth.createspot.network.models.request;

import com.garrivik.milestone.models.request.BaseHttpRequest;
import com.garrivik.milestone.native_auth.createspot.network.models.ReCaptcha;

import com.google.gson.annotations.SerializedName;

public final class CreateSpotRequest extends BaseHttpRequest {

    @SerializedName("image")
    private String image;
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("_owner")
    private String owner;
    @SerializedName("reCAPTCHA")
    private ReCaptcha reCaptcha;
    @SerializedName("token")
    private String token;

    /**
     * The nested ReCaptcha is created up front, so callers can write getReCaptcha().setToken(...)
     * without a null check. Its type already carries the default value. Calling setReCaptcha(null)
     * removes the object again, and Gson then leaves the key out by default.
     */
    public CreateSpotRequest() {
        reCaptcha = new ReCaptcha();
    }

    public String getEmail() {
        return this.email;
    }

    public String getImage() {
        return this.image;
    }

    public String getName() {
        return this.name;
    }

    public String getOwner() {
        return this.owner;
    }

    public ReCaptcha getReCaptcha() {
        return this.reCaptcha;
    }

    public String getToken() {
        return this.token;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setReCaptcha(ReCaptcha reCaptcha) {
        this.reCaptcha = reCaptcha;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
