/*
 * Renders one comment inside a feed item: the author's avatar or initial, their name, the
 * expandable text, the comment's age, reaction and reply counts, a thumbnail for the first
 * attachment and a translate toggle. setData stores the comment, its position and the post, then
 * runs the render steps in a fixed order. updateData re-renders only when the incoming comment, or
 * one of its replies, matches the one shown. The comment, post and index fields are read by every
 * render step and click handler, and only setData and updateComment assign them. All taps go
 * through onClick. Liking either opens a reaction popup or removes the current reaction, and
 * updates the model, the local database copy and the server. Expand and translate taps are passed
 * to the CommentListener along with the stored index.
 */
package com.garrivik.milestone.views.custom.comments

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.garrivik.R
import com.garrivik.databinding.ItemFeedCommentViewBinding
import com.garrivik.milestone.AppHolder
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.core.comment.PostCommentUtil
import com.garrivik.milestone.core.feed.FeedApiService
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.fragments.FeedDetailFragment
import com.garrivik.milestone.glide.GlideApp
import com.garrivik.milestone.glide.GlideListener
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.models.Attachment
import com.garrivik.milestone.models.NewComment
import com.garrivik.milestone.models.Post
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.reactions.PopupGravity
import com.garrivik.milestone.reactions.ReactionPopup
import com.garrivik.milestone.reactions.ReactionsConfigBuilder
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.BaseConstants
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.GlideUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.Utils
import com.garrivik.milestone.views.custom.ExpandableTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import java.io.File
import java.util.Locale
import com.bumptech.glide.load.engine.DiskCacheStrategy

class FeedCommentItemView(context: Context, mAttrs: AttributeSet?) : ConstraintLayout(context, mAttrs), View.OnClickListener {
    /**
     * Each showReactions call replaces this popup with a new one. It stays null until the like
     * button is first tapped while the comment has no reaction.
     */
    private var mReactionPopup: ReactionPopup? = null
    private var comment: NewComment? = null
    /**
     * Defaults to 1 until setData assigns it. It is only handed back to the CommentListener, so
     * the view never interprets it.
     */
    private var index = 1
    private var mCommentListener: CommentListener? = null
    /**
     * Inflated into this layout at construction, so every child view exists before any setter or
     * render step runs.
     */
    private var mBinding: ItemFeedCommentViewBinding = ItemFeedCommentViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var post: Post? = null
    /**
     * Posts to the main looper. Its only use is re-enabling the like button after the 500 ms tap
     * lock.
     */
    private val notLeakyHandler = Handler(Looper.getMainLooper())

    /**
     * Despite its name, the first parameter is the comment's new reacted state: true sends a react
     * request with the chosen reaction, false sends an unreact request. postID receives the
     * comment's id. The icon is switched before the request, so the UI does not wait for the
     * server. A null post gives null channel and post ids to the request.
     */
    private fun doLikeComment(unReacted: Boolean
                              , postID: String
                              , reaction: Int) {
        setLikeColor(unReacted, reaction)
        if (!unReacted) {
            FeedApiService.getInstance().doUnReactRequest(post?.get_channel(), post?.get_id(), postID)
        } else {
            FeedApiService.getInstance().doReactRequest(post?.get_channel(), post?.get_id(), postID, reaction)
        }
    }

    /**
     * Loads a 36dp, center-cropped, rounded thumbnail, as a GIF when the url is a GIF and as a
     * bitmap otherwise, skipping the memory cache. url must not be null, because both branches
     * dereference it with !!. If loading the url fails, the load is retried once from a local file
     * uri built from attachment.url, with the same url-based signature.
     */
    private fun loadImageFromGlide(imageView: ImageView, url: String?, attachment: Attachment) {
        if (GarriVikUtils.isGIFUrl(url)) {
            val signatureKey = ObjectKey(url!!)
            GlideApp.with(imageView.context).
                    asGif().
                    transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dimen_8).toInt()))).load(url).signature(signatureKey)
                    .error(R.drawable.noimage).fallback(R.drawable.noimage).override(imageView.context.resources.getDimension(R.dimen.dimen_36dp).toInt(), imageView.context.resources.getDimension(R.dimen.dimen_36dp).toInt())
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                    listener(object : GlideListener<GifDrawable>() {
                        override fun onResourceReady(resource: GifDrawable?, model: Any?, target: Target<GifDrawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                            // Clears whatever the ImageView showed before. Returning false lets
                            // Glide still set the loaded frame into the view.
                            imageView.setImageResource(0)
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>?, isFirstResource: Boolean): Boolean {
                            // Builds the fallback source from the attachment's local path, for
                            // attachments whose remote url cannot be loaded.
                            val uri = Utils.getFileUri(imageView.context, File(attachment.url), attachment)
                            // Glide requests must start on the main thread, so the retry is
                            // launched on the main dispatcher rather than run inline in this
                            // failure callback.
                            GlobalScope.launch(Dispatchers.Main) {
                                GlideApp.with(imageView.context).
                                        asGif().
                                        transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dimen_8).toInt()))).load(uri).signature(signatureKey)
                                        .error(R.drawable.noimage).fallback(R.drawable.noimage).override(imageView.context.resources.getDimension(R.dimen.dimen_36dp).toInt(), imageView.context.resources.getDimension(R.dimen.dimen_36dp).toInt())
                                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                                        listener(object : GlideListener<GifDrawable>() {
                                            override fun onResourceReady(resource: GifDrawable?, model: Any?, target: Target<GifDrawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                                super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                                                imageView.setImageResource(0)
                                                return false
                                            }
                                        }).into(imageView)
                            }
                            // Returning false lets Glide apply the noimage error drawable until
                            // the retry replaces it.
                            return false
                        }
                    }).into(imageView)
        } else {
            // Same pipeline as the GIF branch, except that the disk cache keeps only the original
            // source data.
            val signatureKey = ObjectKey(url!!)
            GlideApp.with(imageView.context).
                    asBitmap().
                    transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dimen_8).toInt()))).load(url).signature(signatureKey)
                    .error(R.drawable.noimage).fallback(R.drawable.noimage).override(imageView.context.resources.getDimension(R.dimen.dimen_36dp).toInt(), imageView.context.resources.getDimension(R.dimen.dimen_36dp).toInt())
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA).
                    listener(object : GlideListener<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                            imageView.setImageResource(0)
                            return false
                        }

                        // Same fallback as the GIF branch: one retry from the attachment's local
                        // file uri.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                            val uri = Utils.getFileUri(imageView.context, File(attachment.url), attachment)
                            GlobalScope.launch(Dispatchers.Main) {
                                GlideApp.with(imageView.context).
                                        asBitmap().
                                        transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dimen_8).toInt()))).load(uri).signature(signatureKey)
                                        .error(R.drawable.noimage).fallback(R.drawable.noimage).override(imageView.context.resources.getDimension(R.dimen.dimen_36dp).toInt(), imageView.context.resources.getDimension(R.dimen.dimen_36dp).toInt())
                                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA).
                                        listener(object : GlideListener<Bitmap>() {
                                            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                                super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                                                imageView.setImageResource(0)
                                                return false
                                            }
                                        }).into(imageView)
                            }
                            return false
                        }
                    }).into(imageView)
        }
    }

    /**
     * The cast requires this view to sit in an Activity context. The comment's user is passed as a
     * parcelable under "extra_user_info".
     */
    private fun openUserProfile() {
        val bundle = Bundle()
        bundle.putParcelable("extra_user_info", comment?.get_user())
        FragmentUtils.getInstance().loadUserProfile((context as Activity), bundle)
    }

    /**
     * Toggles the user's reaction and syncs the checkbox, count, icon, server and local database.
     * Example: with 3 reactions and no reaction of the user's, picking 1 sets reacted to true, the
     * count to 4, shows the clap icon and sends a react request. Tapping again calls this with -1,
     * which sets reacted to false, the count to 3, and sends an unreact request. The count never
     * drops below 0. A null comment makes this do nothing.
     */
    private fun reactComment(reaction: Int) {
        comment?.let {
            it.isUserReacted = !it.isUserReacted
            it.userReaction = reaction

            if (it.isUserReacted) {
                it.reactions = it.reactions.plus(1)
            } else {
                if (it.reactions > 0) {
                    it.reactions = it.reactions.minus(1)
                }
            }

            // Keeps the checkbox state in line with the model so the button's look matches the
            // reaction state.
            mBinding.cbLikeReply.isChecked = it.isUserReacted
            setLikeCount()
            doLikeComment(it.isUserReacted, it.get_id(), it.userReaction)
            // Saves the changed comment locally. If getInstance returns null, this step is
            // skipped.
            PostCommentUtil.getInstance()?.updateCommentInDb(it)
        }
    }

    /**
     * Only the first attachment gets a thumbnail, while the total count picks the plural label.
     * For example, 3 images show the first image with the photo plural for 3, and a single image
     * or document shows an empty label. Template data with a type takes priority over the
     * attachment type and always shows as a link.
     */
    private fun setAttachmentContent() {
        if (comment?.attachments != null && comment?.attachments!!.size > 0) {
            mBinding.attachmentInfoText.visibility = View.VISIBLE
            mBinding.attachmentThumbnail.visibility = View.VISIBLE
            val attachment = comment?.attachments?.get(0)
            val count = comment?.attachments?.size!!
            val attachmentInfoText: String?
            mBinding.ivPlay.visibility = View.GONE

            // A comment carrying typed template data is shown as a link, and its thumbnail comes
            // from the first attachment's imageLoadingUrl.
            if (comment?.templateData != null && !ObjectHelper.isEmpty(comment?.templateData) && !ObjectHelper.isEmpty(comment?.templateData?.type)) {
                if (attachment != null) {
                    attachment.let { loadImageFromGlide(mBinding.attachmentThumbnail, it.imageLoadingUrl, attachment) }
                }
                attachmentInfoText = context.resources.getString(R.string.txt_link)
            } else if (attachment?.type.equals("file", ignoreCase = true)) {
                mBinding.attachmentThumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
                GarriVikUtils.setDocumentIcon(mBinding.attachmentThumbnail, attachment?.mimeType)
                // A single document gets no label, only the document icon chosen from its MIME
                // type.
                attachmentInfoText = if (count > 1) GarriVikUtils.getPluralValue(R.plurals.doc, count.toLong(), context) else ""
            } else if (attachment?.type.equals("image", ignoreCase = true)) {
                attachment?.let { loadImageFromGlide(mBinding.attachmentThumbnail, it.imageLoadingUrl, it) }
                attachmentInfoText = if (count > 1) GarriVikUtils.getPluralValue(R.plurals.photo, count.toLong(), context) else ""
            } else if (attachment?.type.equals("video", ignoreCase = true)) {
                // Videos show their snapshot image instead of the video url, with the play icon
                // laid over it.
                attachment?.let { loadImageFromGlide(mBinding.attachmentThumbnail, it.snapshot_url, it) }
                attachmentInfoText = context.resources.getString(R.string.video)
                mBinding.ivPlay.visibility = View.VISIBLE
            } else {
                // An unrecognised attachment type hides the whole attachment block instead of
                // showing a blank thumbnail.
                attachmentInfoText = ""
                mBinding.attachmentInfoText.visibility = View.GONE
                mBinding.attachmentThumbnail.visibility = View.GONE
                mBinding.ivPlay.visibility = View.GONE
            }

            mBinding.attachmentInfoText.text = attachmentInfoText
        } else {
            mBinding.attachmentInfoText.visibility = View.GONE
            mBinding.attachmentThumbnail.visibility = View.GONE
        }
    }

    private fun setCommentContent() {
        val myId = UserUtil.getInstance().currentUserId
        val userId = comment?.get_user()?.get_id()
        // The current user's own comments show the localized "you" string instead of the author's
        // name.
        val nameText: String = if (userId.equals(myId)) {
            mBinding.userNameTxt.context.getString(R.string.txt_you)
        } else {
            comment?.get_user()?.name + ""
        }
        // Newlines become <br /> so that line breaks in the name survive HTML parsing.
        val html = HtmlCompat.fromHtml(nameText.replace("\n", "<br />"), 0)
        mBinding.userNameTxt.text = html

        mBinding.etvCommentText.setBehavior(ExpandableTextView.COMMENT_NAVIGATE)
        // Expanding or collapsing the text reports to the listener with this row's index, the same
        // call a tap on the text makes.
        mBinding.etvCommentText.setOnExpandStateChangeListener { _, _ -> mCommentListener?.onCommentExpanded(index, comment) }
        mBinding.expandableText.setOnClickListener(this)
        mBinding.etvCommentText.setEmailLinkClickable(false)
        mBinding.etvCommentText.text = GarriVikUtils.getSpannablePostText(comment?.text, mBinding.etvCommentText.context, false)
        mBinding.userProfilePic.setOnClickListener(this)

        // Without a creation date the time text is not touched, so whatever the view showed before
        // stays.
        comment?.createdAt?.let {
            mBinding.tvCommentTime.text = GarriVikUtils.getTimeDiffText(context, it.time)
        }

        setLikeCount()
        setReplyCount()

        // Sets the icon from the saved reaction state, so a reacted comment shows its reaction
        // icon when it is bound.
        comment?.let {
            setLikeColor(it.isUserReacted, it.userReaction)
        }
        mBinding.cbLikeReply.setOnClickListener(this)
        mBinding.cbReply.setOnClickListener(this)

        // The post's settings decide whether the like and reply buttons appear at all.
        if (GarriVikUtils.islikeButtonEnabled(post)) {
            mBinding.cbLikeReply.visibility = View.VISIBLE
        } else {
            mBinding.cbLikeReply.visibility = View.GONE
        }

        if (GarriVikUtils.isCommentEnableDisable(post)) {
            mBinding.cbReply.visibility = View.VISIBLE
        } else {
            mBinding.cbReply.visibility = View.GONE
        }
    }

    /**
     * true means reacted, despite the parameter's name: the icon for the given reaction is shown.
     * false shows the unchecked like icon tinted with the theme's dark color.
     */
    private fun setLikeColor(unReacted: Boolean, reaction: Int) {
        if (unReacted) {
            setUserReaction(reaction)
        } else {
            mBinding.cbLikeReply.icon = ColoriseUtil.getTintedDrawable(resources, R.drawable.ic_like_unchecked, AppTheme.getInstance(context).darkColor)
        }
    }

    private fun setLikeCount() {
        // A null comment counts as 0, which hides the label.
        val count = comment?.reactions ?: 0L
        if (count == 0L) {
            mBinding.tvLikeCount.visibility = View.GONE
        } else {
            mBinding.tvLikeCount.visibility = View.VISIBLE
            mBinding.tvLikeCount.text = GarriVikUtils.getPluralValue(R.plurals.reactions, count, mBinding.tvLikeCount.context)
        }
    }

    /**
     * -1 means no reaction was picked and is ignored. Any other value toggles the reaction through
     * reactComment.
     */
    private fun setReactionValue(reaction: Int) {
        when (reaction) {
            -1 -> return
            else -> reactComment(reaction)
        }
    }

    /**
     * Shows the total reply count, plus a "previous replies" link counting all replies but one.
     * Example: 4 replies show the reply plural for 4 and the previous link for 3. A single reply
     * hides the link, and 0 hides both.
     */
    private fun setReplyCount() {
        val commentCount = comment?.comments ?: 0L
        if (commentCount == 0L) {
            mBinding.tvReplyCount.visibility = View.GONE
        } else {
            mBinding.tvReplyCount.visibility = View.VISIBLE
            mBinding.tvReplyCount.text = GarriVikUtils.getPluralValue(R.plurals.reply, commentCount, mBinding.tvReplyCount.context)
        }

        val previousReplyCount = commentCount - 1
        if (previousReplyCount <= 0L) {
            mBinding.loadPreviousReplies.visibility = View.GONE
        } else {
            mBinding.loadPreviousReplies.visibility = View.VISIBLE
            mBinding.loadPreviousReplies.text = GarriVikUtils.getPluralValue(R.plurals.previous_replies, previousReplyCount, mBinding.loadPreviousReplies.context)
        }
    }

    /**
     * The translate row appears only when the home cache marks this a translation spot, says this
     * comment needs the row, and a comment is bound. The button's label and the branding follow
     * the comment's translated flag. The click listener and color are reapplied on every call.
     */
    private fun setTranslateView() {
        mBinding.translationView.btnTranslate.setOnClickListener(this)
        ColoriseUtil.coloriseText(mBinding.translationView.btnTranslate, AppTheme.getInstance(mBinding.translationView.btnTranslate.context).primaryColor)
        if (SpotHomeUtilsMemoryCache.getInstance().isTranslationSpot) {
            if (SpotHomeUtilsMemoryCache.getInstance().needToShowTranslationViewForComment(comment)) {
                mBinding.translationView.translationLayout.visibility = View.VISIBLE
                // Even after the cache asks for the row, a missing comment hides it again.
                if (comment == null) {
                    mBinding.translationView.translationLayout.visibility = View.GONE
                } else {
                    if (comment?.isTranslated == true) {
                        mBinding.translationView.btnTranslate.setText(R.string.show_original)
                        mBinding.translationView.translateBranding.visibility = View.VISIBLE
                    } else {
                        mBinding.translationView.btnTranslate.setText(R.string.view_translation)
                        mBinding.translationView.translateBranding.visibility = View.GONE
                    }
                }
            } else {
                mBinding.translationView.translationLayout.visibility = View.GONE
            }
        } else {
            mBinding.translationView.translationLayout.visibility = View.GONE
        }
    }

    /**
     * Shows the author's profile photo, or falls back to their initial when there is no image url
     * or the load fails. A null comment leaves the avatar as it was.
     */
    private fun setUserProfileImage() {
        if (comment != null) {
            if (comment?.get_user() != null && !TextUtils.isEmpty(comment?.get_user()?.profileImage)) {
                // Removes the tint that showUserInitial may have left from an earlier binding.
                mBinding.userProfilePic.clearColorFilter()
                GlideUtils.loadProfileImage(comment?.get_user()?.profileImage, object : GlideListener<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                        // Hides the initial letter laid over the avatar once the real photo has
                        // loaded.
                        mBinding.senderName.visibility = View.GONE
                        mBinding.userProfilePic.clearColorFilter()
                        mBinding.userProfilePic.visibility = View.VISIBLE
                        Utils.addRoundedCorner(mBinding.userProfilePic, R.dimen.dimen_16)
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                        showUserInitial()
                        // Draws the initial first, then returns the base listener's result.
                        return super.onLoadFailed(e, model, target, isFirstResource)
                    }
                }, mBinding.userProfilePic)
            } else {
                showUserInitial()
            }
        }
    }

    /**
     * Values 0 to 4 map to like, clap, happy, sad and angry, the same order as the popup's assets
     * and labels. Clearing the tint lets the drawable keep its own colors. Any other value leaves
     * the current icon in place.
     */
    private fun setUserReaction(reaction: Int) {
        when (reaction) {
            0 -> {
                mBinding.cbLikeReply.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_like, null)
                mBinding.cbLikeReply.iconTint = null
            }
            1 -> {
                mBinding.cbLikeReply.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_clap, null)
                mBinding.cbLikeReply.iconTint = null
            }
            2 -> {
                mBinding.cbLikeReply.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_happy, null)
                mBinding.cbLikeReply.iconTint = null
            }
            3 -> {
                mBinding.cbLikeReply.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_sad, null)
                mBinding.cbLikeReply.iconTint = null
            }
            4 -> {
                mBinding.cbLikeReply.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_angry, null)
                mBinding.cbLikeReply.iconTint = null
            }
        }
    }

    private fun showReactions() {
        // Labels must stay in the same order as the animation assets below, because a selected
        // position indexes both.
        val arr = arrayOf<CharSequence>("Like", "Clap", "Laugh", "Sad", "Angry")
        val margin = resources.getDimensionPixelSize(R.dimen.crypto_item_margin_pin)

        val config = ReactionsConfigBuilder(AppHolder.getContext())
                .withReactions(arrayOf("reactions/like.json", "reactions/clap.json", "reactions/happy.json", "reactions/sad.json", "reactions/angry.json"))
                .withReactionTexts(ReactionTextProvider(arr))
                .withPopupColor(Color.BLACK)
                .withHorizontalMargin(margin)
                .withVerticalMargin(resources.getDimensionPixelSize(R.dimen.crypto_item_vertical))
                .withTextColor(Color.WHITE)
                .withReactionSize(resources.getDimensionPixelSize(R.dimen.reactions_item_size_pin))
                .withTextSize(resources.getDimension(R.dimen.reactions_text_size))
                .withPopupGravity(PopupGravity.PARENT_LEFT)
                .withPopupMargin(resources.getDimensionPixelSize(R.dimen.reaction_vertical_margin_pin))
                .build()

        // A new popup is built on every call, replacing any earlier one.
        mReactionPopup = ReactionPopup(context, config)

        mReactionPopup?.setReactionSelectedListener { reaction: Int? ->
            reaction?.let { setReactionValue(it) }
            mReactionPopup?.dismiss()
            // Re-enables the like button at once, without waiting for the 500 ms lock from
            // onClick.
            mBinding.cbLikeReply.isEnabled = true
            return@setReactionSelectedListener true
        }
    }

    /**
     * Shows the first character of the trimmed, uppercased name, or nothing if there is no name.
     * The avatar is tinted with the secondary color to act as the letter's background.
     */
    private fun showUserInitial() {
        mBinding.senderName.visibility = View.VISIBLE
        mBinding.userProfilePic.visibility = View.VISIBLE
        mBinding.senderName.text = comment?.get_user()?.name?.trim()?.toUpperCase(Locale.getDefault())?.firstOrNull()?.toString().orEmpty()
        ColoriseUtil.coloriseText(mBinding.senderName, AppTheme.getInstance(mBinding.senderName.context).primaryDarkColor)

        mBinding.userProfilePic.setColorFilter(AppTheme.getInstance(mBinding.userProfilePic.context).secondaryColor)
        Utils.addRoundedCorner(mBinding.userProfilePic, R.dimen.dimen_16)
    }

    /**
     * Applies theme colors to the comment bubble, texts and buttons. setData calls this last,
     * after the content is in place.
     */
    private fun styleViews() {
        ColoriseUtil.coloriseViewDrawable(mBinding.commentContentLayout, AppTheme.getInstance(mBinding.commentContentLayout.context).tertiaryLightColor)
        ColoriseUtil.coloriseText(mBinding.userNameTxt, AppTheme.getInstance(mBinding.userNameTxt.context).darkTextColor)
        ColoriseUtil.coloriseText(mBinding.attachmentInfoText, AppTheme.getInstance(mBinding.attachmentInfoText.context).darkTextColor)
        mBinding.etvCommentText.setTextColor(AppTheme.getInstance(mBinding.etvCommentText.context).darkTextColor)

        ColoriseUtil.coloriseText(mBinding.tvLikeCount, AppTheme.getInstance(context).greyTextColor)
        ColoriseUtil.coloriseText(mBinding.tvReplyCount, AppTheme.getInstance(context).greyTextColor)
        ColoriseUtil.setCheckBoxTint(mBinding.cbReply, AppTheme.getInstance(context).darkColor)
        ColoriseUtil.coloriseText(mBinding.loadPreviousReplies, AppTheme.getInstance(context).darkColor)
    }

    /**
     * Does nothing unless the new comment has the same id as the shown one. Only the like count,
     * text and translation row are refreshed. Avatar, attachments, reply count and the reaction
     * icon keep their earlier state.
     */
    private fun updateComment(comment: NewComment?, post: Post?) {
        if (ObjectHelper.isSame(this.comment?.get_id(), comment?.get_id())) {
            this.comment = comment
            this.post = post
            setLikeCount()
            mBinding.etvCommentText.text = GarriVikUtils.getSpannablePostText(this.comment?.text, mBinding.etvCommentText.context, false)
            setTranslateView()
        }
    }

    /**
     * Dispatches by view id, because this view is the click listener for several of its children.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.expandable_text -> mCommentListener?.onCommentExpanded(index, comment)
            R.id.user_profile_pic -> openUserProfile()
            R.id.btn_translate -> mCommentListener?.onCommentTranslate(index, comment)
            R.id.cb_like_reply -> {
                // Block repeated taps on the like button for a short while
                mBinding.cbLikeReply.isEnabled = false
                // After 500 ms the button is enabled again and every pending callback on this
                // handler is dropped.
                notLeakyHandler.postDelayed({
                    mBinding.cbLikeReply.isEnabled = true
                    notLeakyHandler.removeCallbacksAndMessages(null)
                }, 500L)

                // If the user has already reacted, a tap removes the reaction. Otherwise the tap
                // builds the popup and opens it anchored to the like button.
                if (comment?.isUserReacted == true) {
                    reactComment(-1)
                } else {
                    showReactions()
                    mReactionPopup?.onClick(mBinding.cbLikeReply)
                }
            }
            R.id.cb_reply -> {
                // Requires a BaseActivity context. Nothing happens while the feed detail fragment
                // is already showing.
                val baseActivity = (context as BaseActivity)
                if (baseActivity.currentFragment !is FeedDetailFragment) {
                    val bundle = Bundle()
                    bundle.putString(BaseConstants.POST_ID, post?.get_id())
                    bundle.putParcelable(BaseConstants.POST, post)
                    bundle.putInt(BaseConstants.INDEX, 1)
                    // No comment is passed under COMMENT. The reply target goes separately under
                    // "REPLY_TO_COMMENT_ID".
                    bundle.putParcelable(BaseConstants.COMMENT, null)
                    bundle.putBoolean(BaseConstants.IS_TAP_ON_COMMENTS, true)
                    bundle.putBoolean("IS_FROM_REPLY", true)
                    bundle.putParcelable("REPLY_TO_COMMENT_ID", comment)
                    bundle.putBoolean(BaseConstants.IS_FROM_READ_MORE, true)
                    PreferenceManager.setFromFeedListPage(true)
                    (context as BaseActivity).loadFeedDetail(bundle)
                }
            }
        }
    }

    fun setCommentExpandListener(commentListener: CommentListener) {
        this.mCommentListener = commentListener
    }

    /**
     * Stores the comment, its index and the post, then renders. The render steps run in this
     * order: avatar, content, attachment, translation row, then theme colors last.
     */
    fun setData(comment: NewComment?, index: Int, post: Post?) {
        this.comment = comment
        this.index = index
        this.post = post
        setUserProfileImage()
        setCommentContent()
        setAttachmentContent()
        setTranslateView()
        styleViews()
    }

    /**
     * Refreshes the shown comment when the incoming one is the same comment or a parent holding it
     * among its replies. The replies are searched with indexOf, which uses NewComment's equals.
     * Example: showing reply R while parent P arrives with replies [A, R] finds index 1 and
     * refreshes from that element. No match leaves the view unchanged.
     */
    fun updateData(comment: NewComment?, post: Post?) {
        if (ObjectHelper.isSame(this.comment?.get_id(), comment?.get_id())) {
            updateComment(comment, post)
        } else if (ObjectHelper.isNotEmpty(comment?.replyOnComment)) {
            val index = comment?.replyOnComment?.indexOf(this.comment) ?: -1
            if (index > -1) {
                updateComment(comment?.replyOnComment?.get(index), post)
            }
        }
    }

    /**
     * Each callback receives the index given to setData together with the bound comment.
     */
    interface CommentListener {
        fun onCommentExpanded(index: Int, comment: NewComment?)
        fun onCommentTranslate(index: Int, comment: NewComment?)
    }

    /**
     * Gives callers access to the current popup, or null before the first like tap.
     */
    fun getMReactionPopup(): ReactionPopup? {
        return mReactionPopup
    }

    fun setMReactionPopup(mReactionPopup: ReactionPopup?) {
        this.mReactionPopup = mReactionPopup
    }
}
