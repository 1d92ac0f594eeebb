/*
 * Event object that carries a list of QuickActions to subscribers. The list is stored as given,
 * not copied, and can be replaced through the setter.
 */
package com.garrivik.milestone.action_search.event;

import com.garrivik.milestone.quick_action.model.QuickActions;

import java.util.List;

public class ActionSearchEvent {

    List<QuickActions> quickActionsList;

    public ActionSearchEvent(List<QuickActions> quickActionsList) {
        this.quickActionsList = quickActionsList;
    }

    public List<QuickActions> getQuickActionsList() {
        return quickActionsList;
    }

    public void setQuickActionsList(List<QuickActions> quickActionsList) {
        this.quickActionsList = quickActionsList;
    }
}
