/*
 * A LinearLayout wraps a Spinner with a hint label, a coloured line and an arrow icon, all
 * inflated from MsMaterialSpinnerBinding. Every constructor runs init, which reads the hint, hint
 * colour, line colour and text size from the XML attributes and applies them through initData. The
 * hint and colour setters store the new value and rerun initData. setItems wraps plain strings in
 * the private StringArrayAdapter, which pads each closed-spinner row and sizes its text in sp from
 * the stored textSize.
 */
package com.garrivik.milestone.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.SpinnerAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import kotlin.math.roundToInt

import com.garrivik.R
import com.garrivik.databinding.MsMaterialSpinnerBinding
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager

/**
 * Custom Spinner view with a hint text and a line below the spinner.
 *
 * ```
 *   <com.garrivik.milestone.views.MaterialSpinner
 *      android:layout_width="match_parent"
 *      android:layout_height="wrap_content"
 *      app:hint="Reason"
 *      app:hintColor="@color/sc_color_hint"
 *      app:lineColor="@color/sc_color_hint_voilet"/>
 * ```
 *
 * Properties:
 * * **app:hint** = string - Custom hint text for Spinner
 * * **app:hintColor** - Color for the custom hint text
 * * **app:lineColor** - Color for the line below spinner
 */
class MaterialSpinner : LinearLayout {
    /**
     * Assigned first in init, so every later method can assume it is set.
     */
    private lateinit var mBinding: MsMaterialSpinnerBinding

    private var hint: String? = null
    private var hintColor: Int? = null
    private var lineColor: Int? = null
    /**
     * Held in sp as a whole number, after init converts it from pixels.
     */
    private var textSize: Int? = null

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs)
    }

    /**
     * Common init method called by all constructor
     */
    private fun init(attributeSet: AttributeSet?) {
        // attachToRoot is true, so the inflated views become children of this LinearLayout.
        mBinding = MsMaterialSpinnerBinding.inflate(LayoutInflater.from(context), this, true)

        when (attributeSet) {
            // cannot initialize the view as no hint is provided
            null -> throw Exception("Provide hint for the Spinner")
            else -> {
                //process the attributes
                val a: TypedArray = context.obtainStyledAttributes(
                    attributeSet,
                    R.styleable.MaterialSpinner
                )
                // Indices 0 to 3 are positions inside R.styleable.MaterialSpinner, so they must
                // follow the order of the attributes in that declaration.
                hint = a.getString(0)
                hintColor = a.getColor(
                    1,
                    ContextCompat.getColor(context, R.color.ms_colorHint)
                )
                lineColor = a.getColor(
                    2,
                    ContextCompat.getColor(context, R.color.ms_colorHint)
                )
                // getDimension returns pixels, and dividing by scaledDensity gives sp; for example
                // 42 px at a scaledDensity of 3.0 becomes 14 sp, rounded to the nearest integer.
                textSize = (a.getDimension(
                    3,
                    context.resources.getDimension(R.dimen.ms_text_size)
                ) / context.resources.displayMetrics.scaledDensity).roundToInt()
                // The array must not be read after recycle, so every value is taken out before
                // this call.
                a.recycle()
                initData()
            }
        }

    }

    /**
     * Helper method to setup the data for spinner
     */
    private fun initData() {
        // Reapplies every stored value at once, so each setter can change one field and call this
        // again.
        mBinding.msHint.text = hint
        mBinding.msHint.setTextColor(hintColor!!)

        mBinding.msLine.setBackgroundColor(lineColor!!)

        // Tapping the arrow forwards a click to the spinner, which opens its drop-down.
        mBinding.ivArrow.setOnClickListener {
            mBinding.msSpinner.performClick()
        }
    }

    fun getSelectedItem(): Any {
        return mBinding.msSpinner.selectedItem
    }

    fun getSpinner(): Spinner {
        return mBinding.msSpinner
    }

    fun setAdapter(adapter: SpinnerAdapter) {
        mBinding.msSpinner.adapter = adapter
    }

    fun setDefaultItem(item: String) {
        when {
            // getPosition can only be used when the adapter came from setItems; for items
            // ["A","B"], setDefaultItem("B") selects position 1.
            !ObjectHelper.isEmpty(item) && mBinding.msSpinner.adapter is StringArrayAdapter -> {
                val position = (mBinding.msSpinner.adapter as StringArrayAdapter).getPosition(item)
                mBinding.msSpinner.setSelection(position)
            }
            else -> {
                // This warning is logged both for an empty item and for an adapter that setItems
                // did not create.
                SCLogsManager.getSCLogger().logWarn("Provided default value is empty $item")
            }
        }
    }

    fun setDropDownVisibility(makeVisible: Boolean) {
        mBinding.msSpinner.isEnabled = makeVisible
        // INVISIBLE hides the arrow but keeps its space, so the layout does not shift.
        val visibility = if (makeVisible) View.VISIBLE else View.INVISIBLE
        mBinding.ivArrow.visibility = visibility
        if (makeVisible)
            mBinding.ivArrow.setOnClickListener {
                mBinding.msSpinner.performClick()
            }
        else
            mBinding.ivArrow.setOnClickListener(null)

    }

    /**
     * super is not called, so only the spinner and hint change state and the layout's own enabled
     * flag stays as it was.
     */
    override fun setEnabled(enabled: Boolean) {
        mBinding.msSpinner.isEnabled = enabled
        mBinding.msHint.isEnabled = enabled
    }

    fun setHint(hint: String) {
        this.hint = hint
        initData()
    }

    fun setHintColor(color: Int) {
        hintColor = color
        initData()
    }

    fun setItems(items: Array<String>) {
        // The adapter captures textSize when it is created, so a later setTextSize does not resize
        // items that are already set.
        val arrayAdapter = StringArrayAdapter(context, items, textSize!!)
        // Specify the layout to use when the list of choices appears
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // Set adapter to spinner
        setAdapter(arrayAdapter)
    }

    fun setLineColor(color: Int) {
        lineColor = color
        initData()
    }

    fun setTextSize(textSize: Int) {
        // Only stored; it takes effect at the next setItems call.
        this.textSize = textSize
    }

    private class StringArrayAdapter : ArrayAdapter<String> {
        val textSize: Int

        constructor(context: Context, items: Array<out String>, textSize: Int) : super(
            context,
            android.R.layout.simple_spinner_item,
            items
        ) {
            this.textSize = textSize
        }

        /**
         * Only the closed spinner's view is customised; the drop-down rows come from
         * getDropDownView, which is not overridden, so they keep the simple_spinner_dropdown_item
         * styling.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: TextView = super.getView(position, convertView, parent) as TextView
            // ms_text_margin is read in pixels and applied as left padding only.
            view.setPadding(
                context.resources.getDimensionPixelSize(R.dimen.ms_text_margin)
                , 0, 0, 0
            )
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
            return view
        }
    }
}
