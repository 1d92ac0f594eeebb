/*
 * Holds the csrf and xsrf token strings, which Gson maps from JSON keys of the same names, and
 * carries them through a Parcel in csrf-then-xsrf order. CREATOR is a nested class. One shared
 * instance of it is built through the constructor that takes a DefaultConstructorMarker, which
 * passes null.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.annotations.SerializedName;

/**
 * Result section of the security token response.
 */
public final class Result implements Parcelable {
    @SerializedName("csrf")
    private String csrf;
    @SerializedName("xsrf")
    private String xsrf;

    /**
     * Both tokens start as empty strings, so the getters return non-null values until a setter or
     * the Parcel constructor stores null. The setters accept null without a check.
     */
    public Result() {
        this.csrf = "";
        this.xsrf = "";
    }

    public final String getCsrf() {
        return csrf;
    }

    public final String getXsrf() {
        return xsrf;
    }

    public final void setCsrf(String csrf) {
        this.csrf = csrf;
    }

    public final void setXsrf(String xsrf) {
        this.xsrf = xsrf;
    }

    public static final CREATOR CREATOR = new CREATOR(null);

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // checkNotNullParameter throws when parcel is null, before anything is written.
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.csrf);
        parcel.writeString(this.xsrf);
    }

    /**
     * readString returns null when null was written, so after a round trip a token can be null
     * even though the default constructor avoids that.
     */
    public Result(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        this.csrf = parcel.readString();
        this.xsrf = parcel.readString();
    }

    public static final class CREATOR implements Parcelable.Creator<Result> {

        public Result createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new Result(parcel);
        }

        public Result[] newArray(int size) {
            return new Result[size];
        }

        private CREATOR() {
        }

        // $FF: synthetic method
        public CREATOR(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
