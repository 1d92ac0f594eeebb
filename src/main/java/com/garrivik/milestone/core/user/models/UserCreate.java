/*
 * Holds a user's account record, stored as a row of the CreateUser table through ActiveAndroid's
 * Model, read from JSON with unknown properties ignored, and passed between Android components as
 * a Parcelable. The no-argument constructor seeds the chat notification and analytics flags from
 * PreferenceManager. The Parcel constructor and writeToParcel move every field in one fixed order
 * that both must keep. Most getters return fields as they are, but getExternalUser turns a null
 * flag into false and isPasswordSet also counts a set PIN. customUserDetailsList has no Column, so
 * it is not saved with the row.
 */
package com.garrivik.milestone.core.user.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.models.ChatNotifications;
import com.garrivik.milestone.models.CustomUserdetails;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.LogField;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Table(name = "CreateUser")
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCreate extends Model implements Parcelable {
    /**
     * Android's Parcelable contract looks up this static CREATOR to rebuild a UserCreate from a
     * Parcel. createFromParcel delegates to the Parcel constructor, and newArray only allocates an
     * empty array of the given size.
     */
    public static final Creator<UserCreate> CREATOR = new Creator<UserCreate>() {
        @Override
        public UserCreate createFromParcel(Parcel in) {
            return new UserCreate(in);
        }

        @Override
        public UserCreate[] newArray(int size) {
            return new UserCreate[size];
        }
    };
    /**
     * _id is unique in the table, and on a conflicting insert SQLite replaces the old row. Saving
     * a second UserCreate with an existing _id therefore overwrites that user instead of adding a
     * duplicate.
     */
    @Column(name = "_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @LogField
    private String _id;
    @Column(name = "name")
    private String name;
    @Column(name = "email")
    private String email;
    @Column(name = "isUsernameSet")
    @LogField
    private boolean isUsernameSet;
    @Column(name = "isPinSet")
    @LogField
    private boolean isPinSet;
    @Column(name = "isUserVerified")
    @LogField
    private boolean isUserVerified;
    @Column(name = "isPasswordSet")
    @LogField
    private boolean isPasswordSet;
    /**
     * Stored under the column xuser_agent, not user_agent, so queries against the table must use
     * that name.
     */
    @Column(name = "xuser_agent")
    private UserAgent user_agent;
    @Column(name = "points")
    private long points;
    @Column(name = "logLevel")
    private String logLevel;

    @Column(name = "lastActiveChannel")
    private String lastActiveChannel;
    @Column(name = "chatNotifications")
    ChatNotifications chatNotifications = new ChatNotifications();
    @Column(name = "profileImage")
    String profileImage;
    @Column(name = "thumbNailImage")
    String thumbNailImage;
    /**
     * Defaults to an empty string rather than null, so a fresh record carries "" until a token is
     * set.
     */
    @Column(name = "androidToken")
    private String androidToken = "";
    @Column(name = "username")
    private String username;
    @Column(name = "firstName")
    private String firstName;
    @Column(name = "lastName")
    private String lastName;
    @Column(name = "isAnalyticsEnabled")
    private boolean isAnalyticsEnabled;
    @Column(name = "mobileNumber")
    private String mobileNumber;
    @Column(name = "tenantDomain")
    private String tenantDomain;

    /**
     * Has no Column annotation, so ActiveAndroid does not save it with the row. It is filled only
     * through the Gson name customUserdetails, the setter, or a Parcel.
     */
    @SerializedName("customUserdetails")
    private List<CustomUserdetails> customUserDetailsList;
    @Column(name = "language")
    private String language;
    /**
     * Boxed so it can be null when the value is absent; getExternalUser reads null as false.
     */
    @Column(name = "isExternalUser")
    private Boolean isExternalUser;
    @Column(name = "externalUID")
    private String externalUID;
    @Column(name = "autoTranslate")
    private boolean autoTranslate;


    /**
     * Reads fields in exactly the order writeToParcel wrote them. A Parcel holds no field names,
     * so adding, removing or reordering a field on one side only shifts every later value.
     * Booleans travel as single bytes, and any nonzero byte means true. This constructor does not
     * run the no-argument one, so no preference defaults are applied here.
     */
    protected UserCreate(Parcel in) {
        profileImage = in.readString();
        thumbNailImage = in.readString();
        chatNotifications = in.readParcelable(ChatNotifications.class.getClassLoader());
        androidToken = in.readString();
        _id = in.readString();
        name = in.readString();
        email = in.readString();
        lastActiveChannel = in.readString();
        points = in.readLong();
        logLevel = in.readString();
        isAnalyticsEnabled = in.readByte() != 0;
        firstName = in.readString();
        lastName = in.readString();
        mobileNumber = in.readString();
        user_agent = in.readParcelable(UserAgent.class.getClassLoader());
        isPasswordSet = in.readByte() != 0;
        isUsernameSet = in.readByte() != 0;
        isPinSet = in.readByte() != 0;
        isUserVerified = in.readByte() != 0;
        username = in.readString();
        // createTypedArrayList returns null when the writer stored a null list, so this list may
        // stay null after unparceling.
        customUserDetailsList = in.createTypedArrayList(CustomUserdetails.CREATOR);
        tenantDomain = in.readString();
        language = in.readString();
        autoTranslate =  in.readByte() != 0;
        // isExternalUser is restored as a real Boolean: a null that writeToParcel sent as byte 0
        // comes back as false, not null.
        isExternalUser = in.readByte() != 0;
        externalUID = in.readString();
    }

    /**
     * Returns the same shared CREATOR instance as the static field.
     */
    public static Creator<UserCreate> getCREATOR() {
        return CREATOR;
    }

    public String getAndroidToken() {
        return androidToken;
    }

    public ChatNotifications getChatNotifications() {
        return chatNotifications;
    }

    public List<CustomUserdetails> getCustomUserDetailsList() {
        return customUserDetailsList;
    }

    public String getEmail() {
        return email;
    }

    public String getExternalUID() {
        return externalUID;
    }

    /**
     * Unboxes with a null guard so callers get a primitive without checking. For example, null
     * gives false and Boolean.TRUE gives true.
     */
    public boolean getExternalUser() {
        return isExternalUser == null ? false : isExternalUser;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLanguage() {
        return language;
    }

    public String getLastActiveChannel() {
        return lastActiveChannel;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getName() {
        return name;
    }

    public long getPoints() {
        return points;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getTenantDomain() {
        return tenantDomain;
    }

    public String getThumbNailImage() {
        return thumbNailImage;
    }

    public UserAgent getUserAgent() {
        return user_agent;
    }

    public String getUsername() {
        return username;
    }

    public String get_id() {
        return _id;
    }

    public boolean isAnalyticsEnabled() {
        return isAnalyticsEnabled;
    }

    public boolean isAutoTranslate() {
        return autoTranslate;
    }

    /**
     * True when either a password or a PIN is set. For example, isPasswordSet false with isPinSet
     * true still returns true, so use isPinSet to tell them apart.
     */
    public boolean isPasswordSet() {
        return isPasswordSet || isPinSet;
    }

    public boolean isPinSet() {
        return isPinSet;
    }

    public boolean isUserVerified() {
        return isUserVerified;
    }

    public boolean isUsernameSet() {
        return isUsernameSet;
    }

    /**
     * Same effect as setIsAnalyticsEnabled; both write isAnalyticsEnabled.
     */
    public void setAnalyticsEnabled(boolean analyticsEnabled) {
        isAnalyticsEnabled = analyticsEnabled;
    }

    public void setAndroidToken(String androidToken) {
        this.androidToken = androidToken;
    }

    public void setAutoTranslate(boolean autoTranslate) {
        this.autoTranslate = autoTranslate;
    }

    public void setChatNotifications(ChatNotifications chatNotifications) {
        this.chatNotifications = chatNotifications;
    }

    public void setCustomUserDetailsList(List<CustomUserdetails> customUserDetailsList) {
        this.customUserDetailsList = customUserDetailsList;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExternalUID(String externalUID) {
        this.externalUID = externalUID;
    }

    /**
     * Accepts null, which getExternalUser then reports as false and writeToParcel writes as byte
     * 0.
     */
    public void setExternalUser(Boolean externalUser) {
        isExternalUser = externalUser;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIsAnalyticsEnabled(boolean booleanValue) {
        isAnalyticsEnabled = booleanValue;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastActiveChannel(String lastActiveChannel) {
        this.lastActiveChannel = lastActiveChannel;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Changes only the stored password flag. isPasswordSet() can still return true afterwards if
     * the PIN flag is set.
     */
    public void setPasswordSet(boolean passwordSet) {
        isPasswordSet = passwordSet;
    }

    public void setPinSet(boolean pinSet) {
        isPinSet = pinSet;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setTenantDomain(String tenantDomain) {
        this.tenantDomain = tenantDomain;
    }

    public void setThumbNailImage(String thumbNailImage) {
        this.thumbNailImage = thumbNailImage;
    }

    public void setUserAgent(UserAgent userAgent) {
        this.user_agent = userAgent;
    }

    public void setUserVerified(boolean userVerified) {
        isUserVerified = userVerified;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsernameSet(boolean usernameSet) {
        isUsernameSet = usernameSet;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Prints all fields in parcel order. It shows the raw isExternalUser, so null appears as null
     * here even though getExternalUser would give false.
     */
    @Override
    public String toString() {
        return "UserCreate{" +
                "profileImage='" + profileImage + '\'' +
                ", thumbNailImage='" + thumbNailImage + '\'' +
                ", chatNotifications=" + chatNotifications +
                ", androidToken='" + androidToken + '\'' +
                ", _id='" + _id + '\'' +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", lastActiveChannel='" + lastActiveChannel + '\'' +
                ", points=" + points +
                ", logLevel='" + logLevel + '\'' +
                ", isAnalyticsEnabled=" + isAnalyticsEnabled +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", user_agent=" + user_agent +
                ", isPasswordSet=" + isPasswordSet +
                ", isUsernameSet=" + isUsernameSet +
                ", isPinSet=" + isPinSet +
                ", isUserVerified=" + isUserVerified +
                ", username='" + username + '\'' +
                ", customUserDetailsList=" + customUserDetailsList +
                ", tenantDomain='" + tenantDomain + '\'' +
                ", language='" + language + '\'' +
                ", autoTranslate=" + autoTranslate +
                ", isExternalUser=" + isExternalUser +
                ", externalUID='" + externalUID + '\'' +
                '}';
    }

    /**
     * Writes fields in the order the Parcel constructor reads them. The flags argument is passed
     * on to the nested Parcelables chatNotifications and user_agent, so they write themselves
     * under the same flags.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(profileImage);
        parcel.writeString(thumbNailImage);
        parcel.writeParcelable(chatNotifications, i);
        parcel.writeString(androidToken);
        parcel.writeString(_id);
        parcel.writeString(name);
        parcel.writeString(email);
        parcel.writeString(lastActiveChannel);
        parcel.writeLong(points);
        parcel.writeString(logLevel);
        parcel.writeByte((byte) (isAnalyticsEnabled ? 1 : 0));
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(mobileNumber);
        parcel.writeParcelable(user_agent, i);
        parcel.writeByte((byte) (isPasswordSet ? 1 : 0));
        parcel.writeByte((byte) (isUsernameSet ? 1 : 0));
        parcel.writeByte((byte) (isPinSet ? 1 : 0));
        parcel.writeByte((byte) (isUserVerified ? 1 : 0));
        parcel.writeString(username);
        parcel.writeTypedList(customUserDetailsList);
        parcel.writeString(tenantDomain);
        parcel.writeString(language);
        parcel.writeByte((byte) (autoTranslate ? 1 : 0));
        // Goes through getExternalUser so a null flag is written as 0 instead of failing on
        // unboxing.
        parcel.writeByte((byte) (getExternalUser() ? 1 : 0));
        parcel.writeString(externalUID);
    }

    /**
     * Builds a fresh record for ActiveAndroid or JSON mapping, seeded from stored preferences. The
     * group and one-to-one notification flags go into a new ChatNotifications, and analytics
     * follows PreferenceManager.isAnalyticsEnabled. This replaces the field initializer's
     * ChatNotifications, so a new instance reflects current preferences rather than
     * ChatNotifications defaults.
     */
    public UserCreate() {
        super();
        ChatNotifications chatNotifications = new ChatNotifications();
        chatNotifications.setGroup(PreferenceManager.isGroupChecked());
        chatNotifications.setOneOne(PreferenceManager.isOneOnOneChecked());
        isAnalyticsEnabled = PreferenceManager.isAnalyticsEnabled();
        this.chatNotifications = chatNotifications;
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
