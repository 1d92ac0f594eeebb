/*
 * Holds a final reference to a user list that is set once in the constructor and read through one
 * getter.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.NewUser;

import java.util.List;

/**
 * Event for the result of searching users.
 */
public class SearchUserWithTextResponse {
    /**
     * Final pins only the reference; the getter returns this same list object to every caller.
     */
    private final List<NewUser> userList;

    public SearchUserWithTextResponse(List<NewUser> userList) {
        this.userList = userList;
    }

    public List<NewUser> getUserList() {
        return userList;
    }
}
