/*
 * Holds one numbered group of Data items, mapped from the JSON keys order and data and stored in
 * the ApprovalOrderData table. compareTo ranks groups by ascending order number. For parcels, the
 * order is written first and then the list, and the Parcel constructor reads them back in that
 * sequence into the list created at field initialisation.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

@Table(name = "ApprovalOrderData")
public final class OrderData extends Model implements Parcelable, Comparable<OrderData> {

    /**
     * fields
     */
    @SerializedName("order")
    @Column(name = "order_number")
    private int order;

    /**
     * Starts as an empty list so that the Parcel constructor can fill it in place with readList.
     */
    @SerializedName("data")
    @Column(name = "data")
    private List<Data> data = new ArrayList<>();

    /**
     * Returns order
     */
    public final int getOrder() {
        return order;
    }

    /**
     * Sets order
     */
    public final void setOrder(int order) {
        this.order = order;
    }

    /**
     * Returns data
     */
    public final List<Data> getData() {
        return data;
    }

    /**
     * Sets data
     */
    public final void setData(List<Data> list) {
        // Throws when given null, so this setter cannot set the list to null.
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        data = list;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(order);
        // writeList records each element with its runtime type. The reading side uses the Data
        // class loader to rebuild them.
        parcel.writeList(data);
    }

    /**
     * Compares the order of this node to the one passed.
     *
     * @param other Node against which to compare.
     * @return As a [Comparable].
     */
    public int compareTo(OrderData other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // This is a plain int comparison. Order 2 against order 5 gives a negative result, so 2
        // sorts first. Equal orders give 0.
        return Intrinsics.compare(order, other.order);
    }

    public OrderData() {
    }

    public OrderData(Parcel parcel) {
        // Runs the default constructor first so that data is already the empty list before
        // readList appends to it.
        this();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        order = parcel.readInt();
        parcel.readList(data, Data.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR mainly used for creating [OrderData].
     * Implements [android.os.Parcelable.Creator] interface.
     */
    public static final CREATOR CREATOR = new CREATOR((DefaultConstructorMarker) null);

    /**
     * Parcel uses this creator to build OrderData objects and arrays. Its no-argument constructor
     * is private, so the static CREATOR field is built through the marker constructor.
     */
    public static final class CREATOR implements Parcelable.Creator<OrderData> {

        public OrderData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new OrderData(parcel);
        }

        public OrderData[] newArray(int size) {
            return new OrderData[size];
        }

        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }
}
