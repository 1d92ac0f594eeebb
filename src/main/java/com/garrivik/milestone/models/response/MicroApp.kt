/*
 * Gson maps three nullable strings into this record, and Parcelable lets it move between Android
 * components by writing and reading those strings in a fixed order.
 */
package com.garrivik.milestone.models.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MicroApp(
    @field:SerializedName("appId")
    var appId: String?, @field:SerializedName("appName") var appName: String?, @field:SerializedName(
        "appUrl"
    ) var appUrl: String?
) : Parcelable {
    /**
     * Reads appId, appName, then appUrl, matching writeToParcel's order; swapping either side
     * would move values between fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appId)
        parcel.writeString(appName)
        parcel.writeString(appUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must be named CREATOR so the Parcel framework can rebuild instances; newArray only allocates
     * nulls.
     */
    companion object CREATOR : Parcelable.Creator<MicroApp> {
        override fun createFromParcel(parcel: Parcel): MicroApp {
            return MicroApp(parcel)
        }

        override fun newArray(size: Int): Array<MicroApp?> {
            return arrayOfNulls(size)
        }
    }
}
