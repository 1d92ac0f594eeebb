/*
 * Stores one app usage session as an ActiveAndroid row in the AppUsageSession table and also
 * passes it between components as a Parcelable. AppUsageDBWorker creates it with start snapshots
 * of the DataTracker counters, fills in end time and byte totals when the session ends, and flips
 * the syncing flag around uploads. The column name constants let that worker filter and delete
 * rows by id, progress and sync state. Gson maps the channel field under the name _channel, and
 * Jackson skips unknown properties when reading. The parcel methods write and read all eleven
 * fields in one fixed order.
 */
package com.garrivik.milestone.app_usage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.core.parser.LocalField;

import com.google.gson.annotations.SerializedName;

@Table(name = "AppUsageSession")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppUsageSession extends Model implements Parcelable {

    public static final String COL_SESSION_ID = "_id";
    public static final String COL_SYNCING = "syncing";
    public static final String COL_IN_PROGRESS = "inProgress";

    /**
     * Holds the hex ObjectId string set in markSessionStart; the worker finds and deletes rows by
     * this value.
     */
    @Column(name = "_id")
    @LocalField String _id;
    /**
     * Totals for the session, set when it ends as the counter minus its start snapshot and floored
     * at zero.
     */
    @Column(name = "bytesReceived")
    long bytesReceived;
    @Column(name = "bytesSent")
    long bytesSent;
    @Column(name = "endTime")
    String endTime;
    /**
     * True from markSessionStart until markSessionEnd saves the row as false.
     */
    @Column(name = "inProgress")
    @LocalField boolean inProgress;
    @SerializedName("_channel")
    @Column(name = "_channel")
    String channel;
    @Column(name = "startTime")
    String startTime;
    @Column(name = "userId")
    @LocalField String userId;
    /**
     * Counter values taken at start and floored at zero, which turns the Long.MIN_VALUE marker
     * into 0.
     */
    @Column(name = "sentBytesStart")
    @LocalField long sentBytesStart;
    @Column(name = "receivedBytesStart")
    @LocalField long receivedBytesStart;
    /**
     * Set before an upload, then either deleted with the row or cleared again by
     * revertSyncingSessions.
     */
    @Column(name = "syncing")
    @LocalField boolean syncing;

    public AppUsageSession() {
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public long getBytesSent() {
        return bytesSent;
    }

    public String getChannel() {
        return channel;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getReceivedBytesStart() {
        return receivedBytesStart;
    }

    public long getSentBytesStart() {
        return sentBytesStart;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public boolean isSyncing() {
        return syncing;
    }

    public void setBytesReceived(long bytesReceived) {
        this.bytesReceived = bytesReceived;
    }

    public void setBytesSent(long bytesSent) {
        this.bytesSent = bytesSent;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public void setReceivedBytesStart(long receivedBytesStart) {
        this.receivedBytesStart = receivedBytesStart;
    }

    public void setSentBytesStart(long sentBytesStart) {
        this.sentBytesStart = sentBytesStart;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor below.
     */
    public static final Creator<AppUsageSession> CREATOR = new Creator<AppUsageSession>() {
        @Override
        public AppUsageSession createFromParcel(Parcel in) {
            return new AppUsageSession(in);
        }

        @Override
        public AppUsageSession[] newArray(int size) {
            return new AppUsageSession[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean is written as one byte, 1 or 0, and the field order here must match the Parcel
     * constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeLong(bytesReceived);
        dest.writeLong(bytesSent);
        dest.writeString(endTime);
        dest.writeByte((byte) (inProgress ? 1 : 0));
        dest.writeString(channel);
        dest.writeString(startTime);
        dest.writeString(userId);
        dest.writeLong(sentBytesStart);
        dest.writeLong(receivedBytesStart);
        dest.writeByte((byte) (syncing ? 1 : 0));
    }
    /**
     * Reads in the same order writeToParcel writes; any non-zero byte is read as true.
     */
    protected AppUsageSession(Parcel in) {
        _id = in.readString();
        bytesReceived = in.readLong();
        bytesSent = in.readLong();
        endTime = in.readString();
        inProgress = in.readByte() != 0;
        channel = in.readString();
        startTime = in.readString();
        userId = in.readString();
        sentBytesStart = in.readLong();
        receivedBytesStart = in.readLong();
        syncing = in.readByte() != 0;
    }
}
