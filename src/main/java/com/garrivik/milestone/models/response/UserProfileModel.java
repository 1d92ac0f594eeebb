/*
 * Represents a user profile that ActiveAndroid stores in the local table UserDetail. Jackson maps
 * it from JSON and ignores unknown keys, Gson maps it through the SerializedName key on _id, and
 * Android passes it between components as a Parcelable. The _id column is unique, and a conflict
 * on it replaces the existing row, so saving a profile whose _id is already stored overwrites that
 * row. getName builds a display name from firstName and lastName and falls back to the stored
 * name. writeToParcel and the Parcel constructor handle the same twelve fields in the same order.
 */
package com.garrivik.milestone.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.models.CustomUserdetails;
import com.garrivik.milestone.utils.LogField;
import com.garrivik.milestone.utils.ObjectHelper;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Table(name = "UserDetail")
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProfileModel extends Model implements Parcelable {
    /**
     * With unique and REPLACE, inserting a second row with the same _id removes the old row in
     * favour of the new one rather than failing. SerializedName pins Gson's JSON key to "_id".
     */
    @Column(name = "_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    @LogField
    @SerializedName("_id")
    private String _id;

    @Column(name = "profileImage")
    private String profileImage;

    @Column(name = "thumbNailImage")
    private String thumbNailImage;

    @Column(name = "name")
    private String name;

    @Column(name = "firstName")
    private String firstName;

    @Column(name = "lastName")
    private String lastName;

    @Column(name = "email")
    private String email;

    @Column(name = "mobileNumber")
    private String mobileNumber;

    @Column(name = "customUserDetails")
    private List<CustomUserdetails> customUserdetails;

    @Column(name = "online")
    private Online online;

    @Column(name = "status")
    private String status;

    @Column(name = "externalUID")
    private String externalUID;

    /**
     * Both ActiveAndroid and Jackson create instances through this no-argument constructor.
     * super() runs Model's constructor first.
     */
    public UserProfileModel() {
        super();
    }

    /**
     * Under bean naming, this accessor pair exposes the list under the property name
     * customFieldData, which differs from the field and column name customUserdetails.
     */
    public List<CustomUserdetails> getCustomFieldData() {
        return customUserdetails;
    }

    public String getEmail() {
        return email;
    }

    public String getExternalUID() {
        return externalUID;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * Prefers the two name parts over the stored name. "Ana" and "Ruiz" give "Ana Ruiz". "Ana"
     * with an empty last name gives "Ana", and an empty first name with "Ruiz" gives "Ruiz". Only
     * when ObjectHelper.isEmpty holds for both parts does it return the name field, which can
     * itself be null.
     */
    public String getName() {
        if(!ObjectHelper.isEmpty(firstName) && !ObjectHelper.isEmpty(lastName)) {
            return firstName+" "+lastName;
        } else if(!ObjectHelper.isEmpty(firstName)) {
            return firstName;
        } else if(!ObjectHelper.isEmpty(lastName)) {
            return lastName;
        } else {
            return name;
        }
    }

    public Online getOnline() {
        return online;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getStatus() {
        return status;
    }

    public String getThumbNailImage() {
        return thumbNailImage;
    }

    public String get_id() {
        return _id;
    }

    public void setCustomFieldData(List<CustomUserdetails> customUserdetails) {
        this.customUserdetails = customUserdetails;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExternalUID(String externalUID) {
        this.externalUID = externalUID;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(Online online) {
        this.online = online;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThumbNailImage(String thumbNailImage) {
        this.thumbNailImage = thumbNailImage;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Prints the raw name field rather than the value getName would derive.
     */
    @Override
    public String toString() {
        return "UserProfileModel{" +
                "_id='" + _id + '\'' +
                ", profileImage='" + profileImage + '\'' +
                ", thumbNailImage='" + thumbNailImage + '\'' +
                ", name='" + name + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", email='" + email + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", online=" + online +
                ", status='" + status + '\'' +
                ", externalUID='" + externalUID + '\'' +
                ", customUserdetails=" + customUserdetails +
                '}';
    }

    /**
     * Zero means the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here pairs with the read at the same position in the Parcel constructor, so
        // both sides must change together.
        dest.writeString(this._id);
        dest.writeString(this.profileImage);
        dest.writeString(this.thumbNailImage);
        dest.writeString(this.name);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.email);
        dest.writeString(this.mobileNumber);
        // writeTypedList writes the element count and then each element. A null list is written as
        // -1, which createTypedArrayList reads back as null.
        dest.writeTypedList(this.customUserdetails);
        // Writes Online together with its class name, so the reader can rebuild it using Online's
        // class loader.
        dest.writeParcelable(this.online, flags);
        dest.writeString(this.status);
        dest.writeString(this.externalUID);
    }

    /**
     * Reads the twelve fields back in exactly the order writeToParcel wrote them.
     */
    protected UserProfileModel(Parcel in) {
        this._id = in.readString();
        this.profileImage = in.readString();
        this.thumbNailImage = in.readString();
        this.name = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.email = in.readString();
        this.mobileNumber = in.readString();
        // Rebuilds each list element through CustomUserdetails.CREATOR and returns a new
        // ArrayList.
        this.customUserdetails = in.createTypedArrayList(CustomUserdetails.CREATOR);
        this.online = in.readParcelable(Online.class.getClassLoader());
        this.status = in.readString();
        this.externalUID = in.readString();
    }

    /**
     * Android finds this public static CREATOR to unparcel the type. newArray returns an array of
     * nulls.
     */
    public static final Parcelable.Creator<UserProfileModel> CREATOR = new Parcelable.Creator<UserProfileModel>() {
        @Override
        public UserProfileModel createFromParcel(Parcel source) {
            return new UserProfileModel(source);
        }

        @Override
        public UserProfileModel[] newArray(int size) {
            return new UserProfileModel[size];
        }
    };
}
