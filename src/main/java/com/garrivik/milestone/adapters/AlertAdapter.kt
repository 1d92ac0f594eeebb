/*
 * Shows a flat list of user alerts in a RecyclerView, where header entries and alert entries sit
 * side by side in one list and each gets its own row layout. Header rows show only a group text.
 * Alert rows show an avatar, a title, an optional content preview, the message, a relative time
 * and a selection checkbox. Each mutator changes `alertList` and then tells RecyclerView which
 * range changed, except `markSelectedRead` and `updateSelection`, which leave the refresh to the
 * caller. Selection is stored on each `UserAlert.isSelected`. `setUserAlertList` needs
 * `mRecyclerView`, which is only set once `onAttachedToRecyclerView` has run.
 */
package com.garrivik.milestone.adapters

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.google.android.material.imageview.ShapeableImageView
import com.garrivik.R
import com.garrivik.milestone.core.push_notification.UserAlert
import com.garrivik.milestone.extension.upperCaseFirstLetter
import com.garrivik.milestone.glide.GlideListener
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.GlideUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.Utils
import com.garrivik.milestone.utils.file.FileUtils
import com.garrivik.milestone.views.custom.RoundedCornerImageView
import com.garrivik.milestone.views.custom.SCTextView

class AlertAdapter : RecyclerView.Adapter<AlertAdapter.AlertVH>() {
    companion object {
        /**
         * `getItemViewType` returns these values from `isHeader`. `onCreateViewHolder` inflates a
         * header row for any value other than TYPE_ITEM.
         */
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }

    /**
     * The backing list for every position-based call; `setUserAlertList` can replace it with the
     * caller's own list.
     */
    private var alertList = arrayListOf<UserAlert>()
    /**
     * Set on attach and used by `setUserAlertList` to save and restore the layout manager's scroll
     * state around a full refresh.
     */
    var mRecyclerView: RecyclerView? = null
    /**
     * Read only in `ItemVH.setData`, so a change shows or hides checkboxes only after the rows are
     * bound again.
     */
    var selectionEnabled = false
    var selectionListener: OnSelectionListener? = null

    /**
     * Expects a header at index 0 and an alert at index 1, and does nothing while the adapter is
     * empty. If the header text matches the first row's header, the alert goes right under it. For
     * example, [Today, a, b] plus [Today, c] gives [Today, c, a, b]. Otherwise the whole incoming
     * list is put at the top.
     */
    fun addNewAlert(userAlertWithHeader: ArrayList<UserAlert>) {
        if (ObjectHelper.isEmpty(alertList))
            return

        if (userAlertWithHeader[0].headerText == alertList[0].headerText) {
            // `indexOf` matches by `equals`, so an alert already in the list is removed first and
            // then re-inserted at position 1 instead of being shown twice.
            val position = alertList.indexOf(userAlertWithHeader[1])
            if (position >= 0) {
                alertList.remove(userAlertWithHeader[1])
                notifyItemRemoved(position)
            }
            alertList.add(1, userAlertWithHeader[1])
            notifyItemInserted(1)
        } else {
            alertList.addAll(0, userAlertWithHeader)
            notifyItemRangeInserted(0, ObjectHelper.getSize(userAlertWithHeader))
        }
    }

    /**
     * Appends a page of alerts and drops incoming headers whose text already exists as a header,
     * so a group that spans two pages gets one header. The passed list is changed in place. For
     * example, with [Today, a] present and incoming [Today, b, Yesterday, c], Today is dropped and
     * three rows are inserted from position 2.
     */
    fun addUserAlertList(userAlertList: ArrayList<UserAlert>) {
        val startSize = ObjectHelper.getSize(alertList)
        var listSize = ObjectHelper.getSize(userAlertList)
        var i = 0
        while (i != listSize) {
            val alert = userAlertList[i]
            if (alert.isHeader) {
                val iterator = alertList.iterator()
                while (iterator.hasNext()) {
                    val alreadyAddedAlert = iterator.next()
                    if (alreadyAddedAlert.isHeader && alreadyAddedAlert.headerText == alert.headerText) {
                        userAlertList.remove(alert)
                        listSize--
                    }
                }
            }

            // Needed because the loop only stops on `i != listSize`. If the incoming list is
            // [Today] and Today is dropped, listSize becomes 0. Without this check `i` would
            // become 1, the loop would keep going and index past the end.
            if (i == listSize) break // break before increment
            i++
        }

        alertList.addAll(userAlertList)
        // `startSize` was taken before appending, so the range covers exactly the new rows.
        notifyItemRangeInserted(startSize, listSize)
    }

    /**
     * Clears the flag on every entry. Pass `notify` as true when no other refresh follows, or the
     * checkboxes keep their old state.
     */
    fun deselectAll(notify: Boolean = false) {
        val iterator = alertList.iterator()
        while (iterator.hasNext()) {
            val alert = iterator.next()
            alert.isSelected = false
        }

        if(notify){
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return ObjectHelper.getSize(alertList)
    }

    override fun getItemViewType(position: Int): Int {
        return if (!alertList[position].isHeader) TYPE_ITEM else TYPE_HEADER
    }

    fun getLastAlert(): UserAlert? {
        return if (ObjectHelper.isEmpty(alertList)) null else alertList.last()
    }

    /**
     * Counts every entry whose flag is set, whatever its read or header state.
     */
    fun getSelectedCount(): Int {
        val selectedList = arrayListOf<UserAlert>()
        alertList.forEach { alert ->
            if (alert.isSelected) selectedList.add(alert)
        }

        return selectedList.size
    }

    /**
     * Alerts that are selected but already read are left out, so only ids that still need marking
     * are returned.
     */
    fun getSelectedUserAlertIds(): ArrayList<String> {
        val selectedIdList = arrayListOf<String>()
        alertList.forEach { alert ->
            if (alert.isSelected && !alert.isRead) {
                selectedIdList.add(alert.id)
            }
        }

        return selectedIdList
    }

    /**
     * Headers are never counted.
     */
    fun getUnreadCount(): Int {
        val unreadList = arrayListOf<UserAlert>()
        alertList.forEach { alert ->
            if (!alert.isHeader && !alert.isRead) {
                unreadList.add(alert)
            }
        }

        return unreadList.size
    }

    fun isAlertsAvailable(): Boolean {
        return !ObjectHelper.isEmpty(alertList)
    }

    /**
     * Sets `isRead` on every entry, headers included. The full refresh then updates the unread dot
     * and background of each row.
     */
    fun markAllRead() {
        val iterator = alertList.iterator()
        while (iterator.hasNext()) {
            val alertObject = iterator.next()
            alertObject.isRead = true
        }
        notifyDataSetChanged()
    }

    /**
     * Positions at or beyond the end are ignored. Headers and read alerts cannot be toggled, which
     * matches the checkbox being hidden for read alerts.
     */
    fun markSelected(position: Int) {
        if (position < ObjectHelper.getSize(alertList)) {
            val alert = alertList[position]
            if (!alert.isHeader && !alert.isRead) {
                alert.isSelected = !alert.isSelected
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Changes only the model and sends no notify call, so the caller must refresh the rows for the
     * new read state to show.
     */
    fun markSelectedRead() {
        val iterator = alertList.iterator()
        while (iterator.hasNext()) {
            val alertObject = iterator.next()
            if (alertObject.isSelected) {
                alertObject.isRead = true
                alertObject.isSelected = false
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.mRecyclerView = recyclerView
    }

    /**
     * Returns null when the list is empty or the position is past the end.
     */
    fun selectedAlert(position: Int): UserAlert? {
        if (!ObjectHelper.isEmpty(alertList) && alertList.size > position)
            return alertList[position]

        return null
    }

    /**
     * The adapter keeps the passed list itself, not a copy, so later changes the caller makes to
     * it show up here. The old list, unless it is the one passed, is emptied before the reference
     * is swapped.
     */
    fun setUserAlertList(userAlertList: ArrayList<UserAlert>) {
        if (alertList !== userAlertList) alertList.clear()
        alertList = userAlertList

        // The layout manager state is saved before `notifyDataSetChanged` and restored after it,
        // so the user stays at the same scroll position. The `!!` calls throw if the adapter is
        // not attached or has no layout manager.
        val recyclerViewState = mRecyclerView!!.layoutManager!!.onSaveInstanceState()
        notifyDataSetChanged()
        mRecyclerView!!.layoutManager!!.onRestoreInstanceState(recyclerViewState)
    }

    /**
     * Updates the model only, with no notify call. The position must be inside the list.
     */
    fun updateSelection(isChecked: Boolean, position: Int) {
        alertList[position].isSelected = isChecked
    }

    /**
     * For alert rows the order matters. `setData` installs a checkbox listener that writes to the
     * alert, and `setSelectionListener` then replaces it, because a CheckBox keeps only one change
     * listener. After binding, checkbox changes therefore go to `selectionListener`.
     */
    override fun onBindViewHolder(holder: AlertVH, position: Int) {
        if (ObjectHelper.getSize(alertList) >= position) {
            when (holder) {
                is HeaderVH -> holder.setData(alertList[position])
                is ItemVH -> {
                    holder.setData(alertList[position])
                    holder.setSelectionListener(selectionListener)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertVH {
        return when (viewType) {
            TYPE_ITEM -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_alert, parent, false)
                ItemVH(itemView)
            }

            else -> {
                val headerView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_alert_header, parent, false)
                HeaderVH(headerView)
            }
        }
    }

    /**
     * Common base type, so one adapter type can hold both row holders.
     */
    open inner class AlertVH(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class HeaderVH(itemView: View) : AlertVH(itemView) {
        private val tvTitle: SCTextView = itemView.findViewById(R.id.tv_alert_header)

        /**
         * Shows the group text in the theme's grey text color. The color is set on every bind
         * because holders are reused.
         */
        fun setData(notification: UserAlert) {
            tvTitle.setText(notification.headerText)

            with(tvTitle) { ColoriseUtil.coloriseText(this, AppTheme.getInstance(context).getGreyTextColor()) }
        }
    }

    inner class ItemVH(itemView: View) : AlertVH(itemView) {
        private val clRoot: ConstraintLayout = itemView.findViewById(R.id.cl_root)
        private val cbSelection: CheckBox = itemView.findViewById(R.id.cb_selection)
        private val ivUserImage: ShapeableImageView = itemView.findViewById(R.id.iv_user_image)
        private val tvUserInitial: SCTextView = itemView.findViewById(R.id.tv_user_initial)
        private val tvAlertTitle: SCTextView = itemView.findViewById(R.id.tv_alert_title)
        private val viewDot: View = itemView.findViewById(R.id.view_dot)
        private val ivContent: RoundedCornerImageView = itemView.findViewById(R.id.iv_content)
        private val tvAlertMsg: SCTextView = itemView.findViewById(R.id.tv_alert_message)
        private val tvAlertTime: SCTextView = itemView.findViewById(R.id.tv_alert_time)
        private val ivPlay: ImageView = itemView.findViewById(R.id.iv_play)

        /**
         * Picks the avatar in this order: a theme icon, then the first letter of the title over a
         * placeholder when there is no image URL, then a remote image that falls back to the
         * letter if loading fails. Each path sets visibility and tint again, because a reused row
         * may still show another path's state.
         */
        private fun setProfileIcon(title: String?, imageUrl: String?, themeIcon: String?) {
            if (!ObjectHelper.isEmpty(themeIcon)) {
                ivUserImage.setBackgroundResource(R.drawable.circle_background)

                with(ivUserImage) {
                    ColoriseUtil.coloriseBackgroundView(this, AppTheme.getInstance(ivUserImage.context)
                        .getSecondaryColor())
                    GlideUtils.loadImage(themeIcon, ivUserImage)
                    with(ivUserImage) {
                        ColoriseUtil.coloriseShapeDrawable(
                            this,
                            AppTheme.getInstance(ivUserImage.context).getSecondaryColor(),
                            AppTheme.getInstance(ivUserImage.context).getSecondaryColor(),
                            0
                        )
                        setColorFilter(AppTheme.getInstance(ivUserImage.context).getPrimaryDarkColor())
                    }
                }

                // The theme icon replaces the letter, and the return skips the URL paths.
                tvUserInitial.visibility = View.GONE
                Utils.addRoundedCorner(ivUserImage, R.dimen.dimen_20)
                return
            }

            if (ObjectHelper.isEmpty(imageUrl)) {
                with(tvUserInitial) {
                    visibility = View.VISIBLE
                    title?.let { title ->
                        text = title.upperCaseFirstLetter().take(1)
                    }
                    with(ivUserImage) {
                        setImageDrawable(ContextCompat.getDrawable(context, R.drawable.group_placeholder))
                        ColoriseUtil.coloriseText(tvUserInitial, AppTheme.getInstance(context).getPrimaryDarkColor())
                        visibility = View.VISIBLE
                        background = null
                        setColorFilter(AppTheme.getInstance(context).getSecondaryColor())
                    }
                }
            } else {
                ivUserImage.setColorFilter(AppTheme.getInstance(ivUserImage.context).getSecondaryColor())
                GlideUtils.loadImage(imageUrl, object : GlideListener<Bitmap>() {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // The emptiness check guards the `[0]` below from a blank title.
                        if (!ObjectHelper.isEmpty(title)) {
                            title?.let { msg ->
                                tvUserInitial.text = msg.upperCaseFirstLetter()[0].toString()
                            }
                            with(tvUserInitial) {
                                ColoriseUtil.coloriseText(this, AppTheme.getInstance(context).getPrimaryDarkColor())
                                with(ivUserImage) {
                                    setColorFilter(AppTheme.getInstance(context).getSecondaryColor())
                                }
                            }
                        }
                        tvUserInitial.visibility = View.VISIBLE
                        // Returning true tells Glide this listener has handled the failure, so the
                        // target's own failure handling is skipped.
                        return true
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // On success the tint that made the image look like a placeholder is
                        // removed, a circular background is applied and the letter is hidden.
                        if (ivUserImage.context != null) {
                            with(ivUserImage) {
                                clearColorFilter()
                                background = ContextCompat.getDrawable(context, R.drawable.circle_bg)
                                ColoriseUtil.coloriseShapeDrawable(
                                    this,
                                    AppTheme.getInstance(context).getLightColor(),
                                    AppTheme.getInstance(context).getPrimaryDarkColor(),
                                    0
                                )
                            }

                            tvUserInitial.visibility = View.GONE
                            Utils.addRoundedCorner(ivUserImage, R.dimen.dimen_20)
                        }

                        return super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                    }
                }, ivUserImage)

                // This runs straight after starting the load, so the image shows and the letter is
                // cleared until one of the callbacks above decides the final state.
                ivUserImage.visibility = View.VISIBLE
                tvUserInitial.visibility = View.GONE
                tvUserInitial.text = ""
            }
        }

        private fun setSelectionUi(isVisible: Boolean) {
            if (isVisible) {
                cbSelection.visibility = View.VISIBLE
            } else {
                cbSelection.visibility = View.GONE
            }
        }

        /**
         * Theme colors are applied again on every bind because a recycled holder may carry colors
         * from an earlier theme state.
         */
        private fun setUiThemeColor() {
            with(tvUserInitial) { ColoriseUtil.coloriseText(this, AppTheme.getInstance(context).getPrimaryDarkColor()) }
            with(ivUserImage) { ColoriseUtil.coloriseImageView(this, AppTheme.getInstance(context).getSecondaryColor()) }
            with(tvAlertTitle) { ColoriseUtil.coloriseText(this, AppTheme.getInstance(context).getDarkTextColor()) }
            with(tvAlertMsg) { ColoriseUtil.coloriseText(this, AppTheme.getInstance(context).getDarkTextColor()) }
            with(tvAlertTime) { ColoriseUtil.coloriseText(this, AppTheme.getInstance(context).getLightGreyTextColor()) }
            with(viewDot) {
                ColoriseUtil.coloriseViewBackground(this, ContextCompat.getColor(context, R.color.bright_orange))
            }
            ColoriseUtil.setCheckBoxTint(
                cbSelection,
                AppTheme.getInstance(tvAlertMsg.context).getPrimaryDarkColor()
            )
            tvAlertMsg.setLinkTextColor(AppTheme.getInstance(tvAlertMsg.context).getPrimaryDarkColor())
        }

        fun setData(userAlert: UserAlert) {
            setUiThemeColor()

            // Unread alerts get the tertiary light background and the dot. Read alerts get the
            // plain light background and no dot.
            if (!userAlert.isRead){
                with(clRoot) { ColoriseUtil.coloriseBackgroundView(this, AppTheme.getInstance(context).getTertiaryLightColor()) }

                viewDot.visibility = View.VISIBLE
            }else{
                with(clRoot) { ColoriseUtil.coloriseBackgroundView(this, AppTheme.getInstance(context).getLightColor()) }

                viewDot.visibility = View.GONE
            }

            setProfileIcon(
                userAlert.title,
                userAlert.imageUrl,
                userAlert.theme_icon
            )

            // The title row is hidden only when both the title and the subtitle are empty. When a
            // subtitle exists, both are formatted through `title_alert`.
            if (ObjectHelper.isEmpty(userAlert.title) && ObjectHelper.isEmpty(userAlert.subtitle)) {
                tvAlertTitle.visibility = View.GONE
            } else {
                tvAlertTitle.visibility = View.VISIBLE

                tvAlertTitle.text = userAlert.title

                if (!ObjectHelper.isEmpty(userAlert.subtitle)) {
                    tvAlertTitle.text = tvAlertTime.context.resources
                        .getString(
                            R.string.title_alert,
                            userAlert.title,
                            userAlert.subtitle
                        )
                }
            }

            // A thumbnail wins over a document icon. `contains` with ignoreCase false is
            // case-sensitive, so only a lowercase "video" in the mime type shows the play overlay.
            if (!ObjectHelper.isEmpty(userAlert.contentThumbnail)) {
                GlideUtils.loadImage(userAlert.contentThumbnail, ivContent)

                if (userAlert.mimeType.contains("video", false)) {
                    ivPlay.visibility = View.VISIBLE
                } else {
                    ivPlay.visibility = View.GONE
                }
                ivContent.visibility = View.VISIBLE
            } else if (FileUtils.isValidMimeType(userAlert.mimeType)) {
                GarriVikUtils.setDocumentIcon(ivContent, userAlert.mimeType)
                ivContent.visibility = View.VISIBLE
                ivPlay.visibility = View.GONE
            } else {
                ivContent.visibility = View.GONE
                ivPlay.visibility = View.GONE
            }

            // Null values become empty strings so the string formatting below always gets text.
            val message = userAlert.`object` ?: ""
            val action = userAlert.action ?: ""

            // Without a template id, the message is action plus object after HTML decoding, then
            // trimmed. With one, the localized text comes first. If it is empty, each `{key}` in
            // the raw template is replaced by its value, so "{count} new posts" with count "3"
            // becomes "3 new posts".
            if (ObjectHelper.isEmpty(userAlert.templateId)) {
                val alertText = tvAlertMsg.context.resources.getString(
                    R.string.message_alert,
                    GarriVikUtils.decodeHTMLCodes(action),
                    GarriVikUtils.decodeHTMLCodes(message)
                )
                tvAlertMsg.text = GarriVikUtils.getSpannablePostText(alertText.trim(), tvAlertMsg.context)
            } else {
                var tranlatedString = Utils.getTranlatedString(tvAlertMsg.context, userAlert.templateId, userAlert.templateData)
                if (ObjectHelper.isEmpty(tranlatedString)) {
                    tranlatedString = userAlert.template
                    for (data in userAlert.templateData) {
                        var key = "{"
                        key += data.key
                        key += "}"
                        tranlatedString = tranlatedString.replace(key, data.value)
                    }
                }

                tvAlertMsg.text = GarriVikUtils.getSpannablePostText(tranlatedString, tvAlertMsg.context)
            }

            // Shown relative to now, using `modifiedAt` in milliseconds.
            tvAlertTime.text = GarriVikUtils.getTimeDiffText(tvAlertTime.context, userAlert.modifiedAt.time)

            // The stored selection is restored before the listener is set. The checkbox is shown
            // only in selection mode and only for unread alerts.
            cbSelection.isChecked = userAlert.isSelected
            setSelectionUi(selectionEnabled && !userAlert.isRead)
            cbSelection.setOnCheckedChangeListener { _, isChecked -> userAlert.isSelected = isChecked }
        }

        /**
         * Reports the holder's position at the moment the box changes, not at bind time. With a
         * null listener, changes are dropped.
         */
        fun setSelectionListener(listener: OnSelectionListener?) {
            cbSelection.setOnCheckedChangeListener { _, isChecked ->
                listener?.selected(isChecked, adapterPosition)
            }
        }
    }

    /**
     * Gets the new checked state and the adapter position. The caller can pass both to
     * `updateSelection` to store the state.
     */
    interface OnSelectionListener {
        fun selected(isChecked: Boolean, position: Int)
    }
}
