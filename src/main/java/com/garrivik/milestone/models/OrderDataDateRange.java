/*
 * Holds a start and an end ValueFormat for a date range, mapped from the JSON keys startDate and
 * endDate and stored in the OrderDataDateRange table. As a Parcelable, writeToParcel writes the
 * start and then the end. The Parcel constructor reads them back in that same order and requires
 * both to be present.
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

@Table(name = "OrderDataDateRange")
public final class OrderDataDateRange extends Model implements Parcelable {

    @SerializedName("startDate")
    @Column(name = "startDate")
    private ValueFormat startDate;

    @SerializedName("endDate")
    @Column(name = "endDate")
    private ValueFormat endDate;

    /**
     * Returns startDate
     */
    public final ValueFormat getStartDate() {
        return startDate;
    }

    /**
     * Setter method for startDate
     */
    public final void setStartDate(ValueFormat valueFormat) {
        startDate = valueFormat;
    }

    /**
     * Returns endDate
     */
    public final ValueFormat getEndDate() {
        return endDate;
    }

    /**
     * Sets endDate
     */
    public final void setEndDate(ValueFormat valueFormat) {
        endDate = valueFormat;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // writeParcelable stores each value's class with it, so readParcelable can rebuild the
        // ValueFormat with the class loader that is supplied.
        parcel.writeParcelable(startDate, flags);
        parcel.writeParcelable(endDate, flags);
    }

    public OrderDataDateRange() {
    }

    public OrderDataDateRange(Parcel parcel) {
        this();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        Parcelable startDateParcelable = parcel.readParcelable(ValueFormat.class.getClassLoader());
        // Throws if the start value read back is null, so a range parcelled with no start date
        // cannot be rebuilt. The end value below is checked the same way.
        Intrinsics.checkNotNull(startDateParcelable);
        // The cast holds because readParcelable rebuilds the object from the class name written
        // with it.
        startDate = (ValueFormat) startDateParcelable;
        Parcelable endDateParcelable = parcel.readParcelable(ValueFormat.class.getClassLoader());
        Intrinsics.checkNotNull(endDateParcelable);
        endDate = (ValueFormat) endDateParcelable;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR mainly used for creating [OrderDataDateRange].
     * Implements [android.os.Parcelable.Creator] interface.
     */
    public static final CREATOR CREATOR = new CREATOR((DefaultConstructorMarker) null);

    /**
     * Parcel uses this creator to build date ranges and arrays. Its no-argument constructor is
     * private, so the static CREATOR field is created through the marker constructor.
     */
    public static final class CREATOR implements Parcelable.Creator<OrderDataDateRange> {

        public OrderDataDateRange createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new OrderDataDateRange(parcel);
        }

        public OrderDataDateRange[] newArray(int size) {
            return new OrderDataDateRange[size];
        }

        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }
}
