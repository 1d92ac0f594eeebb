/*
 * Loads a non-null gallery asset into the fragment's upload image view; a null asset does nothing.
 */
package com.garrivik.milestone.home.groups.fragments

import com.garrivik.milestone.models.GalleryAsset

class GroupPicLoadJobOne(private val asset: GalleryAsset?, private val fragment: GroupCreateFragment) {

    fun loadImage() {

        asset?.let {
            fragment.loadLocalImageToImageView(fragment.mUploadImgView, it)
        }
    }
}
