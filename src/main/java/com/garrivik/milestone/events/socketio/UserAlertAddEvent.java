/*
 * Holds one user alert set only in the constructor; the private field has a getter but no setter.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.core.push_notification.UserAlert;

public class UserAlertAddEvent {
    private UserAlert userAlert;

    public UserAlertAddEvent(UserAlert userAlert) {
        this.userAlert = userAlert;
    }

    public UserAlert getUserAlert() {
        return userAlert;
    }
}
