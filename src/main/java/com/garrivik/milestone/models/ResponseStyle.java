/*
 * Stores a text weight and size as a row in the BotPostResponseStyle table through ActiveAndroid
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

@Table(name = "BotPostResponseStyle")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseStyle extends Model implements Parcelable {
    /**
     * Each Column annotation maps a field to the table column of the given name; the fields are
     * package-private.
     */
    @Column(name = "weight")
    String weight;
    @Column(name = "size")
    int size;

    public ResponseStyle() {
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
     * Only the two annotated fields pass through the Parcel. Nothing from the Model base class is
     * written or read here.
     */
    protected ResponseStyle(Parcel in) {
        this.weight = in.readString();
        this.size = in.readInt();
    }

    public static final Parcelable.Creator<ResponseStyle> CREATOR = new Parcelable.Creator<ResponseStyle>() {
        @Override
        public ResponseStyle createFromParcel(Parcel source) {
            return new ResponseStyle(source);
        }

        @Override
        public ResponseStyle[] newArray(int size) {
            return new ResponseStyle[size];
        }
    };
}
