/*
 * Wraps one user list for posting; the same list reference goes in and comes out, never copied, so
 * changes show through.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.models.NewUser;
import java.util.List;

/**
 * Carries a received page of spot users.
 */
public class SendUserList {
    private final List<NewUser> userList;

    public SendUserList(List<NewUser> userList) {
        this.userList = userList;
    }

    public List<NewUser> getUserList() {
        return userList;
    }
}
