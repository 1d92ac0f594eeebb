/*
 * Drives a RecyclerView form for inviting several users by hand: one editable card per
 * ManageUserModel in fields, followed by one trailing row holding an add button. Each bound card
 * keeps its model both in the holder's data and in itemView.tag, and its text watchers copy typed
 * values back into that model and into fields. The host hears about add, remove and contact-type
 * clicks through OnItemClickListener and answers with addField, removeField, or updateErrorMessage
 * followed by displayError. Which contact inputs a card shows depends on the registration type
 * read once from the home cache and on the list passed to setDomain. Partial refreshes use the
 * UPDATE_USER_INDEX and UPDATE_ERROR_MESSAGE payloads, which redraw index, remove controls or
 * errors without calling setData.
 */
package com.garrivik.milestone.inviteuser

import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.garrivik.R
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.listener.ClearErrorTextWatcher
import com.garrivik.milestone.theme.GenericSpotThemeImpl
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.views.KeyboardManagingFocusListener
import com.garrivik.milestone.views.custom.SCTextInputEditText
import com.garrivik.milestone.views.custom.SCTextInputLayout
import com.garrivik.milestone.views.custom.SCTextView

/**
 * defaultCountryCode is copied into every new row, both the one created at construction and each
 * one added by addField.
 */
class InviteManualAdapter(private val defaultCountryCode:String) : RecyclerView.Adapter<InviteManualAdapter.ManualVH>() {

    companion object {
        /**
         * The six FIELD_ keys are the same strings that FieldTextWatcher and updateErrorMessage
         * switch on, so a caller passing one of them to updateErrorMessage reaches the matching
         * error slot.
         */
        const val FIELD_COUNTRY_CODE = "country_code"
        const val FIELD_EMAIL = "email"
        const val FIELD_FIRST_NAME = "first_name"
        const val FIELD_LAST_NAME = "last_name"
        const val FIELD_MOBILE = "mobile"
        const val FIELD_USERNAME = "username"
        /**
         * View types: ITEM_FORM for each user card, ITEM_ADD for the single trailing add row.
         */
        const val ITEM_ADD = 101
        const val ITEM_FORM = 100
    }

    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Model list backing the cards; its size is always one less than getItemCount because of the
     * add row.
     */
    private val fields: ArrayList<ManageUserModel> = ArrayList()
    /**
     * Starts empty, and stays empty until setDomain is called, which keeps the domain picker out
     * of every card.
     */
    private var domainList: List<String> = ArrayList()
    /**
     * Read once when the adapter is created, so a later change to the cached spot info does not
     * reach this adapter.
     */
    private var spotRegistrationType: String = SpotHomeUtilsMemoryCache.getInstance().currentSpotInfo.registration

    /**
     * Seeds one row so the form never opens empty; its contact type comes from contactType(),
     * which reads spotRegistrationType, so that property must be declared above this block.
     */
    init {
        val field = ManageUserModel()
        field.contactType = contactType()
        field.countryCode = defaultCountryCode
        fields.add(field)
    }


    /**
     * Returns the live list rather than a copy, so callers see typed values and can change rows
     * without the adapter being notified.
     */
    val all: ArrayList<ManageUserModel>
        get() {
            return fields
        }

    /**
     * Builds the new row the same way init does, then inserts it just before the add row.
     */
    fun addField() {
        val field = ManageUserModel()
        field.contactType = contactType()
        field.countryCode = defaultCountryCode
        fields.add(field)
        // Example: with one row, adding makes size 2, so position 1 is inserted, and row 0 is
        // rebound with the index payload so its remove controls, hidden while it was the only row,
        // become visible.
        val size = ObjectHelper.getSize(fields)
        notifyItemInserted(size - 1)
        if (size == 2) notifyItemChanged(0, "UPDATE_USER_INDEX")
    }

    /**
     * position must be a valid index into fields; the host gets it from onRemoveClick, which
     * passes the card's adapter position.
     */
    fun removeField(position: Int) {
        fields.removeAt(position)
        notifyItemRemoved(position)
        // Every remaining card is refreshed because the numbers below the removed one shift.
        // Example: removing position 1 of 3 renumbers the old third card from 3 to 2, and if one
        // card is left, its remove controls are hidden.
        notifyItemRangeChanged(
            0,
            ObjectHelper.getSize(fields),
            "UPDATE_USER_INDEX"
        )
    }

    override fun getItemCount(): Int {
        // The extra item is the add row, which always sits last.
        return ObjectHelper.getSize(fields) + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The position equal to the list size is the add row; every lower position is a form.
        return if (ObjectHelper.getSize(fields) == position) ITEM_ADD else ITEM_FORM
    }

    /**
     * Watchers are attached only while the card is on screen and detached when it leaves, so
     * off-screen holders do not write into fields.
     */
    override fun onViewAttachedToWindow(holder: ManualVH) {
        super.onViewAttachedToWindow(holder)
        if (holder is ManualFormVH) holder.enableTextWatcher()
    }

    override fun onViewDetachedFromWindow(holder: ManualVH) {
        super.onViewDetachedFromWindow(holder)
        if (holder is ManualFormVH) holder.disableTextWatcher()
    }

    /**
     * Clearing the tag and every listener lets the holder be rebound to a different model without
     * old callbacks writing into the previous one.
     */
    override fun onViewRecycled(holder: ManualVH) {
        if (holder is ManualFormVH) {
            holder.itemView.tag = null
            holder.removeListener()
        }
        super.onViewRecycled(holder)
    }

    /**
     * Any view type other than ITEM_ADD ends up as a form card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManualVH {
        val holder: ManualVH
        when (viewType) {
            ITEM_ADD -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_invite_user_add, parent, false)
                holder = AddOptionVH(view)
            }
            ITEM_FORM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_invite_user_form, parent, false)
                holder = ManualFormVH(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_invite_user_form, parent, false)
                holder = ManualFormVH(view)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ManualVH, position: Int) {
        if (holder is AddOptionVH) {
            holder.setData()
        } else if (holder is ManualFormVH) {
            // The tag must be set before setData, because setContactForm, updateErrorMessage and
            // the field-copying steps in setData all read the model from the tag.
            holder.itemView.tag = fields[holder.getAdapterPosition()]
            holder.setData(fields[holder.getAdapterPosition()])

            // The minimum size is 1 so this will handle its removal
            holder.updateRemoveVisibility(ObjectHelper.getSize(fields))
        }
    }

    /**
     * An empty payload list falls through to the full bind; otherwise only the named parts of the
     * card are refreshed and the entered text is left untouched.
     */
    override fun onBindViewHolder(holder: ManualVH, position: Int, payloads: MutableList<Any>) {
        if (ObjectHelper.isEmpty(payloads)) super.onBindViewHolder(
            holder,
            position,
            payloads
        ) else {
            // The row count is read once and reused for each payload in this call.
            val removeCount = ObjectHelper.getSize(fields)
            for (payload in payloads) {
                // The tag is refreshed first because a removal may have moved a different model
                // into this position, and updateErrorMessage reads the tag.
                if (holder is ManualFormVH) holder.itemView.tag =
                    fields[holder.getAdapterPosition()]
                if ("UPDATE_USER_INDEX" == payload && holder is ManualFormVH) {
                    holder.updateIndex()
                    holder.updateRemoveVisibility(removeCount)
                } else if ("UPDATE_ERROR_MESSAGE" == payload && holder is ManualFormVH) {
                    holder.updateErrorMessage()
                }
            }
        }
    }

    /**
     * Shared base so one adapter can hold both the add row and the form cards.
     */
    open inner class ManualVH(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class AddOptionVH : ManualVH {

        private val btnAddOther: MaterialButton

        constructor(itemView: View) : super(itemView) {
            btnAddOther = itemView.findViewById(R.id.btn_add_another_user)
            GenericSpotThemeImpl.getInstance(itemView.context).inviteManualAdapterAddTheme(itemView)
        }

        /**
         * Sets the click handler on each bind; nothing happens on a click if no listener was
         * registered.
         */
        fun setData() {
            btnAddOther.setOnClickListener {
                if (null != onItemClickListener) onItemClickListener!!.onAddClick()
            }
        }
    }

    /**
     * One user card: its views, the model it edits in data, and one text watcher per input,
     * created once in the constructor and added or removed as the card binds, attaches, detaches
     * or is recycled.
     */
    inner class ManualFormVH : ManualVH {
        private val tvUserIndex: SCTextView
        private val tilFirstName: SCTextInputLayout
        private val tietFirstName: SCTextInputEditText
        private val tilLastName: SCTextInputLayout
        private val tietLastName: SCTextInputEditText
        private val tvContact: SCTextView
        private val rgContact: RadioGroup
        private val tilEmail: SCTextInputLayout
        private val tietEmail: SCTextInputEditText
        private val tilUsername: SCTextInputLayout
        private val tietUsername: SCTextInputEditText
        private val atvEmailDomain: AutoCompleteTextView
        private val tilCountryCode: SCTextInputLayout
        private val tietCountryCode: SCTextInputEditText
        private val tilMobile: SCTextInputLayout
        private val tietMobile: SCTextInputEditText
        private val tvRemove: SCTextView
        private val ivRemove: ImageView
        private val grpMobile: Group
        private val grpDomain: Group
        /**
         * Replaced by setData on every full bind; the watchers and the contact radio handler write
         * into whichever model is held here at that moment.
         */
        private var data: ManageUserModel = ManageUserModel()
        private var key = ""
        private var firstNameWatcher: FieldTextWatcher
        private var lastNameWatcher: FieldTextWatcher
        private var emailWatcher: FieldTextWatcher
        private var countryCodeWatcher: FieldTextWatcher
        private var mobileWatcher: FieldTextWatcher
        private var usernameWatcher: FieldTextWatcher

        constructor(itemView: View) : super(itemView) {
            tvUserIndex = itemView.findViewById(R.id.tv_user_index)
            tilFirstName = itemView.findViewById(R.id.til_first_name)
            tietFirstName = itemView.findViewById(R.id.tiet_first_name)
            tilLastName = itemView.findViewById(R.id.til_last_name)
            tietLastName = itemView.findViewById(R.id.tiet_last_name)
            tvContact = itemView.findViewById(R.id.tv_contact)
            rgContact = itemView.findViewById(R.id.rg_contact)
            tilEmail = itemView.findViewById(R.id.til_email)
            tietEmail = itemView.findViewById(R.id.tiet_email)
            tilUsername = itemView.findViewById(R.id.til_username)
            tietUsername = itemView.findViewById(R.id.tiet_username)
            atvEmailDomain = itemView.findViewById(R.id.email_spinner)
            tilCountryCode = itemView.findViewById(R.id.til_country_code)
            tietCountryCode = itemView.findViewById(R.id.tiet_country_code)
            tilMobile = itemView.findViewById(R.id.til_mobile)
            tietMobile = itemView.findViewById(R.id.tiet_mobile)
            tvRemove = itemView.findViewById(R.id.tv_remove)
            ivRemove = itemView.findViewById(R.id.iv_remove)

            grpMobile = itemView.findViewById(R.id.grp_mobile)
            grpDomain = itemView.findViewById(R.id.grp_domain)
            GenericSpotThemeImpl.getInstance(itemView.context).inviteManualAdapterFormTheme(itemView)
            // Each watcher's tag string selects which model property it writes in
            // afterTextChanged.
            firstNameWatcher = FieldTextWatcher(tilFirstName, "first_name")
            lastNameWatcher = FieldTextWatcher(tilLastName, "last_name")
            emailWatcher = FieldTextWatcher(tilEmail, "email")
            countryCodeWatcher =
                FieldTextWatcher(tilCountryCode, "country_code")
            mobileWatcher = FieldTextWatcher(tilMobile, "mobile")
            usernameWatcher = FieldTextWatcher(tilUsername, "username")
        }

        /**
         * Shows the 1-based position, so adapter position 0 is shown as user 1.
         */
        fun updateIndex() {
            tvUserIndex.text = tvUserIndex.context.resources.getString(
                R.string.user_index, getAdapterPosition() + 1
            )
        }

        /**
         * size is the number of user rows; with exactly one row the remove controls are hidden but
         * keep their layout space, so the last row cannot be removed.
         */
        fun updateRemoveVisibility(size: Int) {
            val visibility = if (size == 1) View.INVISIBLE else View.VISIBLE
            tvRemove.visibility = visibility
            ivRemove.visibility = if (size == 1) View.INVISIBLE else View.VISIBLE
        }

        /**
         * An empty message also turns error mode off so the layout does not keep room for a blank
         * error line.
         */
        private fun initErrorField(field: TextInputLayout, errorMsg: String?) {
            if (ObjectHelper.isEmpty(errorMsg)) {
                field.isErrorEnabled = false
                field.error = null
            } else {
                field.isErrorEnabled = true
                field.error = errorMsg
            }
        }

        // Check if domain list is present
        private val isDomainAvailable: Boolean
            /**
             * Drives the choice between the domain picker and the plain email box in
             * setEmailFieldVisibility.
             */
            private get() {
                return !ObjectHelper.isEmpty(domainList)
            }

        /**
         * Chooses which contact inputs are visible; any registration type other than the three
         * handled leaves the visibility of these views as it was.
         */
        private fun setContactForm() {
            when (spotRegistrationType) {
                "EMAIL" -> {
                    tvContact.visibility = View.GONE
                    rgContact.visibility = View.GONE
                    setEmailFieldVisibility()
                    grpMobile.visibility = View.GONE
                }
                "MOBILE" -> {
                    tvContact.visibility = View.GONE
                    rgContact.visibility = View.GONE
                    grpDomain.visibility = View.GONE
                    tilEmail.visibility = View.GONE
                    grpMobile.visibility = View.VISIBLE
                }
                "EMAIL_MOBILE" -> {
                    tvContact.visibility = View.VISIBLE
                    rgContact.visibility = View.VISIBLE
                    // Only this case reads the model, so the tag must already hold a
                    // ManageUserModel before setData runs.
                    val field = itemView.tag as ManageUserModel

                    // Checking contact type selection and then showing depending on selection
                    val contactType = field.contactType
                    if (!ObjectHelper.isEmpty(contactType)) {
                        if (ObjectHelper.isExactlySame(contactType, "TYPE_EMAIL")) {
                            rgContact.check(R.id.rb_email)
                            // In this mode the domain group is always hidden and the plain email
                            // box is shown instead, even when domains are set.
                            grpDomain.visibility = View.GONE
                            tilEmail.visibility = View.VISIBLE
                            grpMobile.visibility = View.GONE
                        } else {
                            rgContact.check(R.id.rb_mobile)
                            grpDomain.visibility = View.GONE
                            tilEmail.visibility = View.GONE
                            grpMobile.visibility = View.VISIBLE
                        }
                    } else {
                        // A model with no contact type is shown as email, although contactType()
                        // gives new rows TYPE_MOBILE in this mode.
                        rgContact.check(R.id.rb_email)
                        grpDomain.visibility = View.GONE
                        tilEmail.visibility = View.VISIBLE
                        grpMobile.visibility = View.GONE
                    }
                }
            }
        }

        /**
         * Used only in EMAIL mode; with domains the domain group replaces the plain email box,
         * otherwise the plain email box is shown.
         */
        private fun setEmailFieldVisibility() {
            if (isDomainAvailable)
            {
                grpDomain.visibility = View.VISIBLE
                tilEmail.visibility = View.GONE
            } else {
                grpDomain.visibility = View.GONE
                tilEmail.visibility = View.VISIBLE
            }
        }

        /**
         * Full bind. Watchers are removed first so the setText calls below do not fire
         * afterTextChanged and write into the model or clear its error messages while the card is
         * being filled.
         */
        fun setData(data: ManageUserModel) {
            disableTextWatcher()
            this.data = data
            Logger.d("setting data for $adapterPosition $data")
            updateIndex()
            setContactForm()
            // Errors are drawn before the text is filled in, and the text is set while watchers
            // are off, so stored messages survive the bind.
            updateErrorMessage()

            // Show domains in spinner for email
            if (!ObjectHelper.isEmpty(domainList)) {
                val size = ObjectHelper.getSize(domainList)
                val array = arrayOfNulls<String>(size)
                for (i in 0 until size) {
                    val domain = domainList[i]
                    array[i] = '@'.toString() + domain
                }
                // A null key listener stops the domain box from taking typed input, so a domain
                // can only be chosen from the list.
                atvEmailDomain.setKeyListener(null)
                val adapter = ArrayAdapter(
                    atvEmailDomain.context,
                    android.R.layout.simple_list_item_1, array
                )
                atvEmailDomain.setAdapter(adapter)
            }
            // From onBindViewHolder, data and the tag are the same element of fields, so each
            // field is either shown from the model or shown from the tag model.
            if (!ObjectHelper.isEmpty(data.firstName)) {
                tietFirstName.setText(data.firstName)
                val firstNameData =
                    itemView.tag as ManageUserModel
                firstNameData.firstName = data.firstName
            } else {
                tietFirstName.setText((itemView.tag as ManageUserModel).firstName)
            }
            if (!ObjectHelper.isEmpty(data.lastName)) {
                tietLastName.setText(data.lastName)
                val lastNameData =
                    itemView.tag as ManageUserModel
                lastNameData.lastName = data.lastName
            } else {
                tietLastName.setText((itemView.tag as ManageUserModel).lastName)
            }
            if (!ObjectHelper.isEmpty(data.countryCode)) {
                tietCountryCode.setText(data.countryCode)
                val countryCodeData =
                    itemView.tag as ManageUserModel
                countryCodeData.countryCode = data.countryCode
            } else {
                tietCountryCode.setText((itemView.tag as ManageUserModel).countryCode)
                (itemView.tag as ManageUserModel).countryCode =
                    (itemView.tag as ManageUserModel).countryCode
            }
            if (!ObjectHelper.isEmpty(data.mobile)) {
                tietMobile.setText(data.mobile)
                val mobileData =
                    itemView.tag as ManageUserModel
                mobileData.mobile = data.mobile
            } else {
                tietMobile.setText((itemView.tag as ManageUserModel).mobile)
                (itemView.tag as ManageUserModel).mobile =
                    (itemView.tag as ManageUserModel).mobile
            }
            if (!ObjectHelper.isEmpty(data.email)) {
                tietEmail.setText(data.email)
                val emailData =
                    itemView.tag as ManageUserModel
                emailData.email = data.email
            } else {
                tietEmail.setText((itemView.tag as ManageUserModel).email)
                (itemView.tag as ManageUserModel).email =
                    (itemView.tag as ManageUserModel).email
            }
            if (!ObjectHelper.isEmpty(data.username)) {
                tietUsername.setText(data.username)
                val usernameData =
                    itemView.tag as ManageUserModel
                usernameData.username = data.username
            } else {
                tietUsername.setText((itemView.tag as ManageUserModel).username)
                (itemView.tag as ManageUserModel).username =
                    (itemView.tag as ManageUserModel).username
            }
            // The box's adapter is only assigned in the domain branch above, so it is null when no
            // domain list has been applied to this view.
            if (null == atvEmailDomain.adapter) {
                data.selectedDomain = null
            } else {
                val selectedDomainData =
                    itemView.tag as ManageUserModel
                // When the row has no stored domain, the first list entry is shown and stored as
                // the default, unless data already names one.
                if (ObjectHelper.isEmpty(selectedDomainData.selectedDomain)) {
                    if (ObjectHelper.isEmpty(data.selectedDomain)) {
                        atvEmailDomain.setText(atvEmailDomain.adapter.getItem(0) as String, false)
                        data.selectedDomain = atvEmailDomain.adapter.getItem(0) as String
                    } else {
                        atvEmailDomain.setText(data.selectedDomain!!, false)
                    }
                    (itemView.tag as ManageUserModel).selectedDomain = data.selectedDomain
                } else {
                    if (ObjectHelper.isEmpty((itemView.tag as ManageUserModel).selectedDomain)) {
                        atvEmailDomain.setText(atvEmailDomain.adapter.getItem(0) as String, false)
                    } else {
                        atvEmailDomain.setText(
                            (itemView.tag as ManageUserModel).selectedDomain!!,
                            false
                        )
                    }
                }
            }
            // Listeners are attached after the views are filled, and enableTextWatcher comes last
            // so only edits made after the bind are copied into the model.
            setListener(data)
            enableTextWatcher() //keep this in end
        }

        /**
         * The remove controls report the current adapter position at click time rather than the
         * position at bind time, so they stay correct after earlier rows are removed.
         */
        private fun setListener(field: ManageUserModel) {
            ivRemove.setOnClickListener {
                if (null != onItemClickListener) onItemClickListener!!.onRemoveClick(
                    getAdapterPosition()
                )
            }
            tvRemove.setOnClickListener {
                if (null != onItemClickListener) onItemClickListener!!.onRemoveClick(
                    getAdapterPosition()
                )
            }
            // Switching contact type clears the email, country code and mobile errors, since those
            // messages belong to the contact input being hidden, and then tells the host the new
            // type.
            rgContact.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
                if (checkedId == R.id.rb_email) {
                    data.contactType = "TYPE_EMAIL"
                    tilEmail.visibility = View.VISIBLE
                    grpDomain.visibility = View.GONE
                    grpMobile.visibility = View.GONE
                    data.errMsgEmail = null
                    data.errMsgCountryCode = null
                    data.errMsgMobile = null
                    itemView.tag = data
                    onItemClickListener?.onContactTypeSelect(getAdapterPosition(), "TYPE_EMAIL")
                } else if (checkedId == R.id.rb_mobile) {
                    data.contactType = "TYPE_MOBILE"
                    tilEmail.visibility = View.GONE
                    grpDomain.visibility = View.GONE
                    grpMobile.visibility = View.VISIBLE
                    data.errMsgEmail = null
                    data.errMsgCountryCode = null
                    data.errMsgMobile = null
                    itemView.tag = data
                    onItemClickListener?.onContactTypeSelect(getAdapterPosition(), "TYPE_MOBILE")
                }
            }
            // Stores the chosen @domain both in the bound model and in the tag model so later
            // binds of this row restore it.
            atvEmailDomain.onItemClickListener =
                AdapterView.OnItemClickListener { _, _, position, _ ->
                    field.selectedDomain =
                        atvEmailDomain.adapter.getItem(position) as String
                    val mui = itemView.tag as ManageUserModel
                    mui.selectedDomain = atvEmailDomain.adapter.getItem(position) as String
                    itemView.tag = mui
                }

            tietFirstName.onFocusChangeListener = KeyboardManagingFocusListener(tietFirstName)
            tietLastName.onFocusChangeListener = KeyboardManagingFocusListener(tietLastName)
            tietEmail.onFocusChangeListener = KeyboardManagingFocusListener(tietEmail)
            tietCountryCode.onFocusChangeListener = KeyboardManagingFocusListener(tietCountryCode)
            tietMobile.onFocusChangeListener = KeyboardManagingFocusListener(tietMobile)
            tietUsername.onFocusChangeListener = KeyboardManagingFocusListener(tietUsername)
        }

        /**
         * Reads the model from the tag rather than data, so the payload path shows the errors of
         * the model now at this position.
         */
        fun updateErrorMessage() {
            val data = itemView.tag as ManageUserModel
            tilFirstName.error = null
            tilLastName.error = null
            tilEmail.error = null
            tilCountryCode.error = null
            tilMobile.error = null
            tilUsername.error = null
            initErrorField(tilFirstName, data.errMsgFirstName)
            initErrorField(tilLastName, data.errMsgLastName)
            initErrorField(tilEmail, data.errMsgEmail)
            initErrorField(tilCountryCode, data.errMsgCountryCode)
            initErrorField(tilMobile, data.errMsgMobile)
            initErrorField(tilUsername, data.errMsgUsername)
        }

        /**
         * Removing a watcher that is not attached has no effect, so this can be called from bind,
         * detach and recycle in any order.
         */
        fun disableTextWatcher() {
            tietFirstName.removeTextChangedListener(firstNameWatcher)
            tietLastName.removeTextChangedListener(lastNameWatcher)
            tietEmail.removeTextChangedListener(emailWatcher)
            tietCountryCode.removeTextChangedListener(countryCodeWatcher)
            tietMobile.removeTextChangedListener(mobileWatcher)
            tietUsername.removeTextChangedListener(usernameWatcher)
        }

        /**
         * Removing first keeps each watcher attached at most once, even though both
         * onViewAttachedToWindow and setData call this on the same holder.
         */
        fun enableTextWatcher() {
            disableTextWatcher()
            tietFirstName.addTextChangedListener(firstNameWatcher)
            tietLastName.addTextChangedListener(lastNameWatcher)
            tietEmail.addTextChangedListener(emailWatcher)
            tietCountryCode.addTextChangedListener(countryCodeWatcher)
            tietMobile.addTextChangedListener(mobileWatcher)
            tietUsername.addTextChangedListener(usernameWatcher)
        }

        /**
         * Also drops the text watchers, so a recycled holder has no callback left on any of its
         * inputs.
         */
        fun removeListener() {
            ivRemove.setOnClickListener(null)
            tvRemove.setOnClickListener(null)
            rgContact.setOnCheckedChangeListener(null)
            atvEmailDomain.onItemClickListener = null
            disableTextWatcher()
        }

        /**
         * One instance per input; the tag picks the model property to update, and the layout is
         * passed on to the parent watcher.
         */
        inner class FieldTextWatcher(til: SCTextInputLayout, val tag: String) :
            ClearErrorTextWatcher(til) {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is stored as an empty string, so a cleared field is saved as ""
                // rather than null.
                val value = s?.toString() ?: ""
                // Any edit also clears the stored error for that field, so the message is not
                // shown again on the next bind.
                when (tag) {
                    "first_name" -> {
                        data.firstName = value
                        data.errMsgFirstName = null
                    }
                    "last_name" -> {
                        data.lastName = value
                        data.errMsgLastName = null
                    }
                    "email" -> {
                        data.email = value
                        data.errMsgEmail = null
                    }
                    "country_code" -> {
                        data.countryCode = value
                        data.errMsgCountryCode = null
                    }
                    "mobile" -> {
                        data.mobile = value
                        data.errMsgMobile = null
                    }
                    "username" -> {
                        data.username = value
                        data.errMsgUsername = null
                    }
                }
                itemView.tag = data
                // Writes the model back into the list at the card's current adapter position, so
                // all sees the typed value.
                fields[getAdapterPosition()] = data
            }
        }
    }

    /**
     * Default contact type for new rows: mobile for the EMAIL_MOBILE and MOBILE types, email for
     * EMAIL and for any other value.
     */
    private fun contactType(): String {
        return when (spotRegistrationType) {
            "EMAIL_MOBILE" -> "TYPE_MOBILE"
            "MOBILE" -> "TYPE_MOBILE"
            "EMAIL" -> "TYPE_EMAIL"
            else -> "TYPE_EMAIL"
        }
    }

    /**
     * Implemented by the host: add and remove clicks arrive here, and the host is expected to call
     * addField or removeField in reply.
     */
    interface OnItemClickListener {
        fun onAddClick()
        fun onRemoveClick(position: Int)
        fun onContactTypeSelect(position: Int, contactType: String)
    }

    /**
     * Passing null stops add, remove and contact-type callbacks; handlers already set on the views
     * check for null on each click.
     */
    fun setItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Only stores the message, and an unknown field key is ignored; nothing is redrawn until
     * displayError is called for the same position.
     */
    fun updateErrorMessage(position: Int, field: String, err: String?) {
        when (field) {
            "first_name" -> fields[position].errMsgFirstName = err
            "last_name" -> fields[position].errMsgLastName = err
            "email" -> fields[position].errMsgEmail = err
            "country_code" -> fields[position].errMsgCountryCode = err
            "mobile" -> fields[position].errMsgMobile = err
            "username" -> fields[position].errMsgUsername = err
        }
    }

    /**
     * Redraws the card with the error payload only when at least one message is non-empty; with
     * none set, no refresh is made.
     */
    fun displayError(position: Int) {
        if (!ObjectHelper.isEmpty(fields[position].errMsgFirstName) ||
            !ObjectHelper.isEmpty(fields[position].errMsgLastName) ||
            !ObjectHelper.isEmpty(fields[position].errMsgEmail) ||
            !ObjectHelper.isEmpty(fields[position].errMsgCountryCode) ||
            !ObjectHelper.isEmpty(fields[position].errMsgMobile) ||
            !ObjectHelper.isEmpty(fields[position].errMsgUsername)
        )
            notifyItemChanged(position, "UPDATE_ERROR_MESSAGE")
    }

    /**
     * Copies the given models into the existing list rather than keeping the caller's list, then
     * rebinds everything; an empty list leaves only the add row.
     */
    fun setInitialFields(fields: ArrayList<ManageUserModel>) {
        this.fields.clear()
        this.fields.addAll(fields)
        notifyDataSetChanged()
    }

    /**
     * Only stores the list without notifying, so cards already bound keep their current inputs and
     * only later binds show the domain picker.
     */
    fun setDomain(domainList: List<String>) {
        this.domainList = domainList
    }
}
