/*
 * Wraps one UserCreate, set by the constructor and replaceable through the setter without checks.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.core.user.models.UserCreate;

public class FetchUserByTokenEvent {

    UserCreate userCreate;

    public FetchUserByTokenEvent(UserCreate userCreate) {
        this.userCreate = userCreate;
    }

    public UserCreate getUserCreate() {
        return userCreate;
    }

    public void setUserCreate(UserCreate userCreate) {
        this.userCreate = userCreate;
    }
}
