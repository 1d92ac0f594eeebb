package com.garrivik.milestone.events;

/**
 * Event to select tasks tab
 */
public final class SelectTasksTabEvent {
    /**
     * Explicit no-arg constructor; the event carries no data.
     */
    public SelectTasksTabEvent() {
    }
}
