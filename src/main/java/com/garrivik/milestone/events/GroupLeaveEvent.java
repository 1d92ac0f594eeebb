package com.garrivik.milestone.events;

import com.garrivik.milestone.models.response.Groups;

/**
 * Posted when the user has left a group.
 */
public class GroupLeaveEvent {
    private final Groups group;

    public GroupLeaveEvent(Groups group) {
        this.group = group;
    }

    public Groups getGroup() {
        return group;
    }
}
