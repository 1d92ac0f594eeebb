package com.garrivik.milestone.home.chats.groups.event;

import com.garrivik.milestone.models.GroupChatListModel;

/**
 * Result of the explore chat groups request.
 */
public class ExploreGroupsApiEvent {
    private final boolean success;
    private final GroupChatListModel groupChatListModel;
    private final String errorMsg;

    public ExploreGroupsApiEvent(GroupChatListModel groupChatListModel) {
        this.success = true;
        this.groupChatListModel = groupChatListModel;
        this.errorMsg = null;
    }

    public ExploreGroupsApiEvent(String errorMsg) {
        this.success = false;
        this.groupChatListModel = null;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public GroupChatListModel getGroupChatListModel() {
        return groupChatListModel;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
