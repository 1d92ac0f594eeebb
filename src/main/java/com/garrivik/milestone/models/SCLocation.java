package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A location of a spot, stored with the id of its spot.
 */
@Table(name = "SpotLocation")
public class SCLocation extends Model implements Parcelable {
    public static final Creator<SCLocation> CREATOR = new Creator<SCLocation>() {
        @Override
        public SCLocation createFromParcel(Parcel in) {
            return new SCLocation(in);
        }

        @Override
        public SCLocation[] newArray(int size) {
            return new SCLocation[size];
        }
    };

    @Column(name = "spotId")
    private String spotId;

    public SCLocation() {
    }

    public void setSpotId(String spotId) {
        this.spotId = spotId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spotId);
    }

    protected SCLocation(Parcel in) {
        spotId = in.readString();
    }
}
