/*
 * Renders a chat bubble for a document message sent by the current user, as a FrameLayout. The
 * constructor inflates the layout, looks up the child views it needs, sets the bubble's margins
 * from isRepeat, and works out a fixed content width. setMerchantCard binds one Chats item: it
 * copies the caller's list into mChatList, builds a DocumentFeedView for the first attachment, and
 * fills a reply preview from the parent message, using updateMessageTypeIcon when that parent has
 * attachments. It then applies selection, read-status and bubble backgrounds. showSelectedChat
 * re-applies only the selection highlight.
 */
package com.garrivik.milestone.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.garrivik.R
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.models.Attachment
import com.garrivik.milestone.models.Chats
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil.coloriseBackgroundView
import com.garrivik.milestone.utils.ColoriseUtil.coloriseImageView
import com.garrivik.milestone.utils.ColoriseUtil.coloriseShapeDrawable
import com.garrivik.milestone.utils.ColoriseUtil.coloriseText
import com.garrivik.milestone.utils.ColoriseUtil.coloriseViewSelectorwithRadius
import com.garrivik.milestone.utils.DeviceDimensionsHelper
import com.garrivik.milestone.utils.GlideUtils.loadImage
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper.isEmpty
import com.garrivik.milestone.utils.ObjectHelper.isNotEmpty
import com.garrivik.milestone.utils.ObjectHelper.isSame
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.GarriVikUtils.getSpannablePostText
import com.garrivik.milestone.utils.Utils
import com.garrivik.milestone.views.custom.SCImageView
import com.garrivik.milestone.views.custom.SCTextView

/**
 * isGroupChat keeps the read-status indicator hidden for every bind. isRepeat drops the top margin
 * and selects the bordered background instead of the chat_self_norepeat shape.
 */
class SelfChatDocumentSentView(context: Context, val isGroupChat: Boolean, val isRepeat: Boolean) :
        FrameLayout(context) {

    private val chatContainer: RelativeLayout
    private val chatTimestamp: RelativeLayout
    private val postImageContainer: FrameLayout
    /**
     * Cleared and refilled on each setMerchantCard call before being handed to
     * DocumentFeedView.setData, so it holds the list passed in the latest bind.
     */
    private val mChatList = ArrayList<Chats>()
    private val timeStamp: SCTextView
    /**
     * Computed once in init and reused by every bind as the width of chatContainer.
     */
    private val containerWidth: Int
    private val rootSelfChat: RelativeLayout
    private lateinit var clReplyContainer: ConstraintLayout
    private lateinit var llChatContainer: LinearLayout
    private lateinit var tvReplyToName: SCTextView
    private lateinit var tvReplyMessage: SCTextView
    private lateinit var ivMessageType: AppCompatImageView
    private lateinit var ivMediaType: AppCompatImageView
    private lateinit var ivPlay: AppCompatImageView
    /**
     * Hidden in init and shown again only by setMerchantCard, for a non-empty read status in a
     * non-group chat.
     */
    var readStatus: RelativeLayout? = null
    var readStatusView: SCImageView? = null

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.chat_document_self, this)
        chatContainer = rootView.findViewById(R.id.chat_text_container)
        chatTimestamp = rootView.findViewById(R.id.chat_timestamp)
        postImageContainer = rootView.findViewById(R.id.post_image_container)
        timeStamp = rootView.findViewById(R.id.tv_timestamp)
        rootSelfChat = rootView.findViewById(R.id.root_selftext)
        clReplyContainer = rootView.findViewById(R.id.cl_reply_container)
        llChatContainer = rootView.findViewById(R.id.ll_chat_container)
        tvReplyToName = rootView.findViewById(R.id.tv_reply_to_name)
        tvReplyMessage = rootView.findViewById(R.id.tv_reply_message)
        ivMessageType = rootView.findViewById(R.id.iv_msg_type)
        ivMediaType = rootView.findViewById(R.id.iv_media)
        ivPlay = rootView.findViewById(R.id.iv_video_play)
        readStatus = rootView.findViewById(R.id.readStatus)
        readStatusView = rootView.findViewById(R.id.readStatusView)
        readStatus?.visibility = View.GONE
        val selfParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        val margin = GarriVikUtils.convertDpToPixel(4f, getContext())
        // A repeated bubble sits flush under the previous one; otherwise it gets half the margin
        // on top, e.g. a 4dp margin converted to 8 px gives topMargin 4 through integer division.
        if (isRepeat) {
            selfParams.topMargin = 0
        } else {
            selfParams.topMargin = margin / 2
        }
        selfParams.marginStart = margin
        selfParams.marginEnd = margin
        selfParams.bottomMargin = margin
        // Pins the bubble to the end edge of the parent, the side used for the user's own
        // messages.
        selfParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        llChatContainer.layoutParams = selfParams

        // Two thirds of the screen width after 16dp gutters on each side. For example, a 1080 px
        // display at 3x density gives 1080 - 96 = 984 and 984 * 2 / 3 = 656 px. The cast to Int
        // happens before the multiply, so the division truncates.
        containerWidth = ((DeviceDimensionsHelper.getDisplayWidth(context) - 2 * DeviceDimensionsHelper.convertDpToPixel(16f, context)).toInt() * 2 / 3)

        val bgChatReplyDrawable = ContextCompat.getDrawable(context, R.drawable.bg_chat_reply_root) as LayerDrawable
        // Both casts throw during construction if bg_chat_reply_root is not a layer list or its
        // left_side layer is not a GradientDrawable.
        val leftGradient = bgChatReplyDrawable.findDrawableByLayerId(R.id.left_side) as GradientDrawable
        leftGradient.setColor(AppTheme.getInstance(getContext()).primaryColor)
    }

    /**
     * Inflates the document view of the chat's first attachment.
     *
     * @param chats the chat
     */
    private fun inflateDocumentView(chats: Chats) {
        // The attachments!![0] index requires a non-null, non-empty list. Failures surface as
        // exceptions that the try block in setMerchantCard catches and logs.
        Logger.d(toString() + " : " + chats.attachments!![0].url)

        // Clearing first keeps rebinding from stacking several document views in the container.
        postImageContainer!!.removeAllViews()
        val imageLayoutParams: LinearLayout.LayoutParams
        val postView: DocumentFeedView
        imageLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        postView = DocumentFeedView(getContext())
        // Relies on mChatList having already been filled by setMerchantCard. Only the first
        // attachment is shown, at position 0.
        postView.setData(null, chats.attachments!![0], 0, mChatList)
        // The stripe is shown only for messages that do not reply to a parent.
        if (isEmpty(chats.parent)) {
            postView.setStripe()
        } else {
            postView.removeStripe()
        }

        postImageContainer!!.addView(postView.rootView, imageLayoutParams)
    }

    private fun setUiThemeColor() {
        coloriseText(timeStamp, AppTheme.getInstance(getContext()).lightGreyTextColor)
    }

    /**
     * Binds every part of the bubble for one chat. The whole body is in a try, so an exception at
     * any step is logged as a warning and the remaining steps are skipped, leaving the view partly
     * updated.
     */
    fun setMerchantCard(chats: Chats, chatsList: List<Chats>, showTimestamp: Boolean) {
        try {
            if (showTimestamp) {
                chatTimestamp.visibility = View.VISIBLE
                timeStamp.text = Utils.getDateTime(chats, getContext())
            } else {
                chatTimestamp.visibility = View.GONE
            }

            mChatList.clear()
            mChatList.addAll(chatsList)
            // Must run after mChatList is refilled, since inflateDocumentView passes that list on.
            inflateDocumentView(chats)

            if (isEmpty(chats.parent)) {
                clReplyContainer.visibility = View.GONE
            } else {
                clReplyContainer.visibility = View.VISIBLE
                // This text is the default preview. updateMessageTypeIcon replaces it when the
                // parent carries an attachment of a known type.
                tvReplyMessage.text = getSpannablePostText(chats.parent!!.text, getContext(), false)
                if (isNotEmpty(chats.parent!!._user)) {
                    // When the parent's author id matches the signed-in user, the txt_you string
                    // is shown instead of a name. With no author, the name is blank.
                    if (isSame(chats.parent!!._user!!._id, UserUtil.getInstance().currentUserId)) {
                        tvReplyToName.setText(R.string.txt_you)
                    } else {
                        tvReplyToName.text = chats.parent!!._user!!.name
                    }
                } else {
                    tvReplyToName.text = ""
                }

                // Restores the two-line layout on each bind, undoing the single-line ellipsized
                // setting that the file branch of updateMessageTypeIcon applies.
                tvReplyMessage.setSingleLine(false)
                tvReplyMessage.maxLines = 2
                if (isEmpty(chats.parent!!.attachments)) {
                    ivMessageType.visibility = View.GONE
                    ivMediaType.visibility = View.GONE
                } else {
                    ivMessageType.visibility = View.VISIBLE
                    ivMediaType.visibility = View.VISIBLE
                    val replyAttachment = chats.parent!!.attachments!![0]
                    updateMessageTypeIcon(replyAttachment)
                }
            }

            setUiThemeColor()

            // The width is forced to the precomputed containerWidth. The height copies
            // postImageContainer's layout height value as it stands, which can be a size constant
            // instead of a pixel count.
            chatContainer.layoutParams!!.width = containerWidth
            chatContainer.layoutParams!!.height = postImageContainer.layoutParams!!.height

            chatContainer.requestLayout()
            postImageContainer.isEnabled = true
            // Selection is drawn as the primary color at 20% alpha; unselected bubbles get a white
            // background. showSelectedChat repeats the same rule.
            if (chats.isSelected) {
                rootSelfChat.setBackgroundColor(GarriVikUtils.getColorWithAlpha(AppTheme.getInstance(getContext()).primaryColor, 0.2f))
            } else {
                coloriseBackgroundView(rootSelfChat, ContextCompat.getColor(getContext(), R.color.white))
            }

            coloriseImageView(readStatusView, AppTheme.getInstance(getContext()).primaryColor)

            // Empty status hides the indicator. A group chat with a status leaves it as set in
            // init, which is hidden. "read" shows the icon in the primary color, and "sent" shows
            // the same icon in light gray. Any other value shows the indicator without changing
            // its icon.
            if (isEmpty(chats.readStatus)) {
                readStatus?.visibility = View.GONE
            } else {
                if (isNotEmpty(chats.readStatus) && !isGroupChat) {
                    readStatus?.visibility = View.VISIBLE
                    if (isSame(chats.readStatus, "read")) {
                        readStatusView?.setImageResource(R.drawable.ic_read)
                        coloriseImageView(readStatusView, AppTheme.getInstance(getContext()).primaryColor)
                    } else if (isSame(chats.readStatus, "sent")) {
                        readStatusView?.setImageResource(R.drawable.ic_read)
                        coloriseImageView(readStatusView, ContextCompat.getColor(getContext(), R.color.light_gray))
                    }
                }
            }

            // Repeated messages get the bordered drawable with an 8dp corner radius, and others
            // get the no-repeat shape. Both are tinted with the theme's secondary light color.
            if (isRepeat) {
                llChatContainer.background = ContextCompat.getDrawable(getContext(), R.drawable.edit_text_border_selected)
                coloriseViewSelectorwithRadius(GarriVikUtils.convertDpToPixel(8f, getContext()).toFloat(), llChatContainer,
                        AppTheme.getInstance(getContext()).secondaryLightColor,
                        AppTheme.getInstance(getContext()).secondaryLightColor, 1)

            } else {
                llChatContainer.background = ContextCompat.getDrawable(getContext(), R.drawable.chat_self_norepeat)
                coloriseShapeDrawable(llChatContainer, AppTheme.getInstance(getContext()).secondaryLightColor, AppTheme.getInstance(getContext()).secondaryLightColor, 1)
            }
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logWarn(e)
        }
    }

    /**
     * Updates only the highlight, so a selection toggle can be shown without rebinding the whole
     * bubble.
     */
    fun showSelectedChat(chat: Chats) {
        if (chat.isSelected) {
            rootSelfChat.setBackgroundColor(GarriVikUtils
                    .getColorWithAlpha(AppTheme.getInstance(getContext()).primaryColor, 0.2f))
        } else {
            coloriseBackgroundView(rootSelfChat, ContextCompat.getColor(getContext(), R.color.white))
        }
    }

    /**
     * Sets the reply preview's icon, thumbnail and text from the parent attachment's type. An
     * empty or unrecognised type hides both icons. The text then keeps the parent's message text
     * set by setMerchantCard.
     */
    private fun updateMessageTypeIcon(replyAttachment: Attachment) {
        val attachmentType = replyAttachment.type
        val attachmentmimeType = replyAttachment.mimeType
        // Hidden up front so that only the video branch shows the play overlay.
        ivPlay.visibility = View.GONE
        if (isEmpty(attachmentType)) {
            ivMessageType.visibility = View.GONE
            ivMediaType.visibility = View.GONE
        } else {
            ivMessageType.visibility = View.VISIBLE
            ivMediaType.visibility = View.VISIBLE
            // Videos show the snapshot_url thumbnail with a play overlay, and the final preview
            // text is the video string.
            if (isSame(attachmentType, "video")) {
                ivMessageType.setImageResource(R.drawable.ic_gallery_video)
                ivPlay.visibility = View.VISIBLE
                tvReplyMessage.text = replyAttachment.fileName
                loadImage(replyAttachment.snapshot_url, ivMediaType)
                tvReplyMessage.setText(R.string.video)
                coloriseImageView(ivMessageType, AppTheme.getInstance(getContext()).lightGreyTextColor)
            } else if (isSame(attachmentType, "image")) {
                ivMessageType.setImageResource(R.drawable.ic_iv_gallery)
                loadImage(replyAttachment.url, ivMediaType)
                tvReplyMessage.setText(R.string.photo)
                coloriseImageView(ivMessageType, AppTheme.getInstance(getContext()).lightGreyTextColor)
            } else if (isSame(attachmentType, "image_preview")) {
                ivMessageType.setImageResource(R.drawable.ic_iv_gallery)
                loadImage(replyAttachment.url, ivMediaType)
                tvReplyMessage.setText(R.string.photo)
                coloriseImageView(ivMessageType, AppTheme.getInstance(getContext()).lightGreyTextColor)
            } else if (isSame(attachmentType, "file")) {
                // The color filter is cleared so that a gray tint from an earlier bind does not
                // recolor the mime-type document icon. File replies show the file name on one line
                // with no thumbnail.
                ivMessageType.clearColorFilter()
                GarriVikUtils.setDocumentIcon(ivMessageType, attachmentmimeType)
                tvReplyMessage.text = replyAttachment.fileName
                tvReplyMessage.setSingleLineAndEllipsize()
                ivMediaType.visibility = View.GONE
            } else if (isSame(attachmentType, "location")) {
                ivMessageType.setImageResource(R.drawable.ic_location)
                tvReplyMessage.setText(R.string.location)
                coloriseImageView(ivMessageType, AppTheme.getInstance(getContext()).lightGreyTextColor)
                ivMediaType.visibility = View.GONE
            } else if (isSame(attachmentType, "contact")) {
                ivMessageType.setImageResource(R.drawable.ic_contact)
                ivMediaType.visibility = View.GONE
                tvReplyMessage.setText(R.string.contact)
                coloriseImageView(ivMessageType, AppTheme.getInstance(getContext()).lightGreyTextColor)
            } else {
                ivMessageType.visibility = View.GONE
                ivMediaType.visibility = View.GONE
            }
        }
    }

}
