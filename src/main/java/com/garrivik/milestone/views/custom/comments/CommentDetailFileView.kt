/*
 * Shows the first of a comment's attachments as a name and a mime-type icon, with a "more" label
 * counting the rest, and opens a viewer when either is tapped. setData must run first: it stores
 * the list, fills the views, and registers this view as the click listener for the row and the
 * label. A tap on the row sends the first attachment through loadFile, which picks a document,
 * PDF, image, video or audio viewer from the attachment type and mime type, or shows a toast when
 * no preview applies. A tap on the label opens the full document list. Both image paths build a
 * FullScreenImageDetails from a screen position and pass it to the full-screen image fragment,
 * also counting the tap for help screens.
 */
package com.garrivik.milestone.views.custom.comments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.garrivik.R
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.fragments.DocumentViewerFragment
import com.garrivik.milestone.fragments.FullDocumentViewFragment
import com.garrivik.milestone.fragments.FullScreenImageFragment
import com.garrivik.milestone.fragments.PDFViewFragment
import com.garrivik.milestone.media.video.player.VideoExoPlayerActivity
import com.garrivik.milestone.models.Attachment
import com.garrivik.milestone.models.FullScreenImageDetails
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.DeviceDimensionsHelper
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.HelpScreenJSonCacheManager
import com.garrivik.milestone.utils.HelpScreenManager
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.file.FileUtils
import com.garrivik.milestone.views.custom.RoundedCornerImageView
import com.garrivik.milestone.views.custom.SCTextView

import java.io.File

/**
 * Inflates its layout into itself and acts as the click listener for its two tappable children;
 * every viewer launch casts the view's context to Activity, so the view must be inflated with an
 * Activity context.
 */
class CommentDetailFileView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), View.OnClickListener {

    private lateinit var fileThumbnailIV: RoundedCornerImageView
    private lateinit var documentNameTV: SCTextView
    private lateinit var singleFileLayout: LinearLayout
    private lateinit var moreTV: SCTextView
    /**
     * Set by setData and read on every click; it is null until setData runs.
     */
    private var attachments: List<Attachment>? = null

    /**
     * All lateinit child fields are assigned here, before any other method of the view can run.
     */
    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_comment_detail_file, this, true)
        singleFileLayout = view.findViewById<LinearLayout>(R.id.single_file_layout)
        fileThumbnailIV = view.findViewById<RoundedCornerImageView>(R.id.file_thumbnail)
        documentNameTV = view.findViewById<SCTextView>(R.id.tv_document_name)
        moreTV = view.findViewById<SCTextView>(R.id.more_tv)
    }

    /**
     * Chooses a viewer in a fixed order. For type "file" the checks run through generic document,
     * PDF, image file, video, audio, and finally a toast. Types "image" and "video" go straight to
     * their viewers, and any other type does nothing. Type comparisons ignore case.
     */
    private fun loadFile(attachment: Attachment) {
        if (attachment.type.equals("file", true)) {
            val file = File(attachment.url)
            if (FileUtils.checkForMimeType(attachment.mimeType)) {
                /**
                 * open file viewer
                 */
                if (attachment.size == null || GarriVikUtils.isGreaterThanMaxPreviewSize(attachment.size).not()) {
                    val bundle = Bundle()
                    // The title falls back to the last path segment of the url when fileName is
                    // empty; for example, a url ending in /docs/plan.docx gives plan.docx.
                    if (!ObjectHelper.isEmpty(attachment.fileName)) {
                        bundle.putString(
                            "title",
                            attachment.fileName
                        )
                    } else {
                        bundle.putString(
                            "title",
                            file.name
                        )
                    }
                    bundle.putString("url", attachment.url)
                    bundle.putParcelable("attachment", attachment)
                    // Only network URIs open in the viewer fragment; a local path gets the
                    // preview-unavailable toast.
                    if(NetworkUtils.isNetworkUri(Uri.parse(attachment.url))) {
                        FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                            context as Activity,
                            DocumentViewerFragment::class.java, bundle, true, true
                        )
                    }else {
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.preview_not_available),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        context,
                        context.getString(R.string.preview_not_available_download),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else if (FileUtils.isPdf(attachment.mimeType)) {
                // This branch is reached only when checkForMimeType rejected the mime type. It
                // uses the same title fallback and network-only rule as the branch above.
                val bundle = Bundle()
                if (!ObjectHelper.isEmpty(attachment.fileName)) {
                    bundle.putString(
                        "title",
                        attachment.fileName
                    )
                } else {
                    bundle.putString(
                        "title",
                        file.name
                    )
                }
                bundle.putString("url", attachment.url)
                bundle.putParcelable("attachment", attachment)
                if(NetworkUtils.isNetworkUri(Uri.parse(attachment.url))) {
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                        context as Activity,
                        PDFViewFragment::class.java, bundle, true, true
                    )
                }else {
                    Toast.makeText(
                        context,
                        context.resources.getString(R.string.preview_not_available),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else if (GarriVikUtils.isValidImageFile(File(attachment.url))) {
                /**
                 * open image viewer
                 */
                if (attachments != null) {
                    // The stored list is needed to find sibling images, so with no list the tap
                    // does nothing.
                    loadFullScreenImage(singleFileLayout, attachments!!, attachment)
                }
            } else if (FileUtils.isMp4(attachment.mimeType) || GarriVikUtils.isValidVideoFile(File(attachment.url))) {
                /**
                 * open video viewer
                 */

                (context as Activity).intent.putExtra(
                    "skipBackgroundCheck",
                    true
                )
                // The host activity's own intent, not the player's, was flagged with
                // skipBackgroundCheck just before this launch.
                val intent = Intent(context, VideoExoPlayerActivity::class.java)
                intent.putExtra(
                    "video_url",
                    attachment.url
                )
                intent.putExtra(
                    "video_thumb_url",
                    attachment.snapShotLoadingUrl
                )
                context.startActivity(intent)
            } else if(FileUtils.isAudio(attachment.mimeType)) {
                (context as Activity)
                    .intent
                    .putExtra("skipBackgroundCheck", true)
                // Audio reuses the video player, with is_audio set to true and the same url and
                // thumbnail extras.
                val def = Intent(context, VideoExoPlayerActivity::class.java)
                def.putExtra("video_url", attachment.url)
                def.putExtra("is_audio", true)
                def.putExtra("video_thumb_url", attachment.snapShotLoadingUrl)
                context.startActivity(def)
            } else {
                Toast.makeText(
                    context,
                    context.getString(R.string.preview_not_available),
                    Toast.LENGTH_SHORT
                ).show()
            }

        } else if (attachment.type.equals("image", true)) {
            // The image type uses the single-image overload, so only this one image is shown,
            // sized by the attachment's own width and height.
            loadFullScreenImage(attachment, singleFileLayout)
        } else if (attachment.type.equals("video", true)) {
            (context as Activity).intent.putExtra(
                "skipBackgroundCheck",
                true
            )
            val intent = Intent(context, VideoExoPlayerActivity::class.java)
            intent.putExtra(
                "video_url",
                attachment.url
            )
            intent.putExtra(
                "video_thumb_url",
                attachment.snapShotLoadingUrl
            )
            context.startActivity(intent)
        }
    }

    /**
     * The cast requires the list to be a non-null ArrayList at runtime, since
     * putParcelableArrayList takes that type; the list from setData is passed unchanged.
     */
    private fun loadFullDocumentView(list: List<Attachment>?) {
        val bundle = Bundle()
        bundle.putParcelableArrayList(
            "documentList",
            list as ArrayList<Attachment>
        )
        (context as BaseActivity).currentFragment
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(
            context as Activity,
            FullDocumentViewFragment::class.java, bundle, true, true
        )
    }

    /**
     * Applies the theme's dark text color to both labels; this runs on every setData call.
     */
    private fun styleViews() {
        ColoriseUtil.coloriseText(
            documentNameTV,
            AppTheme.getInstance(documentNameTV.context).darkTextColor
        )
        ColoriseUtil.coloriseText(
            moreTV,
            AppTheme.getInstance(moreTV.context).darkTextColor
        )
    }

    /**
     * A row tap takes the first stored attachment with !!, so setData must already have stored a
     * non-empty list.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.single_file_layout -> {
                loadFile(attachments?.get(0)!!)
            }
            R.id.more_tv -> {
                loadFullDocumentView(attachments)
            }
        }
    }

    /**
     * Only the first attachment is displayed, and moreCount is the size minus one. For example,
     * three attachments show the first one and a label formatted with 2. An empty list leaves the
     * views unchanged but still wires the listeners.
     */
    fun setData(attachments: List<Attachment>) {
        this.attachments = attachments
        var moreCount = 0
        if (!attachments.isNullOrEmpty()) {
            moreCount = attachments.size - 1
            val attachment = attachments[0]
            if (attachment != null) {
                // The fallback name here is the last path segment of the a_url field.
                val file = File(attachment.a_url)
                val fileName = if (!ObjectHelper.isEmpty(attachment.fileName)) {
                    attachment.fileName
                } else {
                    file.name
                }
                documentNameTV.text = fileName
                GarriVikUtils.setDocumentIcon(
                    fileThumbnailIV,
                    attachment.getMimeType()
                )
                // With a single attachment the label is set to GONE, so it takes no space in the
                // layout.
                if (moreCount == 0) {
                    moreTV.visibility = View.GONE
                } else {
                    moreTV.visibility = View.VISIBLE
                    moreTV.text =
                        String.format((context.resources.getString(R.string.format_more)), moreCount)
                }
            }
        }
        // Listeners are attached on each call, replacing any set earlier.
        singleFileLayout.setOnClickListener(this)
        moreTV.setOnClickListener(this)
        styleViews()
    }

    /**
     * Caps the name label at 100dp when participants share the row and 150dp otherwise, converted
     * to pixels for this device.
     */
    fun setMaxWidth(hasParticipants: Boolean) {
        val width = if(hasParticipants) {
            100F
        } else {
            150F
        }
        documentNameTV.maxWidth = DeviceDimensionsHelper.convertDpToPixel(width, context).toInt()
    }

    /**
     * Builds the gallery from only the image-typed attachments, keeping their order, and opens it
     * at the tapped one; the source rectangle is the tapped view's on-screen bounds and size.
     */
    fun loadFullScreenImage(
        view: View,
        attachmentList: List<Attachment>,
        attachment: Attachment,
    ) {
        val imageUrlList: MutableList<String> = ArrayList()
        val imageAttachmentList: MutableList<Attachment> = ArrayList()
        for (imageAttach in attachmentList) {
            if (FileUtils.isImage(imageAttach.mimeType)) {
                imageUrlList.add(imageAttach.imageLoadingUrl)
                imageAttachmentList.add(imageAttach)
            }
        }
        // position of the tapped attachment among the images, or 0 when it is not one of them
        var position = 0
        var found = false
        // Trace: with images [A, B, C] and B tapped, the loop stops at position 1. If the tapped
        // attachment is not an image, the loop runs out at 3, and the position is reset to 0
        // below.
        for (imageAttach in imageAttachmentList) {
            if (imageAttach == attachment) {
                found = true
                break
            }
            position++
        }
        if (!found) {
            position = 0
        }
        // getLocationOnScreen fills the array with x, then y, of the view's top-left corner.
        val twoIntArray = IntArray(2)
        view.getLocationOnScreen(twoIntArray)
        val fullScreenImageDetails = FullScreenImageDetails()
        fullScreenImageDetails.imageList = imageUrlList
        fullScreenImageDetails.position = position
        fullScreenImageDetails.left = twoIntArray[0]
        fullScreenImageDetails.top = twoIntArray[1]
        fullScreenImageDetails.width = view.width
        fullScreenImageDetails.height = view.height
        loadFullScreenImage(fullScreenImageDetails)
    }

    /**
     * Builds a one-image gallery at position 0. Width and height are parsed from the attachment's
     * strings, so they must hold plain decimal integers, while left and top still come from the
     * view.
     */
    fun loadFullScreenImage(attachment: Attachment, view: View) {
        val imageUrlList: MutableList<String?> = ArrayList()
        imageUrlList.add(attachment.getImageLoadingUrl())
        val twoIntArray = IntArray(2)
        view.getLocationOnScreen(twoIntArray)
        val fullScreenImageDetails = FullScreenImageDetails()
        fullScreenImageDetails.imageList = imageUrlList
        fullScreenImageDetails.position = 0
        fullScreenImageDetails.left = twoIntArray[0]
        fullScreenImageDetails.top = twoIntArray[1]
        fullScreenImageDetails.width = Integer.parseInt(attachment.width)
        fullScreenImageDetails.height = Integer.parseInt(attachment.height)
        loadFullScreenImage(fullScreenImageDetails)
    }

    /**
     * Shared end of both image paths: it raises the stored TAP_IMAGE count by one, then adds the
     * full-screen fragment. The start position is passed both inside the details and separately
     * under "position".
     */
    fun loadFullScreenImage(fullScreenImageDetails: FullScreenImageDetails) {
        //increment count of tap image
        val count = HelpScreenJSonCacheManager.getInstance()
            .getActionCount("TAP_IMAGE")
        HelpScreenManager.getInsatance().saveActions(
            "TAP_IMAGE",
            count + 1
        )
        val args = Bundle()
        args.putParcelable("fullScreenImageDetails", fullScreenImageDetails)
        args.putInt("position", fullScreenImageDetails.position)
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(
            (context as Activity),
            FullScreenImageFragment::class.java, args, true, true
        )
    }
}
