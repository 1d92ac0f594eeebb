/*
 * Holds one post notification as a Parcelable ActiveAndroid model mapped to the post_notification
 * table. Seven fields carry Column annotations and are persisted. targetId and isGroup have none,
 * so they travel only through parcels and setters. The parcel constructor and writeToParcel must
 * list all nine fields in the same order and types, since a parcel is read back by position.
 */
package com.garrivik.milestone.core.push_notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "post_notification")
public class PostNotificationData extends Model implements Parcelable {

    public static final String NOTIFICATION_ID = "post_notification_id";
    /**
     * Column name for postCreated; ChatNotificationData uses the same name, but in its own table.
     */
    public static final String POST_CREATED = "created";

    @com.activeandroid.annotation.Column(name = NOTIFICATION_ID)
    private int notificationId;
    /**
     * No Column annotation, so this value is carried in parcels but not stored in the table.
     */
    private String targetId;
    @com.activeandroid.annotation.Column(name = "post_id")
    private String postId;
    @com.activeandroid.annotation.Column(name = POST_CREATED)
    private long postCreated;
    @com.activeandroid.annotation.Column(name = "post_message")
    private String postMessage;
    /**
     * Likewise not stored in the table; it only survives a parcel round trip.
     */
    private int isGroup;
    @Column(name = "t")
    private int t;
    @Column(name = "app")
    private String app;
    @Column(name = "url")
    private String url;

    /**
     * No-argument constructor for building an instance that is then filled through setters.
     */
    public PostNotificationData() {
        super();
    }

    /**
     * Reads back in writeToParcel's order: int, string, string, long, string, int, int, string,
     * string. Adding or moving a field in one method without the other shifts every later value
     * into the wrong field.
     */
    protected PostNotificationData(Parcel in) {
        this.notificationId = in.readInt();
        this.targetId = in.readString();
        this.postId = in.readString();
        this.postCreated = in.readLong();
        this.postMessage = in.readString();
        this.isGroup = in.readInt();
        this.t = in.readInt();
        this.app = in.readString();
        this.url = in.readString();
    }

    public String getApp() {
        return app;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public long getPostCreated() {
        return postCreated;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostMessage() {
        return postMessage;
    }

    public int getT() {
        return t;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getUrl() {
        return url;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setPostCreated(long postCreated) {
        this.postCreated = postCreated;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPostMessage(String postMessage) {
        this.postMessage = postMessage;
    }

    public void setT(int t) {
        this.t = t;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "PostNotificationData{" +
                "notificationId=" + notificationId +
                ", targetId='" + targetId + '\'' +
                ", postId='" + postId + '\'' +
                ", postCreated=" + postCreated +
                ", postMessage='" + postMessage + '\'' +
                ", isGroup=" + isGroup +
                ", t=" + t +
                ", app=" + app +
                ", url=" + url +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all nine fields, including the two not stored in the table; this order must stay
     * paired with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.notificationId);
        dest.writeString(this.targetId);
        dest.writeString(this.postId);
        dest.writeLong(this.postCreated);
        dest.writeString(this.postMessage);
        dest.writeInt(this.isGroup);
        dest.writeInt(this.t);
        dest.writeString(this.app);
        dest.writeString(this.url);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances from a parcel
     * and to allocate typed arrays.
     */
    public static final Parcelable.Creator<PostNotificationData> CREATOR = new Creator<PostNotificationData>() {
        @Override
        public PostNotificationData createFromParcel(Parcel source) {
            return new PostNotificationData(source);
        }

        @Override
        public PostNotificationData[] newArray(int size) {
            return new PostNotificationData[size];
        }
    };
}
