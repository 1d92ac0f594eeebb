/*
 * Holds an app id, a secret, a user id and a UserAgent, and can travel as a Parcelable. Two public
 * constructors exist: an empty one, and one that takes only the UserAgent. With either, the other
 * fields are filled through setters. The Parcel form writes _app, secret, _user and then
 * userAgent, and the Parcel constructor reads them back in that order.
 */
package com.garrivik.milestone.models.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrivik.milestone.core.user.models.UserAgent;

public class EnterpriseSpotRequestModel implements Parcelable {
    String _app;
    String secret;
    String _user;
    UserAgent userAgent;

    public EnterpriseSpotRequestModel() {
    }

    public String getSecret() {
        return secret;
    }

    public UserAgent getUserAgent() {
        return userAgent;
    }

    public String get_app() {
        return _app;
    }

    public String get_user() {
        return _user;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setUserAgent(UserAgent userAgent) {
        this.userAgent = userAgent;
    }

    public void set_app(String _app) {
        this._app = _app;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    @Override
    public String toString() {
        return "EnterpriseSpotRequestModel{" +
                "_app='" + _app + '\'' +
                ", secret='" + secret + '\'' +
                ", _user='" + _user + '\'' +
                ", userAgent=" + userAgent +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._app);
        dest.writeString(this.secret);
        dest.writeString(this._user);
        // UserAgent must itself be Parcelable. A null userAgent is written as null and is read
        // back as null.
        dest.writeParcelable(this.userAgent, flags);
    }

    /**
     * Leaves _app, secret and _user null until their setters are called.
     */
    public EnterpriseSpotRequestModel(UserAgent userAgent) {
        this.userAgent = userAgent;
    }

    protected EnterpriseSpotRequestModel(Parcel in) {
        this._app = in.readString();
        this.secret = in.readString();
        this._user = in.readString();
        // Uses the class loader of UserAgent so that the class named in the Parcel can be found
        // when it is rebuilt.
        this.userAgent = in.readParcelable(UserAgent.class.getClassLoader());
    }

    /**
     * Android calls this CREATOR to rebuild a single EnterpriseSpotRequestModel or an array of
     * them from a Parcel.
     */
    public static final Creator<EnterpriseSpotRequestModel> CREATOR = new Creator<EnterpriseSpotRequestModel>() {
        @Override
        public EnterpriseSpotRequestModel createFromParcel(Parcel source) {
            return new EnterpriseSpotRequestModel(source);
        }

        @Override
        public EnterpriseSpotRequestModel[] newArray(int size) {
            return new EnterpriseSpotRequestModel[size];
        }
    };
}
