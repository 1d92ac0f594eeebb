/*
 * Holds one option value and moves it across a Parcel as a single string, which CREATOR turns back
 * into a FieldOption.
 */
package com.garrivik.milestone.core.spot.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A choice of a custom field.
 */
public class FieldOption implements Parcelable {
    public static final Creator<FieldOption> CREATOR = new Creator<FieldOption>() {
        @Override
        public FieldOption createFromParcel(Parcel in) {
            return new FieldOption(in);
        }

        @Override
        public FieldOption[] newArray(int size) {
            // Parcel uses this for typed arrays; each slot starts as null.
            return new FieldOption[size];
        }
    };

    private String value;

    public FieldOption() {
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
        dest.writeString(value);
    }

    /**
     * Reads exactly what writeToParcel wrote; a null value comes back as null.
     */
    protected FieldOption(Parcel in) {
        value = in.readString();
    }
}
