/*
 * ActiveAndroid model for the TemplateDataDate table that holds the date part of a template: a
 * type string, a date range and a single date value. Gson fills it from the matching JSON keys,
 * and it is passed between components as a Parcelable.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import com.google.gson.annotations.SerializedName;

@Table(name = "TemplateDataDate")
public final class TemplateDataDate extends Model implements Parcelable {
    /**
     * Holds the one instance of the nested CREATOR class, which Android finds by this field name
     * when it reads parcels.
     */
    public static final CREATOR CREATOR = new CREATOR();

    public static final class CREATOR implements Parcelable.Creator<TemplateDataDate> {
        private CREATOR() {
        }

        public TemplateDataDate createFromParcel(Parcel parcel) {
            return new TemplateDataDate(parcel);
        }

        public TemplateDataDate[] newArray(int size) {
            return new TemplateDataDate[size];
        }
    }

    public TemplateDataDate() {
    }

    @Column(name = "type")
    @SerializedName("type")
    private String type;

    @Column(name = "dateRange")
    @SerializedName("dateRange")
    private OrderDataDateRange dateRange;

    @Column(name = "date")
    @SerializedName("date")
    private ValueFormat date;

    public final ValueFormat getDate() {
        return this.date;
    }

    public final OrderDataDateRange getDateRange() {
        return this.dateRange;
    }

    public final String getType() {
        return this.type;
    }

    public final void setDate(ValueFormat valueFormat) {
        this.date = valueFormat;
    }

    public final void setDateRange(OrderDataDateRange orderDataDateRange) {
        this.dateRange = orderDataDateRange;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes type, dateRange and date in that order; the Parcel constructor reads them back in the
     * same order, and either nested object may be null.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.type);
        parcel.writeParcelable(this.dateRange, flags);
        parcel.writeParcelable(this.date, flags);
    }

    /**
     * this() runs the empty constructor first, and every field is then overwritten from the
     * parcel.
     */
    public TemplateDataDate(Parcel parcel) {
        this();
        this.type = parcel.readString();
        Parcelable parcelable = parcel.readParcelable(OrderDataDateRange.class.getClassLoader());
        this.dateRange = (OrderDataDateRange) parcelable;
        parcelable = parcel.readParcelable(ValueFormat.class.getClassLoader());
        this.date = (ValueFormat) parcelable;
    }
}
