/*
 * Spot is one record that lives in three forms: a row in the ActiveAndroid "Spot" table, an object
 * read from JSON, and a Parcelable passed between Android components. Fields marked @Column are
 * stored in the row. permissions, preferences, _user, unreadAlertsCount, _locations, c_apps,
 * tokens and config exist only in memory, JSON and parcels. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. A few getters (isConcrete, isFresh,
 * getPoints) replace a missing or zero value with a default and store it back. compareTo sorts by
 * user count, highest first, then by name.
 */
package com.garrivik.milestone.core.spot.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.SCLocation;
import com.garrivik.milestone.models.SpotPrefrences;
import com.garrivik.milestone.models.WebAppInfo;
import com.garrivik.milestone.models.response.SCPermissions;
import com.garrivik.milestone.utils.LogField;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Unknown JSON keys are skipped, so the server can add fields without breaking Jackson parsing of
 * this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "Spot")
public class Spot extends Model implements Parcelable, Comparable<Spot> {

    /**
     * Android calls this creator to rebuild a Spot from a Parcel; it hands the Parcel to the
     * protected constructor, which reads fields in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<Spot> CREATOR = new Parcelable.Creator<Spot>() {
        @Override
        public Spot createFromParcel(Parcel source) {
            return new Spot(source);
        }

        @Override
        public Spot[] newArray(int size) {
            // Only allocates an array of the requested size; every element starts as null.
            return new Spot[size];
        }
    };

    /**
     * Status strings offered as constants; userStatus is a free String, and nothing in this class
     * checks it against these values.
     */
    public static final String USER_STATUS_REJECTED = "REJECTED";
    public static final String USER_STATUS_BLOCKED = "BLOCKED";
    public static final String USER_STATUS_APPROVED = "APPROVED";
    public static final String USER_STATUS_JOINED = "JOINED";
    public static final String USER_STATUS_PENDING_VERIFICATION = "PENDING_VERIFICATION";
    public static final String USER_STATUS_PENDING_APPROVAL = "PENDING_APPROVAL";
    public static final String USER_STATUS_PENDING_REGISTRATION = "PENDING_REGISTRATION";
    public static final String USER_STATUS_VERIFIED = "VERIFIED";

    /**
     * RESGISTER_TYPE_OFF and APPROVAL_TYPE_OFF hold the same text "OFF", so a bare "OFF" cannot
     * tell the registration setting from the approval setting.
     */
    public static final String RESGISTER_TYPE_EMAIL = "EMAIL";
    public static final String RESGISTER_TYPE_MOBILE = "MOBILE";
    public static final String RESGISTER_TYPE_EMAIL_MOBILE = "EMAIL_MOBILE";
    public static final String RESGISTER_TYPE_OFF = "OFF";

    public static final String APPROVAL_TYPE_AUTO = "AUTO";
    public static final String APPROVAL_TYPE_OFF = "OFF";
    public static final String APPROVAL_TYPE_MANUAL = "MANUAL";

    /**
     * The unique column with REPLACE means saving a Spot whose _id already has a row overwrites
     * that row instead of failing, so _id is what keeps one row per spot.
     */
    @LogField
    @Column(name = "_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String _id = "";
    @Column(name = "groups")
    int groups = 0;
    @Column(name = "weight")
    int weight = 0;
    @Column(name = "deleted")
    boolean deleted = false;
    @Column(name = "domains")
    List<String> domains = new ArrayList<>();
    @Column(name = "security")
    String security = "";
    @Column(name = "image")
    String image = "";
    @Column(name = "name")
    String name = "";
    @Column(name = "users_online")
    @Deprecated
    int users_online = 0;
    @Column(name = "member")
    boolean member = false;
    @Column(name = "wifiRequired")
    boolean wifiRequired = false;
    /**
     * Boxed so that a parcel can carry null (see the presence byte in writeToParcel); compareTo
     * calls equals and compareTo on it, so both Spots need a non-null value when they are sorted.
     */
    @Column(name = "users")
    Long users = 0L;
    @Column(name = "category")
    String category = "";
    /**
     * The Boolean can be true, false or null, and the parcel keeps all three: 0 for null, 1 for
     * true, 2 for false.
     */
    @Column(name = "concrete")
    @Deprecated
    Boolean concrete = Boolean.FALSE;
    @Column(name = "fresh")
    @Deprecated
    Boolean fresh = Boolean.FALSE;
    @Column(name = "show_user_loc")
    @Deprecated
    boolean show_user_loc = false;
    /**
     * The value 0 means unset here: getPoints turns it into 10 the first time it is read.
     */
    @Column(name = "points")
    long points = 0;
    @Column(name = "registered")
    boolean registered = false;
    @LogField
    @Column(name = "approved")
    boolean approved = false;

    @LogField
    @Column(name = "verified")
    boolean verified = false;

    /**
     * Not a column, so locations survive a parcel round trip but are not restored when the Spot is
     * loaded from the database.
     */
    @Deprecated
    ArrayList<SCLocation> _locations = new ArrayList<>();
    List<WebAppInfo> c_apps = new ArrayList<>();

    // Permissions
    private SCPermissions permissions;

    // Preferences
    SpotPrefrences preferences;

    // Current User
    @Column(name = "newUserId")
    @Deprecated
    String newUserId = "";

    /**
     * Like _locations, neither the user nor the unread count is stored in the row; both are
     * written to parcels only.
     */
    private NewUser _user;
    private int unreadAlertsCount;

    @Deprecated
    @Column(name = "phoneNumber")
    private String phoneNumber = "";

    @Column(name = "registration")
    private String registration = "";

    @Column(name = "approval")
    private String approval = "";

    @Column(name = "blocked")
    private boolean blocked = false;

    @Column(name = "userStatus")
    private String userStatus = "";

    @Column(name = "remote_access")
    private boolean remote_access = false;

    @Column(name = "hardwareACL")
    @Deprecated
    private List<String> hardwareACL = new ArrayList<>();

    @Column(name = "logo")
    private String logo = "";

    @Column(name = "isGroupESpot")
    private boolean isGroupESpot = false;

    @Column(name = "number_of_bots")
    private int number_of_bots = 0;



    @Column(name = "userEmail")
    private String userEmail;

    @Column(name = "userMobile")
    private String userMobile;


    @Column(name = "tenantDomain")
    @Deprecated
    private String tenantDomain;
    /**
     * One list is stored in the "custom_field_details" column and read by Gson from the JSON key
     * "customFieldDetails".
     */
    @Column(name = "custom_field_details")
    @SerializedName("customFieldDetails")
    private List<CustomFieldDetails> customFieldDetails;

    /**
     * A static accessor for CREATOR, which is also public and can be read directly.
     */
    public static Parcelable.Creator<Spot> getCREATOR() {
        return CREATOR;
    }

    public SCPermissions getSCPermissions() {
        return permissions;
    }

    public String getSecurity() {
        return security;
    }

    public SpotPrefrences getPreferences() {
        return preferences;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isRemote_access() {
        return remote_access;
    }

    public boolean isShow_user_loc() {
        return show_user_loc;
    }

    public List<String> getHardwareACL() {
        return hardwareACL;
    }

    /**
     * A null concrete becomes TRUE and is written back to the field. After the first call,
     * getConcrete returns TRUE as well, and the next parcel stores byte 1 instead of 0.
     */
    public Boolean isConcrete() {
        if (concrete == null) {
            concrete = Boolean.TRUE;
        }
        return concrete;
    }

    /**
     * Returns the raw field, which may still be null when isConcrete has not been called.
     */
    public Boolean getConcrete() {
        return concrete;
    }

    public void setConcrete(Boolean concrete) {
        this.concrete = concrete;
    }

    /**
     * The same lazy default as isConcrete, but null becomes FALSE. A Spot rebuilt from a parcel
     * with fresh byte 0 reports FALSE here and null from getFresh.
     */
    public Boolean isFresh() {
        if (fresh == null) {
            fresh = Boolean.FALSE;
        }
        return fresh;
    }

    public Boolean getFresh() {
        return fresh;
    }

    public void setFresh(Boolean fresh) {
        this.fresh = fresh;
    }

    public boolean isGroupESpot() {
        return isGroupESpot;
    }

    public void setGroupESpot(boolean groupESpot) {
        isGroupESpot = groupESpot;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * ActiveAndroid needs a no-arg constructor to build objects from rows. With it, the field
     * initializers give defaults ("" strings, empty lists, zeros) for anything a row or a JSON
     * object leaves out.
     */
    public Spot() {
    }

    /**
     * Returns the field itself, not a copy, so changes the caller makes to the list change this
     * Spot.
     */
    public List<WebAppInfo> getC_apps() {
        return c_apps;
    }

    public void setC_apps(List<WebAppInfo> c_apps) {
        this.c_apps = c_apps;
    }

    /**
     * The field is declared below at modifiedAt. Field order in the class body does not affect
     * access.
     */
    public Date getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    @Column(name = "modifiedAt")
    Date modifiedAt;

    @Column(name = "createdAt")
    Date createdAt;

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }



    public boolean getWifiRequired() {
        return wifiRequired;
    }

    public void setWifiRequired(boolean wifiRequired) {
        this.wifiRequired = wifiRequired;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public List<String> getDomains() {
        return domains;
    }

    public void setDomains(List<String> domains) {
        this.domains = domains;
    }

    public int getUsers_online() {
        return users_online;
    }

    public void setUsers_online(int users_online) {
        this.users_online = users_online;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public Long getUsers() {
        return users;
    }

    public void setUsers(Long users) {
        this.users = users;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Sorting uses this method. Spots with more users come first, and ties are broken by name,
     * ignoring case.
     */
    @Override
    public int compareTo(Spot another) {

        // Example: this.users = 5 and another.users = 3 differ, so the result is 3.compareTo(5),
        // which is negative, and this Spot sorts first. With equal users of 4 and names "beta" and
        // "Alpha", "beta".compareTo("alpha") is positive, so "Alpha" sorts first. Both names must
        // be non-null, and toLowerCase uses the default locale.
        if (another.users.equals(this.users)) {
            return this.name.toLowerCase().compareTo(another.name.toLowerCase());
        } else {
            return another.users.compareTo(this.users);
        }
    }

    /**
     * @return isMember
     */
    public boolean getMember() {
        return member;
    }

    /**
     * @param member to set
     */
    public void setMember(boolean member) {
        this.member = member;
    }


    /**
     * @return isMember
     */
    public boolean isMember() {
        return member;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * Returns the same field as getWifiRequired.
     */
    public boolean isWifiRequired() {
        return wifiRequired;
    }

    public ArrayList<SCLocation> get_locations() {
        return _locations;
    }

    public void set_locations(ArrayList<SCLocation> _locations) {
        this._locations = _locations;
    }

    public NewUser getUser() {
        return _user;
    }

    public void setUser(NewUser _user) {
        this._user = _user;
    }

    public String getNewUserId() {
        return newUserId;
    }

    public void setNewUserId(String newUserId) {
        this.newUserId = newUserId;
    }

    public int getUnreadAlertsCount() {
        return unreadAlertsCount;
    }

    public void setUnreadAlertsCount(int unreadAlertsCount) {
        this.unreadAlertsCount = unreadAlertsCount;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getRegistration() {
        return registration;
    }

    public void setRegistration(String registration) {
        this.registration = registration;
    }

    public static String getResgisterTypeEmail() {
        return RESGISTER_TYPE_EMAIL;
    }

    public static String getResgisterTypeMobile() {
        return RESGISTER_TYPE_MOBILE;
    }

    public static String getResgisterTypeOff() {
        return RESGISTER_TYPE_OFF;
    }

    public static String getResgisterTypeEmailMobile() {
        return RESGISTER_TYPE_EMAIL_MOBILE;
    }


    public String getApproval() {
        return approval;
    }

    public void setApproval(String approval) {
        this.approval = approval;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setRemote_access(boolean remote_access) {
        this.remote_access = remote_access;
    }

    public void setShow_user_loc(boolean show_user_loc) {
        this.show_user_loc = show_user_loc;
    }

    public void setHardwareACL(List<String> hardwareACL) {
        this.hardwareACL = hardwareACL;
    }

    public int getGroups() {
        return groups;
    }

    public void setGroups(int groups) {
        this.groups = groups;
    }

    /**
     * A stored 0 is replaced by 10 and kept, so later parcels and saves carry 10. Negative values
     * pass through unchanged. Any setPoints(0) is undone the next time this getter runs.
     */
    public long getPoints() {
        if (this.points == 0) {
            this.points = 10;
        }
        return points;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public void setPreferences(SpotPrefrences preferences) {
        this.preferences = preferences;
    }

    public int getNumber_of_bots() {
        return number_of_bots;
    }

    public void setNumber_of_bots(int number_of_bots) {
        this.number_of_bots = number_of_bots;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }
    public String getTenantDomain() {
        return tenantDomain;
    }

    public void setTenantDomain(String tenantDomain) {
        this.tenantDomain = tenantDomain;
    }

    public List<CustomFieldDetails> getCustomFieldDetails() {
        return customFieldDetails;
    }

    public void setCustomFieldDetails(List<CustomFieldDetails> customFieldDetails) {
        this.customFieldDetails = customFieldDetails;
    }

    /**
     * Lists most fields for debugging, including config but not owner, tokens or
     * customFieldDetails. It concatenates userEmail and userMobile directly, so those values
     * appear in any log that prints a Spot.
     */
    @Override
    public String toString() {
        return "Spot{" +
                "_id='" + _id + '\'' +
                ", groups=" + groups +
                ", userEmail=" + userEmail +
                ", userMobile=" + userMobile +
                ", modifiedAt=" + modifiedAt +
                ", createdAt=" + createdAt +
                ", weight=" + weight +
                ", deleted=" + deleted +
                ", domains=" + domains +
                ", security='" + security + '\'' +
                ", image='" + image + '\'' +
                ", name='" + name + '\'' +
                ", users_online=" + users_online +
                ", member=" + member +
                ", wifiRequired=" + wifiRequired +
                ", users=" + users +
                ", category='" + category + '\'' +
                ", concrete=" + concrete +
                ", fresh=" + fresh +
                ", show_user_loc=" + show_user_loc +
                ", points=" + points +
                ", registered=" + registered +
                ", approved=" + approved +
                ", verified=" + verified +
                ", _locations=" + _locations +
                ", c_apps=" + c_apps +
                ", permissions=" + permissions +
                ", preferences=" + preferences +
                ", _user=" + _user +
                ", newUserId='" + newUserId + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", registration='" + registration + '\'' +
                ", approval='" + approval + '\'' +
                ", blocked=" + blocked +
                ", userStatus='" + userStatus + '\'' +
                ", remote_access=" + remote_access +
                ", hardwareACL=" + hardwareACL +
                ", logo='" + logo + '\'' +
                ", isGroupESpot=" + isGroupESpot +
                ", number_of_bots=" + number_of_bots +
                ", tenantDomain=" + tenantDomain +
                ", unreadAlertsCount=" + unreadAlertsCount +
                ", config=" + config +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Every field written here must be read back in the same position by Spot(Parcel). Inserting,
     * removing or reordering a write without the matching read shifts every later read onto the
     * wrong bytes. Booleans are written as one byte each: 1 for true, 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeInt(this.groups);
        dest.writeInt(this.weight);
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.domains);
        dest.writeString(this.security);
        dest.writeString(this.image);
        dest.writeString(this.name);
        dest.writeInt(this.users_online);
        dest.writeByte(this.member ? (byte) 1 : (byte) 0);
        dest.writeByte(this.wifiRequired ? (byte) 1 : (byte) 0);
        // A presence byte comes first. Null users writes only a 0 byte and no long, and the reader
        // skips the long when it sees 0.
        if (this.users == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.users);
        }
        dest.writeString(this.category);
        // The three-way byte keeps null apart from false: 0 for null, 1 for true, 2 for false.
        dest.writeByte(this.concrete == null ? (byte) 0 : (this.concrete ? (byte) 1 : (byte) 2));
        dest.writeByte(this.fresh == null ? (byte) 0 : (this.fresh ? (byte) 1 : (byte) 2));
        dest.writeByte(this.show_user_loc ? (byte) 1 : (byte) 0);
        dest.writeLong(this.points);
        dest.writeByte(this.registered ? (byte) 1 : (byte) 0);
        dest.writeByte(this.approved ? (byte) 1 : (byte) 0);
        dest.writeByte(this.verified ? (byte) 1 : (byte) 0);
        // Android's writeTypedList writes a length of -1 for a null list, and createTypedArrayList
        // reads that back as null. Null lists therefore round-trip as null, not as empty.
        dest.writeTypedList(this._locations);
        dest.writeTypedList(this.c_apps);
        // writeParcelable accepts null, and readParcelable then returns null, so absent
        // preferences, user, permissions, tokens and config come back as null.
        dest.writeParcelable(this.preferences, flags);
        dest.writeString(this.newUserId);
        dest.writeParcelable(this._user, flags);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.registration);
        dest.writeString(this.approval);
        dest.writeByte(this.blocked ? (byte) 1 : (byte) 0);
        dest.writeString(this.userStatus);
        dest.writeByte(this.remote_access ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.hardwareACL);
        dest.writeString(this.logo);
        dest.writeByte(this.isGroupESpot ? (byte) 1 : (byte) 0);
        dest.writeInt(this.number_of_bots);
        dest.writeString(this.userEmail);
        dest.writeString(this.userMobile);
        dest.writeString(this.tenantDomain);
        dest.writeTypedList(this.customFieldDetails);
        dest.writeParcelable(this.permissions, flags);
        dest.writeInt(this.unreadAlertsCount);
        // owner, tokens and config are written last. Their fields are declared after the
        // constructor, and their reads are likewise the last three in Spot(Parcel).
        dest.writeString(this.owner);
        dest.writeParcelable(this.tokens, flags);
        dest.writeParcelable(this.config, flags);
    }

    /**
     * Field initializers run before this body and are then overwritten, so nothing keeps its
     * default. For example, a null domains list written by the sender becomes null here, not an
     * empty list.
     */
    protected Spot(Parcel in) {
        this._id = in.readString();
        this.groups = in.readInt();
        this.weight = in.readInt();
        this.deleted = in.readByte() != 0;
        this.domains = in.createStringArrayList();
        this.security = in.readString();
        this.image = in.readString();
        this.name = in.readString();
        this.users_online = in.readInt();
        this.member = in.readByte() != 0;
        this.wifiRequired = in.readByte() != 0;
        // Reads the presence byte that writeToParcel wrote before users. Only a non-zero byte is
        // followed by a long.
        if (in.readByte() == 0) {
            this.users = null;
        } else {
            this.users = in.readLong();
        }
        this.category = in.readString();
        byte concreteByte = in.readByte();
        // Decodes the three-way byte: 0 gives null, 1 gives true, and any other value (2 as
        // written) gives false.
        this.concrete = concreteByte == 0 ? null : concreteByte == 1;
        byte freshByte = in.readByte();
        this.fresh = freshByte == 0 ? null : freshByte == 1;
        this.show_user_loc = in.readByte() != 0;
        this.points = in.readLong();
        this.registered = in.readByte() != 0;
        this.approved = in.readByte() != 0;
        this.verified = in.readByte() != 0;
        this._locations = in.createTypedArrayList(SCLocation.CREATOR);
        this.c_apps = in.createTypedArrayList(WebAppInfo.CREATOR);
        // Each readParcelable gets the class loader of the expected type, so the nested parcelable
        // can be rebuilt in this process.
        this.preferences = in.readParcelable(SpotPrefrences.class.getClassLoader());
        this.newUserId = in.readString();
        this._user = in.readParcelable(NewUser.class.getClassLoader());
        this.phoneNumber = in.readString();
        this.registration = in.readString();
        this.approval = in.readString();
        this.blocked = in.readByte() != 0;
        this.userStatus = in.readString();
        this.remote_access = in.readByte() != 0;
        this.hardwareACL = in.createStringArrayList();
        this.logo = in.readString();
        this.isGroupESpot = in.readByte() != 0;
        this.number_of_bots = in.readInt();
        this.userEmail = in.readString();
        this.userMobile = in.readString();
        this.tenantDomain = in.readString();
        // The typed list reads depend on CustomFieldDetails.CREATOR and the other CREATORs
        // matching what their own writeToParcel methods produce.
        this.customFieldDetails = in.createTypedArrayList(CustomFieldDetails.CREATOR);
        this.permissions = in.readParcelable(SCPermissions.class.getClassLoader());
        this.unreadAlertsCount = in.readInt();
        this.owner = in.readString();
        this.tokens = in.readParcelable(Tokens.class.getClassLoader());
        this.config = in.readParcelable(Config.class.getClassLoader());
    }

    /**
     * Uses the same name "_owner" for the JSON key and the column. owner is stored in the
     * database, unlike tokens and config.
     */
    @SerializedName("_owner")
    @Column(name = "_owner")
    private String owner;
    public String getOwner() {
        return owner;
    }
    /**
     * Read from the JSON key "tokens" and passed on in parcels, but not stored as a column.
     */
    @SerializedName("tokens")
    private Tokens tokens;
    public Tokens getTokens() {
        return tokens;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    private Config config;


    public void setOwner(String owner) {
        this.owner = owner;
    }
}
