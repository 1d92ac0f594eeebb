/*
 * Builds a form of editable custom-field rows inside this LinearLayout from a list of field
 * descriptions, then writes the entered values back into those same field objects. bindData loads
 * the current user's stored values, clears old rows and inflates required fields before optional
 * ones. Each row is tagged with the hash of its field id, so getChildByTag can find it later.
 * TEXT, NUMBER, MOBILE, EMAIL and DATE rows share one text layout, SELECT rows use a spinner, and
 * DATE rows open a picker whose callback fills both the row and the field's selectedValue.
 * getCustomAttributeFields reads from the inflated rows, so it must run after bindData and before
 * unbindData.
 */
package com.garrivik.milestone.views

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputLayout
import com.garrivik.R
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.core.spot.models.CustomFieldDetails
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.dialogs.DatePickerFragment
import com.garrivik.milestone.listener.ClearErrorTextWatcher
import com.garrivik.milestone.models.CustomUserdetails
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.DateUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.views.custom.SCTextInputEditText
import com.garrivik.milestone.views.custom.SCTextInputLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CustomAttributeView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    companion object {
        /**
         * These strings are matched against field.inputType. A field whose type matches none of
         * them gets no row in inflateFieldView and is skipped by getCustomAttributeFields.
         */
        const val TEXT = "TEXT"
        const val SELECT = "SELECT"
        const val DATE = "DATE"
        const val NUMBER = "NUMBER"
        const val MOBILE = "MOBILE"
        const val EMAIL = "EMAIL"
    }

    /**
     * Holds the list from the last bindData call. The date callback searches it to map a picker's
     * key back to its field.
     */
    private var spotFields: List<CustomFieldDetails>? = null
    /**
     * Holds the current user's stored values, reloaded on each bindData. When a row is prefilled,
     * these values take priority over the field's defaultValue.
     */
    private var customUserDetailsList: List<CustomUserdetails>? = null
    /**
     * fieldId is the id hash that openDatePicker passed to setListener. Every field in spotFields
     * whose id hashes to that key receives the date, so two ids with the same hash would both be
     * updated.
     */
    private val onDateSelectListener: DatePickerFragment.OnDateSelectListener =
        DatePickerFragment.OnDateSelectListener { fieldId: Int, view: DatePicker, year: Int, month: Int, day: Int ->
            val spotFields: List<CustomFieldDetails>? = spotFields
            if (null != spotFields && !ObjectHelper.isEmpty(spotFields)) {
                for (field in spotFields) {
                    if (field.id.hashCode() == fieldId) {
                        setSelectedDate(field, year, month, day)
                    }
                }
            }
        }

    /** Add row view */
    private fun addRow(list: List<CustomFieldDetails>) {
        /* First of all add required fields */
        for (item in list) {
            // Read-only fields never get a row. The two passes put required fields first and keep
            // list order within each group; for example, [A optional, B required, C required] is
            // shown as B, C, A.
            if (!item.isReadOnly) {
                if (item.isRequired) {
                    inflateFieldView(item)
                }
            }
        }
        /* Second of all add optional fields */
        for (item in list) {
            if (!item.isReadOnly) {
                if (!item.isRequired) {
                    inflateFieldView(item)
                }
            }
        }
    }

    /** Make non editable field*/
    private fun customiseDateField(text: EditText, fieldKey: Int) {
        // Turning off focus keeps the keyboard away, so the date can only change through the
        // picker or the clear icon.
        text.isFocusable = false
        text.isFocusableInTouchMode = false
        text.setOnClickListener { view ->
            GarriVikUtils.hideKeyboard(view)
            // Passes the text as displayed, in "MMM dd, yyyy" form, so the picker can open on the
            // date already shown.
            openDatePicker(fieldKey, text.text.toString())
        }
    }

    private fun getSelectFieldData(field: CustomFieldDetails): CustomFieldDetails {
        val container: ViewGroup? = getChildByTag(field.id.hashCode())
        var spinner: MaterialSpinner? = null
        if (null != container) {
            val spinnerId: Int = R.id.ms_input
            spinner = container.findViewById<MaterialSpinner>(spinnerId)
        }
        // The row is found with the same id hash it was tagged with at inflation. The spinner's
        // current item is written into the passed-in field, which is then returned, so the
        // caller's object is changed too.
        field.selectedValue = spinner?.getSelectedItem() as String
        return field
    }

    private fun getTextFieldData(field: CustomFieldDetails): CustomFieldDetails {
        val container: ViewGroup? = getChildByTag(field.id.hashCode())
        var text: EditText? = null
        if (null != container) {
            val editTextId: Int = R.id.et_input
            text = container.findViewById<SCTextInputEditText>(editTextId)
        }
        // Like the select case, this changes the passed-in field object in place and returns that
        // same object.
        val value: String? = ObjectHelper.getText(text)
        field.selectedValue = value
        return field
    }

    /**
     * Returns an empty string, not null, when there is no list or no entry matches. A matched
     * entry's fieldValue may still be null; callers check both cases with isEmpty.
     */
    private fun getValueFromUser(id: String): String? {
        val customUserDetailsList: List<CustomUserdetails>? = customUserDetailsList
        if (customUserDetailsList == null || ObjectHelper.isEmpty(customUserDetailsList)) {
            return ""
        }
        for (userdetails in customUserDetailsList) {
            if (ObjectHelper.isExactlySame(userdetails.fieldId, id)) {
                return userdetails.fieldValue
            }
        }
        return ""
    }

    private fun inflateFieldView(field: CustomFieldDetails) {
        // Four of these types share inflateTextField. setInputType and the DATE branch inside
        // inflateTextField are what make them differ.
        if (ObjectHelper.isExactlySame(field.inputType, TEXT)) {
            inflateTextField(field)
        } else if (ObjectHelper.isExactlySame(field.inputType, SELECT)) {
            inflateSelectField(field)
        } else if (ObjectHelper.isExactlySame(field.inputType, DATE)) {
            inflateTextField(field)
        } else if (ObjectHelper.isExactlySame(field.inputType, NUMBER)) {
            inflateTextField(field)
        } else if (ObjectHelper.isExactlySame(field.inputType, MOBILE)) {
            inflateTextField(field)
        } else if (ObjectHelper.isExactlySame(field.inputType, EMAIL)) {
            inflateTextField(field)
        }
    }

    private fun inflateSelectField(field: CustomFieldDetails) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.layout_custom_attribute_select, this, false)
        val spotProductTag = field.id.hashCode()
        // This tag, the hash of the field id, is the key that getChildByTag and the date callback
        // use to find the row again.
        view.tag = spotProductTag
        val spinnerId = R.id.ms_input
        val spinner = view.findViewById<MaterialSpinner>(spinnerId)
        spinner.setTextSize(16)
        val len = ObjectHelper.getSize(field.options)
        // Copies each option's value, in order, into the array the spinner shows.
        val items = Array<String?>(len) { null }
        for (i in 0 until len) {
            items[i] = field.options[i].value
        }
        spinner.setItems(items as Array<String>)
        if (field.isRequired) {
            // Required fields are marked with a trailing " *" in their hint.
            spinner.setHint("${field.fieldName} *")
        } else {
            spinner.setHint(field.fieldName)
        }
        spinner.setHintColor(AppTheme.getInstance(spinner.context).primaryColor)
        val id: String = field.id
        val value: String? = getValueFromUser(id)
        // Prefill order: the user's stored value first, then the field's defaultValue, otherwise
        // no default item.
        if (!ObjectHelper.isEmpty(value)) {
            spinner.setDefaultItem(value!!)
        } else if (!ObjectHelper.isEmpty(field.defaultValue)) {
            spinner.setDefaultItem(field.defaultValue)
        }
        this.addView(view)
    }

    private fun inflateTextField(field: CustomFieldDetails) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.layout_custom_attribute_text, this, false)
        val spotProductTag = field.id.hashCode()
        view.tag = spotProductTag
        val layoutID = R.id.til_input
        val textInputLayout = view.findViewById<SCTextInputLayout>(layoutID)
        val textInputID = R.id.et_input
        val text = view.findViewById<SCTextInputEditText>(textInputID)
        if (field.isRequired) {
            textInputLayout.setHint("${field.fieldName} *")
        } else {
            textInputLayout.setHint(field.fieldName)
        }
        val id: String = field.id
        var value: String? = getValueFromUser(id)
        // Same order as for select rows, but it falls back to an empty string so the text is
        // always set.
        if (!ObjectHelper.isEmpty(value)) {
            // the user's own value is kept
        } else if (!ObjectHelper.isEmpty(field.defaultValue)) {
            value = field.defaultValue
        } else {
            value = ""
        }
        text.setText(value)
        if (!ObjectHelper.isEmpty(field.placeholder)) {
            // Only added when the field has a placeholder. On focus, required fields show the
            // starred hint on the layout and optional fields show the placeholder inside the text.
            // On losing focus, the inner hint is cleared.
            text.onFocusChangeListener = View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    if (field.isRequired) {
                        textInputLayout.setHint("${field.fieldName} *")
                    } else {
                        text.setHint(field.placeholder)
                    }
                    GarriVikUtils.showKeyboard(text)
                } else {
                    text.setHint("")
                }
            }
        }
        ColoriseUtil.setTextInputLayoutColor(textInputLayout, AppTheme.getInstance(textInputLayout.context).primaryColor)
        ColoriseUtil.coloriseText(text, AppTheme.getInstance(text.context).darkTextColor)
        setInputType(text, field.inputType)
        if (ObjectHelper.isExactlySame(field.inputType, DATE)) {
            val iconId = R.id.iv_clear
            val clearIcon = view.findViewById<ImageView>(iconId)
            ColoriseUtil.coloriseImageView(clearIcon, AppTheme.getInstance(clearIcon.context).greyTextColor)
            clearIcon.setOnClickListener { v: View? ->
                text.setText("")
                field.selectedValue = null
            }
            // The stored value is reformatted to "MMM dd, yyyy" for display, while selectedValue
            // keeps the unconverted value until a date is picked or cleared.
            val date: String? = DateUtils.parseDate(value, "MMM dd, yyyy")
            text.setText(date)
            customiseDateField(text, field.id.hashCode())
            field.selectedValue = value
            text.addTextChangedListener(ClearIconWatcher(clearIcon, textInputLayout))
            // The watcher only reacts to later edits, so the initial icon visibility is set here
            // from the prefilled text.
            if (ObjectHelper.isEmpty(ObjectHelper.getText(text))) {
                clearIcon.visibility = GONE
            } else {
                clearIcon.visibility = VISIBLE
            }
        } else {
            // Non-date rows only get their error cleared as the user types.
            val watcher = ClearErrorTextWatcher(textInputLayout)
            text.addTextChangedListener(watcher)
        }
        this.addView(view)
    }

    private fun openDatePicker(fieldKey: Int, textValue: String) {
        val cal: Calendar = Calendar.getInstance()
        // With empty text the picker opens on today. Otherwise the shown text is parsed with the
        // same "MMM dd, yyyy" pattern used for display, in the default locale, so these patterns
        // must stay in sync.
        if (ObjectHelper.isNotEmpty(textValue)) {
            val format = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
            val date: Date = format.parse(textValue)
            cal.time = date
        }
        val year: Int = cal.get(Calendar.YEAR)
        val month: Int = cal.get(Calendar.MONTH)
        val day: Int = cal.get(Calendar.DAY_OF_MONTH)
        val dialog: DatePickerFragment =
            DatePickerFragment.newInstance(day, month, year, 0L, System.currentTimeMillis())
        dialog.setListener(fieldKey, onDateSelectListener)
        // This cast requires the view to be hosted directly by a BaseActivity context.
        val fm = (context as BaseActivity).supportFragmentManager
        dialog.show(fm, DatePickerFragment::class.java.simpleName)
    }

    private fun setInputType(text: EditText, inputType: String) {
        // TEXT has no branch here, so it keeps the input type from the layout.
        if (ObjectHelper.isExactlySame(inputType, DATE)) {
            text.inputType = InputType.TYPE_CLASS_DATETIME
        } else if (ObjectHelper.isExactlySame(inputType, NUMBER)) {
            // Allows a leading minus sign but no decimal point, because the decimal flag is not
            // set.
            text.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
        } else if (ObjectHelper.isExactlySame(inputType, MOBILE)) {
            text.inputType = InputType.TYPE_CLASS_PHONE
        } else if (ObjectHelper.isExactlySame(inputType, EMAIL)) {
            text.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
    }

    private fun setSelectedDate(field: CustomFieldDetails, year: Int, month: Int, day: Int) {
        // Any error shown on the row is cleared before the picked date is written.
        var container: ViewGroup? = getChildByTag(field.id.hashCode())
        var layout: TextInputLayout? = null
        if (null != container) {
            val layoutId: Int = R.id.til_input
            layout = container.findViewById<SCTextInputLayout>(layoutId)
        }
        if (null != layout) {
            layout.isErrorEnabled = false
        }
        if (null != layout) {
            layout.error = null
        }
        container = getChildByTag(field.id.hashCode())
        var text: EditText? = null
        if (null != container) {
            val editTextId: Int = R.id.et_input
            text = container.findViewById<SCTextInputEditText>(editTextId)
        }
        val cal: Calendar = Calendar.getInstance()
        // The time is set to midnight, and month follows Calendar's zero-based numbering, where 0
        // means January.
        cal.set(year, month, day, 0, 0, 0)
        if (null != text) {
            // The same Date text is formatted twice. The row shows "MMM dd, yyyy", and
            // selectedValue gets the "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" pattern, in which Z is a
            // literal letter.
            text.setText(DateUtils.parseDate(cal.time.toString() + "", "MMM dd, yyyy"))
        }
        field.selectedValue = DateUtils.parseDate(cal.time.toString() + "", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    }

    fun bindData(fields: List<CustomFieldDetails>) {
        // User values are fetched again on each bind, so a rebind picks up any stored changes.
        customUserDetailsList = UserUtil.getInstance().getUserInfo().getCustomUserDetailsList()
        spotFields = fields
        // Old rows are removed first so that rebinding does not duplicate them.
        this.removeAllViews()
        addRow(fields)
    }

    fun getChildByTag(tag: Int?): ViewGroup? {
        if (tag == null) {
            return null
        }
        // findViewWithTag compares tags with equals, so the boxed Int from inflation matches the
        // hash passed here.
        return this.findViewWithTag<ViewGroup>(tag)
    }

    /**
     * Iterates the given list rather than spotFields, skipping read-only fields and unknown types.
     * DATE fields are added unchanged, because their selectedValue is already kept current by
     * inflation, the picker and the clear icon.
     */
    fun getCustomAttributeFields(fields: List<CustomFieldDetails>): List<CustomFieldDetails> {
        val spotFields = ArrayList<CustomFieldDetails>()
        for (item in fields) {
            if (item.isReadOnly) {
                continue
            }
            if (ObjectHelper.isSame(item.inputType, TEXT)) {
                spotFields.add(getTextFieldData(item))
            } else if (ObjectHelper.isSame(item.inputType, SELECT)) {
                spotFields.add(getSelectFieldData(item))
            } else if (ObjectHelper.isSame(item.inputType, DATE)) {
                spotFields.add(item)
            } else if (ObjectHelper.isSame(item.inputType, NUMBER)) {
                spotFields.add(getTextFieldData(item))
            } else if (ObjectHelper.isSame(item.inputType, MOBILE)) {
                spotFields.add(getTextFieldData(item))
            } else if (ObjectHelper.isSame(item.inputType, EMAIL)) {
                spotFields.add(getTextFieldData(item))
            }
        }
        return spotFields
    }

    fun unbindData() {
        // Only the rows are removed. spotFields and the user values stay until the next bindData
        // call.
        this.removeAllViews()
    }

    /**
     * Adds clear-icon toggling on top of error clearing: the icon is hidden when the text becomes
     * empty and shown otherwise.
     */
    private inner class ClearIconWatcher(private val clearIcon: ImageView, til: SCTextInputLayout) :
        ClearErrorTextWatcher(til) {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            if (ObjectHelper.isEmpty(s)) {
                clearIcon.visibility = GONE
            } else {
                clearIcon.visibility = VISIBLE
            }
        }
    }
}
