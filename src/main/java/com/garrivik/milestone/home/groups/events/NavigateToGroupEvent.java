/*
 * Mutable holder pairing a group with an int style code. Both values come from the constructor and
 * can be replaced later through the setters.
 */
package com.garrivik.milestone.home.groups.events;

import com.garrivik.milestone.models.response.Groups;

public final class NavigateToGroupEvent {
    private Groups group;

    /**
     * Stored as given; no range of values is checked here.
     */
    private int groupStyle;

    public final Groups getGroup() {
        return this.group;
    }

    public final void setGroup(Groups group) {
        this.group = group;
    }

    public final int getGroupStyle() {
        return this.groupStyle;
    }

    public final void setGroupStyle(int groupStyle) {
        this.groupStyle = groupStyle;
    }

    public NavigateToGroupEvent(Groups group, int groupStyle) {
        this.group = group;
        this.groupStyle = groupStyle;
    }
}
