/*
 * Pairs two MicroApp values from Gson, folder and attachments, and parcels them by delegating each
 * one to MicroApp's own Parcelable code.
 */
package com.garrivik.milestone.models.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NavigationApps(
    @field:SerializedName("folder")
    var folder: MicroApp?, @field:SerializedName(
        "attachments"
    ) var attachments: MicroApp?
) : Parcelable {
    /**
     * Reads folder before attachments, as written; MicroApp's class loader is needed to rebuild
     * the nested objects.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(MicroApp::class.java.classLoader),
        parcel.readParcelable(MicroApp::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null field is accepted here: writeParcelable stores a null marker, and readParcelable
        // returns null for it.
        dest.writeParcelable(folder, flags)
        dest.writeParcelable(attachments, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NavigationApps> {
        override fun createFromParcel(parcel: Parcel): NavigationApps {
            return NavigationApps(parcel)
        }

        override fun newArray(size: Int): Array<NavigationApps?> {
            return arrayOfNulls(size)
        }
    }
}
