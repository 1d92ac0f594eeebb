/*
 * Holds one user record and passes it between Android components as a Parcelable. The record has
 * an id, a version number, two timestamps, points, analytics and log-level settings, a deleted
 * flag, a status, a token, an email and a name. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, because a Parcel stores no field names. The platform
 * rebuilds instances through CREATOR. Dates become epoch milliseconds, with -1 standing for null,
 * and points goes through writeValue so that a null Long survives the round trip.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrivik.milestone.utils.LogField;

import java.util.Date;

public class RecentPostUser implements Parcelable {
    @LogField
    private String _id;
    private int __v;
    private Date modifiedAt;
    private Date createdAt;
    /**
     * Boxed Long so that points can be null; for the same reason writeToParcel uses writeValue and
     * not writeLong.
     */
    private Long points;
    private boolean isAnalyticsEnabled;
    private String logLevel;
    @LogField
    private boolean deleted;
    @LogField
    private String status;
    private String androidToken;
    private String email;
    private String name;

    public RecentPostUser() {
    }

    public String getAndroidToken() {
        return androidToken;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getEmail() {
        return email;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public Date getModifiedAt() {
        return modifiedAt;
    }

    public String getName() {
        return name;
    }

    public Long getPoints() {
        return points;
    }

    public String getStatus() {
        return status;
    }

    public int get__v() {
        return __v;
    }

    public String get_id() {
        return _id;
    }

    public boolean isAnalyticsEnabled() {
        return isAnalyticsEnabled;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setAndroidToken(String androidToken) {
        this.androidToken = androidToken;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIsAnalyticsEnabled(boolean analyticsEnabled) {
        isAnalyticsEnabled = analyticsEnabled;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public void setModifiedAt(Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoints(Long points) {
        this.points = points;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Lists all twelve fields and wraps string fields in single quotes; a null field prints as
     * null.
     */
    @Override
    public String toString() {
        return "RecentPostUser{" +
                "_id='" + _id + '\'' +
                ", __v=" + __v +
                ", modifiedAt=" + modifiedAt +
                ", createdAt=" + createdAt +
                ", points=" + points +
                ", isAnalyticsEnabled=" + isAnalyticsEnabled +
                ", logLevel='" + logLevel + '\'' +
                ", deleted=" + deleted +
                ", status='" + status + '\'' +
                ", androidToken='" + androidToken + '\'' +
                ", email='" + email + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeInt(this.__v);
        // A null date is written as -1 and a set date as its epoch milliseconds, so a Date 1000 ms
        // after the epoch is written as 1000; the Parcel constructor reverses this mapping.
        dest.writeLong(modifiedAt != null ? modifiedAt.getTime() : -1);
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1);
        // writeValue tags the entry with its type, so both null and a Long come back intact,
        // provided the reader uses readValue.
        dest.writeValue(this.points);
        // Booleans take one byte each, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.isAnalyticsEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.logLevel);
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.status);
        dest.writeString(this.androidToken);
        dest.writeString(this.email);
        dest.writeString(this.name);
    }

    /**
     * Reads every field in exactly the order writeToParcel writes it. Adding or reordering a field
     * needs the same change in both methods, or every later field is read from the wrong slot.
     */
    protected RecentPostUser(Parcel in) {
        this._id = in.readString();
        this.__v = in.readInt();
        long tmpModifiedAt = in.readLong();
        // Turns -1 back into null and wraps any other value in a new Date.
        this.modifiedAt = tmpModifiedAt == -1 ? null : new Date(tmpModifiedAt);
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        // readValue returns null or the Long that writeValue stored; the class loader argument
        // lets it resolve the recorded type.
        this.points = (Long) in.readValue(Long.class.getClassLoader());
        this.isAnalyticsEnabled = in.readByte() != 0;
        this.logLevel = in.readString();
        this.deleted = in.readByte() != 0;
        this.status = in.readString();
        this.androidToken = in.readString();
        this.email = in.readString();
        this.name = in.readString();
    }

    /**
     * The platform finds this field by its name, CREATOR, so it must stay public and static;
     * newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<RecentPostUser> CREATOR = new Parcelable.Creator<RecentPostUser>() {
        @Override
        public RecentPostUser createFromParcel(Parcel source) {
            return new RecentPostUser(source);
        }

        @Override
        public RecentPostUser[] newArray(int size) {
            return new RecentPostUser[size];
        }
    };
}
