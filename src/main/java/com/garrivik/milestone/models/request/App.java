/*
 * Describes the calling app, with a version, two boolean flags, a bundle id and an accept
 * language. It is a request model that Jackson and Gson can map and that Android can pass between
 * components as a Parcel.
 */
package com.garrivik.milestone.models.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import com.google.gson.annotations.SerializedName;

/**
 * Jackson skips JSON keys that have no matching property instead of failing the whole read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class App implements Parcelable {

    String version;

    boolean isGroupE;

    boolean isEnterprise;
    String bundleId;
    /**
     * Gson reads and writes this field under the key accept-language, which is not a legal Java
     * name. Jackson does not read Gson annotations and would use its own naming for it.
     */
    @SerializedName("accept-language")
    private String acceptLanguage;

    /**
     * Field order must match writeToParcel exactly: string, two flag bytes, string, string. A
     * nonzero byte reads as true.
     */
    protected App(Parcel in) {
        version = in.readString();
        isGroupE = in.readByte() != 0;
        isEnterprise = in.readByte() != 0;
        bundleId = in.readString();
        acceptLanguage = in.readString();
    }

    public static final Creator<App> CREATOR = new Creator<App>() {
        @Override
        public App createFromParcel(Parcel in) {
            return new App(in);
        }

        @Override
        public App[] newArray(int size) {
            return new App[size];
        }
    };

    public String getAcceptLanguage() {
        return acceptLanguage;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getVersion() {
        return version;
    }

    public boolean isEnterprise() {
        return isEnterprise;
    }

    public boolean isGroupE() {
        return isGroupE;
    }

    public void setAcceptLanguage(String acceptLanguage) {
        this.acceptLanguage = acceptLanguage;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setEnterprise(boolean enterprise) {
        isEnterprise = enterprise;
    }

    public void setGroupE(boolean groupE) {
        isGroupE = groupE;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "App{" +
                "version='" + version + '\'' +
                ", isGroupE=" + isGroupE +
                ", isEnterprise=" + isEnterprise +
                ", bundleId=" + bundleId +
                ", acceptLanguage='" + acceptLanguage +
                '}';
    }

    public App() {
    }

    /**
     * Only version is set. Both flags default to false and the other strings to null.
     */
    public App(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeByte((byte) (isGroupE ? 1 : 0));
        dest.writeByte((byte) (isEnterprise ? 1 : 0));
        dest.writeString(bundleId);
        dest.writeString(acceptLanguage);
    }
}
