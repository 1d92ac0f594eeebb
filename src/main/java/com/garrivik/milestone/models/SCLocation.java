/*
 * Stores a spot's location in the SpotLocation table through ActiveAndroid and can also be passed
 * between Android components as a Parcelable. The spot id, the location's own _id and its name are
 * written and read in one fixed order.
 */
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

    /**
     * A column of its own, separate from the row id that Model keeps.
     */
    @Column(name = "_id")
    private String _id;

    /** The location's name. */
    @Column(name = "location")
    private String location;

    public SCLocation() {
    }

    /**
     * The only setter; callers use it to tie the location to its spot before saving.
     */
    public void setSpotId(String spotId) {
        this.spotId = spotId;
    }

    public String get_id() {
        return _id;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order spotId, _id, location, which the Parcel constructor reads back the
        // same way.
        dest.writeString(spotId);
        dest.writeString(_id);
        dest.writeString(location);
    }

    protected SCLocation(Parcel in) {
        spotId = in.readString();
        _id = in.readString();
        location = in.readString();
    }
}
