/*
 * Holds a password policy: an enable flag, a pattern string, info and error texts, and minimum and
 * maximum Length limits. It only stores these values and does no checking itself.
 */
package com.garrivik.milestone.core.user.models;

public class PasswordPolicyModel {
    boolean enable;
    /**
     * The capitalised field name is read and written only through isAlreadyWritten and
     * setAlreadyWritten.
     */
    boolean AlreadyWritten;
    String pattern;
    String infoMsg;
    String errorMsg;

    /**
     * Both limits stay null until set, so callers must handle a missing bound.
     */
    Length min;
    Length max;

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getInfoMsg() {
        return infoMsg;
    }

    public Length getMax() {
        return max;
    }

    public Length getMin() {
        return min;
    }

    public String getPattern() {
        return pattern;
    }

    public boolean isAlreadyWritten() {
        return AlreadyWritten;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAlreadyWritten(boolean alreadyWritten) {
        AlreadyWritten = alreadyWritten;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setInfoMsg(String infoMsg) {
        this.infoMsg = infoMsg;
    }

    public void setMax(Length max) {
        this.max = max;
    }

    public void setMin(Length min) {
        this.min = min;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }
}
