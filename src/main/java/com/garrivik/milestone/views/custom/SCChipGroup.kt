/*
 * A Material ChipGroup that, once setListener is called, asks the shared LayoutWrapContentUpdater
 * instance to re-wrap its parent each time a child view is added or removed. removeListener calls
 * clearInstance on that updater and detaches the hierarchy listener.
 */
package com.garrivik.milestone.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.google.android.material.chip.ChipGroup
import com.garrivik.milestone.utils.LayoutWrapContentUpdater

class SCChipGroup : ChipGroup {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defAttrStyleRes: Int) : super(
        context,
        attrs,
        defAttrStyleRes
    )

    private fun wrapAgain() {
        // The parent must be a ViewGroup, or the cast throws; a chip group not yet attached has no
        // parent and fails here too.
        LayoutWrapContentUpdater.getInstance().wrapContentAgain(this.parent as ViewGroup)
    }

    /**
     * Removes the listener to SCChipGroup
     */
    fun removeListener() {
        LayoutWrapContentUpdater.clearInstance()
        setOnHierarchyChangeListener(null)
    }

    /**
     * Registers the listener to SCChipGroup
     */
    fun setListener() {
        // A ViewGroup holds only one hierarchy listener, so this replaces any set before.
        this.setOnHierarchyChangeListener(object : OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                wrapAgain()
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
                wrapAgain()
            }
        })
    }
}
