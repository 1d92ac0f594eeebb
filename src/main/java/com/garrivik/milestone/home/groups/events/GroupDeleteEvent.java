/*
 * Immutable holder of a deleted group and an error message, both fixed once by the constructor.
 */
package com.garrivik.milestone.home.groups.events;

import com.garrivik.milestone.models.response.Groups;

public final class GroupDeleteEvent {
    private final String errorMsg;
    private final Groups group;

    public final String getErrorMsg() {
        return this.errorMsg;
    }

    public final Groups getGroup() {
        return this.group;
    }

    /**
     * Arguments are stored as given, with no null checks.
     */
    public GroupDeleteEvent(Groups group, String errorMsg) {
        this.group = group;
        this.errorMsg = errorMsg;
    }
}
