/*
 * Pairs a BotPostActionData with a HashMap of String keys to Object values. Both are held by
 * reference behind getters and setters, so the map a receiver reads is the very instance the
 * sender passed in, and any edit to it is shared.
 */
package com.garrivik.milestone.events.httpevent;

import com.garrivik.milestone.models.BotPostActionData;

import java.util.HashMap;

public class BotPostActionEvent {
    BotPostActionData actionData;
    HashMap<String, Object> values;

    public BotPostActionEvent(BotPostActionData actionData, HashMap<String, Object> values) {
        this.actionData = actionData;
        this.values = values;
    }

    public BotPostActionData getActionData() {
        return actionData;
    }

    public HashMap<String, Object> getValues() {
        return values;
    }

    public void setActionData(BotPostActionData actionData) {
        this.actionData = actionData;
    }

    public void setValues(HashMap<String, Object> values) {
        this.values = values;
    }
}
