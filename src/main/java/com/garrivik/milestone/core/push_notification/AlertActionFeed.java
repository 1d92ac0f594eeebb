package com.garrivik.milestone.core.push_notification;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * The type Alert action feed.
 */
public final class AlertActionFeed implements Parcelable {

    /**
     * Parcelable requires a public static field named CREATOR. It is built through the public
     * constructor, which ignores its argument.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    @SerializedName("caseId")
    private String caseId;

    /**
     * Instantiates a new Alert action feed.
     */
    public AlertActionFeed() {
    }

    /**
     * Gets case id.
     *
     * @return the case id
     */
    public final String getCaseId() {
        return this.caseId;
    }

    /**
     * Sets case id.
     *
     * @param caseId the case id
     */
    public final void setCaseId(final String caseId) {
        this.caseId = caseId;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The parcel holds only caseId. The Parcel constructor must read fields in this same order
        // if more are added.
        parcel.writeString(this.caseId);
    }

    /**
     * Creates a new AlertActionFeed instance with the provided parcel
     */
    public AlertActionFeed(final Parcel parcel) {
        this();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // May be null, since a null caseId is written as null.
        caseId = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The type Creator.
     */
    public static final class CREATOR implements Parcelable.Creator<AlertActionFeed> {
        /**
         * Instantiates a new Creator.
         */
        private CREATOR() {
        }

        @Override
        public AlertActionFeed createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new AlertActionFeed(parcel);
        }

        @Override
        public AlertActionFeed[] newArray(int size) {
            return new AlertActionFeed[size];
        }

        public /*synthetic*/ CREATOR(DefaultConstructorMarker ctor) {
            this();
        }
    }
}
