/*
 * Wraps a list of WebAppInfo entries together with a channel string and carries them between
 * Android components as a Parcelable; unlike its elements, it is not an ActiveAndroid model and
 * has no Gson annotations. The parcel holds the channel first and then the typed list, and the
 * Parcel constructor reads them in that order.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WebApps implements Parcelable {

    public static final Creator<WebApps> CREATOR = new Creator<WebApps>() {
        @Override
        public WebApps createFromParcel(Parcel source) {
            return new WebApps(source);
        }

        @Override
        public WebApps[] newArray(int size) {
            return new WebApps[size];
        }
    };
    private List<WebAppInfo> apps;
    private String _channel;

    public List<WebAppInfo> getApps() {
        return apps;
    }

    public String get_channel() {
        return _channel;
    }

    public void setApps(List<WebAppInfo> apps) {
        this.apps = apps;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._channel);
        dest.writeTypedList(this.apps);
    }

    /**
     * Leaves apps and _channel null until they are set.
     */
    public WebApps() {
    }

    protected WebApps(Parcel in) {
        this._channel = in.readString();
        // Each element is rebuilt by WebAppInfo.CREATOR, so it follows WebAppInfo's own parcel
        // field order.
        this.apps = in.createTypedArrayList(WebAppInfo.CREATOR);
    }


}
