/*
 * Pairs a profile upload request with the image file paths to send for it, and carries both across
 * Android components as a Parcelable. The request-based constructor copies _id and _user out of
 * the UserProfileUploadRequest, while profileImage is set only through its setter. writeToParcel
 * and the Parcel constructor use one order: _id, image list, _user, profileImage, then the nested
 * request.
 */
package com.garrivik.milestone.models.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrivik.milestone.core.user.models.UserProfileUploadRequest;

import java.util.ArrayList;
import java.util.List;

public class ProfilePicImageInfo implements Parcelable {



    /**
     * The fields are package-private, so classes in this package can assign them directly without
     * the setters.
     */
    String _id;
    List<ImageFilePaths> imageFilePathsList;
    String _user;
    String profileImage;
    UserProfileUploadRequest userProfileUploadRequest;

    public List<ImageFilePaths> getImageFilePathsList() {
        return imageFilePathsList;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public UserProfileUploadRequest getUserProfileUploadRequest() {
        return userProfileUploadRequest;
    }

    public String get_id() {
        return _id;
    }

    public String get_user() {
        return _user;
    }

    public void setImageFilePathsList(List<ImageFilePaths> imageFilePathsList) {
        this.imageFilePathsList = imageFilePathsList;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setUserProfileUploadRequest(UserProfileUploadRequest userProfileUploadRequest) {
        this.userProfileUploadRequest = userProfileUploadRequest;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    @Override
    public String toString() {
        return "ProfilePicImageInfo{" +
                "_id='" + _id + '\'' +
                ", imageFilePathsList=" + imageFilePathsList +
                ", _user='" + _user + '\'' +
                ", profileImage='" + profileImage + '\'' +
                ", userProfileUploadRequest=" + userProfileUploadRequest +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(_id);
        // writeList writes each element through Parcel's generic value writer, so every element
        // must be a type that writer accepts.
        dest.writeList(imageFilePathsList);
        dest.writeString(_user);
        dest.writeString(profileImage);
        dest.writeParcelable(userProfileUploadRequest, flags);
    }

    /**
     * Leaves every field null until the setters are called.
     */
    public ProfilePicImageInfo() {
    }

    public static final Creator<ProfilePicImageInfo> CREATOR = new Creator<ProfilePicImageInfo>() {
        @Override
        public ProfilePicImageInfo createFromParcel(Parcel in) {
            return new ProfilePicImageInfo(in);
        }

        @Override
        public ProfilePicImageInfo[] newArray(int size) {
            return new ProfilePicImageInfo[size];
        }
    };

    /**
     * userProfileUploadRequest must be non-null, because its id and user are read at once. The
     * image list is stored by reference, not copied.
     */
    public ProfilePicImageInfo(List<ImageFilePaths> imageFilePathsList, UserProfileUploadRequest userProfileUploadRequest) {
        this.imageFilePathsList = imageFilePathsList;
        this.userProfileUploadRequest = userProfileUploadRequest;

        this._id = userProfileUploadRequest.get_id();
        this._user = userProfileUploadRequest.get_user();
    }

    protected ProfilePicImageInfo(Parcel in) {
        _id = in.readString();
        // readList appends to an existing list instead of creating one, so the field is
        // initialised first. As a result, a null list written out comes back as an empty list.
        imageFilePathsList = new ArrayList<>();
        in.readList(this.imageFilePathsList, ImageFilePaths.class.getClassLoader());
        _user = in.readString();
        profileImage = in.readString();
        // Rebuilds the nested request with its own class loader, matching the writeParcelable
        // call.
        userProfileUploadRequest = in.readParcelable(UserProfileUploadRequest.class.getClassLoader());
    }
}
