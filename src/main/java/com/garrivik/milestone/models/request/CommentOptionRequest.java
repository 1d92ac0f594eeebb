/*
 * Holds paging options for comment requests: a page size, an optional page number and a start id.
 * The class works both as a JSON model and as a Parcelable. pageNumber is an Integer so it can be
 * absent. getPageNumber and the Parcel form both represent an absent page as -1, and reading a
 * Parcel turns -1 back into null.
 */
package com.garrivik.milestone.models.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentOptionRequest implements Parcelable {
    int pageSize;
    /**
     * Stays null until setPageNumber is called. Because the setter stores any int, a page number
     * of -1 comes back as null after a Parcel round trip, while getPageNumber returns -1 in both
     * cases.
     */
    Integer pageNumber;
    String startId;

    public CommentOptionRequest() {
    }

    public int getPageNumber() {
        // -1 marks a missing page number, as in the Parcel form
        return pageNumber == null ? -1 : pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getStartId() {
        return startId;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    @Override
    public String toString() {
        // Prints the raw field, so an absent page shows here as null rather than -1.
        return "CommentOptionRequest{" +
                "pageSize=" + pageSize +
                ", pageNumber=" + pageNumber +
                ", startId='" + startId + '\'' +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pageSize);
        // -1 marks a missing page number
        dest.writeInt(getPageNumber());
        dest.writeString(this.startId);
    }

    protected CommentOptionRequest(Parcel in) {
        this.pageSize = in.readInt();
        int tmpPageNumber = in.readInt();
        // For example, a written 3 reads back as 3, and a written -1 reads back as null.
        this.pageNumber = tmpPageNumber == -1 ? null : tmpPageNumber;
        this.startId = in.readString();
    }

    public static final Creator<CommentOptionRequest> CREATOR = new Creator<CommentOptionRequest>() {
        @Override
        public CommentOptionRequest createFromParcel(Parcel source) {
            return new CommentOptionRequest(source);
        }

        @Override
        public CommentOptionRequest[] newArray(int size) {
            return new CommentOptionRequest[size];
        }
    };
}
