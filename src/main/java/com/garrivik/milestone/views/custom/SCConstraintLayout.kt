/*
 * A ConstraintLayout that estimates on each measure pass whether the soft keyboard is shown and
 * reports it to one optional Listener. onMeasure subtracts the visible frame's top and the height
 * it was offered from the display height. It calls the listener only when that difference changes,
 * so repeated measures at the same size stay silent. The hosting context must be an Activity.
 */
package com.garrivik.milestone.views.custom

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class SCConstraintLayout : ConstraintLayout {
    private var listener: Listener? = null
    private val rect: Rect = Rect()
    /**
     * Starts at 0, so with a listener set, the first measure with a nonzero difference reports.
     */
    private var lastDiff = 0

    constructor(context: Context) : super(context) {
        if (!isInEditMode) {
            initView()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (!isInEditMode) {
            initView()
        }
    }

    constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        if (!isInEditMode) {
            initView()
        }
    }

    private fun initView() = Unit

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        // Any context that is not an Activity makes this cast throw.
        val activity = context as Activity
        activity.window.decorView
            .getWindowVisibleDisplayFrame(rect)

        val statusBarTop: Int = rect.top
        val screenHeight: Int = activity.windowManager
            .defaultDisplay.height

        // Example: display 2000, frame top 60, height 1940 gives 0, so not shown; height 1000
        // gives 940, above 228, so shown.
        val diff = screenHeight - statusBarTop - height
        // With no listener set, lastDiff is not updated.
        listener?.let {
            if (lastDiff != diff) {
                lastDiff = diff
                // The keyboard counts as shown once it covers more than 228 px
                listener?.onSoftKeyboardShown(diff > 228)
            }
        }
        // The check uses the height from the spec, before the layout's own measure runs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    interface Listener {
        fun onSoftKeyboardShown(isShowing: Boolean)
    }

    /**
     * Remove the listener from the SCConstraintLayout
     */
    fun removeListener() {
        listener = null
    }

    /**
     * Registers the listener to the SCConstraintLayout
     */
    fun setListener(listener: Listener?) {
        this.listener = listener
    }
}
