/*
 * Holds the data for a profile image upload: ids for the record, user and channel, the image value
 * and a name. It is passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor move the five strings in the same order, which both must keep in step. The
 * two-argument constructor fills only the user and image, leaving the other three null until their
 * setters run.
 */
package com.garrivik.milestone.core.user.models;

import android.os.Parcel;
import android.os.Parcelable;

public class UserProfileUploadRequest implements Parcelable {
    /**
     * Package-private, so classes in this package can read and write these directly, bypassing the
     * setters.
     */
    String _id;
    String _user;
    String _channel;
    String profileImage;
    String name;

    public static final Parcelable.Creator<UserProfileUploadRequest> CREATOR = new Parcelable.Creator<UserProfileUploadRequest>() {


        @Override
        public UserProfileUploadRequest createFromParcel(Parcel in) {
            return new UserProfileUploadRequest(in);
        }

        @Override
        public UserProfileUploadRequest[] newArray(int size) {
            return new UserProfileUploadRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String get_channel() {
        return _channel;
    }

    public String get_id() {
        return _id;
    }

    public String get_user() {
        return _user;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    @Override
    public String toString() {
        return "UserProfileUploadRequest{" +
                "_id='" + _id + '\'' +
                ", _user='" + _user + '\'' +
                ", _channel='" + _channel + '\'' +
                ", profileImage='" + profileImage + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(_id);
        parcel.writeString(_user);
        parcel.writeString(_channel);
        parcel.writeString(profileImage);
        parcel.writeString(name);
    }

    /**
     * The first argument goes into _user, whether it holds a user id or a tenant id. _id, _channel
     * and name stay null.
     */
    public UserProfileUploadRequest(String userOrTenantId, String profileImage) {
        this._user = userOrTenantId;
        this.profileImage = profileImage;
    }

    public UserProfileUploadRequest() {
        super();
    }

    /**
     * Reads _id, _user, _channel, profileImage and name in the order writeToParcel writes them. A
     * change to one side must be matched on the other, or values land in the wrong fields.
     */
    protected UserProfileUploadRequest(Parcel in) {
        _id = in.readString();
        _user = in.readString();
        _channel = in.readString();
        profileImage = in.readString();
        name = in.readString();
    }
}
