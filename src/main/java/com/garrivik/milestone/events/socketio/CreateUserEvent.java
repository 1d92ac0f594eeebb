/*
 * Wraps one UserCreate in a mutable holder; the constructor stores it and the setter can later
 * replace it.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.core.user.models.UserCreate;

public class CreateUserEvent {
    UserCreate userCreate;

    public CreateUserEvent(UserCreate userCreate) {
        this.userCreate = userCreate;
    }

    public UserCreate getUserCreate() {
        return userCreate;
    }

    public void setUserCreate(UserCreate userCreate) {
        this.userCreate = userCreate;
    }
}
