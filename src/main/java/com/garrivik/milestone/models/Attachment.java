/*
 * Models one media attachment (image, video or other file) as an ActiveAndroid row in the
 * Attachment table. Jackson can fill it from JSON, ignoring unknown keys, and it passes between
 * Android components as a Parcelable. Most members are plain column fields with getters and
 * setters. A few methods derive display values: width and height fall back to defaults and are cut
 * to whole numbers, and the two loading-URL methods swap a remote URL for a cached local file URL
 * when one is known. Attachments compare by a_url in descending order.
 */
package com.garrivik.milestone.models;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.contact.ContactModel;
import com.garrivik.milestone.core.parser.LocalField;
import com.garrivik.milestone.utils.ImageURLMapHelper;
import com.garrivik.milestone.utils.LogField;

@Table(name = "Attachment")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Attachment extends Model implements Parcelable, Comparable<Attachment> {

    /**
     * Rebuilds attachments through the protected Parcel constructor; newArray only allocates an
     * empty array of the requested length for the framework.
     */
    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };
    /**
     * Image or video url; a local path until the file is uploaded.
     */
    @Column(name = "a_url")
    public String a_url;

    /**
     * Attachment thumbnail to load a lighter version of image
     */
    @Column(name = "thumbNailUrl")
    private String thumbNailUrl;

    /**
     * Attachment type image/video
     */
    @Column(name = "a_type")
    private String a_type;

    /**
     * Attachment width
     */
    @Column(name = "a_width")
    private String a_width;

    /**
     * Attachment height
     */
    @Column(name = "a_height")
    private String a_height;

    /**
     * Is upload success or failed state
     */
    @LocalField
    @LogField
    @Column(name = "isUploaded")
    private boolean isUploaded;

    @Column(name = "originalUrl")
    private String originalUrl;

    /**
     * Attachment post id
     */
    @LogField
    @Column(name = "postId")
    private String postId;

    /**
     * Attachment chat id
     */
    @Column(name = "chatID", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private String chatId;

    @LogField
    @Column(name = "mimeType")
    private String mimeType;

    /**
     * Read by getSnapShotLoadingUrl, which resolves it the same way getImageLoadingUrl resolves
     * a_url.
     */
    @Column(name = "snapshot_url")
    private String snapshot_url;

    @Column(name = "fileName")
    private String fileName;

    /**
     * Upload percent
     */
    @LocalField
    private int uploadPercent = 1;

    /**
     * Upload file type
     */
    @LocalField
    private String uploadFileType;

    /**
     * Android asset id
     */
    @Column(name = "assetId")
    public String assetId;

    /**
     * Android document uri
     */
    @Column(name = "documentUri")
    public String documentUri;


    /**
     * Local file path
     */
    @Column(name = "local_path")
    public String localPath;

    /**
     * Stored as a column and carried in the Parcel as a nested Parcelable, read back with
     * ContactModel's class loader.
     */
    @Column(name = "contact")
    ContactModel contact;

    @Column(name = "name")
    private String name;

    /**
     * Not a column, so it is never saved to the table; it travels only through the Parcel, where
     * writeToParcel casts it to Parcelable.
     */
    public LocationDetails location;

    /**
     * flag to keep tracking of paused session state
     */
    @LocalField
    private boolean isPaused;

    /**
     * attachment Id for server uses
     */

    @Column(name = "attachmentId")
    private String attachmentId;

    /**
     * Defaults to true for instances made with the no-arg constructor; the Parcel constructor
     * overwrites it with the stored byte.
     */
    @LogField
    @Column(name = "inline")
    boolean inline = true;

    /**
     * Transcode key for server use.
     */
    private String transcodeKey;

    /**
     * To track file size
     */
    @LogField
    @Column(name = "size")
    private String size;

    /**
     * Video duration
     */
    private int duration;

    /**
     * Last video trim start time
     */
    @LocalField
    private int videoTrimStartTime;

    /**
     * Last video trim end time
     */
    @LocalField
    private int videoTrimEndTime;

    /**
     * Video trim process skipped.
     */
    @LocalField
    private boolean skipVideoTrim;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel values carry no names,
     * so adding, removing or moving a read here without the same change there shifts every later
     * field. Booleans come back from single bytes, where any non-zero value means true.
     * uploadPercent and inline lose their initializer defaults to the parcelled values.
     */
    protected Attachment(Parcel in) {
        a_url = in.readString();
        thumbNailUrl = in.readString();
        a_type = in.readString();
        a_width = in.readString();
        a_height = in.readString();
        isUploaded = in.readByte() != 0;
        originalUrl = in.readString();
        postId = in.readString();
        chatId = in.readString();
        mimeType = in.readString();
        snapshot_url = in.readString();
        fileName = in.readString();
        uploadPercent = in.readInt();
        isPaused = in.readByte() != 0;
        attachmentId = in.readString();
        inline = in.readByte() != 0;
        transcodeKey = in.readString();
        size = in.readString();
        videoTrimStartTime = in.readInt();
        videoTrimEndTime = in.readInt();
        skipVideoTrim = in.readByte() != 0;
        uploadFileType = in.readString();
        assetId = in.readString();
        duration = in.readInt();
        documentUri = in.readString();
        contact = in.readParcelable(ContactModel.class.getClassLoader());
        location = in.readParcelable(LocationDetails.class.getClassLoader());
        localPath = in.readString();
        name = in.readString();
    }

    public String getAssetId() {
        return assetId;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public String getChatId() {
        return chatId;
    }

    public ContactModel getContact() {
        return contact;
    }

    public String getDocumentUri() {
        return documentUri;
    }

    public int getDuration() {
        return duration;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Returns "480" when no height is set. Otherwise it parses the stored text as a float and
     * truncates toward zero, so "720.9" becomes "720"; text that is not a number throws
     * NumberFormatException.
     */
    public String getHeight() {
        if (a_height == null) {
            return "480";
        } else {
            return "" + (int) Float.parseFloat(a_height);
        }
    }

    public String getImageLoadingUrl() {
        if (a_url != null && a_url.contains("http")) {
            // prefer a locally cached copy of the remote image
            String tempUrl = ImageURLMapHelper.getLocalImageURL(a_url);
            if (tempUrl != null && tempUrl.length() > 0) {
                return "file://" + tempUrl;
            } else {
                return a_url;
            }
        } else {
            return "file://" + a_url;
        }
    }

    public String getLocalPath() {
        return localPath;
    }

    public LocationDetails getLocation() {
        return location;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getName() {
        return name;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getPostId() {
        return postId;
    }

    public String getSize() {
        return size;
    }

    /**
     * Same resolution as getImageLoadingUrl, applied to snapshot_url instead of a_url.
     */
    public String getSnapShotLoadingUrl() {
        if (snapshot_url != null && snapshot_url.contains("http")) {
            // prefer a locally cached copy of the remote snapshot
            String tempUrl = ImageURLMapHelper.getLocalImageURL(snapshot_url);
            if (tempUrl != null && tempUrl.length() > 0) {
                return "file://" + tempUrl;
            } else {
                return snapshot_url;
            }
        } else {
            return "file://" + snapshot_url;
        }
    }

    public String getSnapshot_url() {
        return snapshot_url;
    }

    public String getThumbNailUrl() {
        return thumbNailUrl;
    }

    public String getTranscodeKey() {
        return transcodeKey;
    }

    public String getType() {
        return a_type;
    }

    public String getUploadFileType() {
        return uploadFileType;
    }

    public int getUploadPercent() {
        return uploadPercent;
    }

    public String getUrl() {
        return a_url;
    }

    public int getVideoTrimEndTime() {
        return videoTrimEndTime;
    }

    public int getVideoTrimStartTime() {
        return videoTrimStartTime;
    }

    /**
     * Same parsing as getHeight but falls back to "320"; for example "1080.0" gives "1080".
     */
    public String getWidth() {
        if (a_width == null) {
            return "320";
        } else {
            return "" + (int) Float.parseFloat(a_width);
        }

    }

    /**
     * Case-insensitive match, so "IMAGE/GIF" counts; a null mime type gives false instead of
     * throwing.
     */
    public boolean isGifImageType() {
        return (mimeType == null) ? false : mimeType.equalsIgnoreCase("image/gif");
    }

    public boolean isInline() {
        return inline;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public boolean isSkipVideoTrim() {
        return skipVideoTrim;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setContact(ContactModel contact) {
        this.contact = contact;
    }

    public void setDocumentUri(String documentUri) {
        this.documentUri = documentUri;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Stores the text unchanged; parsing and the default value happen only in getHeight.
     */
    public void setHeight(String heightPixel) {
        a_height = heightPixel;
    }

    public void setInline(boolean inline) {
        this.inline = inline;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setLocation(LocationDetails location) {
        this.location = location;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public void setPaused(boolean isPaused) {
        this.isPaused = isPaused;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSkipVideoTrim(boolean skipVideoTrim) {
        this.skipVideoTrim = skipVideoTrim;
    }

    public void setSnapshot_url(String snapshot_url) {
        this.snapshot_url = snapshot_url;
    }

    public void setThumbNailUrl(String thumbNailUrl) {
        this.thumbNailUrl = thumbNailUrl;
    }

    public void setTranscodeKey(String transcodeKey) {
        this.transcodeKey = transcodeKey;
    }

    public void setType(String a_type) {
        this.a_type = a_type;
    }

    public void setUploadFileType(String uploadFileType) {
        this.uploadFileType = uploadFileType;
    }

    public void setUploadPercent(int uploadPercent) {
        this.uploadPercent = uploadPercent;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public void setUrl(String url) {
        this.a_url = url;
    }

    public void setVideoTrimEndTime(int videoTrimEndTime) {
        this.videoTrimEndTime = videoTrimEndTime;
    }

    public void setVideoTrimStartTime(int videoTrimStartTime) {
        this.videoTrimStartTime = videoTrimStartTime;
    }

    /**
     * Stores the text unchanged; parsing and the default value happen only in getWidth.
     */
    public void setWidth(String widthPixel) {
        a_width = widthPixel;
    }

    /**
     * Lists the fields in declaration order, with contact and location shown through their own
     * toString.
     */
    @Override
    public String toString() {
        return "Attachment{" +
                "a_url='" + a_url + '\'' +
                ", thumbNailUrl='" + thumbNailUrl + '\'' +
                ", a_type='" + a_type + '\'' +
                ", a_width='" + a_width + '\'' +
                ", a_height='" + a_height + '\'' +
                ", isUploaded=" + isUploaded +
                ", originalUrl='" + originalUrl + '\'' +
                ", postId='" + postId + '\'' +
                ", chatId='" + chatId + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", snapshot_url='" + snapshot_url + '\'' +
                ", fileName='" + fileName + '\'' +
                ", uploadPercent=" + uploadPercent +
                ", uploadFileType='" + uploadFileType + '\'' +
                ", assetId='" + assetId + '\'' +
                ", documentUri='" + documentUri + '\'' +
                ", localPath='" + localPath + '\'' +
                ", contact=" + contact +
                ", name='" + name + '\'' +
                ", location=" + location +
                ", isPaused=" + isPaused +
                ", attachmentId='" + attachmentId + '\'' +
                ", inline=" + inline +
                ", transcodeKey='" + transcodeKey + '\'' +
                ", size='" + size + '\'' +
                ", duration=" + duration +
                ", videoTrimStartTime=" + videoTrimStartTime +
                ", videoTrimEndTime=" + videoTrimEndTime +
                ", skipVideoTrim=" + skipVideoTrim +
                '}';
    }

    /**
     * Writes all fields in the fixed order the Parcel constructor reads them. Booleans become one
     * byte each, 1 or 0. Contact and location go in as nested Parcelables using their own
     * writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a_url);
        dest.writeString(thumbNailUrl);
        dest.writeString(a_type);
        dest.writeString(a_width);
        dest.writeString(a_height);
        dest.writeByte((byte) (isUploaded ? 1 : 0));
        dest.writeString(originalUrl);
        dest.writeString(postId);
        dest.writeString(chatId);
        dest.writeString(mimeType);
        dest.writeString(snapshot_url);
        dest.writeString(fileName);
        dest.writeInt(uploadPercent);
        dest.writeByte((byte) (isPaused ? 1 : 0));
        dest.writeString(attachmentId);
        dest.writeByte((byte) (inline ? 1 : 0));
        dest.writeString(transcodeKey);
        dest.writeString(size);
        dest.writeInt(videoTrimStartTime);
        dest.writeInt(videoTrimEndTime);
        dest.writeByte((byte) (skipVideoTrim ? 1 : 0));
        dest.writeString(uploadFileType);
        dest.writeString(assetId);
        dest.writeInt(duration);
        dest.writeString(documentUri);
        dest.writeParcelable(contact, flags);
        dest.writeParcelable((Parcelable) location, flags);
        dest.writeString(localPath);
        dest.writeString(name);

    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Swaps the operands relative to natural order, so sorting puts attachments in descending
     * a_url order: "b.jpg" sorts before "a.jpg". Both a_url values must be non-null, or
     * String.compareTo throws NullPointerException.
     */
    @Override
    public int compareTo(Attachment o) {
        return o.a_url.compareTo(a_url);
    }

    /**
     * No-arg constructor that ActiveAndroid needs to load rows and Jackson needs to build
     * instances from JSON. Fields keep their initializer defaults: uploadPercent 1 and inline
     * true.
     */
    public Attachment() {
    }
}
