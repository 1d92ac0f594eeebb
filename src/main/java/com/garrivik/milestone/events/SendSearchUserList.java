/*
 * Pairs a list of NewUser with a page number, both fixed at construction. The list getter is named
 * getSearchUserList, not after the field.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.models.NewUser;

import java.util.List;

public class SendSearchUserList {

    private List<NewUser> userList;
    private int pageNumber;

    public SendSearchUserList(List<NewUser> userList, int pageNumber) {
        this.userList = userList;
        this.pageNumber = pageNumber;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public List<NewUser> getSearchUserList() {
        return userList;

    }
}
