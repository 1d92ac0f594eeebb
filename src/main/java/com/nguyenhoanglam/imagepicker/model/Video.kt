/*
 * A Parcelable video asset holding ids, name, uri, path, bucket fields and duration; its thumbnail
 * URI is a file URI built from path.
 */
package com.nguyenhoanglam.imagepicker.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import java.io.File

data class Video(override var id: Long,
                 override var name: String,
                 override var uri: Uri,
                 override var path: String,
                 override var bucketId: Long = 0,
                 override var bucketName: String = "",
                 val duration: Long) : Asset, Parcelable {

  val thumbnailUri: Uri
    get() = Uri.fromFile(File(path))

  /**
   * Fields are read in exactly the order writeToParcel writes them, so changing either order
   * breaks unparceling. The non-null asserts throw if a string or the Uri was written as null.
   */
  constructor(parcel: Parcel) : this(
      parcel.readLong(),
      parcel.readString()!!,
      parcel.readParcelable<Uri>(Uri::class.java.classLoader)!!,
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

  /**
   * Android's Parcel machinery finds this CREATOR to rebuild Video instances.
   */
  companion object CREATOR : Parcelable.Creator<Video> {
    override fun createFromParcel(parcel: Parcel): Video {
      return Video(parcel)
    }

    override fun newArray(size: Int): Array<Video?> {
      return arrayOfNulls(size)
    }
  }
}
