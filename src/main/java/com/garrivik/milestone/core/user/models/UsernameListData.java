/*
 * Pairs a record id with a channel id, mapped by Gson from _id and _channel, and moves them
 * between components as a Parcelable. writeToParcel writes id then channel, and the Parcel
 * constructor reads them back in that same order. The static CREATOR field is an instance of the
 * nested class of the same name, which Android uses to rebuild single instances and arrays.
 */
package com.garrivik.milestone.core.user.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class UsernameListData implements Parcelable {

    public static final CREATOR CREATOR = new CREATOR(null);

    @SerializedName(value = "_channel")
    private String channel;

    @SerializedName(value = "_id")
    private String id;

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getChannel() {
        return channel;
    }

    public final String getId() {
        return id;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final void setId(String id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.channel);
    }

    /**
     * The private constructor is reached from outside only through the public one taking a
     * DefaultConstructorMarker, whose argument is ignored; the static field passes null there.
     */
    public static final class CREATOR implements Parcelable.Creator<UsernameListData> {
        private CREATOR() {
        }

        @Override
        public UsernameListData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new UsernameListData(parcel);
        }

        @Override
        public UsernameListData[] newArray(int i) {
            return new UsernameListData[i];
        }

        public CREATOR(DefaultConstructorMarker syntheticCtorMarker) {
            this();
        }
    }

    public UsernameListData() {
    }

    /**
     * Runs the empty constructor first, then rejects a null parcel before reading id and channel
     * in write order.
     */
    public UsernameListData(Parcel parcel) {
        this();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        this.id = parcel.readString();
        this.channel = parcel.readString();
    }
}
