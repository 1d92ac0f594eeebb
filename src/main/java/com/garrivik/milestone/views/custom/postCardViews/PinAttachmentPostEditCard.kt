/*
 * Shows a post with attachments while it is being created or edited: a thumbnail of the first
 * attachment, a count of further attachments, upload status and progress, and a tap-to-retry
 * action. The constructor inflates the layout and binds its views, then in a fixed order registers
 * the retry click, stores the post and channel, lays out the thumbnail and count, applies the card
 * border, and finally picks a status from the post's sync and transcode state. The post and both
 * feed state managers live in the base card, and a retry tap hands the post back to them and to
 * UploadAttachmentService.
 */
package com.garrivik.milestone.views.custom.postCardViews

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.garrivik.R
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.glide.GlideListener
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.models.Attachment
import com.garrivik.milestone.models.Post
import com.garrivik.milestone.service.UploadAttachmentService
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.BaseConstants
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.GlideUtils
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.views.custom.SCTextView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PinAttachmentPostEditCard(context: Context, post: Post, isMerchantCard: Boolean) :
    PinBasePostCardView(context, null) {
    private val postUploadStatus: SCTextView
    private val video: ImageView
    private val progressBar: ProgressBar
    private val tapToRetry: SCTextView
    private val progressContainer: ConstraintLayout
    private val cancelUpload: ImageView
    private val attachmentCount: SCTextView
    private val guideline: Guideline

    /**
     * Order matters here: setData reads post, so initialiseData, which calls setPost, must run
     * first. initialiseCard runs last so that the status it shows reflects the fully bound post.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pin_attachment_post_edit_view, this)
        progressContainer = view.findViewById(R.id.rl_container)
        progressBar = view.findViewById(R.id.progressVideo)
        tapToRetry = view.findViewById(R.id.tap_retry)
        postUploadStatus = view.findViewById(R.id.PostStatus)
        video = view.findViewById(R.id.video_icon)
        attachmentCount = view.findViewById(R.id.tv_attachment_count)
        guideline = view.findViewById(R.id.guideline)
        cancelUpload = view.findViewById(R.id.cancel_video)
        // The cancel control stays hidden in this card; nothing in this class ever shows it.
        cancelUpload.setVisibility(View.GONE)
        ColoriseUtil.coloriseBackgroundView(progressContainer, ContextCompat.getColor(context, android.R.color.white))
        registerListeners()
        initialiseData(post)
        setData()
        setMerchantCard(post, isMerchantCard)
        initialiseCard(post);
    }

    private fun initialiseData(feedData: Post) {
        // The channel is taken from the spot currently held in the home memory cache, not from the
        // post.
        channelId = SpotHomeUtilsMemoryCache.getInstance().currentSpotId
        setPost(feedData)
    }

    private fun registerListeners() {
        tapToRetry.setOnClickListener(this)
    }

    /**
     * Statuses are matched against localized strings, so callers must pass the exact resource
     * text. Any status other than the three handled here leaves the views unchanged.
     */
    private fun setCardValues(status: String) {
        if (ObjectHelper.isSame(status, context.getString(R.string.create_post)) || ObjectHelper.isSame(status, context.getString(R.string.updating_post))) {
            progressBar.setVisibility(View.VISIBLE)
            tapToRetry.setVisibility(View.GONE)
            postUploadStatus.setText(status)
            postUploadStatus.setTextColor(ContextCompat.getColor(context, R.color.th_grey_text))
        } else if (ObjectHelper.isSame(status, context.getString(R.string.upload_failed))) {
            progressBar.setVisibility(View.GONE)
            tapToRetry.setVisibility(VISIBLE)
            postUploadStatus.setText(status)
            postUploadStatus.setTextColor(ContextCompat.getColor(context, R.color.belt4))
            tapToRetry.setTextColor(AppTheme.getInstance(context).primaryColor)
        }
    }

    private fun setData() {
        setThumbNailImage()
        // For example, three attachments show the n_more text with 2 and move the guideline to
        // 0.45 with no padding. One or zero attachments hide the count, centre the guideline at
        // 0.5 and add 8dp of vertical padding.
        val totalAttachments: Int = ObjectHelper.getSize(post.attachments)
        if (totalAttachments > 1) {
            ColoriseUtil.coloriseText(attachmentCount, AppTheme.getInstance(attachmentCount.context).greyTextColor)
            attachmentCount.text = context.getString(R.string.n_more, (totalAttachments - 1))
            attachmentCount.visibility = View.VISIBLE
            guideline.setGuidelinePercent(0.45f)
            progressContainer.setPadding(0, 0, 0, 0)
        } else {
            attachmentCount.visibility = View.GONE
            guideline.setGuidelinePercent(0.5F)
            val paddingDp: Int = GarriVikUtils.convertDpToPixel(8f, context)
            progressContainer.setPadding(0, paddingDp, 0, paddingDp)
        }
    }

    private fun setProgressOnPost(feedData: Post) {
        // Once the file is in the bucket, progress stops at 90 even when uploadPercent is higher:
        // 95 shows 90, while 95 without the bucket flag shows 95. Below 5 percent an indeterminate
        // spinner is shown instead of a bar.
        if (feedData.uploadPercent >= 90 && feedData.isUploadedToBucket) {
            progressBar.setIndeterminate(false)
            progressBar.getProgressDrawable().setColorFilter(AppTheme.getInstance(context).primaryColor, PorterDuff.Mode.SRC_IN)
            progressBar.progress = 90
        } else if (feedData.uploadPercent >= 5) {
            progressBar.setIndeterminate(false)
            progressBar.getProgressDrawable().setColorFilter(AppTheme.getInstance(context).primaryColor, PorterDuff.Mode.SRC_IN)
            progressBar.progress = feedData.uploadPercent
        } else {
            progressBar.indeterminateDrawable.setColorFilter(AppTheme.getInstance(context).primaryColor, PorterDuff.Mode.SRC_IN)
            progressBar.isIndeterminate = true
        }
    }

    private fun setRetryOrUpload(feed: Post) {
        // A paused upload shows the failure text without touching progress. Otherwise the text
        // depends on isEdit, and the progress bar is then updated from uploadPercent.
        if (feed.isPauseUpload) {
            setCardValues(context.getString(R.string.upload_failed))
        } else if (!feed.isPauseUpload) {
            if (feed.isEdit) {
                setCardValues(context.getString(R.string.updating_post))
            } else {
                setCardValues(context.getString(R.string.create_post))
            }
            setProgressOnPost(feed)
        }
    }

    private fun setThumbNailImage() {
        // Only the first attachment is previewed. The "file" type gets a mime-based document icon,
        // "image" loads its url, and any other type loads its snapshot URL, all at 66dp square.
        if (post != null && !ObjectHelper.isEmpty(post.attachments)) {
            val attachment = post.attachments[0] as Attachment
            if (ObjectHelper.isSame(attachment.type, "file")) {
                val mimeType = attachment.mimeType
                GarriVikUtils.setDocumentIcon(video, mimeType)
            } else {
                var url = attachment.snapShotLoadingUrl
                if (ObjectHelper.isSame(attachment.type, "image")) {
                    url = attachment.url
                }
                GlideUtils.loadImage(url, GarriVikUtils.convertDpToPixel(66f, context), GarriVikUtils.convertDpToPixel(66f, context), R.drawable.imageplaceholder, R.drawable.noimage, object : GlideListener<Bitmap?>() {
                    // If the first load fails, a second attempt runs on the main thread through
                    // the attachment-aware loader. Returning false lets Glide go on with its
                    // normal failure handling, which applies the noimage drawable.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap?>?, isFirstResource: Boolean): Boolean {
                        // Fall back to the attachment-aware loader on the main thread
                        GlobalScope.launch(Dispatchers.Main) {
                            GlideUtils.loadImageNewApi(attachment, url, GarriVikUtils.convertDpToPixel(66f, context), GarriVikUtils.convertDpToPixel(66f, context), R.drawable.imageplaceholder, R.drawable.noimage,
                                    object : GlideListener<Bitmap?>() {
                                        override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                            super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                                            // Clears any icon resource before the bitmap is set,
                                            // and switches to centre crop so the square is filled.
                                            video.setImageResource(0)
                                            video.setScaleType(ImageView.ScaleType.CENTER_CROP)
                                            return false
                                        }
                                    }, video)
                        }
                        return false
                    }

                    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                        // Returning false lets Glide put the bitmap into the target itself, after
                        // the icon has been cleared and the crop set.
                        video.setImageResource(0)
                        video.setScaleType(ImageView.ScaleType.CENTER_CROP)
                        return false
                    }
                }, video)
            }
        }
    }

    /**
     * A null post is ignored. A post that is in sync, or not in sync with transcode status
     * INPROGRESS, gets the upload or progress view. A transcode status equal to the localized
     * "failed" text shows the failure only to the post's own author. Every other state leaves the
     * card as it is.
     */
    fun initialiseCard(post: Post?) {
        post?.let { safePost ->
            if (safePost.isInSync)
                setRetryOrUpload(safePost)
            else if (!safePost.isInSync && ObjectHelper.isSame(safePost.transcodeStatus, "INPROGRESS"))
                setRetryOrUpload(safePost)
            else if (ObjectHelper.isSame(safePost.transcodeStatus, context.getString(R.string.failed)) && ObjectHelper.isExactlySame(UserUtil.getInstance().currentUserId, safePost.get_user().get_id()))
                setCardValues(context.getString(R.string.upload_failed))
        }
    }

    override fun onClick(view: View?) {
        if (view == tapToRetry) {
            // With no connection, only a short toast is shown and no upload state changes.
            if (NetworkUtils.isNetworkConnected()) {
                // Both managers are told to retry; either may be null, and a null one is skipped.
                feedListStateManager?.retryUploadOfPost(post.get_id())
                groupFeedListStateManager?.retryUploadOfPost(post.get_id())
                val intent = Intent(context, UploadAttachmentService::class.java)
                intent.action = "action_resume_upload"
                intent.putExtra("com.garrivik.groupeapp.extra_post_id", post.get_id())
                intent.putExtra("com.garrivik.groupeapp.extra_post_create_request", getFileUploaderModel(post))
                // The post type extra is "post_activity" when the main feed manager is present,
                // and "post_group" otherwise.
                if (feedListStateManager != null)
                    intent.putExtra("com.garrivik.groupeapp.extra_post_type", "post_activity")
                else
                    intent.putExtra("com.garrivik.groupeapp.extra_post_type", "post_group")
                context.startService(intent)
            } else Toast.makeText(context, context.getString(R.string.no_internet_conn), Toast.LENGTH_SHORT).show()
        } else {
            // Clicks on any other view fall through to the base card's handling.
            super.onClick(view)
        }
    }

    fun setMerchantCard(feedData: Post?, isMerchantCard: Boolean) {
        // A null post returns at once. setPost runs again here with the same post the constructor
        // already stored.
        feedData ?: return
        try {
            setPost(feedData)
            val cardLayout = findViewById<View>(R.id.pin_standard_feed_post_card)
            updateHeight(cardLayout)
            // Both branches apply the same border. The net rule is that a non-null type gets the
            // border when it is sponsored, or when it is not sponsored and the post has a user.
            if (feedData.get_user() != null && feedData.type != null && !feedData.type.equals(BaseConstants.FEED_TYPE_SPONSORED, ignoreCase = true)) {
                rootView.setBackgroundResource(R.drawable.sponsored_feed_border)
            } else if (feedData.type != null && feedData.type.equals(BaseConstants.FEED_TYPE_SPONSORED, ignoreCase = true)) {
                rootView.setBackgroundResource(R.drawable.sponsored_feed_border)
            }
        } catch (ex: Exception) {
            // Any exception while sizing or styling the card is logged and swallowed, so the card
            // is still shown.
            SCLogsManager.getSCLogger().logError(ex)
        }
    }
}
