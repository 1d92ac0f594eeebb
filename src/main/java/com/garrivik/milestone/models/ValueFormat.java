/*
 * Holds a format string and a Date value, stored by ActiveAndroid in the ValueFormat table, bound
 * to JSON names through Gson, and parcelable. The parcel holds a long timestamp first and the
 * format string second, and the Parcel constructor must read them in that order.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

@Table(name = "ValueFormat")
public final class ValueFormat extends Model implements Parcelable {
    public static final CREATOR CREATOR = new CREATOR();
    @Column(name = "format")
    @SerializedName("format")
    private String format;
    @Column(name = "value")
    @SerializedName("value")
    private Date value;

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getFormat() {
        return this.format;
    }

    public final Date getValue() {
        return this.value;
    }

    public final void setFormat(String format) {
        this.format = format;
    }

    public final void setValue(Date date) {
        this.value = date;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        long j;
        Date date = this.value;
        // -1 marks a missing date
        if (date == null) {
            j = -1;
        } else {
            // Stores the date as epoch milliseconds so it fits in a single long.
            j = date.getTime();
        }
        parcel.writeLong(j);
        parcel.writeString(this.format);
    }

    /**
     * Creator Android uses to rebuild ValueFormat from a Parcel; its constructor is private, so
     * the static CREATOR field is the only instance.
     */
    public static final class CREATOR implements Creator<ValueFormat> {
        private CREATOR() {
        }

        public ValueFormat createFromParcel(Parcel parcel) {
            return new ValueFormat(parcel);
        }

        public ValueFormat[] newArray(int i) {
            return new ValueFormat[i];
        }
    }

    /**
     * Leaves format and value null; the Parcel constructor calls this() before filling them.
     */
    public ValueFormat() {
    }

    public ValueFormat(Parcel parcel) {
        this();
        // The long must be read before the string because writeToParcel writes them in that order.
        long readLong = parcel.readLong();
        // Reverses the sentinel: -1 becomes null, while any other long, for example 0, becomes new
        // Date(0).
        this.value = readLong == -1 ? null : new Date(readLong);
        this.format = parcel.readString();
    }
}
