/*
 * Holds an asset as a url, asset id or Uri, all optional.
 */
package com.garrivik.milestone.models

import android.net.Uri

data class GalleryAsset(
    var url:String?=null,
    val assetId: String? = null,
    val uri: Uri? = null
)
