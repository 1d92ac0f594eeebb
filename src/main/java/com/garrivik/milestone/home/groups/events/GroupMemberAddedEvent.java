/*
 * Mutable holder of a member count and an error message. Unlike the final-field events beside it,
 * both values can be replaced through setters after construction.
 */
package com.garrivik.milestone.home.groups.events;

public final class GroupMemberAddedEvent {

    private int count;

    private String errorMsg;

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final String getErrorMsg() {
        return this.errorMsg;
    }

    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public GroupMemberAddedEvent(int count, String errorMsg) {
        this.count = count;
        this.errorMsg = errorMsg;
    }

}
