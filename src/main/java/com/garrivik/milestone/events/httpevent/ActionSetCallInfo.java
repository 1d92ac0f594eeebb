package com.garrivik.milestone.events.httpevent;

import com.google.gson.JsonObject;

/**
 * Carries the result of a sponsored post action call. id is the id the card sent with it: its post's, its sponsored
 * event's or its poll's.
 */
public class ActionSetCallInfo {
    private final JsonObject result;
    private final String id;

    public ActionSetCallInfo(JsonObject result, String id) {
        this.result = result;
        this.id = id;
    }

    public JsonObject getResult() {
        return result;
    }

    public String getId() {
        return id;
    }
}
