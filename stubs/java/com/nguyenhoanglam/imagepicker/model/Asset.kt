// Stand-in for the app's fork of nguyenhoanglam ImagePicker (not served): only the members the app calls.
package com.nguyenhoanglam.imagepicker.model

import android.net.Uri
import android.os.Parcelable

/** A picked image or video. */
interface Asset : Parcelable {
    var id: Long
    var name: String
    var uri: Uri
    var path: String
    var bucketId: Long
    var bucketName: String
}
