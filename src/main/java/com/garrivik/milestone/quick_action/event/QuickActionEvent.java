/*
 * Carries a list of QuickActions as a message object; the list is stored and returned by
 * reference, so receivers see the sender's list rather than a copy.
 */
package com.garrivik.milestone.quick_action.event;

import com.garrivik.milestone.quick_action.model.QuickActions;

import java.util.List;

public class QuickActionEvent {

    List<QuickActions> quickActionsList;

    public QuickActionEvent(List<QuickActions> quickActionsList) {
        this.quickActionsList = quickActionsList;
    }

    public List<QuickActions> getQuickActionsList() {
        return quickActionsList;
    }

    public void setQuickActionsList(List<QuickActions> quickActionsList) {
        this.quickActionsList = quickActionsList;
    }
}
