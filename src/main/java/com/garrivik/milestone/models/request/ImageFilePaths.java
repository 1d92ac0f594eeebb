/*
 * Records the state of one media file. It holds the file's URL, its dimensions, an Attachment,
 * video and thumbnail links, upload and delete URLs, an upload key, server response text, a file
 * type, and flags for upload, trim, compression and deletion. State changes only through the
 * setters, and nothing here checks that the flags agree, so callers control the order in which
 * they are set. It is Parcelable, and writeToParcel and the protected constructor share one fixed
 * sequence of sixteen values.
 */
package com.garrivik.milestone.models.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrivik.milestone.models.Attachment;

public class ImageFilePaths implements Parcelable {
    private String url;
    /**
     * Two setters write this flag, setIsUploaded and setUploaded, and both assign the value passed
     * in.
     */
    private boolean isUploaded;
    /**
     * Height and width are kept as strings rather than numbers, so they are parcelled with
     * writeString. Any numeric parsing is left to the caller.
     */
    private String height;
    private Attachment attachment;
    private String width;
    private String videoSignedUrl;
    private String videoFileName;
    private boolean isTrimCompleted;
    private boolean isCompressSuccess;
    private String thumbnailSignedUrl;
    private String uploadUrl;
    private String deleteUrl;
    private String uploadKey;
    private boolean isDeleted;
    private String serverResponseData;
    private String uploadFileType;

    /**
     * Gives null strings, a null attachment and all four flags false.
     */
    public ImageFilePaths() {
    }

    /**
     * Reads the sixteen values in the order writeToParcel wrote them, with string and byte reads
     * interleaved and attachment fourth. Inserting a field in only one of the two methods shifts
     * every later read.
     */
    protected ImageFilePaths(Parcel in) {
        url = in.readString();
        // A byte of 1 becomes true and 0 becomes false; any nonzero byte counts as true.
        isUploaded = in.readByte() != 0;
        height = in.readString();
        // The Attachment class loader lets Parcel find that type's CREATOR when it rebuilds the
        // nested object.
        attachment = in.readParcelable(Attachment.class.getClassLoader());
        width = in.readString();
        videoSignedUrl = in.readString();
        videoFileName = in.readString();
        isTrimCompleted = in.readByte() != 0;
        isCompressSuccess = in.readByte() != 0;
        thumbnailSignedUrl = in.readString();
        uploadUrl = in.readString();
        deleteUrl = in.readString();
        uploadKey = in.readString();
        isDeleted = in.readByte() != 0;
        serverResponseData = in.readString();
        uploadFileType = in.readString();
    }

    public static final Creator<ImageFilePaths> CREATOR = new Creator<ImageFilePaths>() {
        @Override
        public ImageFilePaths createFromParcel(Parcel in) {
            return new ImageFilePaths(in);
        }

        @Override
        public ImageFilePaths[] newArray(int size) {
            return new ImageFilePaths[size];
        }
    };

    public Attachment getAttachment() {
        return attachment;
    }

    public String getDeleteUrl() {
        return deleteUrl;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isCompressSuccess() {
        return isCompressSuccess;
    }

    public String getHeight() {
        return height;
    }

    public String getServerResponseData() {
        return serverResponseData;
    }

    public String getThumbnailSignedUrl() {
        return thumbnailSignedUrl;
    }


    public String getUploadFileType() {
        return uploadFileType;
    }

    public String getUploadKey() {
        return uploadKey;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoFileName() {
        return videoFileName;
    }

    public String getVideoSignedUrl() {
        return videoSignedUrl;
    }

    public String getWidth() {
        return width;
    }

    public boolean isTrimCompleted() {
        return isTrimCompleted;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public void setCompressSuccess(boolean compressSuccess) {
        isCompressSuccess = compressSuccess;
    }

    public void setDeleteUrl(String deleteUrl) {
        this.deleteUrl = deleteUrl;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public void setServerResponseData(String serverResponseData) {
        this.serverResponseData = serverResponseData;
    }

    public void setThumbnailSignedUrl(String thumbnailSignedUrl) {
        this.thumbnailSignedUrl = thumbnailSignedUrl;
    }

    public void setTrimCompleted(boolean trimCompleted) {
        isTrimCompleted = trimCompleted;
    }

    public void setUploadFileType(String uploadFileType) {
        this.uploadFileType = uploadFileType;
    }

    public void setUploadKey(String uploadKey) {
        this.uploadKey = uploadKey;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoFileName(String videoFileName) {
        this.videoFileName = videoFileName;
    }

    public void setVideoSignedUrl(String videoSignedUrl) {
        this.videoSignedUrl = videoSignedUrl;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Prints all sixteen fields and wraps the string values in single quotes.
        // serverResponseData appears in full.
        return "ImageFilePaths{" +
                "url='" + url + '\'' +
                ", isUploaded=" + isUploaded +
                ", height='" + height + '\'' +
                ", attachment=" + attachment +
                ", width='" + width + '\'' +
                ", videoSignedUrl='" + videoSignedUrl + '\'' +
                ", videoFileName='" + videoFileName + '\'' +
                ", isTrimCompleted=" + isTrimCompleted +
                ", isCompressSuccess=" + isCompressSuccess +
                ", thumbnailSignedUrl='" + thumbnailSignedUrl + '\'' +
                ", uploadUrl='" + uploadUrl + '\'' +
                ", deleteUrl='" + deleteUrl + '\'' +
                ", uploadKey='" + uploadKey + '\'' +
                ", isDeleted=" + isDeleted +
                ", serverResponseData='" + serverResponseData + '\'' +
                ", uploadFileType='" + uploadFileType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel format. It runs url, isUploaded, height, attachment, width,
        // the two video fields, two flags, thumbnailSignedUrl, the upload and delete URLs,
        // uploadKey, isDeleted, serverResponseData and uploadFileType.
        dest.writeString(url);
        dest.writeByte((byte) (isUploaded ? 1 : 0));
        dest.writeString(height);
        dest.writeParcelable(attachment, flags);
        dest.writeString(width);
        dest.writeString(videoSignedUrl);
        dest.writeString(videoFileName);
        dest.writeByte((byte) (isTrimCompleted ? 1 : 0));
        dest.writeByte((byte) (isCompressSuccess ? 1 : 0));
        dest.writeString(thumbnailSignedUrl);
        dest.writeString(uploadUrl);
        dest.writeString(deleteUrl);
        dest.writeString(uploadKey);
        dest.writeByte((byte) (isDeleted ? 1 : 0));
        dest.writeString(serverResponseData);
        dest.writeString(uploadFileType);
    }
}
