/*
 * Holds a keyed value with a translate flag, a type string and optional date and date range parts.
 * ActiveAndroid stores it in the ApprovalData table, and SerializedName gives Gson its JSON names.
 * Fresh instances start with an empty key and value and with translate set to true. writeToParcel
 * and the Parcel constructor must agree on field order, with dateRange written and read before
 * date.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

@Table(name = "ApprovalData")
public final class Data extends Model implements Parcelable {
    @Column(name = "key")
    @SerializedName(value = "key")
    private String key = "";

    @Column(name = "value")
    @SerializedName(value = "value")
    private String value = "";

    @Column(name = "translate")
    @SerializedName(value = "translate")
    private boolean translate = true;

    @Column(name = "type")
    @SerializedName(value = "type")
    private String type;

    @Column(name = "date")
    @SerializedName(value = "date")
    private ValueFormat date;

    @Column(name = "dateRange")
    @SerializedName(value = "dateRange")
    private OrderDataDateRange dateRange;

    public final ValueFormat getDate() {
        return this.date;
    }

    public final OrderDataDateRange getDateRange() {
        return this.dateRange;
    }

    public final String getKey() {
        return this.key;
    }

    public final boolean getTranslate() {
        return this.translate;
    }

    public final String getType() {
        return this.type;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setDate(ValueFormat date) {
        this.date = date;
    }

    public final void setDateRange(OrderDataDateRange dateRange) {
        this.dateRange = dateRange;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setTranslate(boolean translate) {
        this.translate = translate;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Fails fast with a Kotlin Intrinsics exception naming parcel when it is null, before
        // anything is written.
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.key);
        parcel.writeString(this.value);
        // The boolean is sent as one byte, 1 for true and 0 for false. The Parcel constructor
        // treats any nonzero byte as true.
        parcel.writeByte((byte) (this.translate ? 1 : 0));
        parcel.writeString(this.type);
        parcel.writeParcelable(this.dateRange, flags);
        parcel.writeParcelable(this.date, flags);
    }

    /**
     * Runs this() first so the field defaults are set, then overwrites key, value, translate and
     * type from the parcel. A null string written on the other side comes back as null and
     * replaces the empty-string default.
     */
    public Data(Parcel parcel) {
        this();
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        boolean isTranslated;
        this.key = parcel.readString();
        this.value = parcel.readString();
        if (parcel.readByte() != (byte) 0) {
            isTranslated = true;
        } else {
            isTranslated = false;
        }
        this.translate = isTranslated;
        this.type = parcel.readString();
        // date and dateRange are optional and may have been written as null
        Parcelable readParcelable = parcel.readParcelable(OrderDataDateRange.class.getClassLoader());
        this.dateRange = (OrderDataDateRange) readParcelable;
        readParcelable = parcel.readParcelable(ValueFormat.class.getClassLoader());
        this.date = (ValueFormat) readParcelable;
    }

    public Data() {
    }

    /**
     * This is the single shared creator. The nested class has a private constructor, so this field
     * is the only way the platform reaches it.
     */
    public static final CREATOR CREATOR = new CREATOR();

    public static final class CREATOR implements Parcelable.Creator<Data> {
        private CREATOR() {
        }

        @Override
        public Data createFromParcel(Parcel parcel) {
            // Applies the same null check as writeToParcel, then delegates to the Parcel
            // constructor.
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new Data(parcel);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    }
}
