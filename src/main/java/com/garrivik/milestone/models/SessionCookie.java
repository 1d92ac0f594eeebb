/*
 * Keeps a cookie's name, value and expiry, both as a row in the SessionCookie table through
 * ActiveAndroid and as a Parcelable. The Parcel layout is expiry, value, then name, and the Parcel
 * constructor reads them back in that order. toString prints all three fields.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "SessionCookie")
public class SessionCookie extends Model implements Parcelable {
    /**
     * A primitive long, so it is 0 when never set. This class checks no unit or clock; it stores
     * and copies the value as given.
     */
    @Column(name = "expiry")
    long expiry;
    @Column(name = "value")
    String value;
    @Column(name = "name")
    String name;

    public SessionCookie() {
    }

    public long getExpiry() {
        return expiry;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "SessionCookie{" +
                "expiry=" + expiry +
                ", value='" + value + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is expiry, value, name, and the Parcel constructor must read in the same
        // order, because the entries carry no names.
        dest.writeLong(this.expiry);
        dest.writeString(this.value);
        dest.writeString(this.name);
    }

    /**
     * readString returns null for a null value or name that was written, so null values survive
     * the round trip.
     */
    protected SessionCookie(Parcel in) {
        this.expiry = in.readLong();
        this.value = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<SessionCookie> CREATOR = new Parcelable.Creator<SessionCookie>() {
        @Override
        public SessionCookie createFromParcel(Parcel source) {
            return new SessionCookie(source);
        }

        @Override
        public SessionCookie[] newArray(int size) {
            return new SessionCookie[size];
        }
    };
}
