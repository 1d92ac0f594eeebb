package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.LogField;
import com.garrivik.milestone.utils.ObjectHelper;

import java.util.Date;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

/**
 * Persisted user row that can be passed through a Parcel and is ordered by display name. Unknown
 * JSON properties are ignored, so extra server fields do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@com.activeandroid.annotation.Table(name = "NewUser")
public class NewUser extends Model implements Parcelable,
        Comparable<NewUser> {
    @com.activeandroid.annotation.Column(name = "deleted")
    @LogField
    Boolean deleted;

    /**
     * column name of the user id
     */
    public static final String COLUMN_USER_ID = "_id";

    /**
     * _id is unique in the table. Saving a row whose _id already exists replaces the old row
     * instead of failing.
     */
    @com.activeandroid.annotation.Column(name = COLUMN_USER_ID, unique = true, onUniqueConflict =
            com.activeandroid.annotation.Column.ConflictAction.REPLACE)
    @LogField
    String _id;

    private static final String COLUMN_MODIFIED_DATE = "modifiedAt";

    /**
     * __v field
     */
    @com.activeandroid.annotation.Column(name = "__v")
    int __v;

    /**
     * Db field createdAt
     */
    @com.activeandroid.annotation.Column(name = "createdAt")
    String createdAt;

    /**
     * Db field modifiedAt
     */
    @com.activeandroid.annotation.Column(name = COLUMN_MODIFIED_DATE)
    Date modifiedAt;

    /**
     * Db field name
     */
    @com.activeandroid.annotation.Column(name = "name")
    String name;
    /**
     * Db field first name
     */
    @com.activeandroid.annotation.Column(name = "firstName")
    String firstName;

    /**
     * Db field last name
     */
    @com.activeandroid.annotation.Column(name = "lastName")
    String lastName;

    /**
     * Db field last active channel
     */
    @com.activeandroid.annotation.Column(name = "lastActiveChannel")
    String lastActiveChannel;

    /**
     * Db field points
     */
    @com.activeandroid.annotation.Column(name = "points")
    Long points;

    /**
     * Db field android token
     */
    @com.activeandroid.annotation.Column(name = "androidToken")
    String androidToken;

    /**
     * Db field profile image
     */
    @com.activeandroid.annotation.Column(name = "profileImage")
    String profileImage;

    /**
     * Db field email
     */
    @com.activeandroid.annotation.Column(name = "email")
    String email;

    /**
     * Db field postId
     */
    @com.activeandroid.annotation.Column(name = "postId")
    String postId;

    /**
     * Db field comment id
     */
    @com.activeandroid.annotation.Column(name = "commentId")
    String commentId;

    /**
     * Db field thumbnail
     */
    @com.activeandroid.annotation.Column(name = "thumbNailImage")
    String thumbNailImage;

    /**
     * Field job title
     */
    String jobTitle;

    /**
     * field to store the parent spot id of the user
     */
    @com.activeandroid.annotation.Column(name = "spotId")
    String spotId;

    /**
     * Variable to store whether the user is organization admin or not
     */
    private boolean isOrgAdmin;

    /**
     * Db field web url string
     */
    @com.activeandroid.annotation.Column(name = "web")
    String web;

    /**
     * Db field status
     */
    @com.activeandroid.annotation.Column(name = "status")
    String status;

    /**
     * Db field mobile number
     */
    @com.activeandroid.annotation.Column(name = "mobileNumber")
    String mobileNumber;
    /**
     * whether the user is selected
     */
    private boolean isSelected = false;

    /**
     * Getter Method: used to isSelected
     *
     * @return isSelected a{@link Boolean}
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Setter Method: used to set isSelected
     *
     * @param isSelected {@link Boolean}
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Method: used for get spot levels preferences of the user
     *
     * @return the spots preferences of the user
     */
    public SpotPrefrences getUserSpotPreferences() {
        return userSpotPreferences;
    }

    /**
     * Field to hold the user spot preferences
     */
    @SerializedName("preferences")
    private SpotPrefrences userSpotPreferences = null;

    /**
     * Method: used to get org admin info
     *
     * @return {@link Boolean}
     */
    public boolean isOrgAdmin() {
        return isOrgAdmin;
    }

    /**
     * Method: used to set org admin info
     *
     * @param orgAdmin {@link Boolean}
     */
    public void setOrgAdmin(boolean orgAdmin) {
        isOrgAdmin = orgAdmin;
    }

    /**
     * {@link Date}
     *
     * @return {@link Date}
     */
    public Date getModifiedAt() {
        return modifiedAt;
    }

    /**
     * Used to get the comment id from the api.
     *
     * @return the comment id string.
     */
    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * Used to get the post id from the api.
     *
     * @return the post id string.
     */
    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }


    /**
     * Method: used to get user failed reason info
     *
     * @return {@link SCError}
     */
    public SCError getFailedReason() {
        return failedReason;
    }

    /**
     * keep the failed reason information of new user creation request.
     */
    @SerializedName("failedReason")
    private SCError failedReason;

    /**
     * keep the message information of the user creation request.
     */
    private String message;

    /**
     * Getter Method:get the android token
     *
     * @return android token
     */
    public String getAndroidToken() {
        return androidToken;
    }

    /**
     * Setter Method:set the android token
     *
     * @param androidToken {@link String}
     */
    public void setAndroidToken(String androidToken) {
        this.androidToken = androidToken;
    }

    /**
     * Getter Method: get the email
     *
     * @return email
     */
    public String getEmail() {
        return email;
    }

    /**
     * Setter Method: set the email
     *
     * @param email email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Getter Method: get the profile image
     *
     * @return profile image
     */
    public String getProfileImage() {
        // This getter has side effects, but only for the current user. If a server URL is stored,
        // it overwrites this object's profileImage. If none is stored, a non-empty profileImage is
        // saved as that URL. Other users are returned unchanged.
        if (PreferenceManager.getProfilePicServerUrl() != null &&
                !PreferenceManager.getProfilePicServerUrl().isEmpty()) {
            // The id match here ignores case, while the saving branch below compares exactly.
            if (get_id() != null && UserUtil.getInstance().getCurrentUserId() != null &&
                    get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())) {
                setProfileImage(PreferenceManager.getProfilePicServerUrl());
            }
        } else { // save event
            if (get_id() != null && UserUtil.getInstance().getCurrentUserId() != null &&
                    get_id().equals(UserUtil.getInstance().getCurrentUserId())) {
                // A null or empty image is never saved, so the stored URL stays unset until a real
                // one arrives.
                if (profileImage != null && !profileImage.isEmpty()) {
                    PreferenceManager.saveProfilePicServerUrl(profileImage);
                }
            }
        }
        return profileImage;
    }

    /**
     * Setter Method: used to set the profile image
     *
     * @param profileImage profile image
     */
    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    /**
     * validation for comparing on having same name and email id.
     *
     * @param o object of type NewUser
     * @return true if same else false
     */
    public boolean equalsName(NewUser o) {
        // Both the email and the raw name field must agree; the composed getName is not used.
        // A null argument never matches.
        if (o != null) {
            boolean isEmailMatched = ObjectHelper.isExactlySame(this.email, o.getEmail());
            boolean isNameMatched = ObjectHelper.isExactlySame(this.name, o.name);
            return isEmailMatched && isNameMatched;
        }
        return false;
    }

    /**
     * Compares the object based on ID equality of the two objects.
     *
     * @param o compare object of type User
     * @return true if same ID else false
     */
    @Override
    public boolean equals(Object o) {
        // Identity is the _id alone, so users with the same _id are equal even if their names
        // differ. Objects of other types fall back to Model equality.
        if (o instanceof NewUser) {
            NewUser newUser = (NewUser) o;
            return ObjectHelper.isExactlySame(this._id, newUser.get_id());
        }
        return super.equals(o);
    }

    /**
     * Getter Method : Used to get the last active channel
     *
     * @return {@link String}
     */
    public String getLastActiveChannel() {
        return lastActiveChannel;
    }

    /**
     * @param lastActiveChannel current channel ID
     */
    public void setLastActiveChannel(String lastActiveChannel) {
        this.lastActiveChannel = lastActiveChannel;
    }

    /**
     * Getter Method : Used to get Points
     *
     * @return {@link Long} points balance
     */
    public Long getPoints() {
        // Zero and null both read as the default balance, so this never returns null or 0. For
        // example, points 0 gives 10 and points 25 gives 25. The field itself keeps the raw value.
        if (points == null || points == 0) {
            return 10L;
        } else {
            return points;
        }
    }

    /**
     * Setter Method : Used to set the current points balance
     */
    public void setPoints(Long points) {
        this.points = points;
    }

    /**
     * @return current user full name
     */
    public String getName() {
        // Display name priority is "first last" when both are present, then whichever one is
        // present, then the name field. For example, firstName "Ann" with an empty lastName gives
        // "Ann". Returns null when all three are unset.
        String title = "";
        if (!ObjectHelper.isEmpty(firstName) && !ObjectHelper.isEmpty(lastName)) {
            title = firstName + " " + lastName;
        } else {
            if (!ObjectHelper.isEmpty(firstName)) {
                title = firstName;
            } else if (!ObjectHelper.isEmpty(lastName)) {
                title = lastName;
            } else {
                title = name;
            }
        }
        return title;
    }

    /**
     * @param name name of user
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return user first name
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @param firstName first name of user
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @return user last name
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @param lastName last name of user
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Getter Method : Used to get Deleted flag
     *
     * @return {@link Boolean} deleted
     */
    public Boolean getDeleted() {
        return deleted;
    }

    /**
     * Setter Method : Used to set the Deleted flag
     */
    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Getter Method : Used to get _id
     *
     * @return {@link String}
     */
    public String get_id() {
        return _id;
    }

    /**
     * Setter Method : Used to set the _id
     */
    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Getter Method : Used to get __v
     *
     * @return __v
     */
    public int get__v() {
        return __v;
    }

    /**
     * Setter Method : Used to set the __v
     */
    public void set__v(int __v) {
        this.__v = __v;
    }

    /**
     * Getter Method : Used to get createdAt
     *
     * @return {@link String}
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Setter Method : Used to set the createdAt
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Getter Method : Used to get job title of the user.
     *
     * @return {@link String} job title of the user.
     */
    public String getJobTitle() {
        return jobTitle;
    }

    /**
     * Setter Method : Used to set job title of the user.
     */
    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getThumbNailImage() {
        // This is the same current-user sync as getProfileImage, except the thumbnail is saved as
        // it stands, with no emptiness check.
        if (PreferenceManager.getProfilePicServerThumbNailUrl() != null &&
                !PreferenceManager.getProfilePicServerThumbNailUrl().isEmpty()) {
            if (get_id() != null && UserUtil.getInstance().getCurrentUserId() != null &&
                    get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())) {
                setThumbNailImage(PreferenceManager.getProfilePicServerThumbNailUrl());
            }
        } else { // save event
            if (get_id() != null && UserUtil.getInstance().getCurrentUserId() != null &&
                    get_id().equals(UserUtil.getInstance().getCurrentUserId())) {
                PreferenceManager.saveProfilePicServerThumbNailUrl(thumbNailImage);
            }
        }
        return thumbNailImage;
    }

    /**
     * Method to set thumb nail image
     *
     * @param url of the image {@link String}
     */
    public void setThumbNailImage(String url) {
        this.thumbNailImage = url;
    }

    /**
     * To get mobile number
     *
     * @return mobile number
     */
    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * To set mobile number
     *
     * @param mobileNumber mobile number
     */
    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * Method to get the spot id
     *
     * @return {@link String} spot id
     */
    public String getSpotId() {
        return spotId;
    }

    /**
     * Sets the parent spot id of the user
     *
     * @param spotId {@link String} of the spot id received
     */
    public void setSpotId(String spotId) {
        this.spotId = spotId;
    }

    /**
     * Method to get the status
     *
     * @return {@link String} status
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the status of the user
     *
     * @param status {@link String} of the status received
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserSpotPreferences(SpotPrefrences userSpotPreferences) {
        this.userSpotPreferences = userSpotPreferences;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public void setModifiedAt(Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    @Override
    public int hashCode() {
        // Uses the identity hash while _id is empty; once _id is set, the hash follows _id,
        // matching equals. Setting _id after the object is in a hash set or map changes its hash.
        if (ObjectHelper.isEmpty(_id)) {
            return super.hashCode();
        }
        return _id.hashCode();
    }

    @Override
    public String toString() {
        return "NewUser{" +
                "modifiedAt=" + modifiedAt +
                ", _id='" + _id + '\'' +
                ", __v=" + __v +
                ", createdAt='" + createdAt + '\'' +
                ", deleted=" + deleted +
                ", lastActiveChannel='" + lastActiveChannel + '\'' +
                ", name='" + name + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", points=" + points +
                ", androidToken='" + androidToken + '\'' +
                ", profileImage='" + profileImage + '\'' +
                ", email='" + email + '\'' +
                ", postId='" + postId + '\'' +
                ", commentId='" + commentId + '\'' +
                ", thumbNailImage='" + thumbNailImage + '\'' +
                ", jobTitle='" + jobTitle + '\'' +
                ", web='" + web + '\'' +
                ", status='" + status + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", failedReason='" + failedReason + '\'' +
                ", message='" + message + '\'' +
                '}';
    }

    public NewUser() {
    }

    @Override
    public int compareTo(NewUser o) {
        // Compares display names case-insensitively with a fixed English locale, so the order does
        // not depend on the device locale. A user with no name compares as "", so sorts first.
        return (getName() == null ? "" : getName()).toLowerCase(Locale.ENGLISH)
                .compareTo((o.getName() == null ? "" : o.getName()).toLowerCase(Locale.ENGLISH));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly. -1 stands for a null
        // modifiedAt. isSelected, spotId and userSpotPreferences are not written, so a copy read
        // back holds their defaults.
        dest.writeLong(this.modifiedAt != null ? this.modifiedAt.getTime() : -1);
        dest.writeString(this._id);
        dest.writeInt(this.__v);
        dest.writeString(this.createdAt);
        // writeValue keeps a null boxed Boolean or Long, which writeInt or writeLong could not
        // represent.
        dest.writeValue(this.deleted);
        dest.writeString(this.lastActiveChannel);
        dest.writeString(this.name);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeValue(this.points);
        dest.writeString(this.androidToken);
        dest.writeString(this.profileImage);
        dest.writeString(this.email);
        dest.writeString(this.postId);
        dest.writeString(this.commentId);
        dest.writeString(this.thumbNailImage);
        dest.writeString(this.jobTitle);
        dest.writeString(this.web);
        dest.writeString(this.status);
        dest.writeString(this.mobileNumber);
        dest.writeParcelable(this.failedReason, flags);
        dest.writeString(this.message);
        // The flag is a single byte: 1 for true, 0 for false.
        dest.writeByte(this.isOrgAdmin ? (byte) 1 : (byte) 0);
    }

    protected NewUser(Parcel in) {
        long tmpModifiedAt = in.readLong();
        // The -1 sentinel maps back to null.
        this.modifiedAt = tmpModifiedAt == -1 ? null : new Date(tmpModifiedAt);
        this._id = in.readString();
        this.__v = in.readInt();
        this.createdAt = in.readString();
        this.deleted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.lastActiveChannel = in.readString();
        this.name = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.points = (Long) in.readValue(Long.class.getClassLoader());
        this.androidToken = in.readString();
        this.profileImage = in.readString();
        this.email = in.readString();
        this.postId = in.readString();
        this.commentId = in.readString();
        this.thumbNailImage = in.readString();
        this.jobTitle = in.readString();
        this.web = in.readString();
        this.status = in.readString();
        this.mobileNumber = in.readString();
        this.failedReason = in.readParcelable(SCError.class.getClassLoader());
        this.message = in.readString();
        // Any non-zero byte reads as true.
        this.isOrgAdmin = in.readByte() != 0;
    }

    /**
     * Required by Parcelable to rebuild a NewUser from a Parcel.
     */
    public static final Creator<NewUser> CREATOR = new Creator<NewUser>() {
        @Override
        public NewUser createFromParcel(Parcel source) {
            return new NewUser(source);
        }

        @Override
        public NewUser[] newArray(int size) {
            return new NewUser[size];
        }
    };
}
