/*
 * A chat entry that exists in three forms: a row in the ActiveAndroid table Chats, an object
 * filled from JSON through Jackson and Gson annotations, and a Parcel passed between Android
 * components. Only fields marked @Column are stored in the table. The rest live in memory, and
 * most of them also travel in the Parcel: the upload, transcode, selection and highlight flags,
 * the attachments, the NewUser in _user and the parent chat. writeToParcel and the Parcel
 * constructor must stay in step field for field. Chats sort by modifiedAt, equals matches on _id
 * plus four other fields, and hashCode uses _id alone.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.utils.LogField;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * ActiveAndroid maps instances to the Chats table. With ignoreUnknown, Jackson skips JSON
 * properties that have no matching field instead of failing.
 */
@Table(name = "Chats")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Chats extends Model implements Parcelable, Comparable<Chats> {

    public static final String COLUMN_CHAT_ID = "chatID";
    /**
     * Same string as the name given to the modifiedAt column below. Changing one without the other
     * breaks any query built from this constant.
     */
    public static final String COLUMN_MODIFIED_AT = "modifiedAt";

    /**
     * Unique key for chat.
     */
    @Column(name = "_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @LogField
    String _id;

    /**
     * Has no default, so a new Chats holds null here. It is one of the fields equals compares, and
     * it is parcelled after the boolean flags.
     */
    @Column(name = "lang")
    String lang;

    /**
     * Starts empty rather than null, but setText or the Parcel constructor can put null here.
     * equals uses Objects.equals, so null on both sides counts as equal.
     */
    @Column(name = "text")
    String text = "";

    /**
     * Modified at time stamp, used for sorting.
     */
    @Column(name = "modifiedAt")
    Date modifiedAt;

    /**
     * Created at time stamp.
     */
    @Column(name = "createdAt")
    Date createdAt;

    /**
     * Written first to the Parcel and read first back, so it anchors the whole field order.
     */
    @Column(name = "newUserId")
    @LogField
    String newUserId = "";

    /**
     * User id of user created feed.
     */
    @Column(name = "user")
    String user = "";

    @Column(name = "typingText")
    String typingText = "";

    /**
     * Plain int stored as a column and parcelled, defaulting to 0.
     */
    @Column(name = "__v")
    int __v = 0;

    /**
     * Which channel to published.
     */
    @Column(name = "_channel")
    String _channel = "";

    /**
     * Contains User basic Info which published the feed/comment
     */
    @LogField
    NewUser _user = new NewUser();

    /**
     * Media attachments for feeds/comments.
     */
    @LogField
    List<Attachment> attachments = new ArrayList<>();

    /**
     * Type of feed.
     */
    @Column(name = "type")
    @LogField
    String type = "";

    @Column(name = "content")
    String content = "";

    /**
     * Saved through an ActiveAndroid column and parcelled with writeParcelable, so Groups must
     * itself be Parcelable. A fresh Chats starts with an empty Groups rather than null.
     */
    @Column(name = "_group")
    Groups _group = new Groups();

    /**
     * Parcelled with writeStringList and rebuilt as an ArrayList by createStringArrayList. A null
     * list comes back as null, not as an empty list.
     */
    @Column(name = "_targetUsers")
    List<String> _targetUsers = new ArrayList<>();

    @Column(name = "ownContent")
    String ownContent = "";

    @Column(name = "unreadLabel")
    @LogField
    String unreadLabel = "";

    @Column(name = "notify")
    boolean notify = false;

    /**
     * Boolean value indicate posting of new feed was successful or not.
     */
    @Column(name = "isSynched")
    @LogField
    boolean isSynched = true;

    @Column(name = "sendersId")
    String sendersId = "";

    @Column(name = "postType")
    @LogField
    int postType = 0;

    /**
     * Upload percent.
     */
    @Column(name = "uploadPercent")
    @LogField
    int uploadPercent = 1;

    /**
     * Not a column, so the value is lost when the row is reloaded from the database, but it
     * survives a Parcel round trip.
     */
    @LogField
    boolean isUploading = false;

    /**
     * Held in memory and in the Parcel only, like isUploading.
     */
    boolean isUploadedToBucket = false;

    /**
     * Selected status of feeds.
     */
    boolean isSelected = false;

    /**
     * In-memory flag, not stored as a column. equals ignores it, so a deleted copy and an
     * undeleted copy with the same key fields are equal.
     */
    boolean deleted = false;

    @Column(name = "isTranslated")
    @LogField
    boolean isTranslated = false;

    @Column(name = "translationStatus")
    String translationStatus;

    @Column(name = "translatedText")
    String translatedText = "";

    @LogField
    boolean blocked;

    /**
     * Not a column, yet equals compares it, so two copies that differ only in readStatus are
     * unequal.
     */
    String readStatus;

    /**
     * Together with endIndex, -1 marks that no range is set. Neither index nor highlight is
     * written to the Parcel, so an unparcelled copy comes back with -1, -1 and false.
     */
    private int startIndex = -1;

    private int endIndex = -1;

    private boolean highlight;

    /**
     * Transcoding status of videos.
     */
    @LogField
    private String transcodeStatus;

    /**
     * Used to check transcode status of videos.
     */
    @LogField
    @SerializedName("_transcode")
    private String transcodeId;

    @LogField
    private boolean retryTranscode;

    boolean isUploadPaused;

    /**
     * boolean for identifying user want to upload big size file
     */
    @LogField
    private boolean exceededUploadLimit;

    /**
     * boolean for identifying user want to upload file whose extension is not supported.
     */
    @LogField
    private boolean fileExtensionNotSupported;

    /**
     * Parent Chats object the comment belongs to.
     */
    @SerializedName("_parent")
    Chats parent;

    /**
     * Returns the field itself, so changes made through the returned list change this chat and its
     * equals result.
     */
    public List<Attachment> getAttachments() {
        return attachments;
    }

    public String getContent() {
        return content;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public String getLang() {
        return lang;
    }

    public Date getModifiedAt() {
        return modifiedAt;
    }

    public String getNewUserId() {
        return newUserId;
    }

    public String getOwnContent() {
        return ownContent;
    }

    public Chats getParent() {
        return parent;
    }

    public int getPostType() {
        return postType;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public String getSendersId() {
        return sendersId;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public String getText() {
        return text;
    }

    public String getTranscodeId() {
        return transcodeId;
    }

    public String getTranscodeStatus() {
        return transcodeStatus;
    }

    public String getTranslatedText() {
        return translatedText;
    }

    public String getTranslationStatus() {
        return translationStatus;
    }

    public String getType() {
        return type;
    }

    public String getTypingText() {
        return typingText;
    }

    public String getUnreadLabel() {
        return unreadLabel;
    }

    public int getUploadPercent() {
        return uploadPercent;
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

    public Groups get_group() {
        return _group;
    }

    public String get_id() {
        return _id;
    }

    public List<String> get_targetUsers() {
        return _targetUsers;
    }

    public NewUser get_user() {
        return _user;
    }

    /**
     * Hashes _id alone and falls back to the Model superclass's hash while _id is null. Chats that
     * share an _id land in the same bucket, and equals then decides between them using text,
     * attachments, readStatus and lang as well.
     */
    @Override
    public int hashCode() {
        return _id != null ? _id.hashCode() : super.hashCode();
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isExceededUploadLimit() {
        return exceededUploadLimit;
    }

    public boolean isFileExtensionNotSupported() {
        return fileExtensionNotSupported;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public boolean isNotify() {
        return notify;
    }

    public boolean isRetryTranscode() {
        return retryTranscode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isSynched() {
        return isSynched;
    }

    public boolean isTranslated() {
        return isTranslated;
    }

    public boolean isUploadPaused() {
        return isUploadPaused;
    }

    public boolean isUploadedToBucket() {
        return isUploadedToBucket;
    }

    public boolean isUploading() {
        return isUploading;
    }

    /**
     * Stores the given list itself, null included. A null list is written to the Parcel as null
     * and is read back as null.
     */
    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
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

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setExceededUploadLimit(boolean exceededUploadLimit) {
        this.exceededUploadLimit = exceededUploadLimit;
    }

    public void setFileExtensionNotSupported(boolean fileExtensionNotSupported) {
        this.fileExtensionNotSupported = fileExtensionNotSupported;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setModifiedAt(Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setNewUserId(String newUserId) {
        this.newUserId = newUserId;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public void setOwnContent(String ownContent) {
        this.ownContent = ownContent;
    }

    /**
     * The parent is parcelled recursively with writeParcelable. Each level of a parent chain
     * therefore adds one nested Chats to the Parcel and one constructor call when reading.
     */
    public void setParent(Chats parent) {
        this.parent = parent;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public void setRetryTranscode(boolean retryTranscode) {
        this.retryTranscode = retryTranscode;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSendersId(String sendersId) {
        this.sendersId = sendersId;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setSynched(boolean synched) {
        isSynched = synched;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTranscodeId(String transcodeId) {
        this.transcodeId = transcodeId;
    }

    public void setTranscodeStatus(String transcodeStatus) {
        this.transcodeStatus = transcodeStatus;
    }

    public void setTranslated(boolean translated) {
        isTranslated = translated;
    }

    public void setTranslatedText(String translatedText) {
        this.translatedText = translatedText;
    }

    public void setTranslationStatus(String translationStatus) {
        this.translationStatus = translationStatus;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypingText(String typingText) {
        this.typingText = typingText;
    }

    public void setUnreadLabel(String unreadLabel) {
        this.unreadLabel = unreadLabel;
    }

    public void setUploadPaused(boolean uploadPaused) {
        isUploadPaused = uploadPaused;
    }

    public void setUploadPercent(int uploadPercent) {
        this.uploadPercent = uploadPercent;
    }

    public void setUploadedToBucket(boolean uploadedToBucket) {
        isUploadedToBucket = uploadedToBucket;
    }

    public void setUploading(boolean uploading) {
        isUploading = uploading;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }

    public void set_group(Groups _group) {
        this._group = _group;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_targetUsers(List<String> _targetUsers) {
        this._targetUsers = _targetUsers;
    }

    public void set_user(NewUser _user) {
        this._user = _user;
    }

    /**
     * Leaves out parent, startIndex, endIndex and highlight. Because parent is absent, printing
     * never walks up the parent chain.
     */
    @Override
    public String toString() {
        return "Chats{" +
                "_id=" + _id +
                ", text='" + text + '\'' +
                ", lang='" + lang + '\'' +
                ", modifiedAt='" + modifiedAt + '\'' +
                ", createdAt=" + createdAt +
                ", newUserId='" + newUserId + '\'' +
                ", user='" + user + '\'' +
                ", typingText='" + typingText + '\'' +
                ", __v=" + __v +
                ", _channel='" + _channel + '\'' +
                ", attachments=" + attachments +
                ", _user=" + _user +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", _group=" + _group +
                ", _targetUsers=" + _targetUsers +
                ", ownContent='" + ownContent + '\'' +
                ", unreadLabel='" + unreadLabel + '\'' +
                ", notify=" + notify +
                ", isSynched=" + isSynched +
                ", sendersId='" + sendersId + '\'' +
                ", postType=" + postType +
                ", uploadPercent=" + uploadPercent +
                ", isUploading=" + isUploading +
                ", transcodeStatus='" + transcodeStatus + '\'' +
                ", transcodeId='" + transcodeId + '\'' +
                ", retryTranscode=" + retryTranscode +
                ", blocked=" + blocked +
                ", isUploadedToBucket=" + isUploadedToBucket +
                ", isUploadPaused=" + isUploadPaused +
                ", isSelected=" + isSelected +
                ", deleted=" + deleted +
                ", isTranslated=" + isTranslated +
                ", translationStatus='" + translationStatus + '\'' +
                ", translatedText='" + translatedText + '\'' +
                ", exceededUploadLimit=" + exceededUploadLimit +
                ", fileExtensionNotSupported=" + fileExtensionNotSupported +
                ", readStatus=" + readStatus +
                '}';
    }

    /**
     * Returning 0 declares that the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Fields must be written in exactly the order the Parcel constructor reads them. Adding,
        // removing or reordering one line here without the matching change there shifts every
        // later value. Booleans go as one byte, 1 or 0. createdAt and modifiedAt are written last
        // as serialized dates, null included.
        dest.writeString(newUserId);
        dest.writeString(user);
        dest.writeString(text);
        dest.writeString(typingText);
        dest.writeInt(__v);
        dest.writeString(_channel);
        dest.writeString(_id);
        // writeTypedList writes a count and then each Attachment through its own writeToParcel. A
        // null list is written as -1, which createTypedArrayList turns back into null.
        dest.writeTypedList(attachments);
        // A null _user is written as a null marker and read back as null rather than as a fresh
        // NewUser.
        dest.writeParcelable(_user, flags);
        dest.writeString(type);
        dest.writeString(content);
        dest.writeParcelable(_group, flags);
        dest.writeStringList(_targetUsers);
        dest.writeString(ownContent);
        dest.writeString(unreadLabel);
        dest.writeByte((byte) (notify ? 1 : 0));
        dest.writeByte((byte) (isSynched ? 1 : 0));
        dest.writeString(sendersId);
        dest.writeInt(postType);
        dest.writeInt(uploadPercent);
        dest.writeByte((byte) (isUploading ? 1 : 0));
        dest.writeString(transcodeStatus);
        dest.writeString(transcodeId);
        dest.writeByte((byte) (retryTranscode ? 1 : 0));
        dest.writeByte((byte) (blocked ? 1 : 0));
        dest.writeByte((byte) (isUploadedToBucket ? 1 : 0));
        dest.writeByte((byte) (isUploadPaused ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (deleted ? 1 : 0));
        dest.writeByte((byte) (isTranslated ? 1 : 0));
        dest.writeString(lang);
        dest.writeString(translationStatus);
        dest.writeString(translatedText);
        dest.writeParcelable(parent, flags);
        dest.writeByte((byte) (exceededUploadLimit ? 1 : 0));
        dest.writeByte((byte) (fileExtensionNotSupported ? 1 : 0));
        dest.writeString(readStatus);
        dest.writeSerializable(createdAt);
        dest.writeSerializable(modifiedAt);
    }

    /**
     * Field initializers run before this body. Anything not read here keeps its declared default,
     * while createdAt and modifiedAt are read back as they were written.
     */
    protected Chats(final Parcel in) {
        newUserId = in.readString();
        user = in.readString();
        text = in.readString();
        typingText = in.readString();
        __v = in.readInt();
        _channel = in.readString();
        _id = in.readString();
        attachments = in.createTypedArrayList(Attachment.CREATOR);
        // The class loader lets readParcelable find NewUser's CREATOR by the class name stored in
        // the Parcel.
        _user = in.readParcelable(NewUser.class.getClassLoader());
        type = in.readString();
        content = in.readString();
        _group = in.readParcelable(Groups.class.getClassLoader());
        _targetUsers = in.createStringArrayList();
        ownContent = in.readString();
        unreadLabel = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        notify = in.readByte() != 0;
        isSynched = in.readByte() != 0;
        sendersId = in.readString();
        postType = in.readInt();
        uploadPercent = in.readInt();
        isUploading = in.readByte() != 0;
        transcodeStatus = in.readString();
        transcodeId = in.readString();
        retryTranscode = in.readByte() != 0;
        blocked = in.readByte() != 0;
        isUploadedToBucket = in.readByte() != 0;
        isUploadPaused = in.readByte() != 0;
        isSelected = in.readByte() != 0;
        deleted = in.readByte() != 0;
        isTranslated = in.readByte() != 0;
        lang = in.readString();
        translationStatus = in.readString();
        translatedText = in.readString();
        // Reading the parent with this class's loader runs this same constructor again for each
        // level of the parent chain.
        parent = in.readParcelable(Chats.class.getClassLoader());
        exceededUploadLimit = in.readByte() != 0;
        fileExtensionNotSupported = in.readByte() != 0;
        readStatus = in.readString();
        createdAt = (Date) in.readSerializable();
        modifiedAt = (Date) in.readSerializable();
    }

    @Override
    public int compareTo(Chats o) {
        // Ascending by modifiedAt, oldest first. Both chats need modifiedAt set; a null on either
        // side throws NullPointerException.
        return getModifiedAt().compareTo(o.getModifiedAt());
    }

    /**
     * Requires exactly the same runtime class, so an instance of a subclass never equals a plain
     * Chats. Compares _id, text, attachments, readStatus and lang with Objects.equals, where two
     * nulls count as equal. Attachments match only when both lists hold equal elements in the same
     * order. modifiedAt, createdAt and every flag are ignored, so a chat edited only in those
     * fields still equals its earlier copy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Chats chats = (Chats) o;
        return Objects.equals(_id, chats.get_id()) &&
                Objects.equals(text, chats.getText()) &&
                Objects.equals(attachments, chats.getAttachments()) &&
                Objects.equals(readStatus, chats.readStatus) &&
                Objects.equals(lang, chats.getLang());
    }

    /**
     * Android finds this static field by name to rebuild Chats from a Parcel. createFromParcel
     * hands the Parcel to the protected constructor, and newArray returns a typed array of nulls.
     */
    public static final Parcelable.Creator<Chats> CREATOR = new Creator<Chats>() {
        @Override
        public Chats createFromParcel(Parcel source) {
            return new Chats(source);
        }

        @Override
        public Chats[] newArray(int size) {
            return new Chats[size];
        }
    };

    /**
     * No-argument constructor that ActiveAndroid and the JSON mappers can instantiate. Every field
     * starts at its declared default, so text is empty, isSynched is true and uploadPercent is 1.
     */
    public Chats() {
    }
}
