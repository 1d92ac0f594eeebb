/*
 * A comment record holding an id, the author's id and name, text content, an attachment string, a
 * numeric timestamp, likes and spam reports, which can travel in a Parcel. writeToParcel writes
 * id, userId, attachment, content, timeStamp and the two lists in that order, and the Parcel
 * constructor reads them back in the same order. userName and feedId are not written, so they are
 * null after a round trip.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Comment implements Parcelable {
    /**
     * Android uses this field to rebuild a Comment from a Parcel through the public Parcel
     * constructor.
     */
    public static Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
    private String attachment;
    private String id;
    private String userId;
    private String content;
    private Double timeStamp;
    private String userName;
    private String feedId;
    private List<Like> likeList;
    private List<SpamReport> spamReports;

    public Comment() {
    }

    public String getId() {
        return id;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    public Double getTimeStamp() {
        return timeStamp;
    }

    public List<Like> getLikes() {
        return likeList;
    }

    public List<SpamReport> getSpamReports() {
        return spamReports;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getUserName() {
        return userName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTimeStamp(Double timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setLikes(List<Like> likeList) {
        this.likeList = likeList;
    }

    public void setSpamReports(List<SpamReport> spamReports) {
        this.spamReports = spamReports;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(attachment);
        dest.writeString(content);
        // writeValue tags the Double with its type, so a null timeStamp survives and readValue
        // returns null for it.
        dest.writeValue(timeStamp);
        dest.writeTypedList(likeList);
        dest.writeTypedList(spamReports);
    }

    public Comment(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.attachment = in.readString();
        this.content = in.readString();
        this.timeStamp = (Double) in.readValue(Double.class.getClassLoader());
        // readTypedList fills an existing list, so an empty ArrayList is created first. The list
        // stays empty rather than becoming null when nothing was written.
        this.likeList = new ArrayList<>();
        in.readTypedList(likeList, Like.CREATOR);
        this.spamReports = new ArrayList<>();
        in.readTypedList(spamReports, SpamReport.CREATOR);
    }
}
