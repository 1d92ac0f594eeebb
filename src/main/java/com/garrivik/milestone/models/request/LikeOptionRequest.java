/*
 * Holds paging and sort settings for likes and is nested inside FeedOptionRequest. It is parcelled
 * as two ints followed by a string, in the same order on write and on read.
 */
package com.garrivik.milestone.models.request;

import android.os.Parcel;
import android.os.Parcelable;

public class LikeOptionRequest implements Parcelable {
    int pageSize;
    int pageNumber;
    /**
     * Here sortField is a plain string, whereas FeedOptionRequest uses a SortField object.
     */
    String sortField;

    /**
     * Reads pageSize, pageNumber and then sortField, matching writeToParcel. The two ints share a
     * type, so swapping them would exchange their values without any error.
     */
    protected LikeOptionRequest(Parcel in) {
        pageSize = in.readInt();
        pageNumber = in.readInt();
        sortField = in.readString();
    }

    public static final Creator<LikeOptionRequest> CREATOR = new Creator<LikeOptionRequest>() {
        @Override
        public LikeOptionRequest createFromParcel(Parcel in) {
            return new LikeOptionRequest(in);
        }

        @Override
        public LikeOptionRequest[] newArray(int size) {
            return new LikeOptionRequest[size];
        }
    };

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSortField() {
        return sortField;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    @Override
    public String toString() {
        return "LikeOptionRequest{" +
                "pageSize=" + pageSize +
                ", pageNumber=" + pageNumber +
                ", sortField='" + sortField + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageSize);
        dest.writeInt(pageNumber);
        dest.writeString(sortField);
    }

    /**
     * Leaves both ints at 0 and sortField null until they are set.
     */
    public LikeOptionRequest() {
    }
}
