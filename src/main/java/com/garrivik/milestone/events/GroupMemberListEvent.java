/*
 * Represents either a failure, built from a code and a message, or a page of group members, built
 * from the list, page number and search text. Fields that the chosen constructor does not set stay
 * null or zero.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.models.GroupMemberResponse;

import java.util.List;

public class GroupMemberListEvent {

    private List<GroupMemberResponse> groupMemberResponse;
    private int code;
    private int pageNumber;
    private String message;
    private String searchText;

    /**
     * Leaves the member list and search text null and pageNumber at 0.
     */
    public GroupMemberListEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public List<GroupMemberResponse> getGroupMemberResponse() {
        return groupMemberResponse;
    }

    public String getMessage() {
        return message;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public String getSearchText() {
        return searchText;
    }

    /**
     * Leaves code at 0 and message null; there are no setters, so these stay unset.
     */
    public GroupMemberListEvent(List<GroupMemberResponse> groupMemberResponse, int pageNumber, String searchText) {
        this.groupMemberResponse = groupMemberResponse;
        this.pageNumber = pageNumber;
        this.searchText = searchText;
    }

}
