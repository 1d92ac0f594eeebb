/*
 * Bundles a Gson JsonObject result with two string identifiers, id and actionId, into one mutable
 * holder. The constructor sets all three, and each has a getter and a setter. The JsonObject is
 * stored by reference, so later changes to it show through getResult.
 */
package com.garrivik.milestone.events.httpevent;

import com.google.gson.JsonObject;

public class ActionGetCallInfo {
    JsonObject result;
    String id;
    String actionId;

    public ActionGetCallInfo(JsonObject result, String id, String actionId) {
        this.result = result;
        this.id = id;
        this.actionId = actionId;
    }

    public String getActionId() {
        return actionId;
    }

    public String getId() {
        return id;
    }

    public JsonObject getResult() {
        return result;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResult(JsonObject result) {
        this.result = result;
    }
}
