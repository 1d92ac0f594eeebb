/*
 * Immutable holder of an updated group and an error message, both fixed by the constructor.
 */
package com.garrivik.milestone.home.groups.events;

import com.garrivik.milestone.models.response.Groups;

public final class GroupUpdateEvent {
    private final String errorMsg;
    private final Groups group;

    public final String getErrorMsg() {
        return this.errorMsg;
    }

    public final Groups getGroup() {
        return this.group;
    }

    /**
     * No null checks; either argument is stored exactly as passed.
     */
    public GroupUpdateEvent(Groups group, String errorMsg) {
        this.group = group;
        this.errorMsg = errorMsg;
    }
}
