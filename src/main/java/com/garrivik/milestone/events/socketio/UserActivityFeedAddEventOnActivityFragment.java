/*
 * Mutable holder for one user alert, with a package-private field, a getter and a setter. It has
 * the same payload as the alert-add holder, but that one has no setter.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.core.push_notification.UserAlert;

public class UserActivityFeedAddEventOnActivityFragment {
    UserAlert userAlert;

    public UserActivityFeedAddEventOnActivityFragment(UserAlert userAlert) {
        this.userAlert = userAlert;
    }

    public UserAlert getUserAlert() {
        return userAlert;
    }

    public void setUserAlert(UserAlert userAlert) {
        this.userAlert = userAlert;
    }
}
