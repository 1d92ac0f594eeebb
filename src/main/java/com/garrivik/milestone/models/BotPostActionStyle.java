/*
 * Groups three styles for an action, normal, selected and response, as an ActiveAndroid row filled
 * from JSON and passed between components as a Parcelable. Each style is written and read back as
 * a nested Parcelable in the same order: normal, then selected, then response.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import com.google.gson.annotations.SerializedName;

@Table(name = "BotPostActionStyle")
@JsonIgnoreProperties(ignoreUnknown = true)
public class BotPostActionStyle extends Model implements Parcelable {
    /**
     * The Gson key names match the field names, so Gson maps these three fields the same way it
     * would without the annotation.
     */
    @Column(name = "normal")
    @SerializedName("normal")
    NormalStyle normal;

    @Column(name = "selected")
    @SerializedName("selected")
    SelectedStyle selected;

    @Column(name = "response")
    @SerializedName("response")
    SelectedStyle response;

    public static final Creator<BotPostActionStyle> CREATOR = new Creator<BotPostActionStyle>() {
        @Override
        public BotPostActionStyle createFromParcel(Parcel in) {
            return new BotPostActionStyle(in);
        }

        @Override
        public BotPostActionStyle[] newArray(int size) {
            return new BotPostActionStyle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public NormalStyle getNormal() {
        return normal;
    }

    public SelectedStyle getResponse() {
        return response;
    }

    public SelectedStyle getSelected() {
        return selected;
    }

    public void setNormal(NormalStyle normal) {
        this.normal = normal;
    }

    public void setResponse(SelectedStyle response) {
        this.response = response;
    }

    public void setSelected(SelectedStyle selected) {
        this.selected = selected;
    }

    /**
     * No-arg constructor used by ActiveAndroid and Jackson to create instances before filling
     * their fields.
     */
    public BotPostActionStyle() {
    }

    /**
     * Writes the three styles in a fixed order. Each writeParcelable stores the object's class
     * name so readParcelable can find its CREATOR, and a null style is written and read back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.normal, flags);
        dest.writeParcelable(this.selected, flags);
        dest.writeParcelable(this.response, flags);
    }

    protected BotPostActionStyle(Parcel in) {
        this.normal = in.readParcelable(NormalStyle.class.getClassLoader());
        this.selected = in.readParcelable(SelectedStyle.class.getClassLoader());
        this.response = in.readParcelable(ResponseStyle.class.getClassLoader());
    }
}
