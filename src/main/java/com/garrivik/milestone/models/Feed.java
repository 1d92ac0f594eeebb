/*
 * Carries one feed entry between Android components as a Parcelable: ids, type, text, two boxed
 * Double dates, a weight, lists of likes, comments and spam reports, and an attachment.
 * writeToParcel and the private Parcel constructor are paired. The constructor reads each value
 * back with the matching call in the same order, so adding or moving a field means changing both.
 * The getters return the stored references, so callers share the lists held here.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Feed implements Parcelable {
    private String id;
    private String userId;
    private String type;
    private String content;
    private String sponsoredContent;
    /**
     * The dates are boxed Doubles and are parcelled as values, so null survives the parcel.
     */
    private Double lastModifiedDate;
    private Double createdDate;
    private List<Like> likes;
    private List<Comment> comments;
    private long weight;
    private List<SpamReport> spamReports;
    private User user;
    private Attachment attachment;
    private String userName;

    public Feed() {
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    public Double getCreatedDate() {
        return createdDate;
    }

    public String getId() {
        return id;
    }

    public Double getLastModifiedDate() {
        return lastModifiedDate;
    }

    public List<Like> getLikes() {
        return likes;
    }

    public List<SpamReport> getSpamReports() {
        return spamReports;
    }

    public String getSponsoredContent() {
        return sponsoredContent;
    }

    public String getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public long getWeight() {
        return weight;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedDate(Double createdDate) {
        this.createdDate = createdDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastModifiedDate(Double lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public void setLikes(List<Like> likes) {
        this.likes = likes;
    }

    public void setSpamReports(List<SpamReport> spamReports) {
        this.spamReports = spamReports;
    }

    public void setSponsoredContent(String sponsoredContent) {
        this.sponsoredContent = sponsoredContent;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }


    /**
     * The platform uses this to rebuild Feed objects and arrays. It is the only route from outside
     * to the private Parcel constructor.
     */
    public static Parcelable.Creator<Feed> CREATOR = new Parcelable.Creator<Feed>() {
        @Override
        public Feed createFromParcel(Parcel in) {
            return new Feed(in);
        }

        @Override
        public Feed[] newArray(int size) {
            return new Feed[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(type);
        dest.writeString(content);
        dest.writeString(sponsoredContent);
        // writeValue puts a type tag before the number, so a null date is recorded as null rather
        // than as a default.
        dest.writeValue(lastModifiedDate);
        dest.writeValue(createdDate);
        // writeTypedList writes the list size first, using a marker for a null list, and then
        // writes each element through its own writeToParcel.
        dest.writeTypedList(likes);
        dest.writeTypedList(comments);
        dest.writeLong(weight);
        dest.writeTypedList(spamReports);
        // The attachment is written last, so the constructor must also read it last.
        dest.writeParcelable(attachment,flags);
    }
    private Feed(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.type = in.readString();
        this.content = in.readString();
        this.sponsoredContent = in.readString();
        // readValue returns the tagged object, so the cast gives back the same Double, or null,
        // that was written.
        this.lastModifiedDate = (Double) in.readValue(Double.class.getClassLoader());
        this.createdDate = (Double) in.readValue(Double.class.getClassLoader());
        // Each list is created empty and then filled by readTypedList using the element type's
        // CREATOR. A null list on the writing side therefore comes back as an empty list, never
        // null.
        this.likes = new ArrayList<>();
        in.readTypedList(likes, Like.CREATOR);
        this.comments = new ArrayList<>();
        in.readTypedList(comments, Comment.CREATOR);
        // The long weight sits between comments and spam reports in the stream, matching the write
        // order.
        this.weight = in.readLong();
        this.spamReports = new ArrayList<>();
        in.readTypedList(spamReports, SpamReport.CREATOR);
        attachment = in.readParcelable(Attachment.class.getClassLoader());
    }
}
