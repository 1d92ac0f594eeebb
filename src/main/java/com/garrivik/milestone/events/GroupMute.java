package com.garrivik.milestone.events;

/**
 * Posted when the mute setting of a feed group changed. target is the group id.
 */
public class GroupMute {
    private final String target;

    public GroupMute(String target) {
        this.target = target;
    }
}
