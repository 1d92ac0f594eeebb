/*
 * Shows a comment's image attachments as up to three rounded, centre-cropped thumbnails plus a
 * "+N" label for any extras, and opens a full-screen gallery when a thumbnail is tapped. setData
 * stores the attachment list, starts one Glide load per visible thumbnail and then attaches the
 * click listener. A load that fails on the attachment's loading URL is retried once against the
 * attachment's local file. A tap passes the shared list, the tapped index and the thumbnail's
 * on-screen bounds to the full-screen fragment.
 */
package com.garrivik.milestone.views.custom.comments

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.garrivik.R
import com.garrivik.milestone.fragments.FullScreenImageFragment
import com.garrivik.milestone.glide.GlideApp
import com.garrivik.milestone.glide.GlideListener
import com.garrivik.milestone.models.Attachment
import com.garrivik.milestone.models.FullScreenImageDetails
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.HelpScreenJSonCacheManager
import com.garrivik.milestone.utils.HelpScreenManager
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.Utils
import com.garrivik.milestone.views.custom.SCTextView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Shows up to three image thumbnails of a comment; tapping one opens the images full screen.
 */
class CommentDetailImageView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs), View.OnClickListener {

    private val imageThumbnail1: ImageView
    private val imageThumbnail2: ImageView
    private val imageThumbnail3: ImageView
    private val imageCountTV: SCTextView
    /**
     * Kept from the last setData call so a later tap can build the full-screen list; it is null
     * until setData runs.
     */
    private var attachments: List<Attachment>? = null

    init {
        // The layout is inflated without attaching and then added explicitly, so this
        // RelativeLayout holds the inflated root as its only child.
        val mainView = LayoutInflater.from(context).inflate(R.layout.view_comment_detail_image, this, false)
        addView(mainView)
        imageThumbnail1 = findViewById(R.id.image_thumbnail_1)
        imageThumbnail2 = findViewById(R.id.image_thumbnail_2)
        imageThumbnail3 = findViewById(R.id.image_thumbnail_3)
        imageCountTV = findViewById(R.id.tv_image_count)
    }

    /**
     * Every attachment's loading URL goes into the list, not only the three shown, so the gallery
     * can page past them. The tapped thumbnail's screen position and size are recorded as well,
     * and position is its index (0 to 2). A null list opens nothing.
     */
    private fun loadFullScreenImage(attachments: List<Attachment>?, view: View, position: Int) {
        val imageList = ArrayList<String>()
        if (attachments == null) return
        for (i in attachments.indices) {
            val attachment = attachments[i]
            val imageUrl = attachment.imageLoadingUrl
            imageList.add(imageUrl)
        }
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        // Populate the full screen image details
        val fullScreenImageDetails = FullScreenImageDetails()
        fullScreenImageDetails.imageList = imageList
        fullScreenImageDetails.position = position
        fullScreenImageDetails.left = location[0]
        fullScreenImageDetails.top = location[1]
        fullScreenImageDetails.width = view.width
        fullScreenImageDetails.height = view.height
        loadFullScreenImage(fullScreenImageDetails)
    }

    /**
     * Cache lookups are keyed on the URL through an ObjectKey signature, and the memory cache is
     * skipped. A fitCenter request for the same URL is used as the thumbnail while the rounded
     * full request loads. A null imageLoadingUrl throws at the !! below.
     */
    private fun loadImageFromGlide(view: ImageView, attachment: Attachment) {
        val url = attachment.imageLoadingUrl
        // GIFs keep their source bytes on disk (DATA), while the bitmap branch stores the
        // transformed result (RESOURCE). Only the GIF branch sets the placeholder before loading.
        if (GarriVikUtils.isGIFUrl(url)) {
            view.setImageResource(R.drawable.imageplaceholder)
            val signature = ObjectKey(url!!)
            GlideApp.with(view.context)
                    .asGif()
                    .transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dimen_4).toInt())))
                    .load(url)
                    .signature(signature)
                    .thumbnail(GlideApp.with(view.context).asGif().load(url).signature(signature).fitCenter())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(object : GlideListener<GifDrawable>() {
                        // Returning false leaves the failure to Glide's normal target handling,
                        // while a second load from the attachment's url field runs with the same
                        // signature.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>?, isFirstResource: Boolean): Boolean {
                            // Fall back to the local file of the attachment
                            val localFile = File(attachment.url)
                            val fileUri = Utils.getFileUri(view.context, localFile, attachment)
                            // Glide does not allow a new load to be started from inside a
                            // RequestListener callback, so the retry is posted to the main
                            // dispatcher to run after this callback returns.
                            GlobalScope.launch(Dispatchers.Main) {
                                GlideApp.with(view.context)
                                        .asGif()
                                        .transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dimen_4).toInt())))
                                        .load(fileUri)
                                        .signature(signature)
                                        .thumbnail(GlideApp.with(view.context).asGif().load(fileUri).signature(signature).fitCenter())
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                                        .listener(object : GlideListener<GifDrawable>() {
                                            // This is the last fallback: the view shows the
                                            // no-image drawable. Returning true stops Glide from
                                            // also applying its own failure handling to the
                                            // target.
                                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>?, isFirstResource: Boolean): Boolean {
                                                view.setImageResource(R.drawable.noimage)
                                                return true
                                            }

                                            override fun onResourceReady(resource: GifDrawable?, model: Any?, target: Target<GifDrawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                                super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                                                // Clears the current image (the placeholder, for
                                                // GIFs) before Glide sets the loaded drawable, which
                                                // it does because false is returned.
                                                view.setImageResource(0)
                                                return false
                                            }
                                        }).into(view)
                            }

                            return false
                        }

                        override fun onResourceReady(resource: GifDrawable?, model: Any?, target: Target<GifDrawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                            view.setImageResource(0)
                            return false
                        }
                    }).into(view)
        } else {
            val signature = ObjectKey(url!!)
            GlideApp.with(view.context)
                    .asBitmap()
                    .centerCrop()
                    .transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dimen_4).toInt())))
                    .load(url)
                    .signature(signature)
                    .thumbnail(GlideApp.with(view.context).asBitmap().load(url).signature(signature).fitCenter())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .listener(object : GlideListener<Bitmap>() {
                        // Same fallback as the GIF branch: the first failure retries from the
                        // local file, and a second failure shows the no-image drawable.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                            val localFile = File(attachment.url)
                            val fileUri = Utils.getFileUri(view.context, localFile, attachment)
                            GlobalScope.launch(Dispatchers.Main) {
                                GlideApp.with(view.context)
                                        .asBitmap()
                                        .centerCrop()
                                        .transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dimen_4).toInt())))
                                        .load(fileUri)
                                        .signature(signature)
                                        .thumbnail(GlideApp.with(view.context).asBitmap().load(fileUri).signature(signature).fitCenter())
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .listener(object : GlideListener<Bitmap>() {
                                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                                                view.setImageResource(R.drawable.noimage)
                                                return true
                                            }

                                            override fun onResourceReady(bitmap: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                                super.onResourceReady(bitmap, model, target, dataSource, isFirstResource)
                                                view.setImageResource(0)
                                                return false
                                            }
                                        }).into(view)
                            }

                            return false
                        }

                        // The image resource is reset before returning false, so the loaded bitmap
                        // replaces whatever the view held during loading.
                        override fun onResourceReady(bitmap: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            super.onResourceReady(bitmap, model, target, dataSource, isFirstResource)
                            view.setImageResource(0)
                            return false
                        }
                    }).into(view)
        }
    }

    private fun styleViews() {
        ColoriseUtil.coloriseText(imageCountTV, AppTheme.getInstance(context).whiteTextColor)
    }

    /**
     * Each thumbnail id maps to a fixed index (0, 1, 2), which becomes the starting page of the
     * full-screen list built from all stored attachments.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.image_thumbnail_1) {
            loadFullScreenImage(attachments, imageThumbnail1, 0)
        } else if (id == R.id.image_thumbnail_2) {
            loadFullScreenImage(attachments, imageThumbnail2, 1)
        } else if (id == R.id.image_thumbnail_3) {
            loadFullScreenImage(attachments, imageThumbnail3, 2)
        }
    }

    /**
     * The first thumbnail's visibility is never changed here. On an empty list nothing is loaded
     * or hidden, and only the listeners and styling are applied.
     */
    fun setData(attachments: List<Attachment>) {
        this.attachments = attachments
        if (ObjectHelper.isNotEmpty(attachments)) {
            loadImageFromGlide(imageThumbnail1, attachments[0])
            if (attachments.size > 1) {
                imageThumbnail2.visibility = View.VISIBLE
                loadImageFromGlide(imageThumbnail2, attachments[1])
            } else {
                imageThumbnail2.visibility = View.GONE
            }
            if (attachments.size > 2) {
                imageThumbnail3.visibility = View.VISIBLE
                loadImageFromGlide(imageThumbnail3, attachments[2])
            } else {
                imageThumbnail3.visibility = View.GONE
            }
            // The label counts attachments beyond the three thumbnails: with 5 attachments it
            // reads "+2", and with 3 or fewer it is hidden.
            if (attachments.size > 3) {
                imageCountTV.visibility = View.VISIBLE
                val extraImageCount = "+" + (attachments.size - 3)
                imageCountTV.text = extraImageCount
            } else {
                imageCountTV.visibility = View.GONE
            }
        }
        // Listeners are attached even to thumbnails set to GONE, which cannot receive taps while
        // hidden.
        imageThumbnail1.setOnClickListener(this)
        imageThumbnail2.setOnClickListener(this)
        imageThumbnail3.setOnClickListener(this)
        styleViews()
    }

    /**
     * Each tap increments the stored TAP_IMAGE action count: the count is read from the
     * help-screen cache and the incremented value is saved through HelpScreenManager. The position
     * is written both inside the parcelable and as a separate int. Casting the context to Activity
     * throws if this view was inflated with a non-Activity context.
     */
    private fun loadFullScreenImage(fullScreenImageDetails: FullScreenImageDetails) {
        val tapImageCount = HelpScreenJSonCacheManager.getInstance().getActionCount("TAP_IMAGE")
        HelpScreenManager.getInsatance().saveActions("TAP_IMAGE", tapImageCount + 1)
        val bundle = Bundle()
        bundle.putParcelable("fullScreenImageDetails", fullScreenImageDetails)
        bundle.putInt("position", fullScreenImageDetails.position)
        // Load full screen fragment
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(context as Activity, FullScreenImageFragment::class.java, bundle, true, true)
    }
}
