/*
 * Stores one string, activityFeed, under a channel key in the ActivityFeedInfo table and carries
 * the same two strings across parcels. Jackson skips unknown JSON keys when filling it, and the
 * unique channel column keeps at most one row per channel.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Because _channel is unique with REPLACE on conflict, saving a second object with the same
 * channel overwrites the earlier row instead of adding one.
 */
@Table(name = "ActivityFeedInfo")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityFeedInfo extends Model implements Parcelable {

    /**--------------------------------------------------------*
     * Declaration
     *---------------------------------------------------------*/
    @Column(name = "_channel", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private String _channel;
    /**
     * Kept as a plain string; nothing in this class parses or checks its contents. It is
     * package-private, so classes in the models package can reach it directly.
     */
    @Column(name = "activityFeed")
    String activityFeed;


    /**--------------------------------------------------------*
     * Getter and setters
     *---------------------------------------------------------*/

    public ActivityFeedInfo() {
    }

    public String getActivityFeed() {
        return activityFeed;
    }

    public String get_channel() {
        return _channel;
    }

    public void setActivityFeed(String activityFeed) {
        this.activityFeed = activityFeed;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as the text null rather than throwing.
        return "ActivityFeedInfo{" +
                "_channel='" + _channel + '\'' +
                ", activityFeed='" + activityFeed + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads _channel and then activityFeed, so these two writes must stay in
        // this order.
        dest.writeString(this._channel);
        dest.writeString(this.activityFeed);
    }

    protected ActivityFeedInfo(Parcel in) {
        this._channel = in.readString();
        this.activityFeed = in.readString();
    }

    public static final Parcelable.Creator<ActivityFeedInfo> CREATOR = new Parcelable.Creator<ActivityFeedInfo>() {
        @Override
        public ActivityFeedInfo createFromParcel(Parcel source) {
            return new ActivityFeedInfo(source);
        }

        @Override
        public ActivityFeedInfo[] newArray(int size) {
            return new ActivityFeedInfo[size];
        }
    };
}
