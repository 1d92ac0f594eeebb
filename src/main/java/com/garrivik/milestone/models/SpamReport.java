/*
 * Makes a spam report passable between Android components as a Parcel. Writing and reading carry
 * no fields, so a report comes back from a Parcel as a new empty instance.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A spam report on a post or comment.
 */
public class SpamReport implements Parcelable {
    /**
     * The Android framework finds this field by name when it rebuilds instances, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<SpamReport> CREATOR = new Creator<SpamReport>() {
        @Override
        public SpamReport createFromParcel(Parcel in) {
            return new SpamReport(in);
        }

        @Override
        public SpamReport[] newArray(int size) {
            return new SpamReport[size];
        }
    };


    public SpamReport() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Reads nothing, matching writeToParcel; a field added to one side must be added to the other
     * in the same order.
     */
    protected SpamReport(Parcel in) {
    }
}
