/*
 * Holds a user record with id, name, thumbnail image and profile image strings. ActiveAndroid
 * stores it in the ApprovalCCUserData table, Gson maps the JSON keys of the same names, and
 * Android passes it as a Parcel. The no-argument constructor sets every string to empty text, so a
 * new object has no null fields until a setter or a Parcel read puts one in.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import com.google.gson.annotations.SerializedName;

@Table(name = "ApprovalCCUserData")
public final class CCUserData extends Model implements Parcelable {
    /**
     * A single instance of the nested CREATOR class, published under the field name Android looks
     * up when it rebuilds objects from a Parcel.
     */
    public static final CREATOR CREATOR = new CREATOR();
    @Column(name = "_id")
    @SerializedName("_id")
    private String _id;
    @Column(name = "name")
    @SerializedName("name")
    private String name;
    @Column(name = "thumbNailImage")
    @SerializedName("thumbNailImage")
    private String thumbNailImage;
    @Column(name = "profileImage")
    @SerializedName("profileImage")
    private String profileImage;

    public final String get_id() {
        return this._id;
    }

    public final void set_id(String _id) {
        this._id = _id;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getThumbNailImage() {
        return this.thumbNailImage;
    }

    public final void setThumbNailImage(String thumbNailImage) {
        this.thumbNailImage = thumbNailImage;
    }

    public final String getProfileImage() {
        return this.profileImage;
    }

    public final void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public CCUserData() {
        this._id = "";
        this.name = "";
        this.thumbNailImage = "";
        this.profileImage = "";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order is _id, name, thumbNailImage, profileImage, and the Parcel constructor
        // must read in that same order.
        parcel.writeString(this._id);
        parcel.writeString(this.name);
        parcel.writeString(this.thumbNailImage);
        parcel.writeString(this.profileImage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Calls this() first so the empty-text defaults are set, then overwrites each field from the
     * Parcel. A null that was written reads back as null and replaces the default.
     */
    public CCUserData(Parcel parcel) {
        this();
        this._id = parcel.readString();
        this.name = parcel.readString();
        this.thumbNailImage = parcel.readString();
        this.profileImage = parcel.readString();
    }

    public static final class CREATOR implements Creator<CCUserData> {
        @Override
        public CCUserData createFromParcel(Parcel parcel) {
            return new CCUserData(parcel);
        }

        @Override
        public CCUserData[] newArray(int size) {
            return new CCUserData[size];
        }

        /**
         * Private, so the static CREATOR field is the only instance.
         */
        private CREATOR() {
        }

    }
}
