/*
 * Pairs a spot id with the time the user was last seen there, mapped by Jackson with unknown JSON
 * properties ignored and passed between Android components as a Parcelable.
 */
package com.garrivik.milestone.core.spot.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@Table(name = "UserLastSeenActivity")
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserLastSeenActivityModel extends Model implements Parcelable {

    String spotId;

    /**
     * A boxed Long, so it can be null; the parcel code below carries that null through.
     */
    Long lastSeenTime;

    public UserLastSeenActivityModel(String spotId, Long lastSeenTime) {
        this.spotId = spotId;
        this.lastSeenTime = lastSeenTime;
    }

    public Long getLastSeenTime() {
        return lastSeenTime;
    }

    public String getSpotId() {
        return spotId;
    }

    public void setLastSeenTime(Long lastSeenTime) {
        this.lastSeenTime = lastSeenTime;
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
        dest.writeString(this.spotId);
        // writeValue tags the value with its type, so a null time survives the round trip, which
        // writeLong could not take.
        dest.writeValue(this.lastSeenTime);
    }

    /**
     * Reads the string first and the value second, matching writeToParcel; swapping the order
     * would misread both fields.
     */
    protected UserLastSeenActivityModel(Parcel in) {
        this.spotId = in.readString();
        this.lastSeenTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserLastSeenActivityModel> CREATOR
            = new Parcelable.Creator<UserLastSeenActivityModel>() {
        @Override
        public UserLastSeenActivityModel createFromParcel(Parcel source) {
            return new UserLastSeenActivityModel(source);
        }

        @Override
        public UserLastSeenActivityModel[] newArray(int size) {
            return new UserLastSeenActivityModel[size];
        }
    };
}
