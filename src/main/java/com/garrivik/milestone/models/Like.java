/*
 * Carries one like as an id, a user id and a timestamp. Jackson reads it from JSON and ignores
 * unknown keys, and it moves between Android components as a Parcelable that writeToParcel and the
 * Parcel constructor build field by field.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Like implements Parcelable {


    private String id;
    private String userId;
    private Double timeStamp;

    public static Parcelable.Creator<Like> CREATOR = new Parcelable.Creator<Like>() {

        public Like createFromParcel(Parcel in) {
            return new Like(in);
        }

        public Like[] newArray(int size) {
            return new Like[size];
        }
    };

    public Like() {
    }

    public String getId() {
        return id;
    }

    public Double getTimeStamp() {
        return timeStamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTimeStamp(Double timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userId);
        // writeValue is used for the boxed Double so that a null timestamp survives the trip. The
        // Parcel constructor below must read the three fields in this same order.
        dest.writeValue(this.timeStamp);
    }

    public Like(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        // The class loader lets readValue rebuild the Double, or give back null if null was
        // written.
        this.timeStamp = (Double) in.readValue(Double.class.getClassLoader());
    }
}
