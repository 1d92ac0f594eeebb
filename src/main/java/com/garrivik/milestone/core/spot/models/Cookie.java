/*
 * Holds a cookie as three strings, name, value and expiry, filled from the JSON keys of the same
 * names. It can travel as a Parcelable. Expiry is kept as raw text and never parsed here.
 */
package com.garrivik.milestone.core.spot.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class Cookie implements Parcelable {

    public static final CREATOR CREATOR = new CREATOR();

    @SerializedName("name")
    private String name;

    @SerializedName("value")
    private String value;

    @SerializedName("expiry")
    private String expiry;

    /**
     * Reads name, value, then expiry, matching the order in writeToParcel. Any change to one side
     * must be made on the other.
     */
    public Cookie(@NotNull Parcel parcel) {
        name = parcel.readString();
        value = parcel.readString();
        expiry = parcel.readString();
    }

    public String getExpiry() {
        return expiry;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @NotNull
    @Override
    public String toString() {
        // Unlike name, value and expiry are printed without quotes.
        return "Cookie{" +
                "name='" + name + '\'' +
                ", value=" + value +
                ", expiry=" + expiry +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel dest, int i) {
        // Each string is written even when null, so the three reads in the constructor always line
        // up.
        dest.writeString(name);
        dest.writeString(value);
        dest.writeString(expiry);
    }

    /**
     * Named creator class with a private constructor; its single instance sits in the CREATOR
     * field that Android looks up by name.
     */
    public static final class CREATOR implements Parcelable.Creator<Cookie> {
        private CREATOR() {
        }

        @NotNull
        @Override
        public Cookie createFromParcel(@NotNull Parcel parcel) {
            return new Cookie(parcel);
        }

        @Override
        public Cookie[] newArray(int size) {
            return new Cookie[size];
        }
    }
}
