/*
 * Immutable holder of a created group and an error message, both fixed by the constructor.
 */
package com.garrivik.milestone.home.groups.events;

import com.garrivik.milestone.models.response.Groups;

public final class GroupCreateEvent {
    private final String errorMsg;
    private final Groups group;

    public final String getErrorMsg() {
        return this.errorMsg;
    }

    public final Groups getGroup() {
        return this.group;
    }

    /**
     * Neither argument is checked, so either may be null.
     */
    public GroupCreateEvent(Groups group, String errorMsg) {
        this.group = group;
        this.errorMsg = errorMsg;
    }
}
