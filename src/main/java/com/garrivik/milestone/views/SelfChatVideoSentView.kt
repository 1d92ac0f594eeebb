/*
 * Renders one sent chat message that carries a video as a rounded thumbnail, with an optional
 * duration label, a preview of the message it replies to, a timestamp, a read tick and a selection
 * highlight. The constructor inflates the layout into this view, caches the child views, sets the
 * bubble margins and tints the reply drawable. setMerchantCard then binds a Chats object: it sizes
 * the thumbnail, fills the reply preview, loads the snapshot with Glide and styles the bubble.
 * showSelectedChat refreshes only the highlight. Both store the chat and the wasPostSelected flag
 * that onClick reads to decide whether a tap on the overlay starts the video player.
 */
package com.garrivik.milestone.views

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.load.DataSource
import com.garrivik.R
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.glide.GlideApp
import com.garrivik.milestone.glide.GlideListener
import com.garrivik.milestone.media.video.player.VideoExoPlayerActivity
import com.garrivik.milestone.models.Attachment
import com.garrivik.milestone.models.Chats
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.DeviceDimensionsHelper
import com.garrivik.milestone.utils.GlideUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.Utils
import com.garrivik.milestone.views.custom.SCImageView
import com.garrivik.milestone.views.custom.SCTextView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.load.MultiTransformation

/**
 * isRepeat selects the top margin and the bubble drawable, and isGroupChat keeps the read tick
 * from being shown.
 */
class SelfChatVideoSentView(context: Context, val isGroupChat: Boolean, private val isRepeat: Boolean) : RelativeLayout(context), View.OnClickListener {
    private val postImageContainer: FrameLayout
    private val postImage: ImageView
    private val rlVideoOverlay: RelativeLayout
    private var chat: Chats? = null
    private val rootSelfChat: RelativeLayout
    private val llChatContainer: LinearLayout
    private val chatContainer: RelativeLayout
    /**
     * Set to true whenever a bound or shown chat is selected and never reset by binding; only the
     * first overlay tap after deselection clears it, and that tap does not open the player.
     */
    private var wasPostSelected: Boolean = false
    private val chatTimestamp: RelativeLayout
    private val timeStamp: SCTextView
    /**
     * Upper bound in pixels for the thumbnail's longer side; recomputed on every bind, so a later
     * display width is picked up.
     */
    private var containerWidth: Int = 0
    private var clReplyContainer: ConstraintLayout
    private var tvReplyToName: SCTextView
    private var tvReplyMessage: SCTextView
    private var ivMessageType: AppCompatImageView
    private var ivMediaType: AppCompatImageView
    private var ivPlay: AppCompatImageView
    private var videoDuration: SCTextView
    /**
     * Public and nullable, hidden at construction and shown by setMerchantCard only for one-to-one
     * chats with a status.
     */
    var readStatus: RelativeLayout? = null
    var readStatusView: SCImageView? = null

    init {
        // Inflating with this as the root attaches the layout to this view and returns this view,
        // so convertView is this RelativeLayout itself.
        val convertView = LayoutInflater.from(context).inflate(R.layout.chat_image_self, this) as RelativeLayout

        rlVideoOverlay = convertView.findViewById(R.id.video_overlay_layout1)
        // The overlay stays visible with a transparent background so it can take taps over the
        // thumbnail.
        rlVideoOverlay.visibility = View.VISIBLE
        llChatContainer = convertView.findViewById(R.id.ll_chat_container)
        chatContainer = convertView.findViewById(R.id.chat_text_container)
        postImageContainer = convertView.findViewById(R.id.post_image_container)
        postImage = convertView.findViewById(R.id.post_image)
        rootSelfChat = convertView.findViewById(R.id.root_selftext)
        chatTimestamp = convertView.findViewById(R.id.chat_timestamp)
        timeStamp = convertView.findViewById(R.id.tv_timestamp)
        // onClick acts only when the view is rlVideoOverlay, so a click delivered from
        // postImageContainer matches no branch.
        postImageContainer.setOnClickListener(this)
        rlVideoOverlay.setBackgroundColor(Color.TRANSPARENT)

        clReplyContainer = convertView.findViewById(R.id.cl_reply_container)
        tvReplyToName = convertView.findViewById(R.id.tv_reply_to_name)
        tvReplyMessage = convertView.findViewById(R.id.tv_reply_message)
        ivMessageType = convertView.findViewById(R.id.iv_msg_type)
        ivMediaType = convertView.findViewById(R.id.iv_media)
        ivPlay = convertView.findViewById(R.id.video_overlay_post_image_1)
        videoDuration = convertView.findViewById(R.id.tv_video_duration)
        readStatus = convertView.findViewById(R.id.readStatus)
        readStatusView = convertView.findViewById(R.id.readStatusView)
        readStatus?.visibility = View.GONE
        val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)

        // All bubble margins derive from 4dp; for example at density 2 this is 8 px, giving a 4 px
        // top margin for a first message and 8 px on the start, end and bottom.
        val convertdpToPix = GarriVikUtils.convertDpToPixel(4f, context)
        // A repeated message from the same sender sits flush against the one above it.
        if (isRepeat) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = convertdpToPix / 2
        }
        layoutParams.marginStart = convertdpToPix
        layoutParams.marginEnd = convertdpToPix
        layoutParams.bottomMargin = convertdpToPix
        // Aligning to the parent's end places the sent bubble on the trailing side.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        llChatContainer.setLayoutParams(layoutParams)

        // two thirds of the display width without the horizontal padding
        containerWidth = (DeviceDimensionsHelper.getDisplayWidth(context)
                - 2 * DeviceDimensionsHelper.convertDpToPixel(16f, context)).toInt()
        // Integer arithmetic: with a 1080 px display and 16dp equal to 48 px, 1080 - 96 = 984 and
        // 2 * 984 / 3 = 656 px.
        containerWidth = 2 * containerWidth / 3

        setUiThemeColor()
    }

    private fun setDurationBgAndVisibility(videoDurationStr: String) {
        if (ObjectHelper.isNotEmpty(videoDurationStr)) {
            videoDuration.visibility = View.VISIBLE
            videoDuration.setText(videoDurationStr)
        } else {
            videoDuration.visibility = View.GONE
        }
    }

    /**
     * Tints the timestamp text, then takes the bg_chat_reply_root drawable, looks up its left_side
     * layer and fills it with the theme's primary colour; the casts require that resource to be a
     * layer list whose left_side layer is a shape, otherwise the constructor throws.
     */
    private fun setUiThemeColor() {
        val appTheme = AppTheme.getInstance(context)
        ColoriseUtil.coloriseText(timeStamp, appTheme.lightGreyTextColor)
        val drawable = ContextCompat.getDrawable(context, R.drawable.bg_chat_reply_root)
        val layerDrawable = drawable as LayerDrawable
        val leftEdgeCrop = layerDrawable.findDrawableByLayerId(R.id.left_side)
        val gradientDrawable = leftEdgeCrop as GradientDrawable
        gradientDrawable.setColor(appTheme.primaryColor)
    }

    /**
     * Chooses the reply preview's icon, thumbnail and label from the parent attachment's type
     * string; a missing type or any type not listed below hides both icons.
     */
    private fun updateMessageTypeIcon(attachment: Attachment) {
        val attachmentType = attachment.type
        val mimeType = attachment.mimeType
        if (ObjectHelper.isEmpty(attachmentType)) {
            ivMessageType.visibility = View.GONE
            ivMediaType.visibility = View.GONE
        } else {
            ivMessageType.visibility = View.VISIBLE
            ivMediaType.visibility = View.VISIBLE
            // For video the thumbnail comes from snapshot_url and the play icon is shown; the
            // second setText replaces the file name, so the label shown is the video string.
            if (ObjectHelper.isSame(attachmentType, "video")) {
                ivMessageType.setImageResource(R.drawable.ic_gallery_video)
                ivPlay.visibility = View.VISIBLE
                tvReplyMessage.setText(attachment.fileName)
                GlideUtils.loadImage(attachment.snapshot_url, ivMediaType)
                tvReplyMessage.setText(R.string.video)
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(context).lightGreyTextColor)
            } else if (ObjectHelper.isSame(attachmentType, "image")) {
                ivMessageType.setImageResource(R.drawable.ic_iv_gallery)
                GlideUtils.loadImage(attachment.url, ivMediaType)
                tvReplyMessage.setText(R.string.photo)
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(context).lightGreyTextColor)
            } else if (ObjectHelper.isSame(attachmentType, "image_preview")) {
                ivMessageType.setImageResource(R.drawable.ic_iv_gallery)
                GlideUtils.loadImage(attachment.url, ivMediaType)
                tvReplyMessage.setText(R.string.photo)
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(context).lightGreyTextColor)
            } else if (ObjectHelper.isSame(attachmentType, "file")) {
                // The colour filter is cleared so the document icon chosen from the MIME type
                // keeps its own colours, unlike the tinted icons of the other types.
                ivMessageType.clearColorFilter()
                GarriVikUtils.setDocumentIcon(ivMessageType, mimeType)
                tvReplyMessage.setText(attachment.fileName)
                // Runs after setMerchantCard sets two lines, so a file name ends up on one
                // ellipsized line.
                tvReplyMessage.setSingleLineAndEllipsize()
                ivMediaType.visibility = View.GONE
            } else if (ObjectHelper.isSame(attachmentType, "location")) {
                ivMessageType.setImageResource(R.drawable.ic_location)
                ivMediaType.visibility = View.GONE
                tvReplyMessage.setText(R.string.location)
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(context).lightGreyTextColor)
            } else if (ObjectHelper.isSame(attachmentType, "contact")) {
                ivMessageType.setImageResource(R.drawable.ic_contact)
                ivMediaType.visibility = View.GONE
                tvReplyMessage.setText(R.string.contact)
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(context).lightGreyTextColor)
            } else {
                ivMessageType.visibility = View.GONE
                ivMediaType.visibility = View.GONE
            }
        }
    }

    /**
     * Requires a bound chat, since chat is dereferenced before its null check; selection mode
     * suppresses playback entirely.
     */
    override fun onClick(v: View?) {
        if (v == rlVideoOverlay && !PreferenceManager.isChatinselectionMode()) {
            // A tap on a row that was highlighted and is now deselected only clears the flag; the
            // next tap plays the video.
            if (!chat!!.isSelected && wasPostSelected) {
                wasPostSelected = false
            } else {
                if (chat != null && !ObjectHelper.isEmpty(chat!!.attachments)) {
                    val attachment = chat!!.attachments[0]
                    if (attachment != null) {
                        // The player receives the first attachment's url and its snapshot loading
                        // url as extras.
                        val intent = Intent(context, VideoExoPlayerActivity::class.java)
                        intent.putExtra("video_url", attachment.url)
                        intent.putExtra("video_thumb_url", attachment.snapShotLoadingUrl)
                        context.startActivity(intent)
                    }
                }
            }
        }
    }

    fun setMerchantCard(chats: Chats, addTime: Boolean) {
        this.chat = chats
        // Any exception thrown while binding, such as a width or height that toFloat cannot
        // parse, is caught below and only logged, so the steps after the failing one are skipped
        // for this row.
        try {
            // Same two-thirds width as the constructor, e.g. 656 px for a 1080 px display at
            // density 3.
            containerWidth = (DeviceDimensionsHelper.getDisplayWidth(context) - 2 * DeviceDimensionsHelper.convertDpToPixel(16f, context)).toInt()
            containerWidth = 2 * containerWidth / 3
            // The size is applied only when a width and height are present. Otherwise the chat container keeps
            // its current size, and the image and overlay below copy it.
            if (ObjectHelper.isNotEmpty(chats.attachments) && !TextUtils.isEmpty(chats.attachments[0].width) && !TextUtils.isEmpty(chats.attachments[0].height)) {
                // Width and height arrive as strings in dp and are converted to pixels before
                // comparing orientation.
                val imageWidth = DeviceDimensionsHelper.convertDpToPixel(chats.attachments[0].width.toFloat(), context).toInt()
                val imageHeight = DeviceDimensionsHelper.convertDpToPixel(chats.attachments[0].height.toFloat(), context).toInt()

                // A square image takes the landscape branch, since its height is not greater than
                // its width.
                if (imageHeight > imageWidth) { // Thumbnail is a Portrait Image
                    SCLogsManager.getSCLogger().logDebug("Thumbnail Image is a Portrait Image")
                    // The portrait case caps the height: 300x600dp at density 3 is 900x1800 px,
                    // 1800 exceeds 656, so the box becomes 900*656/1800 = 328 by 656 px.
                    if (containerWidth > imageHeight) {
                        postImageContainer.layoutParams.width = imageWidth
                        postImageContainer.layoutParams.height = imageHeight
                    } else {
                        postImageContainer.layoutParams.width = imageWidth * containerWidth / imageHeight
                        postImageContainer.layoutParams.height = containerWidth
                    }
                } else { // Thumbnail is a Landscape Image
                    SCLogsManager.getSCLogger().logDebug("Thumbnail Image is a Landscape Image")
                    // The landscape case caps the width: 600x300dp at density 3 is 1800x900 px, so
                    // the box becomes 656 by 656*900/1800 = 328 px; a smaller image keeps its own
                    // size.
                    if (containerWidth > imageWidth) {
                        postImageContainer.layoutParams.width = imageWidth
                        postImageContainer.layoutParams.height = imageHeight
                    } else {
                        postImageContainer.layoutParams.width = containerWidth
                        postImageContainer.layoutParams.height = containerWidth * imageHeight / imageWidth
                    }
                }
                // Only the width is copied, so the height used below for the image, the overlay
                // and the Glide override is chatContainer's own current height.
                chatContainer.layoutParams.width = postImageContainer.layoutParams.width
            }

            if (postImage.layoutParams != null) {
                postImage.layoutParams.width = chatContainer.layoutParams.width
            }
            if (postImage.layoutParams != null) {
                postImage.layoutParams.height = chatContainer.layoutParams.height
            }

            rlVideoOverlay.layoutParams.width = chatContainer.layoutParams.width
            rlVideoOverlay.layoutParams.height = chatContainer.layoutParams.height
            // Requesting layout makes the changed layout params take effect on the recycled row.
            chatContainer.requestLayout()
            if (ObjectHelper.isEmpty(chats.parent)) {
                clReplyContainer.visibility = View.GONE
            } else {
                clReplyContainer.visibility = View.VISIBLE
                // The preview text is set first; updateMessageTypeIcon may later replace it with a
                // label for the attachment type.
                tvReplyMessage.setText(GarriVikUtils.getSpannablePostText(chats.parent.text, context, false))
                if (ObjectHelper.isNotEmpty(chats.parent._user)) {
                    // The parent's author is shown as the localized "you" string when the id
                    // matches the signed-in user, as the author's name otherwise, and as empty
                    // text when there is no author.
                    if (ObjectHelper.isSame(chats.parent._user._id, UserUtil.getInstance().currentUserId)) {
                        tvReplyToName.setText(R.string.txt_you)
                    } else {
                        tvReplyToName.setText(chats.parent._user.name)
                    }
                } else {
                    tvReplyToName.setText("")
                }
                tvReplyMessage.setSingleLine(false)
                tvReplyMessage.maxLines = 2
                if (ObjectHelper.isEmpty(chats.parent.attachments)) {
                    ivMessageType.visibility = View.GONE
                    ivMediaType.visibility = View.GONE
                } else {
                    // Both icons are made visible first so updateMessageTypeIcon can hide
                    // whichever its attachment type does not use.
                    ivMessageType.visibility = View.VISIBLE
                    ivMediaType.visibility = View.VISIBLE
                    val attachment = chats.parent.attachments[0]
                    updateMessageTypeIcon(attachment)
                }
            }

            chatContainer.background = null
            // The chat id is stored under the views' own ids as tag keys, so each tag is tied to
            // the bound message.
            rlVideoOverlay.setTag(R.id.video_overlay_layout1, chats._id)
            rlVideoOverlay.setOnClickListener(this)
            postImage.setTag(R.id.post_image_container, chats._id)
            postImage.scaleType = ImageView.ScaleType.FIT_CENTER

            ColoriseUtil.coloriseText(videoDuration,
                    AppTheme.getInstance(videoDuration.context).whiteTextColor)
            // The label prefers the attachment's own positive duration, then the length between
            // positive trim start and end times, and is hidden otherwise or when there is no
            // attachment.
            if (ObjectHelper.isEmpty(chats.attachments)) {
                setDurationBgAndVisibility("")
            } else if (ObjectHelper.isNotEmpty(chats.attachments[0].duration) && chats.attachments[0].duration > 0) {
                val duration = GarriVikUtils.getDurationBySec(chats.attachments[0].duration)
                setDurationBgAndVisibility(duration)
            } else {
                if (chats.attachments[0].videoTrimStartTime > 0 && chats.attachments[0].videoTrimEndTime > 0) {
                    val duration = GarriVikUtils.getDurationBySec(
                            GarriVikUtils.getVideoDuration(
                                    chats.attachments[0].videoTrimStartTime, chats.attachments[0].videoTrimEndTime
                            )
                    )
                    setDurationBgAndVisibility(duration)
                } else {
                    setDurationBgAndVisibility("")
                }
            }
            // getOrNull keeps a message without attachments from throwing here; the null model
            // then shows the fallback image.
            val snapshotUrl = chats.attachments.getOrNull(0)?.snapShotLoadingUrl
            // Using the snapshot url as the signature makes a different url produce a different
            // cache entry even if other request options match.
            val key = ObjectKey(snapshotUrl ?: "")
            // The memory cache is skipped and only the fetched source data is cached on disk, so
            // each bind decodes again at the current override size with the rounded corners.
            GlideApp.with(postImage.context)
                    .asBitmap()
                    .transform(MultiTransformation(RoundedCorners(resources.getDimension(R.dimen.dimen_4).toInt())))
                    .load(snapshotUrl)
                    .signature(key)
                    .override(chatContainer.layoutParams.width, chatContainer.layoutParams.height)
                    .placeholder(R.drawable.imageplaceholder)
                    .error(R.drawable.noimage)
                    .fallback(R.drawable.noimage)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(object : GlideListener<Bitmap>() {
                        // Clearing the image resource drops the placeholder before the bitmap is
                        // shown; returning false lets Glide still deliver the bitmap to postImage.
                        override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            super.onResourceReady(resource, model, target, dataSource, isFirstResource)

                            postImage.setImageResource(0)
                            postImage.scaleType = ImageView.ScaleType.FIT_CENTER

                            return false
                        }
                    })
                    .into(postImage)
            postImageContainer.isEnabled = true
            // Callers pass addTime to show the timestamp row only on the messages that should
            // carry one.
            if (addTime) {
                chatTimestamp.visibility = View.VISIBLE
                timeStamp.text = Utils.getDateTime(chats, context)
            } else {
                chatTimestamp.visibility = View.GONE
            }

            // The highlight is the primary colour at 20% alpha; an unselected row is reset to
            // white, which recycled rows need.
            if (chats.isSelected) {
                rootSelfChat.setBackgroundColor(GarriVikUtils.getColorWithAlpha(AppTheme.getInstance(rootSelfChat.context).primaryColor, 0.2f))
                wasPostSelected = true
            } else {
                ColoriseUtil.coloriseBackgroundView(rootSelfChat, ContextCompat.getColor(rootSelfChat.context, R.color.white))
            }

            // A group chat with a status leaves the tick's visibility as it was, and a status
            // other than read or sent keeps whatever icon was set before.
            if (ObjectHelper.isEmpty(chats.readStatus)) {
                readStatus?.visibility = View.GONE
            } else if (ObjectHelper.isNotEmpty(chats.readStatus) && !isGroupChat) {
                readStatus?.visibility = View.VISIBLE
                // Both states use the same icon and differ only in tint: primary colour when read,
                // light grey when sent.
                if (ObjectHelper.isSame(chats.readStatus, "read")) {
                    this.readStatusView?.setImageResource(R.drawable.ic_read)
                    ColoriseUtil.coloriseImageView(this.readStatusView, AppTheme.getInstance(context).primaryColor)
                } else if (ObjectHelper.isSame(chats.readStatus, "sent")) {
                    this.readStatusView?.setImageResource(R.drawable.ic_read)
                    ColoriseUtil.coloriseImageView(this.readStatusView, ContextCompat.getColor(context, R.color.light_gray))
                }
            }

            // A repeated message gets a bordered bubble with an 8dp corner radius; a first message
            // gets the chat_self_norepeat shape; both are filled with the secondary light colour.
            if (isRepeat) {
                llChatContainer.background = ContextCompat.getDrawable(context, R.drawable.edit_text_border_selected)
                ColoriseUtil.coloriseViewSelectorwithRadius(GarriVikUtils.convertDpToPixel(8f, context).toFloat()
                        , llChatContainer,
                        AppTheme.getInstance(context).secondaryLightColor,
                        AppTheme.getInstance(context).secondaryLightColor, 1)
            } else {
                llChatContainer.background = ContextCompat.getDrawable(context, R.drawable.chat_self_norepeat)
                ColoriseUtil.coloriseShapeDrawable(llChatContainer
                        ,
                        AppTheme.getInstance(context).secondaryLightColor,
                        AppTheme.getInstance(context).secondaryLightColor, 1)
            }
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logWarn(e)
        }

    }

    /**
     * Updates only the highlight and the stored chat, so a selection change does not reload the
     * thumbnail; it shares the flag logic with setMerchantCard that onClick depends on.
     */
    fun showSelectedChat(chat: Chats) {
        this.chat = chat
        if (chat.isSelected) {
            rootSelfChat.setBackgroundColor(GarriVikUtils.getColorWithAlpha(AppTheme.getInstance(rootSelfChat.context).primaryColor, 0.2f))
            wasPostSelected = true
        } else {
            ColoriseUtil.coloriseBackgroundView(rootSelfChat, ContextCompat.getColor(rootSelfChat.context, R.color.white))
        }

    }
}
