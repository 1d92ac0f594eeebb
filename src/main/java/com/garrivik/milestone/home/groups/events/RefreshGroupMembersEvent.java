/*
 * Immutable holder of a single user count, set once in the constructor with no range check.
 */
package com.garrivik.milestone.home.groups.events;

public final class RefreshGroupMembersEvent {

    private final int userCount;

    public final int getUserCount() {
        return this.userCount;
    }

    public RefreshGroupMembersEvent(int userCount) {
        this.userCount = userCount;
    }
}
