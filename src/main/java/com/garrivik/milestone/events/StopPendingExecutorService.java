/*
 * Carries one tag string, set once in the constructor and read through getTag.
 */
package com.garrivik.milestone.events;

public class StopPendingExecutorService {

    String tag;

    public StopPendingExecutorService(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

}
