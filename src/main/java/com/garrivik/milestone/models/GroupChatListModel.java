/*
 * Holds a list of Chats, two lists of Groups (otherGroupsJoined and groupsToJoin) and an unread
 * label string. Jackson fills it from JSON and it is passed between components as a Parcelable.
 * Jackson skips any JSON property that has no matching field. equals and hashCode both cover all
 * four fields, and the parcel methods write and read them in one fixed order.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.utils.LogField;

import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupChatListModel implements Parcelable {
    @LogField
    List<Chats> chats;

    @LogField
    List<Groups> otherGroupsJoined;

    @LogField
    List<Groups> groupsToJoin;

    String totalUnreadLabel;

    public GroupChatListModel() {
    }

    /**
     * Instances of a subclass never equal this class, because getClass must match. Objects.equals
     * treats two null fields as equal, and list equality compares elements in order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GroupChatListModel that = (GroupChatListModel) o;
        return Objects.equals(chats, that.chats) &&
                Objects.equals(otherGroupsJoined, that.otherGroupsJoined) &&
                Objects.equals(groupsToJoin, that.groupsToJoin) &&
                Objects.equals(totalUnreadLabel, that.totalUnreadLabel);
    }

    public List<Chats> getChats() {
        return chats;
    }

    public List<Groups> getGroupsToJoin() {
        return groupsToJoin;
    }

    public List<Groups> getOtherGroupsJoined() {
        return otherGroupsJoined;
    }

    public String getTotalUnreadLabel() {
        return totalUnreadLabel;
    }

    @Override
    public int hashCode() {
        // Objects.hash runs over the same four fields that equals uses, so equal models always
        // hash alike, and null fields contribute 0.
        return Objects.hash(chats, otherGroupsJoined, groupsToJoin, totalUnreadLabel);
    }

    public void setChats(List<Chats> chats) {
        this.chats = chats;
    }

    public void setGroupsToJoin(List<Groups> groupsToJoin) {
        this.groupsToJoin = groupsToJoin;
    }

    public void setOtherGroupsJoined(List<Groups> otherGroupsJoined) {
        this.otherGroupsJoined = otherGroupsJoined;
    }

    public void setTotalUnreadLabel(String totalUnreadLabel) {
        this.totalUnreadLabel = totalUnreadLabel;
    }

    @Override
    public String toString() {
        return "GroupChatListModel{" +
                "chats=" + chats +
                ", otherGroupsJoined=" + otherGroupsJoined +
                ", groupsToJoin=" + groupsToJoin +
                ", totalUnreadLabel=" + totalUnreadLabel +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each list is written as a count followed by its elements. A null list is marked so that
        // the constructor's createTypedArrayList returns null for it.
        dest.writeTypedList(this.chats);
        dest.writeTypedList(this.otherGroupsJoined);
        dest.writeTypedList(this.groupsToJoin);
        dest.writeString(this.totalUnreadLabel);
    }

    protected GroupChatListModel(Parcel in) {
        this.chats = in.createTypedArrayList(Chats.CREATOR);
        // Both Groups lists use the same CREATOR but must be read in write order,
        // otherGroupsJoined before groupsToJoin, or the two lists swap.
        this.otherGroupsJoined = in.createTypedArrayList(Groups.CREATOR);
        this.groupsToJoin = in.createTypedArrayList(Groups.CREATOR);
        this.totalUnreadLabel = in.readString();
    }

    public static final Creator<GroupChatListModel> CREATOR = new Creator<GroupChatListModel>() {
        @Override
        public GroupChatListModel createFromParcel(Parcel source) {
            return new GroupChatListModel(source);
        }

        @Override
        public GroupChatListModel[] newArray(int size) {
            return new GroupChatListModel[size];
        }
    };
}
