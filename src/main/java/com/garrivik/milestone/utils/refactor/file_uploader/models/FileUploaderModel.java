/*
 * Holds one pending upload job: the raw request JSON, the type that picks its uploader, the local
 * image paths, and the attachments returned after uploading. Implements Parcelable so a job can
 * cross Android component boundaries. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, which is uniqueId, requestCreatedTime, imageFilePathsList,
 * fileUploadType, request, then attachmentList. Reordering one side without the other would read
 * values into the wrong fields.
 */
package com.garrivik.milestone.utils.refactor.file_uploader.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.request.ImageFilePaths;

import java.util.List;

/**
 * This is core model for the uploading any image files
 */

public class FileUploaderModel implements Parcelable {

    /**
     * Key that FileUploadUtils.removeRequest uses, and that ProfileImageUploader passes when
     * deleting offline entries.
     */
    private String uniqueId;    // To track status of the request in a collection

    private long requestCreatedTime;    // To identify when the requeststarted its
                                        // journey

    private List<ImageFilePaths> imageFilePathsList;    //  List of all images for an single request

    /**
     * Matches the switch in FileUploadTypeFactory: 0 feed, 1 chat, 2 profile, 3 bot, 5 comment;
     * other values are treated as feed.
     */
    private int fileUploadType; // Type of the request

    /**
     * Each uploader parses this JSON string into its own request class.
     */
    private String request; // Actual executable request body (string)

    /**
     * Read by the uploaders to fill in hosted URLs. ProfileImageUploader reads index 0 or scans
     * the list by upload file type.
     */
    private List<Attachment> attachmentList; // List of attachments received in response of upload files

    public List<Attachment> getAttachmentList() {
        return attachmentList;
    }

    public int getFileUploadType() {
        return fileUploadType;
    }

    public List<ImageFilePaths> getImageFilePathsList() {
        return imageFilePathsList;
    }

    public String getRequest() {
        return request;
    }

    public long getRequestCreatedTime() {
        return requestCreatedTime;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setAttachmentList(List<Attachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public void setFileUploadType(int fileUploadType) {
        this.fileUploadType = fileUploadType;
    }

    public void setImageFilePathsList(List<ImageFilePaths> imageFilePathsList) {
        this.imageFilePathsList = imageFilePathsList;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public void setRequestCreatedTime(long requestCreatedTime) {
        this.requestCreatedTime = requestCreatedTime;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public String toString() {
        return "FileUploaderModel{" +
                "uniqueId='" + uniqueId + '\'' +
                ", requestCreatedTime=" + requestCreatedTime +
                ", imageFilePathsList=" + imageFilePathsList +
                ", fileUploadType=" + fileUploadType +
                ", request='" + request + '\'' +
                ", attachmentList=" + attachmentList +
                '}';
    }

    public FileUploaderModel() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A list written as null comes
     * back as null from createTypedArrayList.
     */
    protected FileUploaderModel(Parcel in) {
        uniqueId = in.readString();
        requestCreatedTime = in.readLong();
        imageFilePathsList = in.createTypedArrayList(ImageFilePaths.CREATOR);
        fileUploadType = in.readInt();
        request = in.readString();
        attachmentList = in.createTypedArrayList(Attachment.CREATOR);
    }

    public static final Creator<FileUploaderModel> CREATOR = new Creator<FileUploaderModel>() {
        @Override
        public FileUploaderModel createFromParcel(Parcel in) {
            return new FileUploaderModel(in);
        }

        @Override
        public FileUploaderModel[] newArray(int size) {
            return new FileUploaderModel[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; both lists are written through their element types' own
     * parceling.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(uniqueId);
        parcel.writeLong(requestCreatedTime);
        parcel.writeTypedList(imageFilePathsList);
        parcel.writeInt(fileUploadType);
        parcel.writeString(request);
        parcel.writeTypedList(attachmentList);
    }
}
