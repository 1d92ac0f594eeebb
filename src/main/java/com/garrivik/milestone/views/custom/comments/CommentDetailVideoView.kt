/*
 * Shows the snapshot thumbnail of a comment's first video attachment and opens the video player
 * activity when the thumbnail is tapped. setData stores the list, loads the snapshot through
 * GlideUtils and attaches the click listener only when there is an attachment. onClick reads the
 * stored list to hand the player the first attachment's url and snapshot loading URL.
 */
package com.garrivik.milestone.views.custom.comments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import com.garrivik.R
import com.garrivik.milestone.glide.GlideListener
import com.garrivik.milestone.media.video.player.VideoExoPlayerActivity
import com.garrivik.milestone.models.Attachment
import com.garrivik.milestone.utils.GlideUtils

/**
 * Shows the video thumbnail of a comment; tapping the thumbnail opens the video player.
 */
class CommentDetailVideoView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), View.OnClickListener {

    private val videoThumbnailIV: ImageView
    private var attachments: List<Attachment>? = null

    init {

        // Inflating with attachToRoot true puts the layout's views directly under this
        // ConstraintLayout, so findViewById resolves them at once.
        LayoutInflater.from(context).inflate(R.layout.view_comment_detail_video, this, true)
        videoThumbnailIV = findViewById(R.id.video_thumbnail)
    }

    /**
     * The given scale type is applied only after the bitmap is ready, so it does not affect the
     * placeholder passed to GlideUtils.
     */
    private fun loadImageFromGlide(videoThumbnailIV: ImageView, imageUrl: String, scaleType: ImageView.ScaleType) {
        GlideUtils.loadImage(imageUrl, R.drawable.imageplaceholder, object : GlideListener<Bitmap>() {
            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?,
                                         dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                videoThumbnailIV.setImageResource(0)
                videoThumbnailIV.scaleType = scaleType
                return false
            }
        }, videoThumbnailIV)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.video_thumbnail) {
            val activity = context as Activity
            // The host activity's own intent is given skipBackgroundCheck before the player
            // starts, so that flag is present on the intent when the host is resumed later.
            activity.intent.putExtra("skipBackgroundCheck", true)
            val videoIntent = Intent(context, VideoExoPlayerActivity::class.java)
            videoIntent.putExtra("video_url", attachments?.get(0)?.url)
            videoIntent.putExtra("video_thumb_url", attachments?.get(0)?.snapShotLoadingUrl)
            context.startActivity(videoIntent)
        }
    }

    fun setData(attachments: List<Attachment>) {
        this.attachments = attachments
        if (!attachments.isEmpty()) {
            loadImageFromGlide(videoThumbnailIV, attachments[0].snapshot_url, ImageView.ScaleType.CENTER_CROP)
            // The listener is set only for a non-empty list, so the get(0) calls in onClick always
            // have an element.
            videoThumbnailIV.setOnClickListener(this)
        }
    }
}
