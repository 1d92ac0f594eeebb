/*
 * Wraps a BotPostControlData together with a text and a type string, as a plain Parcelable that
 * Jackson fills from JSON while ignoring unknown keys. Unlike the other bot post models it extends
 * no ActiveAndroid Model and carries no table or column mapping.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * contains the BotPostControlData data model
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BotPostInnerControlData implements Parcelable {

    String text;
    String type;
    /**
     * This is parcelled as a nested object through writeParcelable, so BotPostControlData's own
     * writeToParcel and CREATOR handle its fields.
     */
    BotPostControlData controlData;

    public BotPostInnerControlData() {
    }

    public BotPostControlData getControlData() {
        return controlData;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public void setControlData(BotPostControlData controlData) {
        this.controlData = controlData;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "BotPostInnerControlData{" +
                "text='" + text + '\'' +
                ", type='" + type + '\'' +
                ", controlData=" + controlData +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.type);
        // writeParcelable writes a null marker when controlData is null, and readParcelable in the
        // constructor then returns null. The constructor passes BotPostControlData's class loader
        // so the stored class name can be resolved.
        dest.writeParcelable(this.controlData, flags);
    }

    protected BotPostInnerControlData(Parcel in) {
        this.text = in.readString();
        this.type = in.readString();
        this.controlData = in.readParcelable(BotPostControlData.class.getClassLoader());
    }

    public static final Parcelable.Creator<BotPostInnerControlData> CREATOR = new Parcelable.Creator<BotPostInnerControlData>() {
        @Override
        public BotPostInnerControlData createFromParcel(Parcel source) {
            return new BotPostInnerControlData(source);
        }

        @Override
        public BotPostInnerControlData[] newArray(int size) {
            return new BotPostInnerControlData[size];
        }
    };
}
