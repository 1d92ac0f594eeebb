/*
 * Holds one key and value pair and carries it between Android components as a Parcelable; both
 * fields are set only from a parcel or by whatever fills the object, since there are no setters.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A key and value that a sponsored post action sends along.
 */
public class PostData implements Parcelable {
    public static final Creator<PostData> CREATOR = new Creator<PostData>() {
        @Override
        public PostData createFromParcel(Parcel in) {
            return new PostData(in);
        }

        @Override
        public PostData[] newArray(int size) {
            return new PostData[size];
        }
    };

    private String key;
    private String value;

    public PostData() {
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The key is written before the value; the Parcel constructor reads them in that order.
        dest.writeString(key);
        dest.writeString(value);
    }

    protected PostData(Parcel in) {
        key = in.readString();
        value = in.readString();
    }
}
