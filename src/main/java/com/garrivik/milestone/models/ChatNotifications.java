/*
 * Holds two boolean flags, group and oneOne, and passes them between Android components as a
 * Parcel.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatNotifications implements Parcelable {


    boolean group;
    boolean oneOne;

    public ChatNotifications() {
    }


    public boolean isGroup() {
        return group;
    }

    public boolean isOneOne() {
        return oneOne;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public void setOneOne(boolean oneOne) {
        this.oneOne = oneOne;
    }

    @Override
    public String toString() {
        return "ChatNotifications{" +
                "group=" + group +
                ", oneOne=" + oneOne +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is written as one byte, 1 or 0, in the order group then oneOne. The Parcel
        // constructor reads them in that order and treats any nonzero byte as true.
        dest.writeByte(this.group ? (byte) 1 : (byte) 0);
        dest.writeByte(this.oneOne ? (byte) 1 : (byte) 0);
    }

    protected ChatNotifications(Parcel in) {
        this.group = in.readByte() != 0;
        this.oneOne = in.readByte() != 0;
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild objects from a Parcel.
     */
    public static final Creator<ChatNotifications> CREATOR = new Creator<ChatNotifications>() {
        @Override
        public ChatNotifications createFromParcel(Parcel source) {
            return new ChatNotifications(source);
        }

        @Override
        public ChatNotifications[] newArray(int size) {
            return new ChatNotifications[size];
        }
    };
}
