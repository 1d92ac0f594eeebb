/*
 * Pairs a group with a request response id string; both fields are package-private and can be
 * replaced through setters.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.response.Groups;

public class OnUserJoinedGroupSuccessEvent {
    Groups group;
    /**
     * Stored as given, so null or empty ids pass through unchecked.
     */
    String requestResponseId;

    public OnUserJoinedGroupSuccessEvent(Groups group, String requestResponseId) {
        this.group = group;
        this.requestResponseId = requestResponseId;
    }

    public Groups getGroup() {
        return group;
    }

    public String getRequestResponseId() {
        return requestResponseId;
    }

    public void setGroup(Groups group) {
        this.group = group;
    }

    public void setRequestResponseId(String requestResponseId) {
        this.requestResponseId = requestResponseId;
    }

}
