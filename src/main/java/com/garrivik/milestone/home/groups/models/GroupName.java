/*
 * Parcelable wrapper around one group name string, so it can travel through Android parcels and
 * bundles.
 */
package com.garrivik.milestone.home.groups.models;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupName implements Parcelable{

    private String groupName;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public GroupName(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the only field. The parcel constructor must read fields in this same order, so
        // any new field needs matching changes in both places.
        dest.writeString(this.groupName);
    }

    protected GroupName(Parcel in) {
        this.groupName = in.readString();
    }

    /**
     * Required by Android for Parcelable types; it rebuilds instances through the protected parcel
     * constructor.
     */
    public static final Parcelable.Creator<GroupName> CREATOR = new Parcelable.Creator<GroupName>() {
        @Override
        public GroupName createFromParcel(Parcel source) {
            return new GroupName(source);
        }

        @Override
        public GroupName[] newArray(int size) {
            return new GroupName[size];
        }
    };
}
