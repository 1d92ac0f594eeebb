/*
 * Holds the result of a registration attempt: a token, several state flags, a status string, error
 * details and contact fields. It can be built empty and filled through setters, or built with the
 * eight-argument constructor. Fields left unset keep Java defaults: null for strings, false for
 * booleans and 0 for errorCode.
 */
package com.garrivik.milestone.events.socketio;

public class OnUserRegisterEvent {
    String token;
    boolean registered;
    boolean approved;
    boolean verified;
    String userStatus;
    String errorMessage;
    /**
     * A primitive int, so an unset code reads as 0 and cannot be told apart from an explicit 0.
     */
    int errorCode;
    /**
     * Named isSucess, so its getter is isSucess() and its setter setSucess; the spelling must
     * match at every call site.
     */
    boolean isSucess;
    String email;
    String spotId;
    String mobileNo;

    /**
     * Every field starts at its default here; the caller must set whatever the receiver reads.
     */
    public OnUserRegisterEvent() {
    }

    public String getEmail() {
        return email;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getSpotId() {
        return spotId;
    }

    public String getToken() {
        return token;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public boolean isApproved() {
        return approved;
    }

    public boolean isRegistered() {
        return registered;
    }

    public boolean isSucess() {
        return isSucess;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public void setSpotId(String spotId) {
        this.spotId = spotId;
    }

    public void setSucess(boolean sucess) {
        isSucess = sucess;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * Assigns the fields in a different order from the parameters, which has no effect since each
     * assignment is independent. email, spotId and mobileNo are not taken here and stay null
     * unless set later.
     */
    public OnUserRegisterEvent(String token, boolean registered, boolean approved, boolean verified, String userStatus, String errorMessage, int errorCode, boolean isSucess) {
        this.approved = approved;
        this.verified = verified;
        this.registered = registered;
        this.token = token;
        this.userStatus = userStatus;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.isSucess = isSucess;
    }


}
