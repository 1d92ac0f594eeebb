/*
 * Models a comment with id, version number, timestamps, owner, parent post id, flags, like and
 * comment counts, text, attachments and a nested list of replies of the same type, filled by Gson
 * JSON binding or setters and moved between Android components as a Parcelable. The Parcel
 * constructor mirrors writeToParcel field by field, and replies are parcelled recursively through
 * this class's own CREATOR, so a whole tree of comments travels in one Parcel.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrivik.milestone.utils.LogField;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RecentPostComment implements Parcelable {

    /**
     * Marked with LogField, as is deleted.
     */
    @LogField
    private String _id;

    private int __v;

    private Date modifiedAt;

    private Date createdAt;

    private boolean userLiked;

    private RecentPostUser _user;

    private String _post;

    @LogField
    private boolean deleted;

    private boolean isMarkedSpam;

    private String user;

    /**
     * Boxed Long so an absent count stays null rather than 0; readValue and writeValue keep that
     * null through a Parcel.
     */
    private Long likes;

    private Long comments;

    private String text;

    private List<Attachment> attachments;

    /**
     * Gson fills this from the JSON key _replies instead of the field name.
     */
    @SerializedName("_replies")
    private List<RecentPostComment> reply;

    public RecentPostComment() {
    }

    /**
     * Reads in the same order writeToParcel writes, including attachments before text; swapping
     * any pair would misread every later field.
     */
    protected RecentPostComment(Parcel in) {
        _id = in.readString();
        __v = in.readInt();
        long tmpModifiedAt = in.readLong();
        // -1 marks a null date; other values are epoch milliseconds.
        modifiedAt = tmpModifiedAt != -1 ? new Date(tmpModifiedAt) : null;
        long tmpCreatedAt = in.readLong();
        createdAt = tmpCreatedAt != -1 ? new Date(tmpCreatedAt) : null;
        userLiked = in.readByte() != 0;
        _user = in.readParcelable(RecentPostUser.class.getClassLoader());
        _post = in.readString();
        deleted = in.readByte() != 0;
        isMarkedSpam = in.readByte() != 0;
        user = in.readString();
        // readValue reads the type tag that writeValue wrote first, so a null Long returns null
        // and a non-null one returns its value.
        likes = (Long) in.readValue(Long.class.getClassLoader());
        comments = (Long) in.readValue(Long.class.getClassLoader());
        attachments = in.createTypedArrayList(Attachment.CREATOR);
        text = in.readString();
        // Each reply is rebuilt by this same CREATOR, which reads that reply's own replies in
        // turn, so depth follows the written tree; a null list reads back as null.
        reply = in.createTypedArrayList(RecentPostComment.CREATOR);
    }


    /**
     * Getter and setter are named in the singular but work on the attachments list.
     */
    public List<Attachment> getAttachment() {
        return attachments;
    }

    public Long getComments() {
        return comments;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Long getLikes() {
        return likes;
    }

    public Date getModifiedAt() {
        return modifiedAt;
    }

    public List<RecentPostComment> getReply() {
        return reply;
    }

    public String getText() {
        return text;
    }

    public String getUser() {
        return user;
    }

    public int get__v() {
        return __v;
    }

    public String get_id() {
        return _id;
    }

    public String get_post() {
        return _post;
    }

    public RecentPostUser get_user() {
        return _user;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isMarkedSpam() {
        return isMarkedSpam;
    }

    public boolean isUserLiked() {
        return userLiked;
    }

    public void setAttachment(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void setComments(Long comments) {
        this.comments = comments;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setIsMarkedSpam(boolean isMarkedSpam) {
        this.isMarkedSpam = isMarkedSpam;
    }

    public void setLikes(Long likes) {
        this.likes = likes;
    }

    public void setModifiedAt(Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setReply(List<RecentPostComment> reply) {
        this.reply = reply;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserLiked(boolean userLiked) {
        this.userLiked = userLiked;
    }

    public void set__v(int _v) {
        __v = _v;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_post(String _post) {
        this._post = _post;
    }

    public void set_user(RecentPostUser _user) {
        this._user = _user;
    }

    @Override
    public String toString() {
        // Omits the reply list, so nested replies do not appear in the output.
        return "RecentPostComment{" +
                "_id='" + _id + '\'' +
                ", __v=" + __v +
                ", modifiedAt=" + modifiedAt +
                ", createdAt=" + createdAt +
                ", userLiked=" + userLiked +
                ", _user=" + _user +
                ", _post='" + _post + '\'' +
                ", deleted=" + deleted +
                ", isMarkedSpam=" + isMarkedSpam +
                ", user='" + user + '\'' +
                ", likes=" + likes +
                ", comments=" + comments +
                ", attachments='" + attachments + '\'' +
                ", text='" + text + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeInt(__v);
        // Null dates become -1 for the primitive long slot.
        dest.writeLong(modifiedAt != null ? modifiedAt.getTime() : -1);
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1);
        dest.writeByte((byte) (userLiked ? 1 : 0));
        dest.writeParcelable(_user, 0);
        dest.writeString(_post);
        dest.writeByte((byte) (deleted ? 1 : 0));
        dest.writeByte((byte) (isMarkedSpam ? 1 : 0));
        dest.writeString(user);
        // writeValue adds a type tag before the value, letting null survive, which a plain
        // writeLong could not carry.
        dest.writeValue(likes);
        dest.writeValue(comments);
        dest.writeTypedList(attachments);
        dest.writeString(text);
        // Each reply writes its own fields and its own replies, so the whole subtree is
        // serialized.
        dest.writeTypedList(reply);
    }

    /**
     * Also used by RecentPost to read its _comments list, and here recursively for replies.
     */
    public static final Creator<RecentPostComment> CREATOR = new Creator<RecentPostComment>() {
        @Override
        public RecentPostComment createFromParcel(Parcel in) {
            return new RecentPostComment(in);
        }

        @Override
        public RecentPostComment[] newArray(int size) {
            return new RecentPostComment[size];
        }
    };
}
