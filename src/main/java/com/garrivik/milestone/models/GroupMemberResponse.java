/*
 * Represents one group member entry: an id, a NewUser, whether the member is a group admin, and
 * whether revoking admin is disabled. The object travels as a Parcelable. The two booleans are
 * packed as single bytes after the id and user, and the Parcel constructor reads them back in that
 * order.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrivik.milestone.utils.LogField;

public class GroupMemberResponse implements Parcelable {
    @LogField
    private String _id;

    @LogField
    private NewUser _user;

    @LogField
    private boolean isGroupAdmin;

    /**
     * Defaults to false, so it stays false unless a setter or a parcel sets it.
     */
    @LogField
    private boolean revokeAdminDisabled = false;

    public GroupMemberResponse() {
    }

    public String get_id() {
        return _id;
    }

    public NewUser get_user() {
        return _user;
    }

    public boolean isGroupAdmin() {
        return isGroupAdmin;
    }

    public boolean isRevokeAdminDisabled() {
        return revokeAdminDisabled;
    }

    public void setGroupAdmin(boolean groupAdmin) {
        isGroupAdmin = groupAdmin;
    }

    public void setRevokeAdminDisabled(boolean revokeAdminDisabled) {
        this.revokeAdminDisabled = revokeAdminDisabled;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_user(NewUser _user) {
        this._user = _user;
    }

    @Override
    public String toString() {
        return "GroupMemberResponse{" +
                "_id='" + _id + '\'' +
                ", _user=" + _user +
                "', isGroupAdmin='" + isGroupAdmin + '\'' +
                ", revokeAdminDisabled='" + revokeAdminDisabled + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeParcelable(this._user, flags);
        // Each flag takes one byte, 1 for true and 0 for false. The order, isGroupAdmin then
        // revokeAdminDisabled, must match the reads.
        dest.writeByte(this.isGroupAdmin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.revokeAdminDisabled ? (byte) 1 : (byte) 0);
    }

    protected GroupMemberResponse(Parcel in) {
        this._id = in.readString();
        // Uses the NewUser class loader to find its creator, and a null user comes back as null.
        this._user = in.readParcelable(NewUser.class.getClassLoader());
        // Any nonzero byte reads as true, so the 1 written above gives true and the 0 gives false.
        this.isGroupAdmin = in.readByte() != 0;
        this.revokeAdminDisabled = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GroupMemberResponse> CREATOR = new Parcelable.Creator<GroupMemberResponse>() {
        @Override
        public GroupMemberResponse createFromParcel(Parcel source) {
            return new GroupMemberResponse(source);
        }

        @Override
        public GroupMemberResponse[] newArray(int size) {
            return new GroupMemberResponse[size];
        }
    };
}
