package com.garrivik.milestone.native_auth.createspot.network.models.request;

import com.garrivik.milestone.models.request.BaseHttpRequest;
import com.garrivik.milestone.native_auth.createspot.network.models.ReCaptcha;

import jd.c_2;

/**
 * Request body for creating a spot. The owner is sent under the key "_owner".
 */
public final class CreateSpotRequest extends BaseHttpRequest {

    @c_2("image")
    private String image;
    @c_2("name")
    private String name;
    @c_2("email")
    private String email;
    @c_2("_owner")
    private String owner;
    @c_2("reCAPTCHA")
    private ReCaptcha reCaptcha;
    /**
     * A token separate from the reCAPTCHA token held in reCaptcha.
     */
    @c_2("token")
    private String token;

    /**
     * getReCaptcha is non-null right after construction, so callers can set its token directly.
     * Only setReCaptcha(null) would undo that.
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

    public void setEmail(String str) {
        this.email = str;
    }

    public void setImage(String str) {
        this.image = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setOwner(String str) {
        this.owner = str;
    }

    public void setReCaptcha(ReCaptcha reCaptcha) {
        this.reCaptcha = reCaptcha;
    }

    public void setToken(String str) {
        this.token = str;
    }
}
