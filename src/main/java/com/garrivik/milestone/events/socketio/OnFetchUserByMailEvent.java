/*
 * Holds the outcome of a user lookup: the user model plus a response message and a response code,
 * both kept as strings. The constructor sets all three together, and each can be replaced
 * afterwards.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.core.user.models.UserCreate;

public class OnFetchUserByMailEvent {

    UserCreate userCreate;
    String responseMsg;
    /**
     * The code is a String, so comparing it needs equals rather than ==.
     */
    String responseCode;

    public OnFetchUserByMailEvent(UserCreate userCreate, String responseMsg, String responseCode) {
        this.userCreate = userCreate;
        this.responseMsg = responseMsg;
        this.responseCode = responseCode;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public UserCreate getUserCreate() {
        return userCreate;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public void setUserCreate(UserCreate userCreate) {
        this.userCreate = userCreate;
    }
}
