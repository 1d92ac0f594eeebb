package com.garrivik.milestone.events;

/**
 * Result of deleting a bot attachment. uniqueId is the deleted upload id.
 */
public class BotDeleteResponseEvent {
    private String uniqueId;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
