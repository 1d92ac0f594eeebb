/*
 * Holds one message string, set in the constructor and returned by getMsg.
 */
package com.garrivik.milestone.events;

public class UnauthorizedAccess {

    String msg;

    public UnauthorizedAccess(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

}
