/*
 * Holds a user record that Jackson parses from JSON and that Android components pass to each other
 * as a Parcelable. Jackson builds it through the no-argument constructor and the setters, and
 * skips any JSON keys not declared here. The Parcel path runs through writeToParcel and the
 * protected Parcel constructor, which Android reaches via CREATOR. A Parcel carries no field
 * names, so those two methods must handle the same fields, in the same order and with the same
 * types. Dates travel as epoch milliseconds, with -1 standing for null, and booleans travel as
 * single bytes.
 */
package com.garrivik.milestone.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.core.user.models.UserAgent;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScHelperUserInfo implements Parcelable{
    private String _id;
    private Date modifiedAt;
    private int __v;
    private String lastActiveChannel;
    private boolean nameUpdated;
    private int lastTimezone;
    private boolean isAnalyticsEnabled;
    private UserAgent user_agent;
    private String logLevel;
    private Date createdAt;
    private boolean deleted;
    private Date firstNotificationTime;
    private int pushNotificationCount;
    private int notifications;
    private String notificationsSetting;
    private String status;
    private String androidToken;
    private boolean mobileVerified;
    private String mobileNumber;
    private String email;
    private String name;

    /**
     * Leaves every field at its Java default (null, 0 or false) until Jackson or a caller sets it
     * through the setters.
     */
    public ScHelperUserInfo(){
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

    public Date getFirstNotificationTime() {
        return firstNotificationTime;
    }

    public String getLastActiveChannel() {
        return lastActiveChannel;
    }

    public int getLastTimezone() {
        return lastTimezone;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public Date getModifiedAt() {
        return modifiedAt;
    }

    public String getName() {
        return name;
    }

    public int getNotifications() {
        return notifications;
    }

    public String getNotificationsSetting() {
        return notificationsSetting;
    }

    public int getPushNotificationCount() {
        return pushNotificationCount;
    }

    public String getStatus() {
        return status;
    }

    public UserAgent getUser_agent() {
        return user_agent;
    }

    public int get__v() {
        return __v;
    }

    public String get_id() {
        return _id;
    }

    /**
     * Under bean naming, this getter and setAnalyticsEnabled form the property analyticsEnabled,
     * not the field name isAnalyticsEnabled.
     */
    public boolean isAnalyticsEnabled() {
        return isAnalyticsEnabled;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isMobileVerified() {
        return mobileVerified;
    }

    public boolean isNameUpdated() {
        return nameUpdated;
    }

    public void setAnalyticsEnabled(boolean analyticsEnabled) {
        isAnalyticsEnabled = analyticsEnabled;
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

    public void setFirstNotificationTime(Date firstNotificationTime) {
        this.firstNotificationTime = firstNotificationTime;
    }

    public void setLastActiveChannel(String lastActiveChannel) {
        this.lastActiveChannel = lastActiveChannel;
    }

    public void setLastTimezone(int lastTimezone) {
        this.lastTimezone = lastTimezone;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setMobileVerified(boolean mobileVerified) {
        this.mobileVerified = mobileVerified;
    }

    public void setModifiedAt(Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameUpdated(boolean nameUpdated) {
        this.nameUpdated = nameUpdated;
    }

    public void setNotifications(int notifications) {
        this.notifications = notifications;
    }

    public void setNotificationsSetting(String notificationsSetting) {
        this.notificationsSetting = notificationsSetting;
    }

    public void setPushNotificationCount(int pushNotificationCount) {
        this.pushNotificationCount = pushNotificationCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser_agent(UserAgent user_agent) {
        this.user_agent = user_agent;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in declaration order, and the Parcel constructor reads them back step
        // for step. Adding, removing or reordering a write here without the same change there
        // shifts every value read after that point.
        dest.writeString(this._id);
        // writeLong cannot carry null, so a missing date is written as -1. For example, a null
        // modifiedAt becomes -1L, and a date set to 1700000000000 ms is written as that long.
        dest.writeLong(this.modifiedAt != null ? this.modifiedAt.getTime() : -1);
        dest.writeInt(this.__v);
        dest.writeString(this.lastActiveChannel);
        // Booleans are written as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.nameUpdated ? (byte) 1 : (byte) 0);
        dest.writeInt(this.lastTimezone);
        dest.writeByte(this.isAnalyticsEnabled ? (byte) 1 : (byte) 0);
        // writeParcelable records the UserAgent's class name before its contents, so the reader
        // can rebuild the right type or get null back.
        dest.writeParcelable(this.user_agent, flags);
        dest.writeString(this.logLevel);
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeLong(this.firstNotificationTime != null ? this.firstNotificationTime.getTime() :
                -1);
        dest.writeInt(this.pushNotificationCount);
        dest.writeInt(this.notifications);
        dest.writeString(this.notificationsSetting);
        dest.writeString(this.status);
        dest.writeString(this.androidToken);
        dest.writeByte(this.mobileVerified ? (byte) 1 : (byte) 0);
        dest.writeString(this.mobileNumber);
        dest.writeString(this.email);
        dest.writeString(this.name);
    }

    /**
     * Rebuilds an instance from the exact sequence writeToParcel produced. Each read must match
     * the type and position of its write.
     */
    protected ScHelperUserInfo(Parcel in) {
        this._id = in.readString();
        long tmpModifiedAt = in.readLong();
        // Maps the -1 marker back to null. Any other value, such as 1700000000000, becomes a Date
        // at that epoch millisecond.
        this.modifiedAt = tmpModifiedAt == -1 ? null : new Date(tmpModifiedAt);
        this.__v = in.readInt();
        this.lastActiveChannel = in.readString();
        this.nameUpdated = in.readByte() != 0;
        this.lastTimezone = in.readInt();
        this.isAnalyticsEnabled = in.readByte() != 0;
        // UserAgent's class loader is passed so the Parcel can resolve the class name that
        // writeParcelable stored.
        this.user_agent = in.readParcelable(UserAgent.class.getClassLoader());
        this.logLevel = in.readString();
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        this.deleted = in.readByte() != 0;
        long tmpFirstNotificationTime = in.readLong();
        this.firstNotificationTime = tmpFirstNotificationTime == -1 ? null : new Date
                (tmpFirstNotificationTime);
        this.pushNotificationCount = in.readInt();
        this.notifications = in.readInt();
        this.notificationsSetting = in.readString();
        this.status = in.readString();
        this.androidToken = in.readString();
        this.mobileVerified = in.readByte() != 0;
        this.mobileNumber = in.readString();
        this.email = in.readString();
        this.name = in.readString();
    }

    /**
     * Android looks up this public static CREATOR to unparcel the type. createFromParcel hands off
     * to the protected constructor, and newArray returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<ScHelperUserInfo> CREATOR = new Parcelable
            .Creator<ScHelperUserInfo>() {
        @Override
        public ScHelperUserInfo createFromParcel(Parcel source) {
            return new ScHelperUserInfo(source);
        }

        @Override
        public ScHelperUserInfo[] newArray(int size) {
            return new ScHelperUserInfo[size];
        }
    };
}
