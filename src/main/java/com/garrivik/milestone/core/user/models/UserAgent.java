/*
 * Describes the client by an Os and an App value. It can be sent between Android components as a
 * Parcelable, and Gson maps the fields to the JSON keys "os" and "app". The no-argument
 * constructor leaves both fields null, for deserialisers or setters to fill in.
 */
package com.garrivik.milestone.core.user.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.models.request.App;
import com.garrivik.milestone.models.request.Os;

import com.google.gson.annotations.SerializedName;

/**
 * Jackson skips JSON properties that have no matching field instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAgent implements Parcelable {

    @SerializedName("os")
    private Os os;

    @SerializedName("app")
    private App app;

    /**
     * Android uses this to rebuild instances from a Parcel and to create typed arrays.
     */
    public static final Creator<UserAgent> CREATOR = new Creator<UserAgent>() {
        @Override
        public UserAgent createFromParcel(final Parcel in) {
            return new UserAgent(in);
        }

        @Override
        public UserAgent[] newArray(final int size) {
            return new UserAgent[size];
        }
    };

    public UserAgent() {
    }

    public App getApp() {
        return app;
    }

    public Os getOs() {
        return os;
    }

    public void setApp(final App app) {
        this.app = app;
    }

    public void setOs(final Os os) {
        this.os = os;
    }

    @Override
    public String toString() {
        return "UserAgent{" +
                "os=" + os +
                ", app=" + app +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, os then app, must match the read order in the Parcel constructor, or
        // the fields come back swapped or unreadable.
        dest.writeParcelable(this.os, flags);
        dest.writeParcelable(this.app, flags);
    }


    public UserAgent(Os os, App app) {
        this.os = os;
        this.app = app;
    }

    protected UserAgent(final Parcel in) {
        // Each nested value is read with its own class loader, so the Parcel can rebuild Os and
        // App.
        this.os = in.readParcelable(Os.class.getClassLoader());
        this.app = in.readParcelable(App.class.getClassLoader());
    }
}
