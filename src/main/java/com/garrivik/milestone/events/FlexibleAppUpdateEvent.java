package com.garrivik.milestone.events;

/**
 * Event to handle flexible app update
 */
public class FlexibleAppUpdateEvent {

    boolean isForced;

    /**
     * isForced has no setter, so it cannot change after posting.
     */
    public FlexibleAppUpdateEvent(boolean isForced) {
        this.isForced = isForced;
    }

    public boolean isForced() {
        return isForced;
    }

}
