/*
 * Carries one mutable boolean, read through isToHide and replaced through setToHide.
 */
package com.garrivik.milestone.events.socketio;

public class TabHideEvent {
    boolean toHide;

    public TabHideEvent(boolean toHide) {
        this.toHide = toHide;
    }

    public boolean isToHide() {
        return toHide;
    }

    public void setToHide(boolean toHide) {
        this.toHide = toHide;
    }
}
