/*
 * Draws dividers in the notification settings list from a drawable resource. getItemOffsets
 * reserves space equal to the drawable's intrinsic height below items whose adapter view type is
 * 2, except for the adapter's last position. onDraw paints the drawable below each visible child
 * but the last, between the list's horizontal padding. Both rely on the same drawable, loaded once
 * at construction.
 */
package com.garrivik.milestone.notifications

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

class NotificationSettingsItemDecoration : DividerItemDecoration {
    private var resourceDrawable: Drawable? = null

    /**
     * Private, so every instance is built with a resource id; the orientation is fixed to
     * VERTICAL.
     */
    private constructor(context: Context) : super(context, VERTICAL)

    constructor(context: Context, resourceId: Int) : this(context) {
        this.resourceDrawable = ContextCompat.getDrawable(context, resourceId)
    }

    override fun getItemOffsets(
        outRect: Rect,
        child: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(child)
        // dataSize holds the view type for this position, not a size.
        val dataSize = parent.adapter?.getItemViewType(position)
        var offSet = 0
        // Items of view type 2 get a divider gap below them, except the last item
        if (dataSize != null && dataSize == 2) {
            val adapter = parent.adapter
            // For example, with 5 items, position 4 gets an offset of 0 and positions 0 to 3 get
            // the drawable's height.
            if (adapter == null || position != adapter.itemCount - 1) {
                offSet =
                    resourceDrawable!!.intrinsicHeight
            }
        }
        // Only the bottom is set, so every other side of outRect keeps its incoming value.
        outRect.bottom = offSet
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.adapter == null) {
            return
        }
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        // Stops before the last visible child, so with zero or one child nothing is drawn; view
        // type is not checked here.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            if (resourceDrawable != null) {
                val top =
                    child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
                val bottom = top + resourceDrawable!!.intrinsicHeight
                resourceDrawable!!.setBounds(left, top, right, bottom)
                resourceDrawable!!.draw(canvas)
            }
        }
    }
}
