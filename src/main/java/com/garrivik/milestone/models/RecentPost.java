/*
 * Models a post with its embedded like and comment records, like and comment flags, counts,
 * timestamps, text fields, attachments and template data, and carries it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must stay in lockstep: each
 * field is written and read in the same order with paired methods, booleans travel as single bytes
 * and dates as epoch milliseconds with -1 standing for null. Nested lists and objects go through
 * the CREATORs of RecentPostLike, RecentPostComment, Attachment, RecentPostUser, SponsoredData and
 * TemplateData.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class RecentPost implements Parcelable {
    /**
     * Full like records, kept apart from the plain likes count field, just as _comments is apart
     * from comments; nothing here keeps a list and its count in agreement.
     */
    private List<RecentPostLike> _likes;

    private List<RecentPostComment> _comments;

    /**
     * Parcelled as one byte, 1 for true and 0 for false, like the other boolean fields.
     */
    private boolean userCommented;

    private boolean userLiked;

    /**
     * Integer carried through unchanged: only its accessors and the Parcel methods touch it.
     */
    private int __v;

    private Date modifiedAt;

    private Date createdAt;

    private RecentPostUser _user;

    private String _channel;

    private String _group;

    private SponsoredData sponsoredData;

    private boolean deleted;

    private boolean isMarkedSpam;

    private String user;

    private int likes;

    private int comments;

    private String text;

    private List<Attachment> attachments;

    private String type;

    private String content;

    private String subtitle;

    private TemplateData templateData;

    /**
     * Package-private, unlike the other fields, yet still parcelled.
     */
    String recentActivityText;



    /**
     * No-arg constructor for deserialization and manual building; lists, dates and objects start
     * null, numbers 0 and flags false.
     */
    public RecentPost() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; a mismatch shifts every later
     * read and yields wrong values or a runtime error.
     */
    protected RecentPost(Parcel in) {
        _likes = in.createTypedArrayList(RecentPostLike.CREATOR);
        _comments = in.createTypedArrayList(RecentPostComment.CREATOR);
        // Any nonzero byte counts as true; writeToParcel only writes 0 or 1.
        userCommented = in.readByte() != 0;
        userLiked = in.readByte() != 0;
        __v = in.readInt();
        long tmpModifiedAt = in.readLong();
        // -1 is the null marker chosen by writeToParcel; any other value is epoch milliseconds, so
        // 86400000 becomes one day after the epoch.
        modifiedAt = tmpModifiedAt != -1 ? new Date(tmpModifiedAt) : null;
        long tmpCreatedAt = in.readLong();
        createdAt = tmpCreatedAt != -1 ? new Date(tmpCreatedAt) : null;
        // The class loader lets readParcelable find the nested type's CREATOR; a null written by
        // writeParcelable comes back null.
        _user = in.readParcelable(RecentPostUser.class.getClassLoader());
        _channel = in.readString();
        _group = in.readString();
        sponsoredData = in.readParcelable(SponsoredData.class.getClassLoader());

        deleted = in.readByte() != 0;
        isMarkedSpam = in.readByte() != 0;
        user = in.readString();
        likes = in.readInt();
        comments = in.readInt();
        text = in.readString();
        attachments = in.createTypedArrayList(Attachment.CREATOR);
        type = in.readString();
        content = in.readString();
        subtitle = in.readString();
        // recentActivityText sits before templateData here, matching the write order.
        recentActivityText = in.readString();

        templateData = in.readParcelable(TemplateData.class.getClassLoader());
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public int getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public int getLikes() {
        return likes;
    }

    public Date getModifiedAt() {
        return modifiedAt;
    }

    public String getRecentActivityText() {
        return recentActivityText;
    }

    public SponsoredData getSponsoredData() {
        return sponsoredData;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public TemplateData getTemplateData() {
        return templateData;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    public int get__v() {
        return __v;
    }

    public String get_channel() {
        return _channel;
    }

    public List<RecentPostComment> get_comments() {
        return _comments;
    }

    public String get_group() {
        return _group;
    }

    public List<RecentPostLike> get_likes() {
        return _likes;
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

    public boolean isUserCommented() {
        return userCommented;
    }

    public boolean isUserLiked() {
        return userLiked;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setModifiedAt(Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setRecentActivityText(String recentActivityText) {
        this.recentActivityText = recentActivityText;
    }

    public void setSponsoredData(SponsoredData sponsoredData) {
        this.sponsoredData = sponsoredData;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTemplateData(TemplateData templateData) {
        this.templateData = templateData;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserCommented(boolean userCommented) {
        this.userCommented = userCommented;
    }

    public void setUserLiked(boolean userLiked) {
        this.userLiked = userLiked;
    }

    public void set__v(int _v) {
        __v = _v;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }

    public void set_comments(List<RecentPostComment> _comments) {
        this._comments = _comments;
    }

    public void set_group(String _group) {
        this._group = _group;
    }

    public void set_likes(List<RecentPostLike> _likes) {
        this._likes = _likes;
    }

    public void set_user(RecentPostUser _user) {
        this._user = _user;
    }

    /**
     * Debug string listing every field; nested lists and objects use their own toString.
     */
    @Override
    public String toString() {
        return "RecentPost{" +
                "_likes=" + _likes +
                ", _comments=" + _comments +
                ", userCommented=" + userCommented +
                ", userLiked=" + userLiked +
                ", __v=" + __v +
                ", modifiedAt=" + modifiedAt +
                ", createdAt=" + createdAt +
                ", _user=" + _user +
                ", _channel='" + _channel + '\'' +
                ", _group='" + _group + '\'' +
                ", sponsoredData=" + sponsoredData +
                ", deleted=" + deleted +
                ", isMarkedSpam=" + isMarkedSpam +
                ", user='" + user + '\'' +
                ", likes=" + likes +
                ", comments=" + comments +
                ", text='" + text + '\'' +
                ", attachments=" + attachments +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", TemplateData=" + templateData +
                "', recentActivityText='" + recentActivityText + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors in the contents, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Typed lists write a length and then each element without class names, so reads must use
        // the matching CREATOR; a null list is written with length -1 and read back as null.
        dest.writeTypedList(_likes);
        dest.writeTypedList(_comments);
        dest.writeByte((byte) (userCommented ? 1 : 0));
        dest.writeByte((byte) (userLiked ? 1 : 0));
        dest.writeInt(__v);
        // Null dates become -1 so a primitive long can carry them.
        dest.writeLong(modifiedAt != null ? modifiedAt.getTime() : -1);
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1);
        // Nested _user and sponsoredData are written with flags 0, while templateData below gets
        // the caller's flags.
        dest.writeParcelable(_user, 0);
        dest.writeString(_channel);
        dest.writeString(_group);
        dest.writeParcelable(sponsoredData, 0);
        dest.writeByte((byte) (deleted ? 1 : 0));
        dest.writeByte((byte) (isMarkedSpam ? 1 : 0));
        dest.writeString(user);
        dest.writeInt(likes);
        dest.writeInt(comments);
        dest.writeString(text);
        dest.writeTypedList(attachments);
        dest.writeString(type);
        dest.writeString(content);
        dest.writeString(subtitle);
        dest.writeString(recentActivityText);
        // Last field written, so it must stay the last one read.
        dest.writeParcelable(templateData, flags);
    }

    /**
     * Used by the platform to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<RecentPost> CREATOR = new Creator<RecentPost>() {
        @Override
        public RecentPost createFromParcel(Parcel in) {
            return new RecentPost(in);
        }

        @Override
        public RecentPost[] newArray(int size) {
            return new RecentPost[size];
        }
    };
}
