/*
 * Describes one answer choice of a poll: its id, its text and its selection count, read from the
 * JSON keys _id, text and count, plus an isSelected flag that has no SerializedName. As a
 * Parcelable, writeToParcel writes id, text, count and the flag in that order, and the Parcel
 * constructor reads them back in the same order. Poll rebuilds its answer options through this
 * CREATOR with createTypedArrayList.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.annotations.SerializedName;

public final class PollAnswerOption implements Parcelable {

    /**
     * holds answer option id.
     */
    @SerializedName("_id")
    private String id;

    /**
     * holds answer option text.
     */
    @SerializedName("text")
    private String text;

    /**
     * poll answer selection count for each poll answer.
     */
    @SerializedName("count")
    private int count;

    /**
     * whether the option is selected by user or not
     */
    private boolean isSelected = false;

    /**
     * Returns id
     */
    public final String getId() {
        return id;
    }

    /**
     * Sets id
     */
    public final void setId(String id) {
        this.id = id;
    }

    /**
     * Returns text
     */
    public final String getText() {
        return text;
    }

    /**
     * Sets text
     */
    public final void setText(String text) {
        this.text = text;
    }

    /**
     * Returns count
     */
    public final int getCount() {
        return count;
    }

    /**
     * Sets count
     */
    public final void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns isSelected
     */
    public final boolean isSelected() {
        return isSelected;
    }

    /**
     * Sets isSelected
     */
    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(id);
        parcel.writeString(text);
        parcel.writeInt(count);
        // The flag is stored as a byte, 1 for true and 0 for false, because Parcel has no boolean
        // write here.
        parcel.writeByte(isSelected ? (byte) 1 : (byte) 0);
    }

    public PollAnswerOption() {

    }

    public PollAnswerOption(Parcel parcel) {
        // Calls the no-argument constructor first. Every field is then overwritten from the parcel
        // in the order it was written.
        this();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        id = parcel.readString();
        text = parcel.readString();
        count = parcel.readInt();
        // Any non-zero byte counts as selected, which matches the 1 written for true.
        isSelected = parcel.readByte() != 0;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR mainly used for creating [PollAnswerOption].
     * Implements [android.os.Parcelable.Creator] interface.
     */
    public static final CREATOR CREATOR = new CREATOR((DefaultConstructorMarker) null);

    /**
     * Parcel uses this creator to build options and arrays of options. The private no-argument
     * constructor means the static CREATOR is made through the marker constructor.
     */
    public static final class CREATOR implements Parcelable.Creator<PollAnswerOption> {

        public PollAnswerOption createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new PollAnswerOption(parcel);
        }

        public PollAnswerOption[] newArray(int size) {
            return new PollAnswerOption[size];
        }

        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }
}
