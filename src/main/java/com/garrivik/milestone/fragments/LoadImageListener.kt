/*
 * Glide callback for the menu's round avatar: when the bitmap arrives, it removes the image's
 * color filter and hides the fragment's name text so that only the picture shows.
 */
package com.garrivik.milestone.fragments

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import com.google.android.material.imageview.ShapeableImageView
import com.garrivik.milestone.glide.GlideListener
import com.garrivik.milestone.utils.SCLogsManager

/**
 * Clears the image tint and hides the name text once the image has loaded.
 */
class LoadImageListener(
    private val circleImageView: ShapeableImageView,
    private val fragment: MenuFragment
) : GlideListener<Bitmap>() {
    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        super.onResourceReady(resource, model, target, dataSource, isFirstResource)
        SCLogsManager.getSCLogger().logDebug("Image loaded")
        circleImageView.clearColorFilter()
        fragment.individualName.visibility = View.GONE
        // Returning false lets Glide go on to set the bitmap on the target as usual.
        return false
    }
}
