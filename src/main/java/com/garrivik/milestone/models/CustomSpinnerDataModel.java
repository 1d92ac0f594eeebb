/*
 * Pairs one BotPostControlOptions value with a selected flag so the pair can be shown as a spinner
 * item and passed in a Parcel.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class which holds the data for showing on spinner items.
 */
public class CustomSpinnerDataModel implements Parcelable {

    /**
     * Holds the real data.
     */
    BotPostControlOptions data;

    boolean selected;

    public BotPostControlOptions getData() {
        return this.data;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setData(BotPostControlOptions data) {
        this.data = data;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The data is written first and the flag second, as a byte of 1 or 0. The Parcel
        // constructor must read them in that same order.
        dest.writeParcelable(this.data, flags);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public CustomSpinnerDataModel() {
    }

    protected CustomSpinnerDataModel(Parcel in) {
        // BotPostControlOptions' class loader lets readParcelable locate that type's CREATOR. Data
        // written as null comes back as null.
        this.data = in.readParcelable(BotPostControlOptions.class.getClassLoader());
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CustomSpinnerDataModel> CREATOR = new Parcelable.Creator<CustomSpinnerDataModel>() {
        @Override
        public CustomSpinnerDataModel createFromParcel(Parcel source) {
            return new CustomSpinnerDataModel(source);
        }

        @Override
        public CustomSpinnerDataModel[] newArray(int size) {
            return new CustomSpinnerDataModel[size];
        }
    };
}
