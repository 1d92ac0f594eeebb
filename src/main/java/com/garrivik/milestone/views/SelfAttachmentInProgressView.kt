/*
 * Renders the chat bubble for an attachment that the current user is sending. It shows a thumbnail
 * or document icon, the upload status, and retry and cancel controls. The constructor inflates the
 * binding, wires the two click targets, loads the thumbnail and picks the first status through
 * initialiseCard. It then sizes and tints the bubble according to isChild and the selection flag.
 * setUploadStatus later swaps in a fresher Chats object and repeats the status and selection
 * styling. Both status entry points route through setRetryOrUpload, which calls setCardValues and
 * setProgressOnPost. Cancel and retry act by posting events on BusProvider, and the confirmed
 * cancel also sends a stop action to UploadAttachmentService.
 */
package com.garrivik.milestone.views

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.Target
import com.garrivik.R
import com.garrivik.databinding.VideoProgressCardChatBinding
import com.garrivik.milestone.core.OfflineRequestUtil
import com.garrivik.milestone.core.chat.ChatUtil
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.core.user.event.GiphyChatPreviewImageRemoveEvent
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.glide.GlideListener
import com.garrivik.milestone.models.Attachment
import com.garrivik.milestone.models.Chats
import com.garrivik.milestone.service.UploadAttachmentService
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.DeviceDimensionsHelper
import com.garrivik.milestone.utils.GlideUtils
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.uploadProgress.CancelUploadToServer
import com.garrivik.milestone.utils.uploadProgress.DeleteChatToUpload
import com.garrivik.milestone.utils.uploadProgress.ShowRetryUploadPost
import com.garrivik.milestone.views.custom.SCTextView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * chat is a var because setUploadStatus replaces it, so onClick and the cancel dialog always act
 * on the latest object passed in. isChild is read only in the constructor, where it chooses the
 * top margin and the bubble background.
 */
class SelfAttachmentInProgressView(context: Context,
                                   private var chat: Chats,
                                   isChild: Boolean) : RelativeLayout(context), View.OnClickListener {
    /**
     * Assigned as the first step of init; every other method reads views through it, so nothing
     * may touch it before inflation.
     */
    lateinit var mBinding: VideoProgressCardChatBinding
    /**
     * Display width minus 16dp on each side, for example a 1080px display at density 3 gives 1080
     * - 2 * 48 = 984px. It is used only to set the bubble to three quarters of that width.
     */
    private var deviceWidth: Int = 0


    init {
        // Passing this with attachToParent true makes the inflated views direct children of this
        // RelativeLayout, which the RelativeLayout rules below rely on.
        mBinding = VideoProgressCardChatBinding.inflate(LayoutInflater.from(context), this, true)
        // Both listeners are set before initialiseCard runs, so the later setOnClickListener(null)
        // calls for the limit and extension cases in setRetryOrUpload take effect instead of being
        // overwritten.
        mBinding.videoProgressCard.tapRetry.setOnClickListener(this)
        mBinding.videoProgressCard.cancelVideo.setOnClickListener(this)
        // Reads chat.attachments[0] and casts it to Attachment, so an empty attachment list throws
        // an exception during construction.
        setThumbNailImage()
        initialiseCard(chat)
        // Computed after the status is set, but nothing reads it until the width assignment at the
        // end of init.
        deviceWidth = (DeviceDimensionsHelper.getDisplayWidth(context) - 2 * DeviceDimensionsHelper
                .convertDpToPixel(
                        16f,
                        context
                )).toInt()
        // The two branches differ only in the top margin: 0dp for a child bubble and 12dp
        // otherwise. Start 16dp, end 8dp and bottom 3dp are the same in both.
        if (isChild) {
            val layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(
                    GarriVikUtils.convertDpToPixel(16f, context),
                    GarriVikUtils.convertDpToPixel(0f, context), GarriVikUtils
                    .convertDpToPixel(8f, context), GarriVikUtils.convertDpToPixel(3f, context)
            )
            // marginStart and marginEnd are set after setMargins so the relative margins also
            // apply in right-to-left layouts. Here they carry the same 16dp and 8dp values as left
            // and right.
            layoutParams.marginStart = GarriVikUtils.convertDpToPixel(16f, context)
            layoutParams.marginEnd = GarriVikUtils.convertDpToPixel(8f, context)
            layoutParams.addRule(ALIGN_PARENT_END)
            // In a RelativeLayout, a BELOW rule only takes effect when a sibling with the
            // chat_timestamp id exists in the same parent.
            layoutParams.addRule(BELOW, R.id.chat_timestamp)
            mBinding.flContainer.layoutParams = layoutParams

        } else {
            val layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(
                    GarriVikUtils.convertDpToPixel(16f, context),
                    GarriVikUtils.convertDpToPixel(12f, context), GarriVikUtils
                    .convertDpToPixel(8f, context), GarriVikUtils.convertDpToPixel(3f, context)
            )
            layoutParams.marginStart = GarriVikUtils.convertDpToPixel(16f, context)
            layoutParams.marginEnd = GarriVikUtils.convertDpToPixel(8f, context)
            layoutParams.addRule(ALIGN_PARENT_END)
            layoutParams.addRule(BELOW, R.id.chat_timestamp)
            mBinding.flContainer.layoutParams = layoutParams
        }
        mBinding.videoProgressCard.rlContainer.background = ContextCompat.getDrawable(
                context,
                R.color.white
        )
        // The cast requires rlContainer's parent to be a FrameLayout; any other parent type makes
        // this line throw ClassCastException.
        val rlParams: FrameLayout.LayoutParams = mBinding.videoProgressCard.rlContainer.layoutParams as FrameLayout.LayoutParams
        rlParams.marginEnd = 0
        rlParams.marginStart = 0


        // A child bubble gets a bordered drawable with an 8dp corner radius, and a top-level
        // bubble gets the chat_self_norepeat shape. Both are tinted with the theme's secondary
        // light colour for fill and stroke.
        if (isChild) {
            mBinding.flContainer.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.edit_text_border_selected
            )
            ColoriseUtil.coloriseViewSelectorwithRadius(
                    GarriVikUtils.convertDpToPixel(8f, context).toFloat(), mBinding.flContainer,
                    AppTheme.getInstance(context).getSecondaryLightColor(),
                    AppTheme.getInstance(context).getSecondaryLightColor(), 1
            )

        } else {
            mBinding.flContainer.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.chat_self_norepeat
            )
            ColoriseUtil.coloriseShapeDrawable(
                    mBinding.flContainer,
                    AppTheme.getInstance(context).getSecondaryLightColor(),
                    AppTheme.getInstance(context).getSecondaryLightColor(), 1
            )
        }

        //set selection background
        if (chat.isSelected) {
            // A selected chat gets the primary colour at 20% alpha behind attachmentProgress.
            // Otherwise the background is white. setUploadStatus repeats this block, so the two
            // must be kept in step.
            mBinding.attachmentProgress.setBackgroundColor(
                    GarriVikUtils.getColorWithAlpha(
                            AppTheme.getInstance(
                                    mBinding.attachmentProgress.context
                            ).getPrimaryColor(), 0.2f
                    )
            )
        } else {
            ColoriseUtil.coloriseBackgroundView(
                    mBinding.attachmentProgress, ContextCompat.getColor(
                    mBinding.attachmentProgress.context,
                    R.color.white
            )
            )
        }

        mBinding.videoProgressCard.tvAttachmentCount.visibility = View.GONE
        // The guideline is placed at half height; setImagePreviewUploadUI centres PostStatus on
        // this guideline.
        mBinding.videoProgressCard.guideline.setGuidelinePercent(0.5f)
        val num = GarriVikUtils.convertDpToPixel(8f, context)
        mBinding.videoProgressCard.rlContainer.setPadding(0, num, 0, num)
        // The width is changed on the params object already attached to flContainer, so the
        // requestLayout that follows is what makes the new width take effect.
        mBinding.flContainer.layoutParams.width = deviceWidth * 3 / 4
        mBinding.flContainer.requestLayout()
    }

    /**
     * A synced chat whose transcode is still INPROGRESS is shown like an unsynced one. The failed
     * state matches FAILED as a literal and appears only when the sender is the current user.
     */
    private fun initialiseCard(chats: Chats) {
        // If none of the three branches matches, for example a synced chat whose transcode status
        // is any other value, the card keeps its inflated defaults.
        if (!chats.isSynched) {
            setRetryOrUpload(chats)
        } else if (chats.isSynched && ObjectHelper.isSame(chats.transcodeStatus, "INPROGRESS")) {
            setRetryOrUpload(chats)
        } else if (ObjectHelper.isSame(chats.transcodeStatus, "FAILED") && ObjectHelper.isExactlySame(
                        UserUtil.getInstance().getCurrentUserId(),
                        chats._user._id
                )
        ) {
            setCardValues(context.getString(R.string.upload_failed))
        }
    }

    /**
     * Compares the value against localized resource strings rather than an enum. Any string other
     * than sending or upload_failed leaves the card unchanged. Sending shows the progress bar and
     * hides retry with grey text. Failed hides the progress bar, shows retry in the primary colour
     * and shows the status in belt4.
     */
    private fun setCardValues(value: String) {
        if (ObjectHelper.isSame(value, context.getString(R.string.sending))) {
            mBinding.videoProgressCard.progressVideo.visibility = View.VISIBLE
            mBinding.videoProgressCard.tapRetry.visibility = View.GONE
            mBinding.videoProgressCard.PostStatus.text = value
            mBinding.videoProgressCard.PostStatus.setTextColor(
                    ContextCompat.getColor(
                            context,
                            R.color.th_grey_text
                    )
            )
        } else if (ObjectHelper.isSame(value, context.getString(R.string.upload_failed))) {
            mBinding.videoProgressCard.progressVideo.visibility = View.GONE
            mBinding.videoProgressCard.tapRetry.visibility = View.VISIBLE
            mBinding.videoProgressCard.PostStatus.text = value
            mBinding.videoProgressCard.PostStatus.setTextColor(
                    ContextCompat.getColor(
                            context,
                            R.color.belt4
                    )
            )
            mBinding.videoProgressCard.tapRetry.setTextColor(
                    AppTheme.getInstance(context).getPrimaryColor()
            )
        }
    }

    /**
     * Picks one of three bands. A chat at 95% with isUploadedToBucket set is shown as 90. A chat
     * at 95% without that flag shows 95. A chat at 3% gets a tinted indeterminate spinner. The
     * first band is tested first, so the bucket flag alone never holds progress at 90 when the
     * percentage is below 90.
     */
    private fun setProgressOnPost(chats: Chats) {
        if (chats.uploadPercent >= 90 && chats.isUploadedToBucket) {
            mBinding.videoProgressCard.progressVideo.isIndeterminate = false
            mBinding.videoProgressCard.progressVideo.progressDrawable.setColorFilter(
                    AppTheme.getInstance(context).getPrimaryColor(), PorterDuff.Mode.SRC_IN
            )
            mBinding.videoProgressCard.progressVideo.progress = 90

        } else if (chats.uploadPercent >= 5) {
            mBinding.videoProgressCard.progressVideo.isIndeterminate = false
            mBinding.videoProgressCard.progressVideo.progressDrawable.setColorFilter(
                    AppTheme.getInstance(context).getPrimaryColor(), PorterDuff.Mode.SRC_IN
            )
            mBinding.videoProgressCard.progressVideo.progress = chats.uploadPercent
        } else {
            mBinding.videoProgressCard.progressVideo.indeterminateDrawable.setColorFilter(
                    AppTheme.getInstance(context).getPrimaryColor(), PorterDuff.Mode.SRC_IN
            )
            // The indeterminate drawable is tinted before the bar switches to indeterminate mode,
            // so the spinner appears already coloured.
            mBinding.videoProgressCard.progressVideo.isIndeterminate = true

        }
    }


    /**
     * Checks run in priority order: upload limit exceeded, unsupported extension, paused, then
     * sending. The first two reuse tapRetry as a 12sp explanatory message and remove its click
     * listener, so tapping it does nothing. A paused upload shows the plain failed state with
     * retry still clickable.
     */
    private fun setRetryOrUpload(chats: Chats) {
        if (chats.isExceededUploadLimit) {
            val status = context.getString(R.string.upload_failed)
            setCardValues(status)
            mBinding.videoProgressCard.tapRetry.setText(R.string.message_max_upload_limit)
            mBinding.videoProgressCard.tapRetry.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP, 12f
            )
            mBinding.videoProgressCard.tapRetry.setOnClickListener(null)
        } else {
            if (chats.isFileExtensionNotSupported) {
                val status = context.getString(R.string.upload_failed)
                setCardValues(status)
                mBinding.videoProgressCard.tapRetry.setText(R.string.unsupported_file_extension)
                mBinding.videoProgressCard.tapRetry.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP, 12f
                )
                mBinding.videoProgressCard.tapRetry.setOnClickListener(null)
            } else {
                if (chats.isUploadPaused) {
                    val status = context.getString(R.string.upload_failed)
                    setCardValues(status)
                } else {
                    if (!chats.isUploadPaused) {
                        val status = context.getString(R.string.sending)
                        setCardValues(status)
                        // The progress bar is updated only on the sending path. Failed states hide
                        // the bar through setCardValues instead.
                        setProgressOnPost(chats)
                    }
                }
            }
        }
    }

    /**
     * Only the first attachment is considered. A "file" gets a document icon chosen by MIME type,
     * and "image_preview" gets no thumbnail at all. An "image" loads from a_url, and any other
     * type loads from snapShotLoadingUrl. GIF URLs go through the GIF loader, and everything else
     * goes through the bitmap loader, both at 66dp square.
     */
    private fun setThumbNailImage() {
        val attachment: Attachment = chat.attachments[0] as Attachment
        if (ObjectHelper.isSame(attachment.type, "file")) {
            val typeDoc = attachment.getMimeType()
            GarriVikUtils.setDocumentIcon(mBinding.videoProgressCard.videoIcon, typeDoc)

        } else {
            if (ObjectHelper.isSame(attachment.type, "image_preview")) {
                return
            }
            val url = attachment.snapShotLoadingUrl
            // For example, an attachment of type "image" uses a_url even when snapShotLoadingUrl
            // is set, while a video uses the snapshot URL.
            val localUrl = if (ObjectHelper.isSame(
                            attachment.type,
                            "image"
                    )
            ) attachment.a_url else url
            if (GarriVikUtils.isGIFUrl(localUrl)) {

                GlideUtils.loadGifImage(localUrl,
                        GarriVikUtils.convertDpToPixel(66f, context),
                        GarriVikUtils.convertDpToPixel(66f, context),
                        R.drawable.imageplaceholder,
                        R.drawable.noimage,
                        object : GlideListener<GifDrawable>() {
                            // On failure, a second attempt is queued through the attachment-based
                            // loader into the same icon view. Returning false leaves Glide's own
                            // failure handling in place, so the noimage error drawable can show
                            // until the retry succeeds.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>?, isFirstResource: Boolean): Boolean {
                                // Retry with the attachment-based loader on the main thread
                                GlobalScope.launch(Dispatchers.Main) {
                                    GlideUtils.loadGifImageNewApi(attachment,
                                            GarriVikUtils.convertDpToPixel(66f, context),
                                            GarriVikUtils.convertDpToPixel(66f, context),
                                            R.drawable.imageplaceholder,
                                            R.drawable.noimage,
                                            object : GlideListener<GifDrawable>() {
                                                override fun onResourceReady(
                                                        resource: GifDrawable?,
                                                        model: Any?,
                                                        target: Target<GifDrawable>?,
                                                        dataSource: DataSource?,
                                                        isFirstResource: Boolean
                                                ): Boolean {
                                                    super.onResourceReady(
                                                            resource,
                                                            model,
                                                            target,
                                                            dataSource,
                                                            isFirstResource
                                                    )
                                                    // The icon resource is cleared and the scale type
                                                    // switched to centre crop. Returning false then lets
                                                    // Glide place the loaded drawable into the view
                                                    // itself.
                                                    mBinding.videoProgressCard.videoIcon.setImageResource(0)
                                                    mBinding.videoProgressCard.videoIcon.scaleType = ImageView.ScaleType.CENTER_CROP
                                                    return false
                                                }
                                            },
                                            mBinding.videoProgressCard.videoIcon
                                    )
                                }
                                return false
                            }

                            override fun onResourceReady(
                                    resource: GifDrawable?,
                                    model: Any?,
                                    target: Target<GifDrawable>?,
                                    dataSource: DataSource?,
                                    isFirstResource: Boolean
                            ): Boolean {
                                super.onResourceReady(
                                        resource,
                                        model,
                                        target,
                                        dataSource,
                                        isFirstResource
                                )
                                // Runs for the first load as well as the retry, so a thumbnail
                                // always ends up centre-cropped over an emptied icon, whichever
                                // loader succeeds.
                                mBinding.videoProgressCard.videoIcon.setImageResource(0)
                                mBinding.videoProgressCard.videoIcon.scaleType = ImageView.ScaleType.CENTER_CROP
                                return false
                            }
                        },
                        mBinding.videoProgressCard.videoIcon
                )
            } else {
                GlideUtils.loadImage(localUrl,
                        GarriVikUtils.convertDpToPixel(66f, context),
                        GarriVikUtils.convertDpToPixel(66f, context),
                        R.drawable.imageplaceholder,
                        R.drawable.noimage,
                        object : GlideListener<Bitmap>() {
                            // Same retry pattern as the GIF branch, using the bitmap loaders.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                                // Retry with the attachment-based loader on the main thread
                                GlobalScope.launch(Dispatchers.Main) {
                                    GlideUtils.loadImageNewApi(attachment,
                                            GarriVikUtils.convertDpToPixel(66f, context),
                                            GarriVikUtils.convertDpToPixel(66f, context),
                                            R.drawable.imageplaceholder,
                                            R.drawable.noimage,
                                            object : GlideListener<Bitmap>() {
                                                override fun onResourceReady(
                                                        resource: Bitmap?,
                                                        model: Any?,
                                                        target: Target<Bitmap>?,
                                                        dataSource: DataSource?,
                                                        isFirstResource: Boolean
                                                ): Boolean {
                                                    super.onResourceReady(
                                                            resource,
                                                            model,
                                                            target,
                                                            dataSource,
                                                            isFirstResource
                                                    )
                                                    mBinding.videoProgressCard.videoIcon.setImageResource(0)
                                                    mBinding.videoProgressCard.videoIcon.scaleType = ImageView.ScaleType.CENTER_CROP
                                                    return false
                                                }
                                            },
                                            mBinding.videoProgressCard.videoIcon
                                    )
                                }
                                return false
                            }

                            override fun onResourceReady(
                                    resource: Bitmap?,
                                    model: Any?,
                                    target: Target<Bitmap>?,
                                    dataSource: DataSource?,
                                    isFirstResource: Boolean
                            ): Boolean {
                                super.onResourceReady(
                                        resource,
                                        model,
                                        target,
                                        dataSource,
                                        isFirstResource
                                )
                                // Returning false lets Glide set the bitmap on the target after
                                // the icon has been cleared.
                                mBinding.videoProgressCard.videoIcon.setImageResource(0)
                                mBinding.videoProgressCard.videoIcon.scaleType = ImageView.ScaleType.CENTER_CROP
                                return false
                            }
                        },
                        mBinding.videoProgressCard.videoIcon
                )
            }
        }
    }


    /**
     * CancelUploadToServer is posted with true before the dialog appears. The No button posts it
     * again with false, except for image previews. The Yes button removes the chat instead.
     */
    private fun showCancelPopUpConfirmation(chats: Chats) {
        BusProvider.getInstance().post(CancelUploadToServer(chats._id, true))
        // Inflated with a null parent because the dialog, not this view, becomes the owner of the
        // layout.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null, false)
        val titleView: SCTextView = view.findViewById(R.id.tv_alert_title)
        val msgView: SCTextView = view.findViewById(R.id.tv_alert_message)
        ColoriseUtil.coloriseText(
                titleView,
                AppTheme.getInstance(titleView.context).getDarkTextColor()
        )
        titleView.setText(R.string.confirm)
        msgView.setText(R.string.sure_cancel)
        val builder : AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setView(view)
        // For an image preview, Yes only posts GiphyChatPreviewImageRemoveEvent and returns. For
        // any other type, it posts DeleteChatToUpload, sends action_stop_upload to the service,
        // and passes the chat id to the ChatUtil and OfflineRequestUtil cleanup calls.
        builder.setPositiveButton(R.string.yes) { dialog, which ->
            val attachment: Attachment = chats.attachments[0] as Attachment
            if (attachment.type == "image_preview") {
                BusProvider.getInstance().post(GiphyChatPreviewImageRemoveEvent(chats))
                dialog.dismiss()
                return@setPositiveButton
            }

            BusProvider.getInstance().post(DeleteChatToUpload(chats._id))
            val intent = Intent(context, UploadAttachmentService::class.java)
            intent.action = "action_stop_upload"
            // The service receives the chat id under this extra key, so the key string must match
            // what the service reads.
            intent.putExtra("com.garrivik.groupeapp.extra_post_id", chats._id)
            context.startService(intent)

            // The chat is looked up before and after deleteCanceledChatfromdb only to log both
            // states; the lookups do not affect the deletion.
            val myChat = ChatUtil.getInstance().getChatFromDb(chats._id)
            Logger.d("${chats.get_channel()} ${chats.sendersId} ${chats._id}")
            Logger.d("chat: $myChat")
            ChatUtil.getInstance().deleteCanceledChatfromdb(chats.get_channel(), chats.sendersId, chats._id);
            Logger.d("deleted chat: ${ChatUtil.getInstance().getChatFromDb(chats._id)}")
            OfflineRequestUtil.getInstance().deleteOfflineRequestByRequestResponseId(chats._id)
            dialog.dismiss()
        }
        // Dismisses first, then posts CancelUploadToServer with false for non-preview attachments,
        // which pairs with the true posted when the dialog opened.
        builder.setNegativeButton(R.string.no) { dialog, which ->
            dialog.dismiss()
            val attachment: Attachment =
                chats.getAttachments().get(0) as Attachment
            if (attachment.type == "image_preview") {
                return@setNegativeButton
            } else {
                BusProvider.getInstance().post(CancelUploadToServer(chats._id, false))
            }
        }
        // With cancel disabled, back presses and outside taps cannot close the dialog, so one of
        // the two buttons always runs after the opening event.
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.show()
        // getButton returns the buttons only after show(), so the tinting has to follow the show
        // call.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                AppTheme.getInstance(dialog.context).getPrimaryColor()
        )
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                AppTheme.getInstance(dialog.context).getGreyTextColor()
        )

    }


    /**
     * Views are compared by identity against the two bound controls. Any other view, including a
     * null one, is ignored.
     */
    override fun onClick(v: View?) {
        if (v === mBinding.videoProgressCard.cancelVideo) {
            showCancelPopUpConfirmation(chat)
        } else if (v === mBinding.videoProgressCard.tapRetry) {
            // When connected, the held chat is marked INPROGRESS with isRetryTranscode set before
            // ShowRetryUploadPost is posted with the chat id, false and a message string. When
            // offline, only a toast is shown and the chat is left unchanged.
            if (NetworkUtils.isNetworkConnected()) {
                chat.transcodeStatus = "INPROGRESS"
                val isRetry = true
                chat.isRetryTranscode = isRetry
                SCLogsManager.getSCLogger().logDebug("SelfAttachmentInProgress : Resuming upload | Retrying")
                BusProvider.getInstance().post(
                        ShowRetryUploadPost(
                                chat._id, false,
                                "Unable to process your request. Please try again"
                        )
                )
            } else {
                Toast.makeText(context, context.getString(R.string.no_internet_conn), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Acts only when the first attachment is an "image_preview". It shows the icon, the download
     * progress bar, the cancel control and a literal "Downloading" label, and hides retry and the
     * upload progress bar.
     */
    fun setImagePreviewUploadUI() {
        val attachment: Attachment =
            chat.getAttachments().get(0) as Attachment
        if (attachment.type == "image_preview") {
            mBinding.videoProgressCard.videoIcon.visibility = VISIBLE
            mBinding.videoProgressCard.imageDownloadProgressBar.visibility =
                VISIBLE
            mBinding.videoProgressCard.tvAttachmentCount.visibility =
                GONE
            mBinding.videoProgressCard.cancelVideo.visibility = VISIBLE
            mBinding.videoProgressCard.PostStatus.visibility = VISIBLE
            mBinding.videoProgressCard.tapRetry.visibility = GONE
            mBinding.videoProgressCard.progressVideo.visibility = GONE
            mBinding.videoProgressCard.PostStatus.text = "Downloading"
            // Cloning copies the container's current constraints, and then PostStatus's top and
            // bottom are both tied to the guideline so the label centres on it. applyTo writes the
            // result back to the container.
            val constraintSet = ConstraintSet()
            constraintSet.clone(
                mBinding.videoProgressCard.rlContainer
            )
            constraintSet.connect(
                    R.id.PostStatus,
                    ConstraintSet.TOP,
                    R.id.guideline,
                    ConstraintSet.TOP
            )
            constraintSet.connect(
                    R.id.PostStatus,
                    ConstraintSet.BOTTOM,
                    R.id.guideline,
                    ConstraintSet.BOTTOM
            )
            constraintSet.applyTo(
                mBinding.videoProgressCard.rlContainer
            )
        }

    }

    /**
     * Replaces the held chat, so later clicks and cancels use this object. It follows the same
     * status order as initialiseCard, except that the FAILED branch has no current-user check. The
     * thumbnail is not reloaded.
     */
    fun setUploadStatus(chat: Chats) {
        this.chat = chat
        if (!chat.isSynched) {
            setRetryOrUpload(chat)
        } else if (ObjectHelper.isSame(chat.transcodeStatus, "INPROGRESS")) {
            setRetryOrUpload(chat)
        } else if (ObjectHelper.isSame(chat.transcodeStatus, "FAILED")
        ) {
            setCardValues(context.getString(R.string.upload_failed))
        }
        if (chat.isSelected) {
            mBinding.attachmentProgress.setBackgroundColor(
                    GarriVikUtils.getColorWithAlpha(
                            AppTheme.getInstance(
                                    mBinding.attachmentProgress.context
                            ).getPrimaryColor(), 0.2f
                    )
            )
        } else {
            ColoriseUtil.coloriseBackgroundView(
                    mBinding.attachmentProgress, ContextCompat.getColor(
                    mBinding.attachmentProgress.context,
                    R.color.white
            )
            )
        }
    }
}
