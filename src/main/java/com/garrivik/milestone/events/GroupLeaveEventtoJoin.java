package com.garrivik.milestone.events;

import com.garrivik.milestone.models.response.Groups;

/**
 * Carries a left group so the joined-group lists can move it back to join.
 */
public class GroupLeaveEventtoJoin {
    private final Groups groups;

    public GroupLeaveEventtoJoin(Groups groups) {
        this.groups = groups;
    }

    public Groups getGroups() {
        return groups;
    }
}
