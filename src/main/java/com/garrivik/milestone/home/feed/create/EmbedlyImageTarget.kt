/*
 * Receives a bitmap loaded by Glide for an embed preview and reports its pixel size to the
 * fragment, along with the embed data.
 */
package com.garrivik.milestone.home.feed.create

import android.graphics.Bitmap

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.garrivik.milestone.models.Attachment
import com.garrivik.milestone.models.EmbedlyInfo
import com.garrivik.milestone.models.TemplateData

/**
 * Passes the loaded bitmap's size on to the fragment together with the embed data.
 */
class EmbedlyImageTarget(private val fragment: BaseFeedCreateFragment, private val embedlyInfo: EmbedlyInfo, private val attachment: Attachment, private val templateData: TemplateData) : SimpleTarget<Bitmap>() {
    /**
     * Only the width and height are forwarded; the bitmap itself is neither passed on nor kept.
     */
    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
        fragment.setEmbedlyData(embedlyInfo, attachment, templateData, bitmap.width, bitmap.height)
    }
}
