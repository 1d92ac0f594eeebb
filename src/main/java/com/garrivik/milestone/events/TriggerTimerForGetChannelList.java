/*
 * Pairs a JSONObject request with a path string. The constructor stores the caller's own
 * JSONObject reference rather than a copy, and both fields can be replaced through setters or by
 * code in the same package.
 */
package com.garrivik.milestone.events;

import org.json.JSONObject;

public class TriggerTimerForGetChannelList {
    JSONObject requestObject;
    String path;

    public TriggerTimerForGetChannelList(JSONObject requestObject, String path) {
        this.requestObject = requestObject;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public JSONObject getRequestObject() {
        return requestObject;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRequestObject(JSONObject requestObject) {
        this.requestObject = requestObject;
    }
}
