/*
 * Holds a spot's custom domain and moves it through a Parcel as one string, which CREATOR turns
 * back into a Config through the protected Parcel constructor.
 */
package com.garrivik.milestone.core.spot.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of a spot.
 */
public class Config implements Parcelable {
    public static final Creator<Config> CREATOR = new Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel in) {
            return new Config(in);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };

    private String customDomain;

    public Config() {
    }

    public String getCustomDomain() {
        return customDomain;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customDomain);
    }

    /**
     * Must read the same fields in the same order writeToParcel wrote; adding a field means
     * changing both.
     */
    protected Config(Parcel in) {
        customDomain = in.readString();
    }
}
