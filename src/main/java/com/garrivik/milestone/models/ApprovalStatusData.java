/*
 * Holds six string fields for an approval status: title, image URL, status text, status, color and
 * icon. ActiveAndroid stores them in the ApprovalStatusData table, Gson maps them by the names in
 * @SerializedName, and Android passes them between components as a Parcelable. Every field starts
 * as an empty string, and the nested CREATOR class rebuilds instances from a parcel in the field
 * order that writeToParcel uses.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import com.google.gson.annotations.SerializedName;

@Table(name = "ApprovalStatusData")
public final class ApprovalStatusData extends Model implements Parcelable {
    /**
     * Android looks up a public static field named CREATOR; here its type is the nested class of
     * the same name, whose private constructor makes this field the only instance.
     */
    public static final CREATOR CREATOR = new CREATOR();

    /**
     * Each field starts as "" under every constructor. An object made with new, or by Gson through
     * the no-argument constructor when the key is missing from the JSON, therefore returns ""
     * rather than null.
     */
    @Column(name = "title")
    @SerializedName("title")
    private String title = "";

    @Column(name = "imageUrl")
    @SerializedName("imageUrl")
    private String imageUrl = "";

    @Column(name = "statusText")
    @SerializedName("statusText")
    private String statusText = "";

    @Column(name = "status")
    @SerializedName("status")
    private String status = "";

    @Column(name = "statusColor")
    @SerializedName("statusColor")
    private String statusColor = "";

    @Column(name = "statusIcon")
    @SerializedName("statusIcon")
    private String statusIcon = "";

    /**
     * The getters and setters are final and do no checks, so a setter may store null in place of
     * the "" default.
     */
    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final String getStatusText() {
        return this.statusText;
    }

    public final void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getStatusColor() {
        return this.statusColor;
    }

    public final void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public final String getStatusIcon() {
        return this.statusIcon;
    }

    public final void setStatusIcon(String statusIcon) {
        this.statusIcon = statusIcon;
    }

    /**
     * Writes the six strings in the order the Parcel constructor reads them, so both sides must
     * change together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeString(this.imageUrl);
        parcel.writeString(this.statusText);
        parcel.writeString(this.status);
        parcel.writeString(this.statusColor);
        parcel.writeString(this.statusIcon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * this() delegates to the empty constructor, and the "" initializers run there; every field is
     * then overwritten from the parcel.
     */
    public ApprovalStatusData(Parcel parcel) {
        this();
        // readString returns null for a null write. A null field written to the
        // parcel therefore comes back as null.
        this.title = parcel.readString();
        this.imageUrl = parcel.readString();
        this.statusText = parcel.readString();
        this.status = parcel.readString();
        this.statusColor = parcel.readString();
        this.statusIcon = parcel.readString();
    }

    public ApprovalStatusData() {
    }

    /**
     * Implements Parcelable.Creator; newArray only allocates an array of nulls of the given size.
     */
    public static final class CREATOR implements Creator<ApprovalStatusData> {
        private CREATOR() {
        }

        @Override
        public ApprovalStatusData createFromParcel(Parcel parcel) {
            return new ApprovalStatusData(parcel);
        }

        @Override
        public ApprovalStatusData[] newArray(int i) {
            return new ApprovalStatusData[i];
        }
    }
}
