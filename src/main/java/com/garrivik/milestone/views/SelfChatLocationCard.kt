/*
 * Renders a chat bubble for a location message sent by the current user, with a small Google map,
 * the place title and address, an optional quoted reply, a timestamp and a read receipt. The
 * constructor inflates the layout and asks the MapView for its map right away, so binding and map
 * readiness can happen in either order. setMerchantCard stores the bound post and draws the marker
 * only if the map already exists; otherwise onMapReady draws it once the map arrives. Detaching
 * the card destroys the MapView and clears the map reference, and reattaching builds the map
 * again.
 */
package com.garrivik.milestone.views

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.garrivik.R
import com.garrivik.milestone.AppHolder
import com.garrivik.milestone.core.user.UserUtil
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

class SelfChatLocationCard(context: Context, val isGroupChat: Boolean, val isRepeat: Boolean) :
    RelativeLayout(context), View.OnClickListener, OnMapReadyCallback {
    /**
     * Copy of the list passed to setMerchantCard; it is cleared and refilled on each bind rather
     * than kept as the caller's list.
     */
    private val mChatList = ArrayList<Chats>()
    /**
     * Message currently bound to the card. updateMapMethod and the map click listener read its
     * first attachment's location, so both depend on a bind having happened.
     */
    private var post: Chats? = null
    /**
     * Null until onMapReady runs, and null again after a detach; setMerchantCard checks it to
     * decide whether it can draw the marker itself.
     */
    protected var mGoogleMap: GoogleMap? = null
    /**
     * Only ever set to true in the shown code, whenever a bound post is selected.
     */
    private var wasPostSelected: Boolean = false
    private val mRootLayout: View
    private val chatContainer: RelativeLayout
    private val llChatContainer: LinearLayout
    private val clReplyContainer: ConstraintLayout
    private val tvReplyToName: SCTextView
    private val tvReplyMessage: SCTextView
    private val ivMessageType: AppCompatImageView
    private val ivMediaType: AppCompatImageView
    private val ivPlay: AppCompatImageView
    private val postImageContainer: FrameLayout
    private val chatTimestamp: RelativeLayout
    private val timeStamp: SCTextView
    private val rootSelfChat: RelativeLayout
    private val tvAddress: SCTextView
    private val tvAddressTitle: SCTextView
    var readStatus: RelativeLayout?=null
    var readStatusView: SCImageView?=null
    /**
     * Two thirds of deviceWidth, recomputed on each bind and used as the map box size.
     */
    private var containerWidth: Int = 0
    private var url = " "
    private var mapView: MapView?=null
    /**
     * Set by onDetachedFromWindow so onAttachedToWindow knows the MapView must go through onCreate
     * and getMapAsync again.
     */
    private var mapDestroyed = false
    var mContext: Context
    /**
     * Usable bubble width: display width minus 16dp of margin on each side, in pixels.
     */
    private var deviceWidth: Int = 0

    init {
        // Inflating with this card as the root attaches the layout's views directly under the
        // card, so every findViewById below searches that tree.
        mRootLayout = LayoutInflater.from(context).inflate(R.layout.chat_location_self, this)
        chatContainer = mRootLayout.findViewById(R.id.chat_text_container)
        llChatContainer = mRootLayout.findViewById(R.id.ll_chat_container)
        postImageContainer = mRootLayout.findViewById(R.id.post_image_container)
        chatTimestamp = mRootLayout.findViewById(R.id.chat_timestamp)
        timeStamp = mRootLayout.findViewById(R.id.tv_timestamp)
        rootSelfChat = mRootLayout.findViewById(R.id.root_selftext)
        clReplyContainer = mRootLayout.findViewById(R.id.cl_reply_container)
        tvReplyToName = mRootLayout.findViewById(R.id.tv_reply_to_name)
        tvReplyMessage = mRootLayout.findViewById(R.id.tv_reply_message)
        ivMessageType = mRootLayout.findViewById(R.id.iv_msg_type)
        ivMediaType = mRootLayout.findViewById(R.id.iv_media)
        ivPlay = mRootLayout.findViewById(R.id.iv_video_play)
        tvAddress = mRootLayout.findViewById(R.id.address)
        tvAddressTitle = mRootLayout.findViewById(R.id.address_title)
        readStatus = mRootLayout.findViewById(R.id.readStatus)
        readStatusView = mRootLayout.findViewById(R.id.readStatusView)
        readStatus?.setVisibility(View.GONE)
        mapView=mRootLayout.findViewById(R.id.mapView)
        mContext=context
        // The MapView is created with an empty Bundle, so no earlier map state is restored, and
        // getMapAsync later delivers the map to onMapReady.
        mapView?.onCreate(Bundle())
        mapView?.getMapAsync(this)
        val ivTextParams = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // For example, at density 3 the 4dp padding is 12px; a repeated message gets no top
        // margin, and any other message gets half the padding, 6px.
        val padding = GarriVikUtils.convertDpToPixel(4f, context)
        if (isRepeat) {
            ivTextParams.topMargin = 0
        } else {
            ivTextParams.topMargin = padding / 2
        }
        ivTextParams.marginStart = padding
        ivTextParams.marginEnd = padding
        ivTextParams.bottomMargin = padding
        // Aligning to the parent's end pushes the bubble to the trailing side, where self messages
        // sit.
        ivTextParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        llChatContainer.setLayoutParams(ivTextParams)

        // Example: a 1080px display at density 3 loses 2 × 48px, giving a deviceWidth of 984.
        deviceWidth = (DeviceDimensionsHelper.getDisplayWidth(context) - 2 * DeviceDimensionsHelper.convertDpToPixel(16f, context)).toInt()
        // Only the layer with id left_side is tinted with the theme's primary colour; the other
        // layers of the reply background keep their own colours.
        val replyRootDrawable = ContextCompat.getDrawable(context, R.drawable.bg_chat_reply_root) as LayerDrawable
        val replyTypeDrawable = replyRootDrawable.findDrawableByLayerId(R.id.left_side) as GradientDrawable
        replyTypeDrawable.setColor(AppTheme.getInstance(context).primaryColor)
    }

    /**
     * Sets the icon, label and thumbnail in the reply box from the quoted message's attachment
     * type; an empty or unknown type hides both images.
     */
    private fun updateMessageTypeIcon(attachment: Attachment) {
        val fileType = attachment.type
        val mimeType = attachment.mimeType
        // The play overlay starts hidden on every call, so a card reused for a non-video reply
        // does not keep it from an earlier bind.
        ivPlay.visibility = View.GONE

        if (ObjectHelper.isEmpty(fileType)) {
            ivMessageType.visibility = View.GONE
            ivMediaType.visibility = View.GONE
        } else {
            ivMessageType.visibility = View.VISIBLE
            ivMediaType.visibility = View.VISIBLE
            if (ObjectHelper.isSame(fileType, "video")) {
                ivMessageType.setImageResource(R.drawable.ic_gallery_video)
                ivPlay.visibility = View.VISIBLE
                tvReplyMessage.text = attachment.fileName
                // Videos show their snapshot image as the thumbnail, while images load the file
                // URL itself.
                GlideUtils.loadImage(attachment.snapshot_url, ivMediaType)
                tvReplyMessage.setText(R.string.video)
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(context).lightGreyTextColor)

            } else if (ObjectHelper.isSame(fileType, "image")) {

                ivMessageType.setImageResource(R.drawable.ic_iv_gallery)
                GlideUtils.loadImage(attachment.url, ivMediaType)
                tvReplyMessage.setText(R.string.photo)
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(context).lightGreyTextColor)

            } else if (ObjectHelper.isSame(fileType, "image_preview")) {
                ivMessageType.setImageResource(R.drawable.ic_iv_gallery)
                GlideUtils.loadImage(attachment.url, ivMediaType)
                tvReplyMessage.setText(R.string.photo)
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(context).lightGreyTextColor)
            } else if (ObjectHelper.isSame(fileType, "file")) {
                // The colour filter is cleared so the document icon chosen from the MIME type
                // keeps its own colours instead of the grey tint used by the other types.
                ivMessageType.clearColorFilter()
                GarriVikUtils.setDocumentIcon(ivMessageType, mimeType)
                tvReplyMessage.text = attachment.fileName
                tvReplyMessage.setSingleLineAndEllipsize()
                // Files, locations and contacts show only the type icon, without a thumbnail.
                ivMediaType.visibility = View.GONE

            } else if (ObjectHelper.isSame(fileType, "location")) {
                ivMessageType.setImageResource(R.drawable.ic_location)
                ivMediaType.visibility = View.GONE
                tvReplyMessage.setText(R.string.location)
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(context).lightGreyTextColor)
            } else if (ObjectHelper.isSame(fileType, "contact")) {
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
     * Binds one location message to the card. Any exception thrown while binding, such as a post
     * with no attachments, is caught and logged as a warning, which leaves the card partly
     * updated.
     */
    fun setMerchantCard(chats: Chats, mChatList: List<Chats>, isLastMsg: Boolean) {
        try {
            this.post = chats
            if (post!!.isSelected) {
                rootSelfChat.setBackgroundColor(GarriVikUtils.getColorWithAlpha(AppTheme.getInstance(rootSelfChat.context).primaryColor, 0.20f))
                wasPostSelected = true
            } else {
                ColoriseUtil.coloriseBackgroundView(rootSelfChat, ContextCompat.getColor(rootSelfChat.context, R.color.white))
            }

            // Integer arithmetic: with a deviceWidth of 984 the map box is 656 × 656 and the text
            // container is 656 wide by 328 high.
            containerWidth = deviceWidth * 2 / 3
            postImageContainer.layoutParams.width = containerWidth
            postImageContainer.layoutParams.height = containerWidth
            chatContainer.layoutParams.width = containerWidth
            chatContainer.layoutParams.height = containerWidth/2
            this.mChatList.clear()
            this.mChatList.addAll(mChatList)
            // Requests a layout pass, since the layout params above were changed in place rather
            // than set again.
            chatContainer.requestLayout()
            // If the map is not ready yet, onMapReady draws the marker later from the post stored
            // above.
            if (mGoogleMap!=null)
            {

                    updateMapMethod()
            }





            if (ObjectHelper.isEmpty(post?.parent)) {
                clReplyContainer.visibility = View.GONE
            } else {
                clReplyContainer.visibility = View.VISIBLE
                // The quoted text is shown on up to two lines, and the single-line mode a file
                // attachment sets is undone a few lines below.
                tvReplyMessage.text = GarriVikUtils.getSpannablePostText(post?.parent?.text, context, false)
                if (ObjectHelper.isNotEmpty(post?.parent?._user)) {
                    // The quoted author appears as the "you" string when their id matches the
                    // signed-in user; a parent with no user leaves the name blank.
                    if (ObjectHelper.isSame(post?.parent?._user?._id, UserUtil.getInstance().currentUserId)) {
                        tvReplyToName.setText(R.string.txt_you)
                    } else {
                        tvReplyToName.text = post?.parent?._user?.name
                    }
                } else {
                    tvReplyToName.text = ""
                }
                tvReplyMessage.setSingleLine(false)
                tvReplyMessage.maxLines = 2
                if (ObjectHelper.isEmpty(post?.parent?.attachments)) {
                    ivMessageType.visibility = View.GONE
                    ivMediaType.visibility = View.GONE
                } else {
                    ivMessageType.visibility = View.VISIBLE
                    ivMediaType.visibility = View.VISIBLE
                    // Only the first attachment of the quoted message decides the reply icon.
                    val attachment = chats.parent.attachments[0] as Attachment
                    updateMessageTypeIcon(attachment)
                }
            }


            ColoriseUtil.coloriseText(tvAddressTitle, AppTheme.getInstance(AppHolder.getContext()).darkTextColor)
            ColoriseUtil.coloriseText(tvAddress, AppTheme.getInstance(AppHolder.getContext()).darkTextColor)
            ColoriseUtil.coloriseImageView(readStatusView, AppTheme.getInstance(context).primaryColor)

            // Title and address come from the first attachment's location, and each field is
            // hidden when empty so the bubble shrinks to what exists.
            if (ObjectHelper.isNotEmpty(post!!.attachments.get(0).location.title)) {
                tvAddressTitle.setText(post!!.attachments.get(0).location.title)
                tvAddressTitle.visibility = View.VISIBLE
            } else {
                tvAddressTitle.visibility = View.GONE
            }
            if (ObjectHelper.isNotEmpty(post!!.attachments.get(0).location.address)) {
                tvAddress.setText(post!!.attachments.get(0).location.address)
                tvAddress.visibility = View.VISIBLE
            } else {
                tvAddress.visibility = View.GONE
            }


            postImageContainer.setEnabled(true)

            // Only the last message of a run shows its timestamp.
            if (isLastMsg) {
                chatTimestamp.visibility = View.VISIBLE
                timeStamp.text = Utils.getDateTime(post!!, context)
            } else {
                chatTimestamp.visibility = View.GONE

            }

            if (post!!.isSelected) {

                rootSelfChat.setBackgroundColor(GarriVikUtils.getColorWithAlpha(AppTheme.getInstance(rootSelfChat.context).primaryColor, 0.20f))
                wasPostSelected = true
            } else {
                ColoriseUtil.coloriseBackgroundView(rootSelfChat, ContextCompat.getColor(rootSelfChat.context, R.color.white))

            }

            // An empty status hides the tick. In a group chat with a non-empty status the
            // visibility is left as it was, and a value other than "read" or "sent" keeps the
            // previous icon and colour.
            if (ObjectHelper.isEmpty(post!!.readStatus)) {
                readStatus?.setVisibility(View.GONE)
            } else if (ObjectHelper.isNotEmpty(post!!.readStatus) && !isGroupChat) {
                readStatus?.setVisibility(View.VISIBLE)
                // Both states use the same icon and differ only in colour: primary for read, light
                // grey for sent.
                if (ObjectHelper.isSame(post!!.readStatus, "read")) {
                    readStatusView?.setImageResource(R.drawable.ic_read)
                    ColoriseUtil.coloriseImageView(readStatusView, AppTheme.getInstance(context).primaryColor)
                } else if (ObjectHelper.isSame(post!!.readStatus, "sent")) {
                    readStatusView?.setImageResource(R.drawable.ic_read)
                    ColoriseUtil.coloriseImageView(readStatusView, ContextCompat.getColor(context, R.color.light_gray))
                }
            }

            // A repeated message gets an outlined bubble with an 8dp corner radius; the first
            // message of a run uses the no-repeat background instead.
            if (isRepeat) {
                llChatContainer.background = ContextCompat.getDrawable(context, R.drawable.edit_text_border_selected)
                ColoriseUtil.coloriseViewSelectorwithRadius(GarriVikUtils.convertDpToPixel(8f, context).toFloat(), llChatContainer,
                        AppTheme.getInstance(context).secondaryLightColor, AppTheme.getInstance(context).secondaryLightColor, 1)
            } else {
                llChatContainer.background = ContextCompat.getDrawable(context, R.drawable.chat_self_norepeat)
                ColoriseUtil.coloriseShapeDrawable(llChatContainer, AppTheme.getInstance(context).secondaryLightColor, AppTheme.getInstance(context).secondaryLightColor, 1)
            }
        } catch (ex: Exception) {
            SCLogsManager.getSCLogger().logWarn(ex)
        }

    }

    /**
     * Replaces any earlier marker with one at the bound post's coordinates and centres the camera
     * there without changing zoom. It needs both a bound post and a ready map, and a null map
     * turns each map call into a no-op.
     */
    fun updateMapMethod() {
        mGoogleMap?.clear()
        val lat = post!!.attachments.get(0).location.latitude
        val lon = post!!.attachments.get(0).location.longitude
        val postLatLng = LatLng(lat, lon)
        // Hiding the map toolbar leaves the card without the map's own shortcut buttons, so the
        // click listener set in onMapReady handles taps.
        mGoogleMap?.uiSettings?.isMapToolbarEnabled =false
        val options = MarkerOptions()
        options.position(postLatLng)
        mGoogleMap?.addMarker(options)

        mGoogleMap?.moveCamera(CameraUpdateFactory.newLatLng(postLatLng))
    }

    override fun onClick(v: View) {}

    /**
     * When a detached card is attached again, its map is rebuilt here.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A card that was detached and comes back builds its map again.
        if (mapDestroyed) {
            mapDestroyed = false
            mapView?.onCreate(Bundle())
            mapView?.getMapAsync(this)
        }
    }

    /**
     * The MapView is paused and destroyed before the superclass detach runs. Clearing mGoogleMap
     * stops setMerchantCard from drawing on a map that no longer exists until onMapReady supplies
     * a new one.
     */
    override fun onDetachedFromWindow() {
        mapView?.onPause()
        mapView?.onDestroy()
        mapDestroyed = true
        mGoogleMap = null
        super.onDetachedFromWindow()
    }

    /**
     * Runs once the map requested with getMapAsync is available, both from the constructor and
     * after reattachment.
     */
    override fun onMapReady(map: GoogleMap) {
        this.mGoogleMap = map
        MapsInitializer.initialize(mContext)
        map.uiSettings?.isMapToolbarEnabled =false
        // Tapping the map opens the shared location in an external maps app
        mGoogleMap?.setOnMapClickListener { point ->
            if(!PreferenceManager.isChatinselectionMode())
            {
                // The listener reads post when the tap happens, so it always opens the currently
                // bound location as a latitude,longitude query in whatever app handles
                // ACTION_VIEW. Taps are ignored while chat selection mode is on.
                val uri = "http://maps.google.com/maps?q=loc:" + post!!.attachments.get(0).location.latitude + "," +
                        post!!.attachments.get(0).location.longitude
                context.startActivity(Intent(
                        android.content.Intent.ACTION_VIEW,
                        Uri.parse(uri)
                ))
            }

        }
        // If the map arrives before any bind, post is null and drawing waits for setMerchantCard,
        // which then finds mGoogleMap set.
        val loc=post?.attachments?.get(0)?.location
        if(loc!=null)
        {
           updateMapMethod()
        }
        // The view is resumed here because it does not receive activity lifecycle calls; this is
        // what makes the map draw.
        mapView?.onResume()
    }

}
