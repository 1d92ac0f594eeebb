package com.garrivik.milestone.events.socketio;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrivik.milestone.models.response.Groups;

import java.util.List;

public class GroupInfoEvent implements Parcelable {
    /**
     * Stays -1 when the no-arg constructor is used, because it does not set it.
     */
    int pageNumber = -1;
    List<Groups> groups;

    public GroupInfoEvent(List<Groups> groups, int pageNumber) {
        this.groups = groups;
        this.pageNumber = pageNumber;
    }

    public List<Groups> getGroups() {
        return groups;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setGroups(List<Groups> groups) {
        this.groups = groups;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both groups and pageNumber are written. Keep this and the Parcel constructor reading the
        // same fields in the same order.
        dest.writeTypedList(groups);
        dest.writeInt(pageNumber);
    }

    public GroupInfoEvent() {
    }

    protected GroupInfoEvent(Parcel in) {
        // Must read exactly what writeToParcel writes, in the same order.
        this.groups = in.createTypedArrayList(Groups.CREATOR);
        this.pageNumber = in.readInt();
    }

    /**
     * Required by Parcelable to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<GroupInfoEvent> CREATOR = new Parcelable.Creator<GroupInfoEvent>() {
        @Override
        public GroupInfoEvent createFromParcel(Parcel source) {
            return new GroupInfoEvent(source);
        }

        @Override
        public GroupInfoEvent[] newArray(int size) {
            return new GroupInfoEvent[size];
        }
    };
}
