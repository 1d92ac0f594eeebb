/*
 * Gson request body that carries a token, password, cpassword, firstname and lastname under keys
 * with the same spelling as the fields. Every field starts null, and by default Gson leaves unset
 * fields out of the JSON. The class stores values only and does no checks of its own.
 */
package com.garrivik.milestone.native_auth.createspot.network.models.request;

import com.garrivik.milestone.models.request.BaseHttpRequest;

import com.google.gson.annotations.SerializedName;

public final class SetPasswordRequest extends BaseHttpRequest {
    @SerializedName("token")
    private String token;
    @SerializedName("password")
    private String password;
    /**
     * The getter and setter keep the same spelling: getCpassword and setCpassword.
     */
    @SerializedName("cpassword")
    private String cpassword;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;

    public String getCpassword() {
        return cpassword;
    }

    public void setCpassword(String cpassword) {
        this.cpassword = cpassword;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
