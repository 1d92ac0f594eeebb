/*
 * Carries one immutable flag, showAllOptions, which is fixed at construction and read through
 * isShowAllOptions.
 */
package com.garrivik.milestone.events;

public class TogglePostEvent {
    private final boolean showAllOptions;

    public TogglePostEvent(boolean showAllOptions) {
        this.showAllOptions = showAllOptions;
    }

    public boolean isShowAllOptions() {
        return showAllOptions;
    }
}
