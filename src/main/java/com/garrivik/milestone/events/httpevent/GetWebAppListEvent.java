/*
 * Holds a single result string, set once in the constructor and never changed.
 */
package com.garrivik.milestone.events.httpevent;

public class GetWebAppListEvent {
    private String result;

    public GetWebAppListEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
