/*
 * Carries a key and value pair across a Parcel; writeToParcel and the Parcel constructor must keep
 * the same order, key then value, or the two strings come back swapped.
 */
package com.garrivik.milestone.core.push_notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A placeholder of an alert text and the value that replaces it.
 */
public class TemplateData implements Parcelable {
    public static final Creator<TemplateData> CREATOR = new Creator<TemplateData>() {
        @Override
        public TemplateData createFromParcel(Parcel in) {
            return new TemplateData(in);
        }

        @Override
        public TemplateData[] newArray(int size) {
            return new TemplateData[size];
        }
    };

    private String key;
    private String value;

    public TemplateData() {
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    /**
     * Reads in the order writeToParcel writes; either string may come back null.
     */
    protected TemplateData(Parcel in) {
        key = in.readString();
        value = in.readString();
    }
}
