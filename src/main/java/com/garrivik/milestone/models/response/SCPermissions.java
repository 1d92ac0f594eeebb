/*
 * Holds eleven boolean permission flags for a group, filled by Gson from JSON and passed between
 * components as a Parcel. Gson matches each JSON key to a field name, except canPinPosts, which
 * reads the key CONTENT.POSTS.PIN. Each flag travels as an int, 1 for true and 0 for false, in a
 * fixed order that the Parcel constructor and writeToParcel must share. The only constructor
 * declared takes a Parcel.
 */
package com.garrivik.milestone.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SCPermissions implements Parcelable {
    public static final Creator<SCPermissions> CREATOR = new Creator<SCPermissions>() {
        @Override
        public SCPermissions createFromParcel(Parcel in) {
            return new SCPermissions(in);
        }

        @Override
        public SCPermissions[] newArray(int size) {
            return new SCPermissions[size];
        }
    };
    private boolean canPostContent;
    private boolean manipGroupFromApp;
    /**
     * The JSON key contains dots and cannot be a Java field name, so this annotation is the only
     * link between that key and canPinPosts; renaming the field leaves the mapping unchanged.
     */
    @SerializedName("CONTENT.POSTS.PIN")
    private boolean canPinPosts;
    private boolean canMakeAdmin;
    private boolean canRemoveMember;
    private boolean canAddMember;
    private boolean canViewMembers;
    private boolean canDelete;
    private boolean canUpdate;
    /**
     * With no annotation, Gson reads this flag from the JSON key isAdmin; the accessors are
     * isAdmin() and setAdmin rather than the is/set pattern the other flags use.
     */
    private boolean isAdmin;
    private boolean canScanQRCode;

    /**
     * Reads the eleven ints in the order writeToParcel writes them, and only the value 1 becomes
     * true, so any other int reads as false. Moving one line in either method without the other
     * swaps flags silently, with no error.
     */
    protected SCPermissions(Parcel in) {
        canPostContent = in.readInt() == 1;
        manipGroupFromApp = in.readInt() == 1;
        canPinPosts = in.readInt() == 1;
        canMakeAdmin = in.readInt() == 1;
        canRemoveMember = in.readInt() == 1;
        canAddMember = in.readInt() == 1;
        canViewMembers = in.readInt() == 1;
        canDelete = in.readInt() == 1;
        canUpdate = in.readInt() == 1;
        isAdmin = in.readInt() == 1;
        canScanQRCode = in.readInt() == 1;
    }

    /**
     * Returns the same field as isCanPostContent; the two getters always agree.
     */
    public boolean getCanPostContent() {
        return canPostContent;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isCanAddMember() {
        return canAddMember;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public boolean isCanMakeAdmin() {
        return canMakeAdmin;
    }

    public boolean isCanPinPosts() {
        return canPinPosts;
    }

    public boolean isCanPostContent() {
        return canPostContent;
    }

    public boolean isCanRemoveMember() {
        return canRemoveMember;
    }

    public boolean isCanScanQRCode() {
        return canScanQRCode;
    }

    public boolean isCanUpdate() {
        return canUpdate;
    }

    public boolean isCanViewMembers() {
        return canViewMembers;
    }

    public boolean isManipGroupFromApp() {
        return manipGroupFromApp;
    }

    /**
     * Writes the isAdmin field, which isAdmin() reads.
     */
    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setCanAddMember(boolean canAddMember) {
        this.canAddMember = canAddMember;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setCanMakeAdmin(boolean canMakeAdmin) {
        this.canMakeAdmin = canMakeAdmin;
    }

    public void setCanPinPosts(boolean canPinPosts) {
        this.canPinPosts = canPinPosts;
    }

    public void setCanPostContent(boolean canPostContent) {
        this.canPostContent = canPostContent;
    }

    public void setCanRemoveMember(boolean canRemoveMember) {
        this.canRemoveMember = canRemoveMember;
    }

    public void setCanScanQRCode(boolean canScanQRCode) {
        this.canScanQRCode = canScanQRCode;
    }

    public void setCanUpdate(boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    public void setCanViewMembers(boolean canViewMembers) {
        this.canViewMembers = canViewMembers;
    }

    public void setManipGroupFromApp(boolean manipGroupFromApp) {
        this.manipGroupFromApp = manipGroupFromApp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each flag as a four-byte int, 1 or 0, in the order the Parcel constructor reads them;
     * flags is not used because no field is itself a Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(canPostContent ? 1 : 0);
        dest.writeInt(manipGroupFromApp ? 1 : 0);
        dest.writeInt(canPinPosts ? 1 : 0);
        dest.writeInt(canMakeAdmin ? 1 : 0);
        dest.writeInt(canRemoveMember ? 1 : 0);
        dest.writeInt(canAddMember ? 1: 0);
        dest.writeInt(canViewMembers ? 1 : 0);
        dest.writeInt(canDelete ? 1 : 0);
        dest.writeInt(canUpdate ? 1 : 0);
        dest.writeInt(isAdmin ? 1 : 0);
        dest.writeInt(canScanQRCode ? 1 : 0);
    }
}
