// Stand-in for the app's fork of nguyenhoanglam ImagePicker (not served): only the members the app calls.
package com.nguyenhoanglam.imagepicker.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/** A picked picture, filled from its media store row. */
data class Image(override var id: Long,
                 override var name: String,
                 override var uri: Uri,
                 override var path: String,
                 override var bucketId: Long,
                 override var bucketName: String) : Asset {

  constructor(parcel: Parcel) : this(
      parcel.readLong(),
      parcel.readString()!!,
      parcel.readParcelable<Uri>(Uri::class.java.classLoader)!!,
      parcel.readString()!!,
      parcel.readLong(),
      parcel.readString()!!)

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(id)
    parcel.writeString(name)
    parcel.writeParcelable(uri, flags)
    parcel.writeString(path)
    parcel.writeLong(bucketId)
    parcel.writeString(bucketName)
  }

  override fun describeContents(): Int = 0

  companion object CREATOR : Parcelable.Creator<Image> {
    override fun createFromParcel(parcel: Parcel): Image = Image(parcel)

    override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
  }
}
