package com.garrivik.milestone.events;

import com.garrivik.milestone.models.NewUser;

/**
 * Posted when a member of a group is tapped.
 */
public class SelectedUserEvent {
    private final NewUser user;

    public SelectedUserEvent(NewUser user) {
        this.user = user;
    }

    public NewUser getUser() {
        return user;
    }
}
