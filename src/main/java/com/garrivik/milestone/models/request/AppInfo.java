/*
 * Holds an _app string and a secret string and passes them through an Android Parcel as two
 * strings in a fixed order.
 */
package com.garrivik.milestone.models.request;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInfo implements Parcelable {

    String _app;

    String secret;

    /**
     * Reads _app then secret, the same order writeToParcel writes them. A null written on one side
     * comes back as null.
     */
    protected AppInfo(Parcel in) {
        _app = in.readString();
        secret = in.readString();
    }

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    public String getSecret() {
        return secret;
    }

    public String get_app() {
        return _app;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void set_app(String _app) {
        this._app = _app;
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "_app='" + _app + '\'' +
                ", secret='" + secret + '\'' +
                '}';
    }

    /**
     * Leaves both fields null until the setters are called.
     */
    public AppInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_app);
        dest.writeString(secret);
    }
}
