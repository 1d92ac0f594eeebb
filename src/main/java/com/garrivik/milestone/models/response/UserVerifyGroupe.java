/*
 * Holds a verification result: a verified flag plus user, channel, token and user status strings,
 * all with package access. It is passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor handle the five fields in one fixed order, starting with verified as
 * a single byte. toString renders all five values, the token included.
 */
package com.garrivik.milestone.models.response;

import android.os.Parcel;
import android.os.Parcelable;

public class UserVerifyGroupe implements Parcelable {
    boolean verified;
    String _user;
    String _channel;
    String token;
    String userStatus;

    /**
     * Leaves verified false and every string null until the setters fill them.
     */
    public UserVerifyGroupe() {
        super();
    }

    public String getToken() {
        return token;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String get_channel() {
        return _channel;
    }

    public String get_user() {
        return _user;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    @Override
    public String toString() {
        return "UserVerifyGroupe{" +
                "verified=" + verified +
                ", _user='" + _user + '\'' +
                ", _channel='" + _channel + '\'' +
                ", token='" + token + '\'' +
                ", userStatus='" + userStatus + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is verified as a byte, then _user, _channel, token and userStatus. The Parcel
     * constructor must read them back in that same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.verified ? (byte) 1 : (byte) 0);
        dest.writeString(this._user);
        dest.writeString(this._channel);
        dest.writeString(this.token);
        dest.writeString(this.userStatus);
    }

    protected UserVerifyGroupe(Parcel in) {
        // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        this.verified = in.readByte() != 0;
        this._user = in.readString();
        this._channel = in.readString();
        this.token = in.readString();
        this.userStatus = in.readString();
    }

    /**
     * Android uses this public static CREATOR to rebuild instances from a Parcel. newArray returns
     * an array of nulls.
     */
    public static final Parcelable.Creator<UserVerifyGroupe> CREATOR = new Creator<UserVerifyGroupe>() {
        @Override
        public UserVerifyGroupe createFromParcel(Parcel source) {
            return new UserVerifyGroupe(source);
        }

        @Override
        public UserVerifyGroupe[] newArray(int size) {
            return new UserVerifyGroupe[size];
        }
    };
}
