/*
 * Wraps one Groups value for posting; the constructor stores and the getter returns that same
 * reference, null included.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.models.response.Groups;

/**
 * Carries a group whose details changed.
 */
public class UpdateGroupInfoEvent {
    private final Groups group;

    public UpdateGroupInfoEvent(Groups group) {
        this.group = group;
    }

    public Groups getGroup() {
        return group;
    }
}
