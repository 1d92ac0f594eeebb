/*
 * Holds the font size and weight for normal text, stored as a row of the BotPostNormalStyle table
 * and passed between Android components as a Parcelable.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "BotPostNormalStyle")
public class NormalStyle extends Model implements Parcelable {


    /**
     * Font size of normal TextView.
     */
    @Column(name = "size")
    int size;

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

    /**
     * Font weight of normal TextView.
     */
    @Column(name = "weight")
    String weight;

    /**
     * Default constructor
     */
    public NormalStyle() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Weight is written before size, and the Parcel constructor reads in this same order, so
        // the two must change together.
        dest.writeString(this.weight);
        dest.writeInt(this.size);
    }

    /**
     * Reads fields back in the order writeToParcel wrote them. If that order changed, the string
     * and the int would be read from the wrong positions.
     */
    protected NormalStyle(Parcel in) {
        this.weight = in.readString();
        this.size = in.readInt();
    }

    public static final Parcelable.Creator<NormalStyle> CREATOR = new Parcelable.Creator<NormalStyle>() {
        @Override
        public NormalStyle createFromParcel(Parcel source) {
            return new NormalStyle(source);
        }

        @Override
        public NormalStyle[] newArray(int size) {
            return new NormalStyle[size];
        }
    };
}
