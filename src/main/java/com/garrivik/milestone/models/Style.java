/*
 * ActiveAndroid model for the BotPostStyle table, holding a text weight and a size. Jackson fills
 * it and skips unknown JSON keys, and it can be passed between Android components as a Parcelable.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * This is used to save the Style in DB.
 */

@Table(name = "BotPostStyle")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Style extends Model implements Parcelable {

    @Column(name = "weight")
    String weight;

    @Column(name = "size")
    int size;

    public Style() {}

    public int getSize() {
        return size;
    }

    public String getWeight() {
        return weight;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Writes weight, then size; the Parcel constructor must read them in this same order, because
     * a parcel carries no field names.
     */
    @Override public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.weight);
        dest.writeInt(this.size);
    }

    protected Style(final Parcel in) {
        this.weight = in.readString();
        this.size = in.readInt();
    }

    /**
     * Android finds this static field by name when it rebuilds Style objects from a parcel.
     */
    public static final Parcelable.Creator<Style> CREATOR = new Parcelable.Creator<Style>() {
        @Override public Style createFromParcel(final Parcel source) {
            return new Style(source);
        }

        @Override public Style[] newArray(final int size) {
            return new Style[size];
        }
    };
}
