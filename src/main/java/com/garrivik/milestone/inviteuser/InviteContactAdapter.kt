/*
 * Shows a list of contacts that the user can filter and tick, and hands back copies of the ticked
 * ones. userList holds every contact and filteredUserList holds the subset on screen. The filter
 * rebuilds filteredUserList from userList, so positions given to the listener, to selectedUser and
 * to binding all index the filtered list. Selection counts and the returned selection read the
 * full list, so contacts hidden by the current filter stay selected.
 */
package com.garrivik.milestone.inviteuser

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.garrivik.R
import com.garrivik.milestone.extension.containsIgnoreCase
import com.garrivik.milestone.extension.removePhoneFormatting
import com.garrivik.milestone.extension.upperCaseFirstLetter
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.theme.GenericSpotThemeImpl
import com.garrivik.milestone.utils.GlideUtils
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.Utils
import com.garrivik.milestone.views.custom.SCTextView

/**
 * Both lists hold the same ManageUserModel references, so changing isSelected on a filtered item
 * also changes it in userList.
 */
class InviteContactAdapter : RecyclerView.Adapter<InviteContactAdapter.InviteUserVH>(), Filterable {

    private val contactFilter: ContactFilter

    private var userList: ArrayList<ManageUserModel>

    private var filteredUserList: ArrayList<ManageUserModel>

    var selectionListener: OnSelectionListener? = null

    init {
        this.userList = ArrayList()
        this.filteredUserList = ArrayList()
        contactFilter = ContactFilter()
    }

    /**
     * Both lists are refilled from the argument, so any earlier filter is dropped. The method does
     * not notify, so the caller must refresh the view afterwards.
     */
    fun initUserList(userList: ArrayList<ManageUserModel>) {

        this.userList.clear()
        this.userList.addAll(userList)

        this.filteredUserList.clear()
        this.filteredUserList.addAll(userList)
    }

    /**
     * Position is read against the filtered list, so it matches the positions sent to
     * OnSelectionListener. Null is returned when the list is empty or the position is past its
     * end.
     */
    fun selectedUser(position: Int): ManageUserModel? {
        return if (ObjectHelper.isEmpty(filteredUserList) || filteredUserList.size <= position) {
            null
        } else filteredUserList[position]
    }

    /**
     * Returns copies, so the formatting below never changes the models on screen. Only mobile
     * contacts are rewritten, and every other selected contact is copied unchanged.
     */
    fun getAllSelectedUser(countryCode: String): ArrayList<ManageUserModel> {
        val userModelList: ArrayList<ManageUserModel> = ArrayList()
        userList.filter { it.isSelected }.forEach {
            val userClone =ManageUserModel(it)
            if (ObjectHelper.isExactlySame(it.contactType, "TYPE_MOBILE")) {
                userClone.mobile =
                        it.mobile?.removePhoneFormatting()
                // Both branches set countryCode, and the prefix is cut only when it matches. For
                // example, a cleaned mobile of "+15551234567" with countryCode "+1" becomes
                // "5551234567".
                userClone.mobile?.let{mobile ->
                    if (mobile.startsWith(countryCode)) {
                        userClone.countryCode = countryCode
                        userClone.mobile = mobile.substring(countryCode.length)
                    }
                    else{
                        userClone.countryCode=countryCode
                        userClone.mobile =mobile
                    }
                }

            }
            userModelList.add(userClone)
        }
        return userModelList
    }

    override fun getFilter(): Filter {
        return contactFilter
    }

    @SuppressLint("NotifyDataSetChanged")
    private inner class ContactFilter : Filter() {
        /**
         * Android's Filter runs this step off the main thread, so it only reads userList and
         * builds a new list. Name, email and mobile are matched as case-insensitive substrings,
         * and an empty constraint keeps every contact.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filteredSet: ArrayList<ManageUserModel> = ArrayList()
            if (ObjectHelper.isEmpty(constraint)) {
                filteredSet.addAll(userList)
            } else {
                constraint?.let{
                    userList.forEach {userModel ->
                        if (userModel.name.containsIgnoreCase(it) ||
                            userModel.email?.containsIgnoreCase(it) == true ||
                            userModel.mobile?.containsIgnoreCase(it) == true) {
                            filteredSet.add(userModel)
                        }
                    }
                } ?: run {
                    filteredSet.addAll(userList)
                }
            }
            val filterResults = FilterResults()
            filterResults.values = filteredSet
            return filterResults
        }

        /**
         * Runs on the main thread and replaces the visible list. If results is null, the list
         * stays empty after the clear.
         */
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            filteredUserList.clear()
            results?.let {
                @Suppress("UNCHECKED_CAST")
                filteredUserList.addAll(results.values as Collection<ManageUserModel>)
            }
            notifyDataSetChanged()
        }

    }

    interface OnSelectionListener {
        fun selected(isSelected: Boolean, position: Int)
    }

    /**
     * Counts over userList, so ticked contacts hidden by the filter are still included.
     */
    fun getSelectedCount(): Int {
        val listCount = userList.filter { it.isSelected }.toList()
        return listCount.size
    }

    override fun getItemCount(): Int {
        return ObjectHelper.getSize(filteredUserList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteUserVH {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_user_manage, parent, false)
        return InviteUserVH(itemView)
    }

    override fun onBindViewHolder(holder: InviteUserVH, position: Int) {
        holder.setData(filteredUserList[position])
        holder.setSelectionListener(selectionListener)

    }

    /**
     * A "CHECK_CHANGED" payload updates only the checkbox, which avoids a full rebind and an image
     * reload. With no payloads, super falls through to the full bind above.
     */
    override fun onBindViewHolder(holder: InviteUserVH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads)
        else {
            for (any in payloads) {
                if ("CHECK_CHANGED" == any) {
                    val requestedUserAdapterModel = filteredUserList[position]
                    holder.setCheckboxSelection(
                        requestedUserAdapterModel.isSelected
                    )
                }
            }
        }
    }

    inner class InviteUserVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivUserImage: ShapeableImageView
        private val tvUserInitial: SCTextView
        private val tvTitle: SCTextView
        private val tvSubTitle: SCTextView
        private val cbSelection: CheckBox

        init {
            // The theme is applied to the whole row before the child views are looked up.
            GenericSpotThemeImpl.getInstance(itemView.context).inviteContactAdapterTheme(itemView)

            ivUserImage = itemView.findViewById(R.id.iv_user_image)
            tvUserInitial = itemView.findViewById(R.id.tv_user_initial)
            tvTitle = itemView.findViewById(R.id.tv_title)
            tvSubTitle = itemView.findViewById(R.id.tv_sub_title)
            cbSelection = itemView.findViewById(R.id.cb_selection)
        }

        fun setCheckboxSelection(isSelected: Boolean) {
            cbSelection.isChecked = isSelected
        }

        fun setData(data: ManageUserModel) {
            Logger.d("uri " + data.imageUri)
            // Without an image, the image view is tinted with the secondary color and the first
            // letter of firstName is shown over it. With an image, the tint is cleared so the
            // loaded photo shows in its own colors.
            if (ObjectHelper.isEmpty(data.imageUri)) {
                ivUserImage.setColorFilter(
                    AppTheme.getInstance(ivUserImage.context).getSecondaryColor()
                )
                tvUserInitial.text =
                        data.firstName.upperCaseFirstLetter().get(0).toString()
                tvUserInitial.visibility = View.VISIBLE
            } else {
                ivUserImage.clearColorFilter()
                GlideUtils.loadImage(data.imageUri, ivUserImage)
                tvUserInitial.visibility = View.GONE
            }
            Utils.addRoundedCorner(ivUserImage, R.dimen.dimen_20)

            tvTitle.text = "${data.firstName} ${data.lastName}"
            // Email is shown when present, and mobile otherwise.
            tvSubTitle.text = data.email ?: data.mobile
            cbSelection.isChecked = data.isSelected
        }

        /**
         * A new listener replaces the old one on each bind. It reports the current
         * adapterPosition, which indexes filteredUserList. The adapter never writes isSelected
         * itself, so the listener has to do that.
         */
        fun setSelectionListener(listener: OnSelectionListener?) {
            cbSelection.setOnCheckedChangeListener { compoundButton, check ->
                if (listener != null) {
                    listener.selected(check, adapterPosition)
                }
            }
        }
    }
}
