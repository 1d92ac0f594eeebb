/*
 * Holds sort settings made of a sticky value and two nullable Integers, and parcels them as three
 * ints in the order sticky, createdAt, modifiedAt. A null Integer is encoded as a fixed sentinel
 * value, so the write side and the read side must use the same value.
 */
package com.garrivik.milestone.models.request;

import android.os.Parcel;
import android.os.Parcelable;

public class SortField implements Parcelable {
    /**
     * sticky is a primitive that defaults to 0 and is written as is, with no null marker.
     */
    int sticky;
    Integer createdAt;
    Integer modifiedAt;

    public Integer getCreatedAt() {
        return createdAt;
    }

    public Integer getModifiedAt() {
        return modifiedAt;
    }

    public int getSticky() {
        return sticky;
    }

    public void setCreatedAt(Integer createdAt) {
        this.createdAt = createdAt;
    }

    public void setModifiedAt(Integer modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setSticky(int sticky) {
        this.sticky = sticky;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // sticky is written first and read first, and both sides must keep that order.
        dest.writeInt(sticky);

        // 99 marks a null value in the parcel
        if (createdAt == null) {
            dest.writeInt(99);
        } else {
            dest.writeInt(createdAt);
        }
        if (modifiedAt == null) {
            dest.writeInt(99);
        } else {
            dest.writeInt(modifiedAt);
        }
    }

    /**
     * The comparison with 99 unboxes the value and compares numbers. So a stored createdAt or
     * modifiedAt of 99 comes back as null, exactly like a null one, while any other value, such as
     * 1 or -1, is restored unchanged.
     */
    protected SortField(Parcel in) {
        sticky = in.readInt();
        createdAt = in.readInt();
        if (createdAt == 99) {
            createdAt = null;
        }

        modifiedAt = in.readInt();
        if (modifiedAt == 99) {
            modifiedAt = null;
        }
    }

    public static final Creator<SortField> CREATOR = new Creator<SortField>() {
        @Override
        public SortField createFromParcel(Parcel in) {
            return new SortField(in);
        }

        @Override
        public SortField[] newArray(int size) {
            return new SortField[size];
        }
    };

    /**
     * Leaves sticky at 0 and both Integers null.
     */
    public SortField() {
    }
}
