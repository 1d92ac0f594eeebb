/*
 * Models a group as read from JSON, with Jackson skipping unknown keys and Gson mapping
 * navigationApps, and passes it between Android components as a Parcel. The Parcel constructor and
 * writeToParcel must handle the fields in the same order, because a Parcel has no field names;
 * dates travel as epoch milliseconds, with -1 standing for null. Equality compares the full
 * toString text, and hashing uses only _id. compareTo sorts groups newest activity first, where
 * activity is the later of joinedAt and the recent post's modifiedAt.
 */
package com.garrivik.milestone.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.models.RecentPost;
import com.garrivik.milestone.models.SpotGroupPreference;

import java.util.Arrays;
import java.util.Date;

import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Groups implements Parcelable, Comparable<Groups> {
    /**
     * Android calls this to rebuild a Groups, or an array of them, from a Parcel; createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<Groups> CREATOR = new Creator<Groups>() {
        @Override
        public Groups createFromParcel(Parcel in) {
            return new Groups(in);
        }

        @Override
        public Groups[] newArray(int size) {
            return new Groups[size];
        }
    };
    private Date modifiedAt;
    private Date createdAt;
    Date lastAccessedAt;
    private String _id;
    private int __v;
    private boolean deleted;
    private Date joinedAt;
    private String[] _apps;
    private String name;
    private String image;
    private String description;
    private String _channel;
    private String _owner;
    private String security;
    private boolean member;
    private boolean defaultGroup;
    private String status;
    private int unreadCount;
    private RecentPost recentPost;
    private String recentActivitText;
    private String icon;
    private SpotGroupPreference preferences;
    private SCPermissions permissions;
    private boolean notify;
    /**
     * Gson fills this from the JSON key navigationApps; getAttachmentsApp and getFolderApp read
     * from it and return null when it is absent.
     */
    @SerializedName("navigationApps")
    private NavigationApps navigationApps;

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding, removing or moving a
     * field in one method without the other shifts every later read and corrupts the object.
     */
    protected Groups(Parcel in) {
        long tmpModifiedAt = in.readLong();
        // A stored -1 marks a date that was null when written; any other value is taken as epoch
        // milliseconds.
        modifiedAt = tmpModifiedAt == -1 ? null : new Date(tmpModifiedAt);
        long tmpCreatedAt = in.readLong();
        createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpLastAccessedAt = in.readLong();
        lastAccessedAt = tmpLastAccessedAt == -1 ? null : new Date(tmpLastAccessedAt);
        _id = in.readString();
        __v = in.readInt();
        // Booleans travel as single bytes, and any nonzero byte reads back as true.
        deleted = in.readByte() != 0;
        long tmpJoinedAt = in.readLong();
        joinedAt = tmpJoinedAt == -1 ? null : new Date(tmpJoinedAt);
        // createStringArray returns null when a null array was written, so _apps keeps its null or
        // non-null state across the Parcel.
        _apps = in.createStringArray();
        name = in.readString();
        image = in.readString();
        description = in.readString();
        _channel = in.readString();
        _owner = in.readString();
        security = in.readString();
        member = in.readByte() != 0;
        defaultGroup = in.readByte() != 0;
        status = in.readString();
        unreadCount = in.readInt();
        // Nested Parcelables are read with their own class loader so Android can find the concrete
        // class; a null written by writeParcelable reads back as null.
        recentPost = in.readParcelable(RecentPost.class.getClassLoader());
        recentActivitText = in.readString();
        icon = in.readString();
        preferences = in.readParcelable(SpotGroupPreference.class.getClassLoader());
        permissions = in.readParcelable(SCPermissions.class.getClassLoader());
        notify = in.readByte() != 0;
        navigationApps = in.readParcelable(NavigationApps.class.getClassLoader());
    }

    /**
     * Two objects are equal when their toString texts match, so a Groups equals another only if
     * every printed field matches, including dates and nested objects. Matching text also means
     * the same _id text, so equal Groups share a hashCode. A null argument falls to Object.equals,
     * which returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null) {
            return toString().equals(o.toString());
        } else {
            return super.equals(o);
        }
    }

    public MicroApp getAttachmentsApp() {
        if (navigationApps != null) {
            return navigationApps.getAttachments();
        }
        return null;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public MicroApp getFolderApp() {
        if (navigationApps != null) {
            return navigationApps.getFolder();
        }
        return null;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * A non-empty icon overwrites the image field as a side effect, so icon takes priority from
     * then on. Example: with icon "a" and image "b", the call returns "a" and image stays "a" even
     * if icon is later cleared.
     */
    public String getImage() {
        if (icon != null && !icon.isEmpty()) {
            image = icon;
        }
        return image;
    }

    public Date getJoinedAt() {
        return joinedAt;
    }

    public Date getLastAccessedAt() {
        return lastAccessedAt;
    }

    public Date getModifiedAt() {
        return modifiedAt;
    }

    public String getName() {
        return name;
    }

    public NavigationApps getNavigationApps() {
        return navigationApps;
    }

    public SpotGroupPreference getPreferences() {
        return preferences;
    }

    public String getRecentActivitText() {
        return recentActivitText;
    }

    public RecentPost getRecentPost() {
        return recentPost;
    }

    /**
     * Getter for the permissions field; it returns null when no permissions were set or parcelled.
     */
    public SCPermissions getSCPermissions() {
        return permissions;
    }

    public String getSecurity() {
        return security;
    }

    public String getStatus() {
        return status;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int get__v() {
        return __v;
    }

    public String[] get_apps() {
        return _apps;
    }

    public String get_channel() {
        return _channel;
    }

    public String get_id() {
        return _id;
    }

    public String get_owner() {
        return _owner;
    }

    /**
     * Hashes only _id when it is present, and returns zero when _id is null.
     */
    @Override
    public int hashCode() {

        return _id != null ? _id.hashCode() : 0;
    }

    public boolean isDefaultGroup() {
        return defaultGroup;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isMember() {
        return member;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setDefaultGroup(boolean defaultGroup) {
        this.defaultGroup = defaultGroup;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJoinedAt(Date joinedAt) {
        this.joinedAt = joinedAt;
    }

    public void setLastAccessedAt(Date lastAccessedAt) {
        this.lastAccessedAt = lastAccessedAt;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public void setModifiedAt(Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public void setPermissions(SCPermissions permissions) {
        this.permissions = permissions;
    }

    public void setPreferences(SpotGroupPreference preferences) {
        this.preferences = preferences;
    }

    public void setRecentActivitText(String recentActivitText) {
        this.recentActivitText = recentActivitText;
    }

    public void setRecentPost(RecentPost recentPost) {
        this.recentPost = recentPost;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public void set_apps(String[] _apps) {
        this._apps = _apps;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_owner(String _owner) {
        this._owner = _owner;
    }

    @Override
    public String toString() {
        return "Groups{" +
                "modifiedAt=" + modifiedAt +
                ", createdAt=" + createdAt +
                ", lastAccessedAt=" + lastAccessedAt +
                ", _id='" + _id + '\'' +
                ", __v=" + __v +
                ", deleted=" + deleted +
                ", joinedAt=" + joinedAt +
                ", _apps=" + Arrays.toString(_apps) +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", description='" + description + '\'' +
                ", _channel='" + _channel + '\'' +
                ", _owner='" + _owner + '\'' +
                ", security='" + security + '\'' +
                ", member=" + member +
                ", defaultGroup=" + defaultGroup +
                ", status='" + status + '\'' +
                ", unreadCount=" + unreadCount +
                ", recentPost=" + recentPost +
                ", recentActivitText='" + recentActivitText + '\'' +
                ", icon='" + icon + '\'' +
                ", preferences=" + preferences +
                ", permissions=" + permissions +
                ", notify=" + notify +
                ", navigationApps=" + navigationApps +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them; keep the two methods in step
     * when changing fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null dates are written as -1L so the reader can tell them apart from real timestamps.
        dest.writeLong(modifiedAt != null ? modifiedAt.getTime() : -1L);
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1L);
        dest.writeLong(lastAccessedAt != null ? lastAccessedAt.getTime() : -1L);
        dest.writeString(_id);
        dest.writeInt(__v);
        dest.writeByte((byte) (deleted ? 1 : 0));
        dest.writeLong(joinedAt != null ? joinedAt.getTime() : -1L);
        dest.writeStringArray(_apps);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(description);
        dest.writeString(_channel);
        dest.writeString(_owner);
        dest.writeString(security);
        dest.writeByte((byte) (member ? 1 : 0));
        dest.writeByte((byte) (defaultGroup ? 1 : 0));
        dest.writeString(status);
        dest.writeInt(unreadCount);
        // The flags are passed on unchanged to each nested Parcelable; a null nested object is
        // written as null.
        dest.writeParcelable(recentPost, flags);
        dest.writeString(recentActivitText);
        dest.writeString(icon);
        dest.writeParcelable(preferences, flags);
        dest.writeParcelable(permissions, flags);
        dest.writeByte((byte) (notify ? 1 : 0));
        dest.writeParcelable(navigationApps, flags);
    }

    /**
     * Leaves every field at its Java default: null references, false booleans and zero counts.
     */
    public Groups() {

    }

    /**
     * Groups with no joinedAt sort before those that have one, and two such groups compare as
     * equal. Otherwise each side's activity time is its joinedAt, or its recent post's modifiedAt
     * when that is later, and the result is negated so later activity sorts first. Example: A
     * joined at 100 with a post modified at 500 has activity 500, B joined at 300 with no post has
     * 300, so A.compareTo(B) is negative and A comes first.
     */
    @Override
    public int compareTo(Groups another) {
        Date myActivityTime;
        Date anotherActivityTime;
        if (another.getJoinedAt() == null) {
            return getJoinedAt() == null ? 0 : 1;
        } else if (getJoinedAt() == null) {
            return -1;
        }

        if (recentPost != null && recentPost.getModifiedAt() != null) {
            long maxTime = Math.max(recentPost.getModifiedAt().getTime(), getJoinedAt().getTime());
            // On a tie maxTime equals the post time, so the recent post's date is chosen; either
            // choice gives the same instant.
            myActivityTime = (maxTime == recentPost.getModifiedAt().getTime()) ? recentPost.getModifiedAt() : getJoinedAt();
        } else {
            myActivityTime = getJoinedAt();
        }

        if (another.getRecentPost() != null && another.getRecentPost().getModifiedAt() != null) {
            long maxTime = Math.max(another.getRecentPost().getModifiedAt().getTime(), another.getJoinedAt().getTime());
            anotherActivityTime = (maxTime == another.getRecentPost().getModifiedAt().getTime()) ? another.getRecentPost().getModifiedAt() : another.getJoinedAt();
        } else {
            anotherActivityTime = another.getJoinedAt();
        }

        // Negating the Date comparison turns the natural ascending order into newest-first.
        return -(myActivityTime).compareTo(anotherActivityTime);
    }
}
