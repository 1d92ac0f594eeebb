/*
 * Carries the result of a verify call: a status string, a token, an error message and an int code.
 * Two fields carry the LogField annotation, and toString prints every field except the token,
 * which it replaces with a fixed placeholder.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.utils.LogField;

public class OnUserVerifyEvent {

    /**
     * Marked with LogField, as is errorMessage; token and code carry no such mark.
     */
    @LogField
    String userstatus;
    String token;
    @LogField
    String errorMessage;
    int code;

    public OnUserVerifyEvent(String userstatus, String token, String errorMessage, int code) {
        this.userstatus = userstatus;
        this.token = token;
        this.errorMessage = errorMessage;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getToken() {
        return token;
    }

    public String getUserstatus() {
        return userstatus;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserstatus(String userstatus) {
        this.userstatus = userstatus;
    }

    @Override
    public String toString() {
        // Writes the literal text token_value in place of the stored token, so the real token
        // never appears in this output. The int code is also wrapped in quotes, e.g. a code of 5
        // prints as code='5'.
        return "OnUserVerifyEvent{" +
                "userstatus='" + userstatus + '\'' +
                ", token='" + "token_value" + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
