/*
 * Describes a video file as an Asset with a duration and lets it pass through a Parcel.
 * writeToParcel writes the seven fields in a fixed order and the Parcel constructor reads them
 * back in that same order, so both must change together. CREATOR is the entry point Android uses
 * to rebuild instances.
 */
package com.nguyenhoanglam.Videopicker.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.nguyenhoanglam.imagepicker.model.Asset
import java.io.File

data class Video(override var id: Long,
                 override var name: String,
                 override var uri: Uri,
                 override var path: String,
                 override var bucketId: Long = 0,
                 override var bucketName: String = "",
                 val duration: Long) : Asset, Parcelable {

    /**
     * The thumbnail uri is a file uri built directly from path.
     */
    fun getThumbnailUri(): Uri {
        return Uri.fromFile(File(path))
    }

    /**
     * The !! checks make a null string or uri in the parcel throw instead of producing a Video.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readParcelable(Uri::class.java.classLoader)!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeParcelable(uri, flags)
        parcel.writeString(path)
        parcel.writeLong(bucketId)
        parcel.writeString(bucketName)
        parcel.writeLong(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video {
            return Video(parcel)
        }

        /**
         * The framework uses this for typed arrays, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls(size)
        }
    }
}
