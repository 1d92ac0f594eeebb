/*
 * Built with the default constructor and filled through chained setters. setIds and
 * setLastModifiedDateFromServer each return this, so one expression can set all three fields,
 * which otherwise start as null.
 */
package com.garrivik.milestone.events.socketio;

public class FeedsLastModifiedEvent {
    private String spotId = null;
    private String groupId = null;
    private String lastModifiedDate = null;

    public String getGroupId() {
        return groupId;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public String getSpotId() {
        return spotId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Overwrites both ids at once, and passing null for either clears it; setGroupId changes only
     * the group id and does not return this.
     */
    public FeedsLastModifiedEvent setIds(String spotId, String groupId) {
        this.spotId = spotId;
        this.groupId = groupId;
        return this;
    }

    public FeedsLastModifiedEvent setLastModifiedDateFromServer(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
        return this;
    }
}
