/*
 * Stores a web value and a status value, both strings, as an ActiveAndroid Model mapped to the
 * table online with columns web and status, and also passes them through a Parcel. writeToParcel
 * writes web then status, and the Parcel constructor reads them back in that same order.
 */
package com.garrivik.milestone.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "online")
public class Online extends Model implements Parcelable {
    public static final Creator<Online> CREATOR = new Creator<Online>() {
        @Override
        public Online createFromParcel(Parcel in) {
            return new Online(in);
        }

        @Override
        public Online[] newArray(int size) {
            return new Online[size];
        }
    };
    @Column(name = "web")
    private String web;
    @Column(name = "status")
    private String status;

    public Online() {
        super();
    }

    /**
     * Calls no super constructor explicitly, so Java inserts Model's no-arg constructor before the
     * two reads.
     */
    protected Online(Parcel in) {
        web = in.readString();
        status = in.readString();
    }

    /**
     * Returns the same static CREATOR instance that Android uses for Parcel reads.
     */
    public static Creator<Online> getCREATOR() {
        return CREATOR;
    }

    public String getStatus() {
        return status;
    }

    public String getWeb() {
        return web;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    @Override
    public String toString() {
        return "Online{" +
                "web='" + web + '\'' +
                "status='" + status + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(web);
        dest.writeString(status);
    }
}
