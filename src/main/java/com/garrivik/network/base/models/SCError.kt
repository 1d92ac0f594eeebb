/*
 * Holds an error code and message, with defaults of 0 and a fixed explanatory text. Gson maps msg
 * from the JSON key "msg". Parcelable support lets the error travel in Android bundles and
 * intents.
 */
package com.garrivik.network.base.models

import android.os.Parcel
import android.os.Parcelable

import com.garrivik.logger.annotations.LogField

import com.google.gson.annotations.SerializedName

data class SCError constructor(
    @LogField
    var code: Int = 0,
    @LogField
    @SerializedName("msg")
    var msg: String = "Cause for the error is unknown"
) : Parcelable {

    /**
     * The write order, the int code and then the string message, must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(code)
        writeString(msg)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SCError> {
        override fun createFromParcel(parcel: Parcel): SCError {
            // readString is forced non-null, and this holds because msg is non-nullable and is
            // always written.
            return SCError(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SCError?> {
            return arrayOfNulls(size)
        }
    }

}
