/*
 * Shows the thumbnail of one selected attachment, with a remove button and a progress bar. The
 * init block inflates the layout and wires clicks to this view. setData then stores the attachment
 * and its listener, restyles the views and either shows the spinner or starts a Glide load of a
 * rounded, square thumbnail. If that load fails, a second load is tried with a file URI built from
 * the same string as a local path. Clicks on the thumbnail or the remove icon are passed to the
 * stored listener along with the stored attachment.
 */
package com.garrivik.milestone.views.custom.comments

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.garrivik.R
import com.garrivik.milestone.glide.GlideApp
import com.garrivik.milestone.glide.GlideListener
import com.garrivik.milestone.models.Attachment
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.Utils

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Acts as its own click listener, so a single onClick handles both child views by checking their
 * ids.
 */
class SelectedAttachmentImageView(context: Context, attrs: AttributeSet?) : BaseSelectedAttachmentView(context, attrs), View.OnClickListener {

    private lateinit var removeIV: ImageView
    /**
     * This is the only target of every Glide load below and also reports taps on the thumbnail.
     */
    internal lateinit var attachmentIV: ImageView
    private lateinit var attachmentProgressBar: ProgressBar

    /**
     * Set only in setData. Clicks before that do not touch it: the listener is still null there,
     * so the safe call skips the whole call, argument included.
     */
    private lateinit var attachment: Attachment
    private var attachmentClickListener: OnAttachmentClickListener? = null

    /**
     * attachToRoot is true, so the inflated children become children of this view. That is why the
     * findViewById calls right after it find them.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_selected_attachment_image, this, true)
        removeIV = findViewById(R.id.close_iv)
        attachmentIV = findViewById(R.id.attachment_thumbnail)
        attachmentProgressBar = findViewById(R.id.attachment_progress_bar)

        removeIV.setOnClickListener(this)
        attachmentIV.setOnClickListener(this)
    }

    /**
     * A null view, or any id other than the two handled here, does nothing. With no listener set,
     * both branches do nothing either.
     */
    override fun onClick(view: View?) {

        when (view?.id) {
            R.id.close_iv -> {
                attachmentClickListener?.onHandleFileRemove(attachment)
            }

            R.id.attachment_thumbnail -> {
                attachmentClickListener?.onHandleClick(attachment)
            }
        }
    }

    /**
     * Meant to be called for each bind. The fields are set first because onClick and the Glide
     * callbacks read them later, and the views are restyled before any load starts.
     */
    fun setData(attachment: Attachment, attachmentClickListener: OnAttachmentClickListener) {

        this.attachment = attachment
        this.attachmentClickListener = attachmentClickListener

        styleViews()

        // An attachment of type "image_preview" only shows the spinner and starts no load, so the
        // thumbnail keeps whatever image it already had.
        if (ObjectHelper.isExactlySame(attachment.type, "image_preview")) {
            attachmentProgressBar.visibility = View.VISIBLE
        } else {

            attachmentProgressBar.visibility = View.GONE

            // Videos are shown by their snapshot. For type "video", snapShotLoadingUrl is used and
            // imageLoadingUrl is ignored.
            var loadingUrl = attachment.imageLoadingUrl
            if ("video" == attachment.type) {
                loadingUrl = attachment.snapShotLoadingUrl
            }

            // The URL decides the decode path. A GIF URL is loaded with asGif so it animates, and
            // every other URL is loaded with asBitmap.
            if (GarriVikUtils.isGIFUrl(loadingUrl)) {
                // The signature is built from the original URL string, and the local-file retry
                // reuses it, so both requests carry the same cache signature.
                val objectKey = ObjectKey(loadingUrl)
                // The thumbnail is center-cropped first and its corners rounded after, by dimen_4.
                // It is sized to a dimen_62 square and kept out of the memory cache. The
                // placeholder shows while loading, and noimage shows on error or when the model is
                // null.
                GlideApp.with(attachmentIV.context)
                        .asGif()
                        .transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dimen_4).toInt())))
                        .load(loadingUrl)
                        .signature(objectKey)
                        .placeholder(R.drawable.imageplaceholder)
                        .error(R.drawable.noimage)
                        .fallback(R.drawable.noimage)
                        .override(attachmentIV.context.resources.getDimension(R.dimen.dimen_62).toInt(), attachmentIV.context.resources.getDimension(R.dimen.dimen_62).toInt())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .listener(object : GlideListener<GifDrawable>() {
                            // Returning false lets Glide show the error drawable right away. The
                            // retry launched here then replaces it if the file URI loads.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>?, isFirstResource: Boolean): Boolean {
                                // Retry by loading the attachment as a local file
                                GlobalScope.launch(Dispatchers.Main) {
                                    // The URI is built inside the coroutine from loadingUrl
                                    // treated as a file path, together with the attachment. The
                                    // bitmap branch builds it before launching instead.
                                    val fileUri = Utils.getFileUri(attachmentIV.context, File(loadingUrl), attachment)
                                    // Unlike the first GIF request, this retry has no failure
                                    // override, so a second failure falls back to the listener's
                                    // default handling.
                                    GlideApp.with(attachmentIV.context)
                                            .asGif()
                                            .transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dimen_4).toInt())))
                                            .load(fileUri)
                                            .signature(objectKey)
                                            .placeholder(R.drawable.imageplaceholder)
                                            .error(R.drawable.noimage)
                                            .fallback(R.drawable.noimage)
                                            .override(attachmentIV.context.resources.getDimension(R.dimen.dimen_62).toInt(), attachmentIV.context.resources.getDimension(R.dimen.dimen_62).toInt())
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                            .listener(object : GlideListener<GifDrawable>() {
                                                // Returning false lets Glide place the GIF into
                                                // attachmentIV after this clears the view's current
                                                // drawable.
                                                override fun onResourceReady(resource: GifDrawable?, model: Any?, target: Target<GifDrawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                                    super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                                                    // Resource id 0 clears whatever the view is showing,
                                                    // such as the placeholder, before Glide sets the
                                                    // loaded image.
                                                    attachmentIV.setImageResource(0)
                                                    return false
                                                }

                                            })
                                            .into(attachmentIV)
                                }

                                return false
                            }

                            override fun onResourceReady(resource: GifDrawable?, model: Any?, target: Target<GifDrawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                                attachmentIV.setImageResource(0)
                                return false
                            }

                        }).into(attachmentIV)
            } else {
                // DiskCacheStrategy.DATA stores only the unmodified source on disk. The GIF path
                // uses AUTOMATIC instead.
                val objectKey = ObjectKey(loadingUrl)
                GlideApp.with(attachmentIV.context)
                        .asBitmap()
                        .transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dimen_4).toInt())))
                        .load(loadingUrl)
                        .signature(objectKey)
                        .placeholder(R.drawable.imageplaceholder)
                        .error(R.drawable.noimage)
                        .fallback(R.drawable.noimage)
                        .override(attachmentIV.context.resources.getDimension(R.dimen.dimen_62).toInt(), attachmentIV.context.resources.getDimension(R.dimen.dimen_62).toInt())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .listener(object : GlideListener<Bitmap>() {
                            // Same retry as the GIF branch, but the URI is computed here, in the
                            // callback, and captured by the coroutine so the logging below can
                            // report it.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                                // Retry by loading the attachment as a local file
                                val uri = Utils.getFileUri(attachmentIV.context, File(loadingUrl), attachment)

                                // The coroutine is launched on Dispatchers.Main, so the new
                                // request and into() are started on the main thread.
                                GlobalScope.launch(Dispatchers.Main) {
                                    GlideApp.with(attachmentIV.context)
                                            .asBitmap()
                                            .transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dimen_4).toInt())))
                                            .load(uri)
                                            .signature(objectKey)
                                            .placeholder(R.drawable.imageplaceholder)
                                            .error(R.drawable.noimage)
                                            .fallback(R.drawable.noimage)
                                            .override(attachmentIV.context.resources.getDimension(R.dimen.dimen_62).toInt(), attachmentIV.context.resources.getDimension(R.dimen.dimen_62).toInt())
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                                            .listener(object : GlideListener<Bitmap>() {
                                                // This runs only when the file URI also fails. The
                                                // URI is logged when non-empty, then the exception,
                                                // and the base listener's result is returned.
                                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                                                    if (ObjectHelper.isNotEmpty(uri)) {
                                                        SCLogsManager.getSCLogger().logError("Error after trying with uri - ", uri.toString())
                                                    }
                                                    SCLogsManager.getSCLogger().logError(e)
                                                    return super.onLoadFailed(e, model, target, isFirstResource)
                                                }

                                                override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                                    super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                                                    attachmentIV.setImageResource(0)
                                                    return false
                                                }
                                            })
                                            .into(attachmentIV)

                                }

                                return false
                            }

                            // Same handling as the GIF success case: clear the view's drawable and
                            // return false so Glide sets the bitmap.
                            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                                attachmentIV.setImageResource(0)
                                return false
                            }

                        }).into(attachmentIV)
            }
        }
    }

    /**
     * Runs again on every setData, so the current AppTheme colors apply on each bind. The remove
     * icon gets a primaryColor tint, and its selector gets white text color, primaryColor and a 1
     * dp value converted to pixels. The progress bar is tinted primaryColor.
     */
    fun styleViews() {

        ColoriseUtil.coloriseImageView(removeIV, AppTheme.getInstance(removeIV.context).primaryColor)
        ColoriseUtil.coloriseViewSelector(removeIV, AppTheme.getInstance(removeIV.context).whiteTextColor, AppTheme.getInstance(removeIV.context).primaryColor, GarriVikUtils.convertDpToPixel(1f, removeIV.context))
        ColoriseUtil.coloriseProgressDrawable(attachmentProgressBar, AppTheme.getInstance(attachmentProgressBar.context).primaryColor)
    }
}
