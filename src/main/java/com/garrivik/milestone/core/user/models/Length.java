/*
 * Pairs an integer length with the error message that goes with it; PasswordPolicyModel holds one
 * for the minimum and one for the maximum.
 */
package com.garrivik.milestone.core.user.models;

public class Length {
    String errorMsg;
    int length;

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getLength() {
        return length;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
