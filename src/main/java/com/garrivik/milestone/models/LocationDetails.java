/*
 * Carries a shared location's coordinates, address and title between Android components as a
 * Parcelable. The two doubles and two strings are written and read in one fixed order, which must
 * stay the same on both sides.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shared location: coordinates, address and title.
 */
public class LocationDetails implements Parcelable {
    public static final Creator<LocationDetails> CREATOR = new Creator<LocationDetails>() {
        @Override
        public LocationDetails createFromParcel(Parcel in) {
            return new LocationDetails(in);
        }

        @Override
        public LocationDetails[] newArray(int size) {
            return new LocationDetails[size];
        }
    };

    /**
     * Both coordinates stay 0.0 until set, so an unset location cannot be told apart from the
     * point at 0, 0.
     */
    private double latitude;
    private double longitude;
    private String address;
    private String title;

    public LocationDetails() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getTitle() {
        return title;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Coordinates go first, then address and title; the Parcel constructor reads in this same
        // order.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(address);
        dest.writeString(title);
    }

    protected LocationDetails(Parcel in) {
        // Mirrors the write order exactly; changing one side alone would mix up the values.
        latitude = in.readDouble();
        longitude = in.readDouble();
        address = in.readString();
        title = in.readString();
    }
}
