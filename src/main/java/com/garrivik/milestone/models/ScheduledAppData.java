/*
 * Holds one URL and passes it through a Parcel as a single string. The URL is stored in the url
 * column of the ScheduledAppData table through ActiveAndroid, and Gson fills it from the JSON key
 * url. The no-argument constructor starts url as an empty string and setUrl refuses null, but the
 * Parcel constructor keeps whatever string was written.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.annotations.SerializedName;

@Table(name = "ScheduledAppData")
public final class ScheduledAppData extends Model implements Parcelable {
    /**
     * The same name serves as the database column and as the JSON key.
     */
    @Column(name = "url")
    private @SerializedName("url")
    String url;

    public ScheduledAppData() {
        this.url = "";
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        // Throws if url is null, so this setter never stores null; "<set-?>" is the parameter name
        // reported in that exception.
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        this.url = url;
    }

    public static final CREATOR CREATOR = new CREATOR(null);

    public int describeContents() {
        return 0;
    }

    /**
     * Writes only url; no state from the Model base class goes into the Parcel.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.url);
    }

    public ScheduledAppData(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // readString returns null for a null write, so a null url comes back as null.
        this.url = parcel.readString();
    }

    /**
     * The platform calls this class through the shared CREATOR field to rebuild instances and to
     * allocate arrays of them.
     */
    public static final class CREATOR implements Parcelable.Creator<ScheduledAppData> {
        public ScheduledAppData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new ScheduledAppData(parcel);
        }

        public ScheduledAppData[] newArray(int size) {
            return new ScheduledAppData[size];
        }

        private CREATOR() {
        }

        // $FF: synthetic method
        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }
}
