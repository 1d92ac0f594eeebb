/*
 * Models one comment on a post in three forms at once: ActiveAndroid @Column fields for a local
 * table, Jackson and Gson annotations for JSON, and a Parcelable for passing between Android
 * components. Beside the server fields it keeps client-side state such as upload progress, edit
 * and pause flags, a template and attachments. Identity rests on _id: equals and hashCode both use
 * it, and the _id column replaces an existing row with the same value. compareTo orders comments
 * newest first by createdAt, and getReplyOnComment creates the reply list on first use.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.utils.LogField;
import com.garrivik.milestone.utils.ObjectHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * Comment data POJO.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewComment implements Parcelable, Comparable<NewComment> {

    public static final String COLUMN_POST = "_post";
    public static final Creator<NewComment> CREATOR = new Creator<NewComment>() {
        @Override
        public NewComment createFromParcel(Parcel in) {
            return new NewComment(in);
        }

        @Override
        public NewComment[] newArray(int size) {
            return new NewComment[size];
        }
    };
    @Column(name = "__v")
    int __v;
    /**
     * The column is unique, and on conflict ActiveAndroid replaces the existing row. Saving a
     * second comment with the same _id therefore overwrites the first rather than adding a row.
     */
    @Column(name = "_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @LogField
    String _id;
    @Column(name = "_post")
    String _post;
    @Column(name = "_user")
    @LogField
    NewUser _user;
    @Column(name = "modifiedAt")
    Date modifiedAt;
    @Column(name = "createdAt")
    Date createdAt;
    /**
     * deleted and isMarkedSpam are boxed Booleans, so they are null until set. The parcel code
     * uses writeValue and readValue to keep that null.
     */
    @Column(name = "deleted")
    @LogField
    Boolean deleted;
    @Column(name = "isMarkedSpam")
    @LogField
    Boolean isMarkedSpam;
    @Column(name = "user")
    String user;
    /**
     * likes and comments may hold null. getLikes and getComments turn null into 0 for callers.
     */
    @Column(name = "likes")
    Long likes;
    @Column(name = "comments")
    Long comments;
    @Column(name = "text")
    String text;
    @Column(name = "userLiked")
    boolean userLiked;
    @Column(name = "recentActivityText")
    String recentActivityText;
    @Column(name = "postId")
    @LogField
    String postId;
    List<Attachment> attachments;
    TemplateData templateData;
    int uploadPercent = 0;
    boolean isUploading = false;
    boolean isUploadedToServer = true;
    boolean isEdit = false;
    boolean isUploadPaused = false;
    @Column(name = "isTranslated")
    @LogField
    boolean isTranslated = false;
    @Column(name = "lang")
    @LogField
    String lang;
    @Column(name = "translationStatus")
    String translationStatus;
    /**
     * Starts at 0, but unlike getLikes, getReactions returns the raw value. A null set through
     * setReactions or read from the parcel comes back as null.
     */
    Long reactions = 0L;

    boolean userReacted = false;
    int userReaction = 0;
    /**
     * Gson reads these three fields from the JSON keys _parent, _replies and _case. None of them
     * is written to or read from the parcel, so a parcelled copy has them null.
     */
    @SerializedName("_parent")
    String parent;
    @SerializedName("_replies")
    private List<NewComment> replyOnComment;
    @SerializedName("_case")
    private String caseId;

    /**
     * Jackson and Gson create instances through this no-argument constructor before filling
     * fields, so the field initialisers above still apply.
     */
    public NewComment() {

    }

    /**
     * Reads every field in the exact order writeToParcel writes them. The two methods must change
     * together, because a Parcel holds no field names and one shifted read misreads all later
     * values.
     */
    protected NewComment(final Parcel in) {
        __v = in.readInt();
        _id = in.readString();
        _post = in.readString();
        _user = in.readParcelable(NewUser.class.getClassLoader());
        long tmpModifiedAt = in.readLong();
        // -1 marks a null date in writeToParcel, so it maps back to null here.
        modifiedAt = tmpModifiedAt == -1 ? null : new Date(tmpModifiedAt);
        long tmpCreatedAt = in.readLong();
        createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        deleted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isMarkedSpam = (Boolean) in.readValue(Boolean.class.getClassLoader());
        user = in.readString();
        likes = (Long) in.readValue(Long.class.getClassLoader());
        comments = (Long) in.readValue(Long.class.getClassLoader());
        text = in.readString();
        userLiked = in.readByte() != 0;
        recentActivityText = in.readString();
        postId = in.readString();
        // Rebuilds the attachment list with Attachment.CREATOR. A null list written by
        // writeTypedList comes back as null.
        attachments = in.createTypedArrayList(Attachment.CREATOR);
        templateData = in.readParcelable(TemplateData.class.getClassLoader());
        uploadPercent = in.readInt();
        isUploading = in.readByte() != 0;
        isUploadedToServer = in.readByte() != 0;
        isEdit = in.readByte() != 0;
        isUploadPaused = in.readByte() != 0;
        isTranslated = in.readByte() != 0;
        lang = in.readString();
        translationStatus = in.readString();
        reactions = (Long) in.readValue(Long.class.getClassLoader());
        userReacted = in.readByte() != 0;
        userReaction = in.readInt();
    }

    /**
     * Two comments are equal when ObjectHelper.isExactlySame accepts their _id values, however
     * much their text or state differ. For any other type, the result comes from Object.equals.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj instanceof NewComment) {
            equals = ObjectHelper.isExactlySame(_id, ((NewComment) obj)._id);
        } else {
            equals = super.equals(obj);
        }

        return equals;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public String getCaseId() {
        return caseId;
    }

    /**
     * Returns 0 instead of null, so a comment parsed without a comments count reports 0.
     */
    public Long getComments() {
        return (comments == null) ? 0L : comments;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public Boolean getIsMarkedSpam() {
        return isMarkedSpam;
    }

    public String getLang() {
        return lang;
    }

    public Long getLikes() {
        return (likes == null) ? 0L : likes;
    }

    /**
     * Reads the same field as getIsMarkedSpam. Both spam getters and both spam setters work on
     * isMarkedSpam.
     */
    public Boolean getMarkedSpam() {
        return isMarkedSpam;
    }

    public Date getModifiedAt() {
        return modifiedAt;
    }

    public String getParent() {
        return parent;
    }

    public String getPostId() {
        return postId;
    }

    public Long getReactions() {
        return reactions;
    }

    public String getRecentActivityText() {
        return recentActivityText;
    }

    /**
     * Creates and stores an empty list on the first call, so callers never get null. Items added
     * to the returned list stay on this comment.
     */
    public List<NewComment> getReplyOnComment() {
        if (replyOnComment == null) {
            replyOnComment = new ArrayList<>();
        }
        return replyOnComment;
    }

    public TemplateData getTemplateData() {
        return templateData;
    }

    public String getText() {
        return text;
    }

    public String getTranslationStatus() {
        return translationStatus;
    }

    public int getUploadPercent() {
        return uploadPercent;
    }

    public String getUser() {
        return user;
    }

    /**
     * Get user reaction on comment.
     */
    public int getUserReaction() {
        return userReaction;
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

    public NewUser get_user() {
        return _user;
    }

    /**
     * Uses only _id, matching equals, so comments with the same _id share a hash code. A null _id
     * hashes to 0.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(_id);
    }

    public boolean isEdit() {
        return isEdit;
    }

    public boolean isTranslated() {
        return isTranslated;
    }

    public boolean isUploadPaused() {
        return isUploadPaused;
    }

    public boolean isUploadedToServer() {
        return isUploadedToServer;
    }

    public boolean isUploading() {
        return isUploading;
    }

    public boolean isUserLiked() {
        return userLiked;
    }

    /**
     * Whether the user reacted on the comment.
     */
    public boolean isUserReacted() {
        return userReacted;
    }

    public void setAttachments(final List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void setCaseId(final String caseId) {
        this.caseId = caseId;
    }

    public void setComments(final Long comments) {
        this.comments = comments;
    }

    public void setCreatedAt(final Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeleted(final Boolean deleted) {
        this.deleted = deleted;
    }

    public void setEdit(final boolean edit) {
        isEdit = edit;
    }

    public void setIsMarkedSpam(final Boolean markedSpam) {
        isMarkedSpam = markedSpam;
    }

    public void setLang(final String lang) {
        this.lang = lang;
    }

    public void setLikes(final Long likes) {
        this.likes = likes;
    }

    public void setMarkedSpam(final Boolean markedSpam) {
        isMarkedSpam = markedSpam;
    }

    public void setModifiedAt(final Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setParent(final String parent) {
        this.parent = parent;
    }

    public void setPostId(final String postId) {
        this.postId = postId;
    }

    public void setReactions(final Long reactions) {
        this.reactions = reactions;
    }

    public void setRecentActivityText(final String recentActivityText) {
        this.recentActivityText = recentActivityText;
    }

    public void setReplyOnComment(final List<NewComment> replyOnComment) {
        this.replyOnComment = replyOnComment;
    }

    public void setTemplateData(final TemplateData templateData) {
        this.templateData = templateData;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public void setTranslated(final boolean translated) {
        isTranslated = translated;
    }

    public void setTranslationStatus(final String translationStatus) {
        this.translationStatus = translationStatus;
    }

    public void setUploadPaused(final boolean uploadPaused) {
        isUploadPaused = uploadPaused;
    }

    public void setUploadPercent(final int uploadPercent) {
        this.uploadPercent = uploadPercent;
    }

    public void setUploadedToServer(final boolean uploadedToServer) {
        isUploadedToServer = uploadedToServer;
    }

    public void setUploading(final boolean uploading) {
        isUploading = uploading;
    }

    public void setUser(final String user) {
        this.user = user;
    }

    public void setUserLiked(final boolean userLiked) {
        this.userLiked = userLiked;
    }

    public void setUserReacted(boolean userReacted) {
        this.userReacted = userReacted;
    }

    /**
     * Set user reaction on comment.
     */

    public void setUserReaction(final int userReaction) {
        this.userReaction = userReaction;
    }

    /**
     * Set the comment version.
     */

    public void set__v(final int __v) {
        this.__v = __v;
    }

    public void set_id(final String id) {
        this._id = id;
    }

    public void set_post(final String post) {
        this._post = post;
    }

    public void set_user(final NewUser user) {
        this._user = user;
    }

    @Override
    public String toString() {
        return "NewComment{"
          + "__v="
          + __v
          + ", _id='"
          + _id
          + '\''
          + ", _post='"
          + _post
          + '\''
          + ", _user="
          + _user
          + ", modifiedAt="
          + modifiedAt
          + ", createdAt="
          + createdAt
          + ", deleted="
          + deleted
          + ", isMarkedSpam="
          + isMarkedSpam
          + ", user='"
          + user
          + '\''
          + ", likes="
          + likes
          + ", comments="
          + comments
          + ", text='"
          + text
          + '\''
          + ", userLiked="
          + userLiked
          + ", recentActivityText='"
          + recentActivityText
          + '\''
          + ", postId='"
          + postId
          + '\''
          + ", attachments="
          + attachments
          + ", templateData="
          + templateData
          + ", uploadPercent="
          + uploadPercent
          + ", isUploading="
          + isUploading
          + ", isUploadedToServer="
          + isUploadedToServer
          + ", isEdit="
          + isEdit
          + ", isUploadPaused="
          + isUploadPaused
          + ", isTranslated="
          + isTranslated
          + ", lang='"
          + lang
          + '\''
          + ", translationStatus='"
          + translationStatus
          + '\''
          + ", reactions="
          + reactions
          + ", userReacted="
          + userReacted
          + ", userReaction="
          + userReaction
          + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes here is the format the Parcel constructor reads. Any new field must go
     * at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(__v);
        dest.writeString(_id);
        dest.writeString(_post);
        dest.writeParcelable(_user, flags);
        // Dates go as epoch milliseconds with -1 for null. A createdAt of 1000 ms writes 1000, and
        // a null one writes -1.
        dest.writeLong(modifiedAt != null ? modifiedAt.getTime() : -1);
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1);
        dest.writeValue(deleted);
        dest.writeValue(isMarkedSpam);
        dest.writeString(user);
        dest.writeValue(likes);
        dest.writeValue(comments);
        dest.writeString(text);
        // Primitive booleans go as one byte each, 1 for true and 0 for false, and the constructor
        // reads them back with != 0.
        dest.writeByte((byte) (userLiked ? 1 : 0));
        dest.writeString(recentActivityText);
        dest.writeString(postId);
        dest.writeTypedList(attachments);
        dest.writeParcelable(templateData, flags);
        dest.writeInt(uploadPercent);
        dest.writeByte((byte) (isUploading ? 1 : 0));
        dest.writeByte((byte) (isUploadedToServer ? 1 : 0));
        dest.writeByte((byte) (isEdit ? 1 : 0));
        dest.writeByte((byte) (isUploadPaused ? 1 : 0));
        dest.writeByte((byte) (isTranslated ? 1 : 0));
        dest.writeString(lang);
        dest.writeString(translationStatus);
        // writeValue keeps a null reactions value null on the reading side.
        dest.writeValue(reactions);
        dest.writeByte((byte) (userReacted ? 1 : 0));
        dest.writeInt(userReaction);
    }

    /**
     * Newest first. Example: if this was created at t=200 and the other at t=100, then 100
     * compared with 200 is negative, so this sorts first. If the other comment is null, the result
     * is -1. Comments without a date sort before dated ones, and two dateless comments are equal.
     */
    @Override
    public int compareTo(NewComment otherComment) {
        int result = -1;
        if (otherComment != null && otherComment.getCreatedAt() != null
                && getCreatedAt() != null) {
            // Newer comments sort first
            result = otherComment.getCreatedAt().compareTo(getCreatedAt());
        } else if (otherComment != null) {
            if (getCreatedAt() == null) {
                result = otherComment.getCreatedAt() == null ? 0 : -1;
            } else {
                result = 1;
            }
        }
        return result;
    }

}
