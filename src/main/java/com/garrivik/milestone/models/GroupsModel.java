/*
 * Holds a group's id, name and icon string with two flags, isSelected and listInActivityFeed, and
 * passes them between components as a Parcelable. Identity rests on groupId alone. equals compares
 * it through ObjectHelper.isExactlySame and hashCode uses its hash, so changing the selection or
 * icon does not affect set or map lookups.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrivik.milestone.utils.ObjectHelper;

public class GroupsModel implements Parcelable {
    private String groupId;
    private String groupName;
    private String groupIcon;
    private boolean isSelected;
    /**
     * Starts as true, so a model built with the no-argument constructor is listed unless this is
     * turned off.
     */
    private boolean listInActivityFeed = true;


    public GroupsModel() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GroupsModel) {
            return ObjectHelper.isExactlySame(this.groupId, ((GroupsModel) obj).groupId);
        }
        return false;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    @Override
    public int hashCode() {

        // Calls hashCode on groupId directly, so groupId must be set before the model is put in a
        // hash-based collection. A null groupId throws NullPointerException here.
        return groupId.hashCode();
    }

    public boolean isListInActivityFeed() { return listInActivityFeed; }

    public boolean isSelected() {
        return isSelected;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setListInActivityFeed(boolean listInActivityFeed) {
        this.listInActivityFeed = listInActivityFeed;
    }

    public void setSelected(boolean selected) {

        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeString(this.groupName);
        dest.writeString(this.groupIcon);
        // isSelected is written as a full int while listInActivityFeed uses one byte. The
        // constructor must read an int and then a byte, in this order.
        dest.writeInt(this.isSelected ? 1 : 0);
        dest.writeByte(this.listInActivityFeed ? (byte) 1 : (byte) 0);
    }

    protected GroupsModel(Parcel in) {
        this.groupId = in.readString();
        this.groupName = in.readString();
        this.groupIcon = in.readString();
        // Only the int 1 counts as selected, which matches the 1 or 0 written above.
        this.isSelected = in.readInt() == 1;
        this.listInActivityFeed = in.readByte() != 0;
    }

    public static final Creator<GroupsModel> CREATOR = new Creator<GroupsModel>() {
        @Override
        public GroupsModel createFromParcel(Parcel source) {
            return new GroupsModel(source);
        }

        @Override
        public GroupsModel[] newArray(int size) {
            return new GroupsModel[size];
        }
    };
}
