/*
 * Holder for a login result: a code and message plus flags for success and for whether a PIN,
 * password, username and verification are in place. Fields start at 0, false or null until their
 * setters run. Every field is marked with @LogField.
 */
package com.garrivik.milestone.core.user.models;

import com.garrivik.milestone.utils.LogField;

public final class GroupeLoginInfo {

    @LogField
    private int code;

    @LogField
    private String message;

    /**
     * The boolean fields keep the "is" prefix, but their setters drop it: setPinSet writes
     * isPinSet, and setSuccess writes isSuccess.
     */
    @LogField
    private boolean isPinSet;

    @LogField
    private boolean isPasswordSet;

    @LogField
    private boolean isUserVerified;

    @LogField
    private boolean isSuccess;

    @LogField
    private boolean isUsernameSet;

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    public final boolean isPasswordSet() {
        return isPasswordSet;
    }

    public final boolean isPinSet() {
        return isPinSet;
    }

    public final boolean isSuccess() {
        return isSuccess;
    }

    public final boolean isUserVerified() {
        return isUserVerified;
    }

    public final boolean isUsernameSet() {
        return isUsernameSet;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setPasswordSet(boolean passwordSet) {
        isPasswordSet = passwordSet;
    }

    public final void setPinSet(boolean pinSet) {
        isPinSet = pinSet;
    }

    public final void setSuccess(boolean success) {
        isSuccess = success;
    }

    public final void setUserVerified(boolean userVerified) {
        isUserVerified = userVerified;
    }

    public final void setUsernameSet(boolean usernameSet) {
        isUsernameSet = usernameSet;
    }
}
