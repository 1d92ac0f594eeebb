/*
 * Describes an error with a numeric code, a message taken from the JSON key msg, and an optional
 * Detail object that holds an unlock time. Jackson ignores unknown JSON keys. getDefaultError
 * builds a fallback with code 0 and a fixed message. The Parcel layout is code, then message, then
 * detail as a nested Parcelable; writeParcelable records Detail's class name so the reader can
 * find Detail's CREATOR.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.utils.LogField;

import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SCError implements Parcelable {

    @LogField
    private int code;
    @LogField
    @SerializedName("msg")
    private String message;
    @LogField
    private @SerializedName("detail")
    Detail detail;

    public SCError() {
    }

    /**
     * Leaves detail null; only deserialization or the Parcel constructor fills it.
     */
    public SCError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Builds a new instance on each call, so callers can change the result without affecting other
     * callers; detail stays null.
     */
    public static SCError getDefaultError() {
        SCError error = new SCError();
        error.code = 0;
        error.message = "Cause for the error is unknown";
        return error;
    }

    public int getCode() {
        return code;
    }

    public Detail getDetail() {
        return detail;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Holds the unlockTime string, taken from the JSON key of the same name, as raw text; nothing
     * here parses it.
     */
    public static class Detail implements Parcelable {

        @SerializedName("unlockTime")
        private String unlockTime;

        public String getUnlockTime() {
            return unlockTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.unlockTime);
        }

        protected Detail(Parcel in) {
            this.unlockTime = in.readString();
        }

        public static final Parcelable.Creator<Detail> CREATOR = new Parcelable.Creator<Detail>() {
            @Override
            public Detail createFromParcel(Parcel source) {
                return new Detail(source);
            }

            @Override
            public Detail[] newArray(int size) {
                return new Detail[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.message);
        // If detail is null, writeParcelable writes a null marker, and readParcelable then returns
        // null.
        dest.writeParcelable(this.detail, flags);
    }

    protected SCError(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
        // Passing Detail's class loader lets readParcelable load Detail and call its CREATOR.
        this.detail = in.readParcelable(Detail.class.getClassLoader());
    }

    public static final Parcelable.Creator<SCError> CREATOR = new Parcelable.Creator<SCError>() {
        @Override
        public SCError createFromParcel(Parcel source) {
            return new SCError(source);
        }

        @Override
        public SCError[] newArray(int size) {
            return new SCError[size];
        }
    };
}
