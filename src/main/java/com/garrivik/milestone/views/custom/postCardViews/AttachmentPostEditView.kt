/*
 * Shows a feed card for a post whose attachments are still being uploaded or edited: a thumbnail
 * of the first attachment, a count of any extra attachments, the post text, and a status row with
 * a progress bar and a retry button. The constructor inflates the binding, sets the attachment
 * layout and loads the thumbnail. It then fills the header and text through setMerchantCard. Last,
 * initialiseCard picks the status, and setRetryOrUpload drives setCardValues and setProgressOnPost
 * from there. A tap on retry restarts the upload through the feed state managers and
 * UploadAttachmentService. The code shares mBinding, post and feedHeaderView across these methods.
 */
package com.garrivik.milestone.views.custom.postCardViews

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.garrivik.R
import com.garrivik.databinding.AttachmentPostEditViewBinding
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.glide.GlideListener
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.models.Post
import com.garrivik.milestone.service.UploadAttachmentService
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.GlideUtils
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.views.custom.ExpandableTextView
import com.garrivik.milestone.views.custom.postCardViews.Feedheader.FeedHeaderView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AttachmentPostEditView(context: Context, post: Post, showCommentsView: Boolean) : BasePostCardView(context) {
    /**
     * Assigned only in initialiseView, so any use before the initView call in init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: AttachmentPostEditViewBinding
    init {
        channelId = SpotHomeUtilsMemoryCache.getInstance().currentSpotId
        // Must run before any mBinding access below, because initialiseView is what inflates the
        // binding.
        initView(initialiseView(), context)
        // Assigned before setThumbNailImage runs, since that method reads post rather than the
        // constructor argument.
        this.post = post
        val tvMoreAttachments: TextView = mBinding.videoProgressCard.tvAttachmentCount
        val guideline: Guideline = mBinding.videoProgressCard.guideline
        if (!ObjectHelper.isEmpty(post.attachments)) {
            setThumbNailImage()
        }
        val rlContainer: ViewGroup = mBinding.videoProgressCard.rlContainer
        val attachmentSize: Int = ObjectHelper.getSize(post.attachments)
        // With three attachments the label reads the n_more string with 2, the guideline moves to
        // 0.45 to leave room for it, and the padding is removed. With one attachment or none, the
        // label is hidden, the guideline sits at 0.5 and 8dp of vertical padding is applied.
        if (attachmentSize > 1) {
            ColoriseUtil.coloriseText(tvMoreAttachments, AppTheme.getInstance(tvMoreAttachments.context).greyTextColor)
            tvMoreAttachments.text = context.getString(R.string.n_more, attachmentSize - 1)
            tvMoreAttachments.visibility = View.VISIBLE
            guideline.setGuidelinePercent(0.45f)
            rlContainer.setPadding(0, 0, 0, 0)
        } else {
            tvMoreAttachments.visibility = View.GONE
            guideline.setGuidelinePercent(0.5f)
            val padding = GarriVikUtils.convertDpToPixel(8f, context).toInt()
            rlContainer.setPadding(0, padding, 0, padding)
        }
        // The header is created and bound to this root before setMerchantCard, which calls its
        // setters.
        this.feedHeaderView = FeedHeaderView(context)
        feedHeaderView.initHeaderView(mBinding.root, context)
        mBinding.subHead.behavior = ExpandableTextView.NAVIGATE
        // With NAVIGATE behaviour, the expand toggle opens the feed detail view with 0 instead of
        // expanding the text in place.
        mBinding.subHead.setOnExpandStateChangeListener { _, _ ->
            loadFeedDetailView(post, 0)
        }
        setThumbNailImage()
        setMerchantCard(post, showCommentsView)
        initialiseCard(post)
        // Only tapRetry is wired to onClick; the cancel control stays hidden on this card.
        mBinding.videoProgressCard.cancelVideo.visibility = View.GONE
        mBinding.videoProgressCard.tapRetry.setOnClickListener(this)
    }

    private fun initialiseView(): RelativeLayout {
        // Inflated with attachToRoot true; the returned root is what initView receives.
        mBinding = AttachmentPostEditViewBinding.inflate(LayoutInflater.from(context), this, true)
        return mBinding.root
    }

    /**
     * The status is matched against localized strings, so a value other than the three handled
     * ones leaves the row unchanged. Creating or updating shows the progress bar in grey text with
     * retry hidden. A failed upload hides the bar, shows retry in the theme primary colour and
     * colours the status with belt4.
     */
    private fun setCardValues(cardStatus: String?) {
        if (ObjectHelper.isSame(cardStatus, context.getString(R.string.create_post)) || ObjectHelper.isSame(cardStatus, context.getString(R.string.updating_post))) {
            mBinding.videoProgressCard.progressVideo.visibility = View.VISIBLE
            mBinding.videoProgressCard.tapRetry.visibility = View.GONE
            mBinding.videoProgressCard.PostStatus.text = cardStatus
            mBinding.videoProgressCard.PostStatus.setTextColor(ContextCompat.getColor(context, R.color.th_grey_text))
        } else if (ObjectHelper.isSame(cardStatus, context.getString(R.string.upload_failed))) {
            mBinding.videoProgressCard.progressVideo.visibility = View.GONE
            mBinding.videoProgressCard.tapRetry.visibility = View.VISIBLE
            mBinding.videoProgressCard.PostStatus.text = cardStatus
            mBinding.videoProgressCard.PostStatus.setTextColor(ContextCompat.getColor(context, R.color.belt4))
            mBinding.videoProgressCard.tapRetry.setTextColor(AppTheme.getInstance(context).primaryColor)
        }
    }

    /**
     * The bar is capped at 90 once the bucket upload is done: 95% with isUploadedToBucket shows
     * 90, 95% without it shows 95, and 3% shows an indeterminate spinner. The colour filter goes
     * on whichever drawable is being shown.
     */
    private fun setProgressOnPost(postObject: Post) {
        if (postObject.uploadPercent >= 90 && postObject.isUploadedToBucket) {
            mBinding.videoProgressCard.progressVideo.isIndeterminate = false
            mBinding.videoProgressCard.progressVideo.progressDrawable.setColorFilter(AppTheme.getInstance(context).primaryColor, PorterDuff.Mode.SRC_IN)
            mBinding.videoProgressCard.progressVideo.progress = 90
        } else if (postObject.uploadPercent >= 5) {
            mBinding.videoProgressCard.progressVideo.isIndeterminate = false
            mBinding.videoProgressCard.progressVideo.progressDrawable.setColorFilter(AppTheme.getInstance(context).primaryColor, PorterDuff.Mode.SRC_IN)
            mBinding.videoProgressCard.progressVideo.progress = postObject.uploadPercent
        } else {
            mBinding.videoProgressCard.progressVideo.indeterminateDrawable.setColorFilter(AppTheme.getInstance(context).primaryColor, PorterDuff.Mode.SRC_IN)
            mBinding.videoProgressCard.progressVideo.isIndeterminate = true
        }

    }

    /**
     * Only the first attachment is used. A "file" gets a document icon by MIME type, an "image"
     * loads its own url, and any other type loads its snapshot URL, all into a 66dp square.
     */
    private fun setThumbNailImage() {
        if (post != null && !ObjectHelper.isEmpty(post.attachments)) {
            val attachment = post.attachments[0]

            if (ObjectHelper.isSame(attachment.type, "file")) {
                GarriVikUtils.setDocumentIcon(mBinding.videoProgressCard.videoIcon, attachment.mimeType)
            } else {
                var url = attachment.snapShotLoadingUrl

                if (ObjectHelper.isSame(attachment.type, "image")) {
                    url = attachment.url
                }
                val width: Int = GarriVikUtils.convertDpToPixel(66f, context).toInt()
                val height: Int = GarriVikUtils.convertDpToPixel(66f, context).toInt()
                val listener = object : GlideListener<Bitmap>() {
                    // The second attempt goes through loadImageNewApi with the attachment itself.
                    // Returning false lets Glide still run its normal failure handling on the
                    // first request.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                        // Retry on the main thread with the attachment-aware loader
                        GlobalScope.launch (Dispatchers.Main){
                            val listener = object : GlideListener<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                    super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                                    // Returning false lets Glide put the bitmap into the view
                                    // after the placeholder resource is cleared and cropping is
                                    // set.
                                    mBinding.videoProgressCard.videoIcon.setImageResource(0)
                                    mBinding.videoProgressCard.videoIcon.scaleType = ImageView.ScaleType.CENTER_CROP
                                    return false
                                }
                            }

                            GlideUtils.loadImageNewApi(attachment, url, width, height, R.drawable.imageplaceholder, R.drawable.noimage, listener, mBinding.videoProgressCard.videoIcon)
                        }
                        return false
                    }

                    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                        mBinding.videoProgressCard.videoIcon.setImageResource(0)
                        mBinding.videoProgressCard.videoIcon.scaleType = ImageView.ScaleType.CENTER_CROP
                        return false
                    }
                }
                GlideUtils.loadImage(url, width, height, R.drawable.imageplaceholder, R.drawable.noimage, listener, mBinding.videoProgressCard.videoIcon)
            }
        }
    }

    /**
     * Posts that are in sync, or whose transcode is INPROGRESS, get a progress or paused status. A
     * failed transcode shows the failed state only to the post's own author. Any other post leaves
     * the status row as inflated.
     */
    fun initialiseCard(post: Post) {
        if (post.isInSync) {
            setRetryOrUpload(post)
        } else if (!post.isInSync && ObjectHelper.isSame(post.transcodeStatus, "INPROGRESS")) {
            setRetryOrUpload(post)
        } else if (ObjectHelper.isSame(post.transcodeStatus, context.getString(R.string.failed))
                && ObjectHelper.isExactlySame(UserUtil.getInstance().currentUserId, post._user._id)) {
            setCardValues(context.getString(R.string.upload_failed))
        }
    }

    /**
     * Retry needs a network connection; offline it only shows a toast. Each state manager that is
     * set is told to retry first, then the service is started with the resume action, the post id
     * and the uploader model. The post type is post_activity when feedListStateManager is set and
     * post_group otherwise. Clicks on other views go to the base class.
     */
    override fun onClick(view: View?) {
        if (view == mBinding.videoProgressCard.tapRetry) {
            if (NetworkUtils.isNetworkConnected()) {
                if (feedListStateManager != null) {
                    feedListStateManager.retryUploadOfPost(post._id)
                }
                if (groupFeedListStateManager != null) {
                    groupFeedListStateManager.retryUploadOfPost(post._id)
                }
                val retryIntent = Intent(context, UploadAttachmentService::class.java)
                retryIntent.action = "action_resume_upload"
                retryIntent.putExtra("com.garrivik.groupeapp.extra_post_id", post._id)
                retryIntent.putExtra("com.garrivik.groupeapp.extra_post_create_request", getFileUploaderModel(post))
                if (feedListStateManager != null) retryIntent.putExtra("com.garrivik.groupeapp.extra_post_type", "post_activity") else retryIntent.putExtra("com.garrivik.groupeapp.extra_post_type", "post_group")
                context.startService(retryIntent)
            } else {
                Toast.makeText(context, context.getString(R.string.no_internet_conn), Toast.LENGTH_SHORT).show()
            }
        } else {
            super.onClick(view)
        }
    }

    fun setMerchantCard(postObject: Post?, showCommentsView: Boolean) {
        // Any exception is logged and swallowed, so the card may be left partly filled.
        try {
            post = postObject
            post = postObject
            inflateCardView()
            inflatingCommentInteractionLayout(postObject, showCommentsView)
            feedHeaderView.setPostValue(postObject)
            feedHeaderView.initialiseBadgeValue()
            feedHeaderView.setHeaderValues()
            // Reporting is turned off while the post is still pending.
            feedHeaderView.reportCue.isEnabled = false

            if (postObject != null) {
                mBinding.subHead.text = GarriVikUtils.getSpannablePostText(postObject.text, context)
                mBinding.subHead.setTextColor(AppTheme.getInstance(context).greyTextColor)

                // This method only ever makes subHead visible, never hides it; otherwise the
                // layout's own visibility holds.
                if (!ObjectHelper.isEmpty(mBinding.subHead.text)) {
                    mBinding.subHead.visibility = View.VISIBLE
                }
                // Anchors the translation view below the image container, the comment view below
                // the "more" view, and the text below the header.
                var params = translationLayout.layoutParams as RelativeLayout.LayoutParams
                params.addRule(RelativeLayout.BELOW, R.id.post_image_container)
                translationLayout.requestLayout()

                feedCommentView?.let {
                    params=it.layoutParams as RelativeLayout.LayoutParams
                    params.addRule(RelativeLayout.BELOW, R.id.more)
                    it.requestLayout()

                    val paramsFeedHead = mBinding.subHead.layoutParams as RelativeLayout.LayoutParams
                    paramsFeedHead.addRule(RelativeLayout.BELOW, feedHeaderView.feedHeader.id)
                    mBinding.subHead.layoutParams = paramsFeedHead
                    it.layoutParams = params
                }

                    // Trim leading and trailing whitespace to check whether any visible text remains
                    val text: String = mBinding.subHead.text!!.toString()
                    val len = text.length

                    var st = 0
                    var et = len - 1

                    var checkSpannableText = false
                    // Characters at or below 0x20 count as blank. For "  hi " st stops at 2 and et
                    // walks back from 4 to 3, giving "hi". For all-blank text st passes et and the
                    // subsequence is empty. For empty text et is -1, the loop is skipped and
                    // subSequence(0, 0) is empty.
                    while (st <= et) {
                        val endingChar = if (!checkSpannableText) text[st] else text[et]
                        val result = endingChar <= 0x20.toChar()
                        if (!checkSpannableText) {
                            if (!result) {
                                checkSpannableText = true
                            } else {
                                st++
                            }
                        } else {
                            if (!result) {
                                break
                            }
                            et--
                        }
                    }
                    val checkSpan: CharSequence = text.subSequence(st, et + 1)
                    if (checkSpan.length > 0) {
                        mBinding.subHead.visibility = View.VISIBLE
                    }

            } else {
                SCLogsManager.getSCLogger().logError("PostObject is null: ")
            }
        } catch (e: Exception) {
            Logger.e(e)
            SCLogsManager.getSCLogger().logError(e)
        }
    }

    /**
     * A paused upload is shown as failed with retry. Otherwise the label follows isEdit (updating
     * or creating), and the bar is set from the upload percentage.
     */
    fun setRetryOrUpload(post: Post) {
        if (post.isPauseUpload) {
            setCardValues(context.getString(R.string.upload_failed))
        } else if (!post.isPauseUpload) {
            if (post.isEdit) {
                setCardValues(context.getString(R.string.updating_post))
            } else {
                setCardValues(context.getString(R.string.create_post))
            }
            setProgressOnPost(post)
        }
    }
}
