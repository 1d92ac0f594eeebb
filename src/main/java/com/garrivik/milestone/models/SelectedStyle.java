/*
 * Stores a text weight and size as a row in the BotPostSelectedStyle table through ActiveAndroid
 * annotations, and passes them through a Parcel. Jackson skips unknown JSON keys when it fills an
 * instance. The Parcel layout is weight then size, and the Parcel constructor reads them in that
 * order.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@Table(name = "BotPostSelectedStyle")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SelectedStyle extends Model implements Parcelable {
    @Column(name = "weight")
    String weight;
    /**
     * A primitive int, so it stays 0 when it is never set or the JSON lacks it.
     */
    @Column(name = "size")
    int size;

    public SelectedStyle() {
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.weight);
        dest.writeInt(this.size);
    }

    /**
     * Reads weight and then size, matching writeToParcel; nothing from the Model base class is
     * restored.
     */
    protected SelectedStyle(Parcel in) {
        this.weight = in.readString();
        this.size = in.readInt();
    }

    public static final Parcelable.Creator<SelectedStyle> CREATOR = new Parcelable.Creator<SelectedStyle>() {
        @Override
        public SelectedStyle createFromParcel(Parcel source) {
            return new SelectedStyle(source);
        }

        @Override
        public SelectedStyle[] newArray(int size) {
            return new SelectedStyle[size];
        }
    };
}
