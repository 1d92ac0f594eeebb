/*
 * Shows one image message sent by the current user as a chat bubble, with an optional reply
 * preview, a timestamp, a read marker and a selection highlight, and opens a full-screen gallery
 * when the image is tapped. The constructor inflates the layout, finds the child views once and
 * sets the bubble margins from isRepeat. Each bind goes through setMerchantCard, which sizes the
 * image box from the attachment's dimensions, copies the chat list and loads the picture with
 * Glide. onClick later reads the chat id that the bind stored as a tag and the copied list, and
 * builds the gallery from them. showSelectedChat only refreshes the highlight.
 */
package com.garrivik.milestone.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.garrivik.R
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.glide.GlideApp
import com.garrivik.milestone.glide.GlideListener
import com.garrivik.milestone.models.Attachment
import com.garrivik.milestone.models.Chats
import com.garrivik.milestone.models.FullScreenImageDetails
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.DeviceDimensionsHelper
import com.garrivik.milestone.utils.GlideUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.Utils
import com.garrivik.milestone.utils.file.FileUtils
import com.garrivik.milestone.views.custom.SCImageView
import com.garrivik.milestone.views.custom.SCTextView
import com.bumptech.glide.load.MultiTransformation
import java.io.File

/**
 * This custom relativeview represents image sent by the current user.
 * User given the option to zoom the image on click
 */
class SelfChatImageSentView @JvmOverloads constructor(context: Context, val isGroupChat: Boolean,
                                                      val isRepeat: Boolean) : RelativeLayout(context), View.OnClickListener {

    private val mRootLayout: View
    private val chatContainer: RelativeLayout
    private val llChatContainer: LinearLayout
    private val postImageContainer: FrameLayout
    private val postImage: ImageView
    private val chatTimestamp: RelativeLayout
    private val timeStamp: SCTextView
    private val rootSelfChat: RelativeLayout
    /**
     * A copy of the list passed to the latest setMerchantCard call. onClick reads it to collect
     * every image in the conversation.
     */
    private val mChatList = ArrayList<Chats>()
    /**
     * The chat from the latest bind or showSelectedChat call. onClick reads it with !!, so one of
     * those calls must come before any tap.
     */
    private var post: Chats? = null
    /**
     * The largest edge, in pixels, that the image box may take. It is set to two thirds of
     * deviceWidth on each bind.
     */
    private var containerWidth: Int = 0
    /**
     * The display width minus 16dp on each side, in pixels. It is computed once in the
     * constructor.
     */
    private var deviceWidth: Int = 0
    /**
     * Records whether the chat was selected at the last bind. onClick uses it to swallow the first
     * tap after a selection is cleared.
     */
    private var wasPostSelected: Boolean = false
    private var clReplyContainer: ConstraintLayout? = null
    private var tvReplyToName: SCTextView? = null
    private var tvReplyMessage: SCTextView? = null
    private var ivMessageType: AppCompatImageView? = null
    private var ivMediaType: AppCompatImageView? = null
    private var ivPlay: AppCompatImageView? = null
    var readStatus: RelativeLayout? = null
    var readStatusView: SCImageView?

    init {
        // Inflating with this view as the root attaches the layout directly. Every findViewById
        // below then searches that tree.
        mRootLayout = LayoutInflater.from(context).inflate(R.layout.chat_image_self, this)
        chatContainer = mRootLayout.findViewById(R.id.chat_text_container)
        llChatContainer = mRootLayout.findViewById(R.id.ll_chat_container)
        postImageContainer = mRootLayout.findViewById(R.id.post_image_container)
        postImage = mRootLayout.findViewById(R.id.post_image)
        chatTimestamp = mRootLayout.findViewById(R.id.chat_timestamp)
        timeStamp = mRootLayout.findViewById(R.id.tv_timestamp) as SCTextView
        rootSelfChat = mRootLayout.findViewById(R.id.root_selftext)
        clReplyContainer = mRootLayout.findViewById(R.id.cl_reply_container)
        tvReplyToName = mRootLayout.findViewById(R.id.tv_reply_to_name)
        tvReplyMessage = mRootLayout.findViewById(R.id.tv_reply_message)
        ivMessageType = mRootLayout.findViewById(R.id.iv_msg_type)
        ivMediaType = mRootLayout.findViewById(R.id.iv_media)
        ivPlay = mRootLayout.findViewById(R.id.iv_video_play)

        readStatus = mRootLayout.findViewById(R.id.readStatus)
        readStatusView = mRootLayout.findViewById<SCImageView>(R.id.readStatusView)

        readStatus?.setVisibility(View.GONE)
        postImage.setOnClickListener(this)

        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The base margin is 4dp in pixels. The top margin uses half of it (2dp) unless the
        // message repeats the sender, in which case it drops to 0 so consecutive bubbles sit
        // closer.
        val margin = GarriVikUtils.convertDpToPixel(4f, context)

        if (isRepeat)
            layoutParams.topMargin = 0
        else
            layoutParams.topMargin = margin / 2
        layoutParams.marginStart = margin
        layoutParams.marginEnd = margin
        layoutParams.bottomMargin = margin


        // Aligning to the parent's end pushes the bubble to the trailing side, where the current
        // user's messages go.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        llChatContainer.setLayoutParams(layoutParams)

        // Example: a 1080px display at density 3 gives 1080 - 2 * 48 = 984px, so containerWidth
        // later becomes 656px.
        deviceWidth = (DeviceDimensionsHelper.getDisplayWidth(getContext()) - 2 * DeviceDimensionsHelper.convertDpToPixel(16f, getContext())).toInt()

        // Tints the left_side layer of the reply background drawable with the theme's primary
        // colour. This happens once, at construction.
        var drawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_chat_reply_root) as LayerDrawable
        val leftSide = drawable.findDrawableByLayerId(R.id.left_side) as GradientDrawable
        leftSide.setColor(AppTheme.getInstance(getContext()).getPrimaryColor());
    }

    /**
     * Fills the reply preview's icon, thumbnail and label from the replied-to message's first
     * attachment. The attachment type picks the branch, and a type that matches no branch hides
     * both icons.
     */
    private fun updateMessageTypeIcon(attachment: Attachment) {

        var type = attachment.type
        val mimeType = attachment.mimeType;
        // The play overlay is hidden first so a reused view does not keep it from an earlier
        // video. Only the video branch turns it back on.
        ivPlay!!.visibility = View.GONE

        if (ObjectHelper.isEmpty(type)) {
            ivMessageType!!.visibility = GONE
            ivMediaType!!.visibility = GONE
        } else {
            ivMessageType!!.visibility = VISIBLE
            ivMediaType!!.visibility = VISIBLE

            if (ObjectHelper.isSame(type, "video")) {
                ivMessageType!!.setImageResource(R.drawable.ic_gallery_video)
                ivPlay!!.visibility = View.VISIBLE
                tvReplyMessage!!.text = attachment.fileName
                GlideUtils.loadImage(attachment.snapshot_url, ivMediaType)
                tvReplyMessage!!.setText(R.string.video)
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(getContext())!!.getLightGreyTextColor())
            } else if (ObjectHelper.isSame(type, "image")) {
                ivMessageType!!.setImageResource(R.drawable.ic_iv_gallery)
                GlideUtils.loadImage(attachment.url, ivMediaType)
                tvReplyMessage!!.setText(R.string.photo)
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(getContext())!!.getLightGreyTextColor())
            } else if (ObjectHelper.isSame(type, "image_preview")) {
                ivMessageType!!.setImageResource(R.drawable.ic_iv_gallery)
                GlideUtils.loadImage(attachment.url, ivMediaType)
                tvReplyMessage!!.setText(R.string.photo)
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(getContext())!!.getLightGreyTextColor())
            } else if (ObjectHelper.isSame(type, "file")) {
                // The tint is removed because other branches colour this same view. The document
                // icon set next keeps its own colours.
                ivMessageType!!.clearColorFilter()
                GarriVikUtils.setDocumentIcon(ivMessageType, mimeType)
                tvReplyMessage!!.text = attachment.fileName;
                // This makes the label single-line. setMerchantCard undoes it before each call by
                // setting multi-line with at most two lines.
                tvReplyMessage!!.setSingleLineAndEllipsize();
                ivMediaType!!.visibility = GONE
            } else if (ObjectHelper.isSame(type, "location")) {
                ivMessageType!!.setImageResource(R.drawable.ic_location)
                tvReplyMessage!!.setText(R.string.location)
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(getContext())!!.getLightGreyTextColor())
                ivMediaType!!.visibility = GONE
            } else if (ObjectHelper.isSame(type, "contact")) {
                ivMessageType!!.setImageResource(R.drawable.ic_contact)
                ivMediaType!!.visibility = GONE
                tvReplyMessage!!.setText(R.string.contact)
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(getContext())!!.getLightGreyTextColor())

            } else {
                ivMessageType!!.visibility = GONE
                ivMediaType!!.visibility = GONE
            }
        }
    }

    override fun onClick(v: View) {
        // Taps do nothing while the chat list is in selection mode, so a tap there can mean select
        // rather than open.
        if (v === postImage && !PreferenceManager.isChatinselectionMode()) {
            // If the chat was selected at the last bind and is no longer selected, the first tap
            // only clears the flag. Opening the gallery waits for the next tap.
            if (!post!!.isSelected && wasPostSelected) {
                wasPostSelected = false
                return
            }
            SCLogsManager.getSCLogger().logInfo("On Post image clicked: ")
            // The tag holds the bound chat's _id, set in setMerchantCard, not an image URL. It is
            // matched against each chat's _id below.
            val mImageUrl = postImage.getTag(R.id.post_image_container).toString()

            val mImageList = ArrayList<String?>()
            val mySingleChatList = ArrayList<Chats>()
            var count = 0
            var position = 0
            try {
                // Builds a flat list of every image in the conversation, plus a parallel list of
                // the owning chats. It also finds where the tapped chat falls among the images.
                for (i in 0..(mChatList.size-1)) {
                    val attachmentsList = mChatList[i].attachments
                    if (mChatList[i] != null && mChatList[i]._id != null && mChatList[i]._id.equals(mImageUrl, true)) {
                        // This sets the chat index first. An image attachment in the same chat
                        // then overwrites it with the image index.
                        position = i
                    }
                    for (attachment in attachmentsList) {
                        if (attachment.type.equals("image", true)) {
                            mImageList.add(attachment.imageLoadingUrl)
                            mySingleChatList.add(mChatList[i])
                            count++
                            if (mChatList[i]._id.equals(mImageUrl, true)) {
                                position = count - 1
                            }
                        } else if (attachment.type.equals("file", true) && (FileUtils.isImage(attachment.mimeType) || GarriVikUtils.isValidImageFile(File(attachment.url)))) {
                            mImageList.add(attachment.imageLoadingUrl)
                            mySingleChatList.add(mChatList[i])
                            count++
                            if (mChatList[i]._id.equals(mImageUrl, true)) {
                                position = count - 1
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                SCLogsManager.getSCLogger().logInfo("Position cannot be found")
                SCLogsManager.getSCLogger().logWarn(e)
            }
            val pos = IntArray(2)
            // The tapped view's on-screen position and size are passed along with the image list.
            v.getLocationOnScreen(pos)
            val imageDetails = FullScreenImageDetails()
            imageDetails.imageList = mImageList
            imageDetails.position = position
            imageDetails.chat = mySingleChatList
            imageDetails.left = pos[0]
            imageDetails.top = pos[1]
            imageDetails.width = v.getWidth()
            imageDetails.height = v.getHeight()
            (context as BaseActivity).loadFullScreenImageActivity(imageDetails)
        }
    }

    /**
     * Binds one chat to this view: image size, reply preview, image load, timestamp, read marker,
     * selection highlight and bubble background, in that order. Any exception, such as an empty
     * attachments list, is logged. The steps after the failing one do not run.
     */
    fun setMerchantCard(chats: Chats, mChatList: List<Chats>, showTimestamp: Boolean) {
        try {
            post = chats
            containerWidth = deviceWidth * 2 / 3
            // Sizing runs only when width and height strings are present. Without them, the
            // layout params left from the previous bind stay. A non-numeric value throws in
            // toFloat(), and the rest of the binding is skipped by the catch below.
            if (!TextUtils.isEmpty(chats.attachments[0].width) && !TextUtils.isEmpty(chats.attachments[0].height)) {
                val imageWidth =  chats.attachments[0].width.let { (DeviceDimensionsHelper.convertDpToPixel(it.toFloat(), getContext())).toInt() }
                val imageHeight =  chats.attachments[0].height.let { (DeviceDimensionsHelper.convertDpToPixel(it.toFloat(), getContext())).toInt() }
                // A square image goes to the landscape branch. In the portrait branch the height
                // is capped at containerWidth. Example with containerWidth 656: 600x1200 px
                // becomes 328x656.
                if (imageHeight > imageWidth) {
                    SCLogsManager.getSCLogger().logDebug("Image is a Portrait Image")
                    if (containerWidth > imageHeight) {
                        postImageContainer.layoutParams.width = imageWidth
                        postImageContainer.layoutParams.height = imageHeight
                    } else {
                        postImageContainer.layoutParams.width = (containerWidth * imageWidth) / imageHeight
                        postImageContainer.layoutParams.height = containerWidth
                    }
                } else {
                    SCLogsManager.getSCLogger().logDebug("Image is a Landscape Image")
                    // In the landscape branch the width is capped at containerWidth. Example:
                    // 1200x600 px becomes 656x328. An image narrower than 656 keeps its own size.
                    if (containerWidth >  imageWidth) {
                        postImageContainer.layoutParams.width = imageWidth
                        postImageContainer.layoutParams.height = imageHeight
                    } else {
                        postImageContainer.layoutParams.width = containerWidth
                        postImageContainer.layoutParams.height = (containerWidth * imageHeight) / imageWidth
                    }
                }
                // The override size below uses chatContainer's width and height from here.
                chatContainer.layoutParams.width =  postImageContainer.layoutParams.width
                chatContainer.layoutParams.height = postImageContainer.layoutParams.height
            }
            // The list is cleared and refilled, not replaced, so this view keeps its own list
            // object between binds.
            this.mChatList.clear()
            this.mChatList.addAll(mChatList)
            chatContainer.requestLayout()
            // CENTER_INSIDE applies while the placeholder shows. The load listeners switch to
            // FIT_CENTER once the real image arrives.
            postImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
            postImage.setTag(R.id.post_image_container, chats._id)

            //Handling for reply.
            if (ObjectHelper.isEmpty(chats.parent)) {
                clReplyContainer!!.visibility = View.GONE;
            } else {
                clReplyContainer!!.visibility = View.VISIBLE;
                tvReplyMessage!!.setText(GarriVikUtils.getSpannablePostText(chats.parent.text, getContext(), false));

                if (ObjectHelper.isNotEmpty(chats.parent._user)) {
                    // The parent's author is shown as "You" when it matches the current user id.
                    // Otherwise the author's name is shown, and the name is empty when the parent
                    // has no user.
                    if (ObjectHelper.isSame(chats.parent._user._id, UserUtil.getInstance().currentUserId)){
                        tvReplyToName!!.setText(R.string.txt_you);
                    }
                    else {
                        tvReplyToName!!.text = chats.parent._user.name;
                    }
                } else {
                    tvReplyToName!!.text = "";
                }

                // This resets the label to at most two lines on every bind, because the file
                // branch of updateMessageTypeIcon makes it single-line.
                tvReplyMessage!!.setSingleLine(false)
                tvReplyMessage!!.maxLines = 2
                //Handling Attachments
                if (ObjectHelper.isEmpty(chats.parent.attachments)) {
                    ivMessageType!!.visibility = View.GONE;
                    ivMediaType!!.visibility = View.GONE;
                    ivPlay!!.visibility = View.GONE
                } else {
                    ivMessageType!!.visibility = View.VISIBLE;
                    ivMediaType!!.visibility = View.VISIBLE;
                    // Only the parent's first attachment drives the preview icon.
                    val attachment: Attachment = chats.parent.attachments[0];
                    updateMessageTypeIcon(attachment);
                }
            }

            // GIF URLs load as animated GifDrawables, and other URLs load as bitmaps. Both paths
            // use the URL as the cache signature, 4dp-radius rounded corners and the container
            // size as the target size.
            if(GarriVikUtils.isGIFUrl(chats.attachments[0].imageLoadingUrl)){
                val signature = ObjectKey(chats.attachments[0].imageLoadingUrl)
                GlideApp.with(postImage.context)
                        .asGif()
                        .transform(MultiTransformation(RoundedCorners(resources.getDimension(R.dimen.dimen_4).toInt())))
                        .load(chats.attachments[0].imageLoadingUrl)
                        .signature(signature)
                        .override(chatContainer.layoutParams.width, chatContainer.layoutParams.height)
                        .placeholder(R.drawable.imageplaceholder)
                        .error(R.drawable.noimage)
                        .fallback(R.drawable.noimage)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .listener(object : GlideListener<GifDrawable>(){
                            // The placeholder resource is cleared and the scale type is switched
                            // on success. Returning false lets Glide still put the GIF into
                            // postImage.
                            override fun onResourceReady(resource: GifDrawable, model: Any, target: Target<GifDrawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                                postImage.setImageResource(0)
                                postImage.scaleType = ImageView.ScaleType.FIT_CENTER
                                return false
                            }

                        })
                        .into(postImage)
            }
            else {
                // Bitmaps skip the memory cache and keep only the source data on disk. The GIF
                // path instead lets Glide choose the disk strategy automatically.
                val signature = ObjectKey(chats.attachments[0].imageLoadingUrl)
                GlideApp.with(postImage.context)
                        .asBitmap()
                        .transform(MultiTransformation(RoundedCorners(resources.getDimension(R.dimen.dimen_4).toInt())))
                        .load(chats.attachments[0].imageLoadingUrl)
                        .signature(signature)
                        .override(chatContainer.layoutParams.width, chatContainer.layoutParams.height)
                        .placeholder(R.drawable.imageplaceholder)
                        .error(R.drawable.noimage)
                        .fallback(R.drawable.noimage)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .listener(object : GlideListener<Bitmap>(){
                            // This does the same as the GIF listener. Returning false lets Glide
                            // set the bitmap into postImage.
                            override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                                postImage.setImageResource(0)
                                postImage.scaleType = ImageView.ScaleType.FIT_CENTER
                                return false
                            }

                        })
                        .into(postImage)
            }
            postImageContainer.setEnabled(true)
            // The timestamp row shows only when the caller asks for it. The text comes from the
            // chat itself.
            if (showTimestamp) {
                chatTimestamp.visibility = View.VISIBLE
                timeStamp.text = Utils.getDateTime(chats, getContext())
            } else {
                chatTimestamp.visibility = View.GONE
            }

            // The read marker is tinted with the primary colour first. The read and sent branches
            // below then set the icon and the final colour.
            ColoriseUtil.coloriseImageView(readStatusView,
                    AppTheme.getInstance(getContext()!!)!!.getPrimaryColor())

            // The marker is hidden for an empty status. For a non-empty status it is shown only in
            // one-to-one chats, and in a group chat its visibility is left as it was.
            if (ObjectHelper.isEmpty(chats.getReadStatus())) {
                readStatus?.visibility = View.GONE
            } else if (ObjectHelper.isNotEmpty(chats.getReadStatus()) && !isGroupChat) {
                readStatus?.setVisibility(View.VISIBLE)
                // Both states use the same icon. read is tinted with the primary colour and sent
                // with light gray, and any other status keeps the previous icon.
                if (ObjectHelper.isSame(chats.getReadStatus(), "read")) {
                    readStatusView?.setImageResource(R.drawable.ic_read)
                    ColoriseUtil.coloriseImageView(readStatusView,
                            AppTheme.getInstance(getContext()!!)!!.getPrimaryColor())
                } else if (ObjectHelper.isSame(chats.getReadStatus(), "sent")) {
                    readStatusView?.setImageResource(R.drawable.ic_read)
                    ColoriseUtil.coloriseImageView(readStatusView,
                            ContextCompat.getColor(getContext(), R.color.light_gray))
                }
            }

            // A selected chat gets a 20% alpha primary-colour background, and wasPostSelected
            // records that for onClick. An unselected chat goes back to white.
            if (chats.isSelected) {
                rootSelfChat.setBackgroundColor(GarriVikUtils.getColorWithAlpha(AppTheme.getInstance(rootSelfChat.getContext()).getPrimaryColor(), 0.2f))
                wasPostSelected = true
            } else {
                ColoriseUtil.coloriseBackgroundView(rootSelfChat, ContextCompat.getColor(rootSelfChat.getContext(), R.color.white))
                wasPostSelected = false
            }
                // Repeated messages get a bordered background with 8dp corners. Other messages get
                // the chat_self_norepeat shape. Both use the secondary light colour for fill and
                // stroke.
                if (isRepeat) {
                    llChatContainer.background = ContextCompat.getDrawable(getContext(), R.drawable.edit_text_border_selected)
                    ColoriseUtil.coloriseViewSelectorwithRadius(GarriVikUtils.convertDpToPixel(8f, getContext()).toFloat(),
                            llChatContainer, AppTheme.getInstance(getContext()!!).getSecondaryLightColor(),
                            AppTheme.getInstance(getContext()!!).getSecondaryLightColor(), 1)
                } else {
                    llChatContainer.background = ContextCompat.getDrawable(getContext(), R.drawable.chat_self_norepeat)
                    ColoriseUtil.coloriseShapeDrawable(llChatContainer, AppTheme.getInstance(getContext()!!).getSecondaryLightColor(),
                            AppTheme.getInstance(getContext()!!).getSecondaryLightColor(), 1)
                }

        } catch (ex: Exception) {
            SCLogsManager.getSCLogger().logWarn(ex)
        }
    }

    /**
     * Refreshes only the selection highlight without rebinding. The unselected branch leaves
     * wasPostSelected as it was, so onClick can still swallow the next tap.
     */
    fun showSelectedChat(chat: Chats) {
        post = chat
        if (chat.isSelected) {
            rootSelfChat.setBackgroundColor(GarriVikUtils.getColorWithAlpha(AppTheme.getInstance(rootSelfChat.getContext()).getPrimaryColor(), 0.2f))
            wasPostSelected = true
        } else {
            ColoriseUtil.coloriseBackgroundView(rootSelfChat, ContextCompat.getColor(rootSelfChat.getContext(), R.color.white))
        }
    }
}
