/*
 * Wraps a single GroupChatListModel in a mutable field. The no-argument constructor leaves it null
 * until setGroupChatListModelList is called; the other constructor sets it directly.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.GroupChatListModel;

public class GroupInfoEventV2 {
    GroupChatListModel groupChatListModelList;

    public GroupInfoEventV2(GroupChatListModel groupChatListModelList) {
        this.groupChatListModelList = groupChatListModelList;
    }

    public GroupChatListModel getGroupChatListModelList() {
        return groupChatListModelList;
    }

    public void setGroupChatListModelList(GroupChatListModel groupChatListModelList) {
        this.groupChatListModelList = groupChatListModelList;
    }

    public GroupInfoEventV2() {
    }

}
