/*
 * A ConstraintLayout compound view that shows the attachments picked for a new comment as a
 * horizontal list with a count label, or instead a link preview card that has a shimmer
 * placeholder while loading. The view keeps its own attachment list next to the adapter's; adding,
 * removing and cancelling update both and then call setAttachmentsCount to refresh the label and
 * visibility. User actions go out through an InteractionListener that the host sets. The adapter
 * is built on the first add and dropped by clearView.
 */
package com.garrivik.milestone.views.custom.comments

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.garrivik.R
import com.garrivik.milestone.adapters.SelectedAttachmentAdapter
import com.garrivik.milestone.models.Attachment
import com.garrivik.milestone.models.NewComment
import com.garrivik.milestone.models.TemplateData
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.views.custom.SCTextView

class SelectedAttachmentsView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), View.OnClickListener, SelectedAttachmentAdapter.OnClickListener {

    /**
     * The view's own copy of the selection, and the source for the count label. Duplicates are
     * filtered with indexOf, so equality follows Attachment's equals.
     */
    private val attachments = ArrayList<Attachment>()
    private val clSelectedAttachment: ConstraintLayout
    private val attachmentsCountTV: SCTextView
    private val cancelTV: SCTextView
    val divider: View
    val addAttachmentPhotoIV: ImageView
    private val seletedAttachmentsView: RecyclerView
    val attachmentsGroup: Group
    private val linkLayout: CommentDetailLinkView
    private val removeIV: ImageView
    private val embedlyGroup: Group
    private val embedlyShimmerLayout: ShimmerFrameLayout

    /**
     * Stays null until setInteractionListener is called, and until then every forwarded callback
     * is silently dropped.
     */
    private var interactionListener: InteractionListener? = null

    init {
        // Attaching to this view makes the layout's widgets its children, so every findViewById
        // below must come after this call.
        LayoutInflater.from(context).inflate(R.layout.view_selected_attachments, this, true)

        clSelectedAttachment = findViewById(R.id.cl_selected_attachments)
        attachmentsCountTV = findViewById(R.id.tv_attachments_count)
        cancelTV = findViewById(R.id.tv_cancel)
        divider = findViewById(R.id.horizontal_line)
        addAttachmentPhotoIV = findViewById(R.id.add_attachment_photo)
        seletedAttachmentsView = findViewById(R.id.selected_attachments_list)
        attachmentsGroup = findViewById(R.id.attachments_group)
        linkLayout = findViewById(R.id.link_layout)
        removeIV = findViewById(R.id.remove_iv)
        embedlyGroup = findViewById(R.id.embedly_layout)
        embedlyShimmerLayout = findViewById(R.id.embedly_shimmer_layout)
        addAttachmentPhotoIV.setOnClickListener(this)
        removeIV.setOnClickListener(this)
        styleViews()
    }

    /**
     * Built by the first setAdapter call. clearView sets it back to null, so the next add creates
     * a new adapter and sets it on the RecyclerView again.
     */
    private var selectedAttachmentAdapter: SelectedAttachmentAdapter? = null

    /**
     * Matching is case-insensitive, so a count of 3 with type "IMAGE" gives the photo plural for
     * 3. Any other type gives an empty label.
     */
    private fun getAttachmentText(count: Int, type: String): String {
        return when {
            type.equals("file", true) -> GarriVikUtils.getPluralValue(R.plurals.document, count, attachmentsCountTV.context)
            type.equals("image", true) -> GarriVikUtils.getPluralValue(R.plurals.photo, count, attachmentsCountTV.context)
            type.equals("video", true) -> GarriVikUtils.getPluralValue(R.plurals.video, count, attachmentsCountTV.context)
            else -> ""
        }
    }

    private fun setAdapter(attachments: ArrayList<Attachment>) {
        if (selectedAttachmentAdapter == null) {
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            selectedAttachmentAdapter = SelectedAttachmentAdapter(ArrayList(), this)
            seletedAttachmentsView.layoutManager = linearLayoutManager
            seletedAttachmentsView.adapter = selectedAttachmentAdapter
        }
        // The caller has already appended the new items, so they start at the old size. For
        // example, 2 held plus 3 new gives a size of 5, a start of 2 and a count of 3, and the
        // scroll below goes to index 4.
        selectedAttachmentAdapter?.addAttachments(attachments, this.attachments.size - attachments.size, attachments.size)
        if (this.attachments.size > 0)
            seletedAttachmentsView.scrollToPosition(this.attachments.size - 1)
        setAttachmentsCount()
    }

    private fun setAttachmentsCount() {
        // Refreshing the count always hides the link card, so the card and the list are not both
        // shown.
        embedlyGroup.visibility = View.GONE
        if (attachments.size == 0) {
            attachmentsGroup.visibility = View.GONE
            attachmentsCountTV.text = ""
        } else {
            attachmentsGroup.visibility = View.VISIBLE
            attachmentsCountTV.text = getAttachmentText(attachments.size, attachments[0].type)
        }
    }

    private fun styleViews() {
        ColoriseUtil.coloriseText(attachmentsCountTV, AppTheme.getInstance(context).darkTextColor)
        ColoriseUtil.coloriseImageView(addAttachmentPhotoIV, AppTheme.getInstance(context).primaryColor)
        ColoriseUtil.coloriseDrawable(addAttachmentPhotoIV.background, AppTheme.getInstance(context).tertiaryLightColor)
        // The cast needs the layout to give this image a GradientDrawable background. The stroke
        // is 1dp wide and dashed, with 4dp dashes and 1dp gaps.
        val gradientdrawable = addAttachmentPhotoIV.background as GradientDrawable
        gradientdrawable.setStroke(GarriVikUtils.convertDpToPixel(1f, context), AppTheme.getInstance(context).primaryColor,
                GarriVikUtils.convertDpToPixel(4f, context).toFloat(), GarriVikUtils.convertDpToPixel(1f, context).toFloat())
        ColoriseUtil.coloriseImageView(removeIV, AppTheme.getInstance(removeIV.context).primaryColor)
        ColoriseUtil.coloriseViewSelector(removeIV, AppTheme.getInstance(removeIV.context).whiteTextColor,
                AppTheme.getInstance(removeIV.context).primaryColor, GarriVikUtils.convertDpToPixel(1f, removeIV.context))
    }

    fun addAttachments(attachments: ArrayList<Attachment>) {
        // The cancel click and its colour are only set up here, so cancel does nothing until the
        // first add.
        cancelTV.setOnClickListener(this)
        ColoriseUtil.coloriseText(cancelTV, AppTheme.getInstance(context).primaryColor)
        val selectedAttachments = ArrayList<Attachment>()
        // A video in the new selection replaces everything selected so far
        for (attachment in attachments) {
            if (ObjectHelper.isSame(attachment.type, "video")) {
                // The existing selection is cleared before the filter below, so every item in this
                // batch passes. Other items in the same batch are still added next to the video.
                this.attachments.clear()
                selectedAttachmentAdapter?.removeAllAttachments()
                break
            }
        }
        attachments.forEach {
            // Only checks against what was already selected, because addAll runs after the loop,
            // so a repeat inside the incoming list is kept.
            if (this.attachments.indexOf(it) == -1) selectedAttachments.add(it)
        }
        // This must come before setAdapter, which works out the insert position from the updated
        // size.
        this.attachments.addAll(selectedAttachments)
        setAdapter(selectedAttachments)
    }

    /**
     * Only hides the list and the card. The count label, the attachments group and the adapter's
     * items are left as they were.
     */
    fun clearView() {
        attachments.clear()
        embedlyGroup.visibility = View.GONE
        seletedAttachmentsView.visibility = View.GONE
        selectedAttachmentAdapter = null
    }

    fun loadEmbedlyCard(attachment: Attachment, templateData: TemplateData) {
        // Stops any running shimmer and hides the list. The attachment is wrapped in a NewComment
        // so that CommentDetailLinkView's setData can render it.
        showShimmerLayout(false)
        attachmentsGroup.visibility = View.GONE
        embedlyGroup.visibility = View.VISIBLE
        val comment = NewComment()
        comment.attachments = ArrayList()
        comment.attachments.add(attachment)
        comment.templateData = templateData
        linkLayout.setData(comment)
    }

    fun setBgColor(color: Int) {
        ColoriseUtil.coloriseBackgroundView(clSelectedAttachment, color)
    }

    fun setInteractionListener(interactionListener: InteractionListener) {
        this.interactionListener = interactionListener
    }

    override fun onAttachmentClicked(position: Int, attachment: Attachment) {
        interactionListener?.onAttachmentClick(attachment)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.add_attachment_photo -> interactionListener?.onAddAttachment()
            // Empties both lists, then notifies the host, then hides the group because the count
            // is now zero.
            R.id.tv_cancel -> {
                attachments.clear()
                selectedAttachmentAdapter?.removeAllAttachments()
                interactionListener?.onAttachmentClear()
                setAttachmentsCount()
            }
            R.id.remove_iv -> {
                // Only hides the card. The attachment list is not changed.
                embedlyGroup.visibility = View.GONE
                interactionListener?.onEmbedlyCardRemoved()
            }
        }
    }

    override fun onFileRemoved(position: Int, attachment: Attachment) {
        // Called by the adapter. It updates this view's list and the label, but it does not call
        // back into the adapter.
        attachments.remove(attachment)
        interactionListener?.onFileRemoved(attachment)
        setAttachmentsCount()
    }

    fun removeAttachment(attachment: Attachment) {
        // The index is taken before removal so that the adapter gets the old position. If the
        // attachment is absent, the index is -1 and remove changes nothing.
        val index = attachments.indexOf(attachment)
        attachments.remove(attachment)
        selectedAttachmentAdapter?.removeAttachment(attachment, index)
        if (attachments.size > 0) {
            seletedAttachmentsView.scrollToPosition(attachments.size - 1)
        }
        setAttachmentsCount()
    }

    fun showShimmerLayout(show: Boolean) {
        // Showing hides both the card and the list. Hiding the shimmer restores neither one, so
        // loadEmbedlyCard or an add must follow.
        if (show) {
            embedlyShimmerLayout.visibility = View.VISIBLE
            embedlyShimmerLayout.startShimmer()
            embedlyGroup.visibility = View.GONE
            attachmentsGroup.visibility = View.GONE
        } else {
            embedlyShimmerLayout.stopShimmer()
            embedlyShimmerLayout.visibility = View.GONE
        }
    }

    /**
     * Implemented by the host to react to adding, clearing, tapping and removing attachments, and
     * to removing the link card.
     */
    interface InteractionListener {
        fun onAddAttachment()
        fun onAttachmentClear()
        fun onAttachmentClick(attachment: Attachment)
        fun onEmbedlyCardRemoved()
        fun onFileRemoved(attachment: Attachment)
    }

}
