/*
 * Groups a list of UserAlert objects and an unread count under one channel. ActiveAndroid keeps
 * one ActivityFeed row per channel, and Android passes instances as Parcelables carrying the
 * channel, the alert list and unreadCount in that order.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.core.push_notification.UserAlert;

import java.util.List;

/**
 * The _channel column is unique with REPLACE on conflict, so saving a feed for a channel that
 * already has a row replaces that row instead of failing.
 */
@Table(name = "ActivityFeed")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityFeed extends Model implements Parcelable {

    /**--------------------------------------------------------*
     * Declaration
     *---------------------------------------------------------*/
    @Column(name = "_channel", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private String channel;
    @Column(name = "alerts")
    private List<UserAlert> alerts;
    /**
     * Has no getter or setter here; it is set only when loaded from the table or read from a
     * parcel, and otherwise stays 0.
     */
    @Column(name = "unreadCount")
    private int unreadCount;


    /**--------------------------------------------------------*
     * Getter and setters
     *---------------------------------------------------------*/
    public ActivityFeed() {
    }

    public List<UserAlert> getAlerts() {
        return alerts;
    }

    public String getChannel() {
        return channel;
    }

    public void setAlerts(List<UserAlert> alerts) {
        this.alerts = alerts;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor; a null alert list round-trips as null.
        dest.writeString(this.channel);
        dest.writeTypedList(this.alerts);
        dest.writeInt(this.unreadCount);
    }

    protected ActivityFeed(Parcel in) {
        this.channel = in.readString();
        // UserAlert.CREATOR rebuilds each alert, so UserAlert must be Parcelable.
        this.alerts = in.createTypedArrayList(UserAlert.CREATOR);
        this.unreadCount = in.readInt();
    }

    public static final Parcelable.Creator<ActivityFeed> CREATOR = new Parcelable.Creator<ActivityFeed>() {
        @Override
        public ActivityFeed createFromParcel(Parcel source) {
            return new ActivityFeed(source);
        }

        @Override
        public ActivityFeed[] newArray(int size) {
            return new ActivityFeed[size];
        }
    };
}
