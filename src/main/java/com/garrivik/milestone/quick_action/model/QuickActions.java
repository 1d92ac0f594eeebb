/*
 * Models a quick action by id, type, url, display name and the WebAppInfo it belongs to, and makes
 * it an Android Parcelable. The four strings are written and read by position, followed by the
 * nested app, so writeToParcel and the Parcel constructor must change together. QuickActionAdapter
 * reads getName for each row's text and passes the whole object back to its click listener.
 */
package com.garrivik.milestone.quick_action.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrivik.milestone.models.WebAppInfo;

public class QuickActions implements Parcelable {

    String _id;
    String type;
    String url;
    String name;
    /**
     * The nested app is written through writeParcelable, so WebAppInfo must itself be Parcelable
     * for this class to compile.
     */
    WebAppInfo app;

    /**
     * Parcel uses this to rebuild single instances and arrays, for example when a list of actions
     * is passed in a Bundle.
     */
    public static final Creator<QuickActions> CREATOR = new Creator<QuickActions>() {
        @Override
        public QuickActions createFromParcel(Parcel in) {
            return new QuickActions(in);
        }

        @Override
        public QuickActions[] newArray(int size) {
            return new QuickActions[size];
        }
    };

    public WebAppInfo getApp() {
        return app;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String get_id() {
        return _id;
    }

    public void setApp(WebAppInfo app) {
        this.app = app;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        // app is printed through WebAppInfo's own toString, so its output depends on that class.
        return "QuickActions{" +
                "_id='" + _id + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", app=" + app +
                '}';
    }
    public QuickActions(){

    }
    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(type);
        dest.writeString(url);
        dest.writeString(name);
        // writeParcelable records the object's class name before its contents, and writes a null
        // app as a marker that reads back as null.
        dest.writeParcelable(app, flags);
    }

    protected QuickActions(Parcel in) {
        _id = in.readString();
        type = in.readString();
        url = in.readString();
        name = in.readString();
        // WebAppInfo's class loader lets Parcel resolve the class name that writeParcelable
        // recorded; this read must stay after the four strings to match the write order.
        app = in.readParcelable(WebAppInfo.class.getClassLoader());
    }

}
