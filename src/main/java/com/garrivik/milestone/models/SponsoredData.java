/*
 * Holds one sponsored item: app details, ids, a list of actions, an external flag, a read-receipt
 * flag and an optional poll. ActiveAndroid persists the fields marked @Column to the SponsoredData
 * table, and Jackson can bind JSON to the same fields. The type can also be sent through Android
 * Parcels. writeToParcel and the protected Parcel constructor must handle the same fields in the
 * same order, because a Parcel stores no field names.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * With ignoreUnknown, JSON keys that have no matching field are skipped instead of making
 * deserialization fail.
 */
@Table(name = "SponsoredData")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SponsoredData extends Model implements Parcelable {
    /**
     * String identifier kept in its own "_id" column; it is the first value written to and read
     * from the parcel.
     */
    @Column(name = "_id")
    private String _id;
    @Column(name = "eventId")
    String eventId;
    @Column(name = "appName")
    String appName;
    @Column(name = "appIcon")
    String appIcon;
    @Column(name = "appUrl")
    String appUrl;
    @Column(name = "appId")
    String appId;
    @Column(name = "aggregateId")
    String aggregateId;
    /**
     * A persisted column holding a list; in a parcel it goes as a typed list rebuilt through
     * Action.CREATOR.
     */
    @Column(name = "actions")
    List<Action> actions;
    @Column(name = "isExternal")
    boolean isExternal;
    @Column(name = "postId")
    String postId;
    private boolean readReceiptEnabled = false;
    private Poll poll;
    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel; it delegates
     * to the protected Parcel constructor.
     */
    public static final Creator<SponsoredData> CREATOR = new Creator<SponsoredData>() {
        @Override
        public SponsoredData createFromParcel(Parcel in) {
            return new SponsoredData(in);
        }

        @Override
        public SponsoredData[] newArray(int size) {
            return new SponsoredData[size];
        }
    };

    /**
     * ActiveAndroid and Jackson both create the object through this no-argument constructor and
     * then fill its fields.
     */
    public SponsoredData() {
    }

    public List<Action> getActions() {
        return actions;
    }

    public String getAggregateId() {
        return aggregateId;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getEventId() {
        return eventId;
    }

    public Poll getPoll() {
        return poll;
    }

    public String getPostId() {
        return postId;
    }

    public String get_id() {
        return _id;
    }

    public boolean isExternal() {
        return isExternal;
    }

    public boolean isReadReceiptEnabled() {
        return readReceiptEnabled;
    }

    public void setActions(List<Action> actions) {
        this.actions = actions;
    }

    public void setAggregateId(String aggregateId) {
        this.aggregateId = aggregateId;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setExternal(boolean external) {
        isExternal = external;
    }

    public void setPoll(Poll poll) {
        this.poll = poll;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setReadReceiptEnabled(boolean readReceiptEnabled) {
        this.readReceiptEnabled = readReceiptEnabled;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * readReceiptEnabled and poll are wrapped in quotes; a null poll prints as 'null'.
     */
    @Override
    public String toString() {
        return "SponsoredData{" +
                "_id='" + _id + '\'' +
                ", eventId='" + eventId + '\'' +
                ", appName='" + appName + '\'' +
                ", appIcon='" + appIcon + '\'' +
                ", appUrl='" + appUrl + '\'' +
                ", appId='" + appId + '\'' +
                ", aggregateId='" + aggregateId + '\'' +
                ", actions=" + actions +
                ", isExternal=" + isExternal +
                ", postId='" + postId + '\'' +
                ", readReceiptEnabled='" + readReceiptEnabled + '\'' +
                ", poll='" + ((poll == null) ? null : poll.toString()) + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes here is the wire format: _id, eventId, appName, appIcon, appUrl, appId,
     * aggregateId, actions, isExternal, postId, readReceiptEnabled, poll. Any change must be made
     * in the Parcel constructor as well.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this._id);
        parcel.writeString(this.eventId);
        parcel.writeString(this.appName);
        parcel.writeString(this.appIcon);
        parcel.writeString(this.appUrl);
        parcel.writeString(this.appId);
        parcel.writeString(this.aggregateId);
        // writeTypedList writes a -1 length for a null list, so a null actions list comes back as
        // null, not as an empty list.
        parcel.writeTypedList(this.actions);
        // A Parcel has no boolean primitive in this API, so the flag is stored as a byte, 1 or 0.
        parcel.writeByte(this.isExternal ? (byte) 1 : (byte) 0);
        parcel.writeString(this.postId);
        parcel.writeByte(this.readReceiptEnabled ? (byte) 1 : (byte) 0);
        // A null poll is written as a null marker, and readParcelable later returns null for it.
        parcel.writeParcelable(this.poll, i);
    }

    /**
     * Restores only the values written by writeToParcel. State held by Model itself is not part of
     * the parcel.
     */
    protected SponsoredData(Parcel in) {
        this._id = in.readString();
        this.eventId = in.readString();
        this.appName = in.readString();
        this.appIcon = in.readString();
        this.appUrl = in.readString();
        this.appId = in.readString();
        this.aggregateId = in.readString();
        this.actions = in.createTypedArrayList(Action.CREATOR);
        this.isExternal = in.readByte() != 0;
        this.postId = in.readString();
        this.readReceiptEnabled = in.readByte() != 0;
        // Poll's class loader is passed so the Poll class can be found when it is unparcelled.
        this.poll = in.readParcelable(Poll.class.getClassLoader());
    }
}
