/*
 * Shows a list of access options where one can be chosen, each row with a radio circle and, for
 * feed groups, a "default" toggle. All state lives in the AccessOption objects in the list. Clicks
 * change their selected and defaultSelected flags, call notifyDataSetChanged so onBindViewHolder
 * repaints every row from those flags, then notify the listener. Choosing another option clears
 * every default flag, and the default toggle only reacts on the selected option.
 */
package com.garrivik.milestone.home.groups.adapters

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.garrivik.R
import com.garrivik.milestone.home.groups.models.AccessOption
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.Utils
import com.garrivik.milestone.views.custom.SCTextView

/**
 * isFeedGroup is checked on every bind and decides whether any row can show the default toggle.
 */
class AccessSelectionAdapter(
        private val mAccessOptions: List<AccessOption>?,
        private val mAccessOptionChangeListener: OnAccessOptionChangeListener?,
        val isFeedGroup: Boolean
) : RecyclerView.Adapter<AccessSelectionAdapter.AccessSelectionVH>() {

    override fun onBindViewHolder(holder: AccessSelectionVH, position: Int) {
        val accessOption = mAccessOptions!![position]
        holder.tvAccessTxt.text = accessOption.text
        holder.tvAccessDescription.text = accessOption.description

        holder.tvAccessTxt.setTextColor(AppTheme.getInstance(holder.tvAccessTxt.context).darkTextColor)

        // The default row shows only when the option text contains "Open" and the group is a feed
        // group; any other text, or a non-feed group, hides it with GONE.
        if (accessOption.text.contains("Open") && isFeedGroup)
            holder.defaultParentLayout.visibility = View.VISIBLE
        else holder.defaultParentLayout.visibility = View.GONE

        // INVISIBLE rather than GONE hides the last row's divider but keeps its space, so rows
        // keep equal height.
        if (position == mAccessOptions.size - 1)
            holder.bottomBorderLine.visibility = View.INVISIBLE
        else holder.bottomBorderLine.visibility = View.VISIBLE

        // The background must be a GradientDrawable or the cast throws; mutate() gives this view
        // its own drawable state so recolouring one row does not recolour others that share the
        // resource.
        var d = holder.radioBtn.background as GradientDrawable
        d.mutate()
        // Selected means filled and stroked with the theme primary colour; unselected means a
        // white fill with a fixed 1dp stroke colour.
        if (accessOption.selected) {
            d.setColor(AppTheme.getInstance(holder.radioBtn.context).primaryColor)
            d.setStroke(Utils.dpToPx(1F, holder.radioBtn.context.resources),
                    AppTheme.getInstance(holder.radioBtn.context).primaryColor)
        } else {
            d.setColor(AppTheme.getInstance(holder.radioBtn.context).whiteTextColor)
            d.setStroke(Utils.dpToPx(1F, holder.radioBtn.context.resources), Color.parseColor("#979797"))
        }
        holder.radioBtn.background = d

        d = holder.defaultCbBtn.background as GradientDrawable
        d.mutate()
        // The default box uses the same fill and stroke scheme, driven by defaultSelected instead
        // of selected.
        if (accessOption.defaultSelected) {
            d.setColor(AppTheme.getInstance(holder.defaultCbBtn.context).primaryColor)
            d.setStroke(Utils.dpToPx(1F, holder.defaultCbBtn.context.resources),
                    AppTheme.getInstance(holder.defaultCbBtn.context).primaryColor)
        } else {
            d.setColor(AppTheme.getInstance(holder.defaultCbBtn.context).whiteTextColor)
            d.setStroke(Utils.dpToPx(1F, holder.defaultCbBtn.context.resources), Color.parseColor("#979797"))
        }

        // The default texts are dimmed to light grey while the option is unselected, showing the
        // toggle has no effect there.
        enableDefaultLayout(accessOption.selected, holder)

        holder.defaultCbBtn.background = d

        // Clicking an already selected row does nothing, so once an option is chosen it cannot be
        // cleared, only replaced.
        holder.parentLayout.setOnClickListener {
            if (!mAccessOptions[position].selected) {
                mAccessOptions[position].selected = true

                if (mAccessOptions[position].text.contains("Open"))
                    holder.defaultParentLayout.isEnabled = true
                else holder.defaultParentLayout.isEnabled = false

                // Clearing defaultSelected here and on every other option means a new selection
                // always starts with no default.
                mAccessOptions[position].defaultSelected = false

                for (i in 0..mAccessOptions.size - 1) {
                    if (i != position) {
                        mAccessOptions[i].selected = false
                        mAccessOptions[i].defaultSelected = false
                    }
                }

                // A full rebind is needed because the previously selected row, anywhere in the
                // list, must repaint as unselected.
                notifyDataSetChanged()

                mAccessOptionChangeListener?.onAccessChanged()
            }
        }

        // Ignored unless this option is selected; otherwise it flips defaultSelected, and turning
        // it on clears it on all other options, so at most one default exists.
        holder.defaultParentLayout.setOnClickListener {
            if (mAccessOptions[position].selected) {
                if (!mAccessOptions[position].defaultSelected) {
                    mAccessOptions[position].defaultSelected = true
                    for (i in 0..mAccessOptions.size - 1) {
                        if (i != position) {
                            mAccessOptions[i].defaultSelected = false
                        }
                    }
                } else {
                    mAccessOptions[position].defaultSelected = false
                }

                notifyDataSetChanged()

                mAccessOptionChangeListener?.onAccessChanged()
            }
        }

    }

    /**
     * Only recolours the two default texts; it does not change enabled or click state.
     */
    fun enableDefaultLayout(enable: Boolean, holder: AccessSelectionVH) {
        if (enable) {
            ColoriseUtil.coloriseText(holder.tvDefaultAccessDescription, AppTheme.getInstance(holder.tvDefaultAccessDescription.context).greyTextColor)
            ColoriseUtil.coloriseText(holder.tvDefaultAccessTxt, AppTheme.getInstance(holder.tvDefaultAccessTxt.context).greyTextColor)
        } else {
            ColoriseUtil.coloriseText(holder.tvDefaultAccessDescription, AppTheme.getInstance(holder.tvDefaultAccessDescription.context).lightGreyTextColor)
            ColoriseUtil.coloriseText(holder.tvDefaultAccessTxt, AppTheme.getInstance(holder.tvDefaultAccessTxt.context).lightGreyTextColor)

        }

    }

    override fun getItemCount(): Int {
        return ObjectHelper.getSize(mAccessOptions)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): AccessSelectionVH {
        val view: View =
                LayoutInflater.from(container.context)
                        .inflate(R.layout.item_access_selection, container, false)
        return AccessSelectionVH(view)
    }

    inner class AccessSelectionVH(view: View) : RecyclerView.ViewHolder(view) {

        val parentLayout: ConstraintLayout = view.findViewById(R.id.selection_layout)
        val tvAccessTxt: SCTextView = view.findViewById(R.id.access_text)
        val tvAccessDescription: SCTextView = view.findViewById(R.id.access_description)
        val radioBtn: View = view.findViewById(R.id.radio_btn)

        val tvDefaultAccessTxt: SCTextView = view.findViewById(R.id.default_access_text)
        val tvDefaultAccessDescription: SCTextView = view.findViewById(R.id.default_access_description)
        val defaultCbBtn: View = view.findViewById(R.id.default_cb_btn)

        val bottomBorderLine: View = view.findViewById(R.id.bottom_border_line)

        val defaultParentLayout: ConstraintLayout = view.findViewById(R.id.default_layout)
    }

    /**
     * No arguments are passed; the receiver must read the shared option list to learn the new
     * selection.
     */
    interface OnAccessOptionChangeListener {
        fun onAccessChanged()
    }

}
