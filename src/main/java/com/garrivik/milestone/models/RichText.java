/*
 * Wraps one nullable string, data, and passes it through a Parcel as a single string entry. The
 * default constructor leaves data null. writeToParcel and the Parcel constructor use the same
 * one-field layout, and the shared CREATOR instance rebuilds objects for the platform.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RichText implements Parcelable {
    private String data;

    public RichText() {
    }

    public final String getData() {
        return data;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public static final CREATOR CREATOR = new CREATOR(null);

    /**
     * For data "hello" this gives RichText(data='hello'); when data is null it gives
     * RichText(data='null').
     */
    public String toString() {
        return "RichText(data=\'" + this.data + "\')";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * A null parcel is rejected by checkNotNullParameter before the string is written.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.data);
    }

    public RichText(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        this.data = parcel.readString();
    }

    public static final class CREATOR implements Parcelable.Creator<RichText> {

        public RichText createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new RichText(parcel);
        }

        public RichText[] newArray(int size) {
            return new RichText[size];
        }

        private CREATOR() {
        }

        // $FF: synthetic method
        public CREATOR(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
