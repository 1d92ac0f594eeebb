/*
 * Shows the device address book as a selectable list so the user can pick people to invite, then
 * passes the picked contacts on to InviteManualFragment. When the view is created the fragment
 * reads its arguments, sets up the action bar and views, starts a background contacts query and
 * wires the review button and filter listener. The query result returns to the UI thread through
 * displayContactList and goes into InviteContactAdapter. The SearchView in the action bar filters
 * that adapter as the text changes. enableDisplayReviewBtn recomputes the bottom button group
 * whenever selection, search state or visibility changes.
 */
package com.garrivik.milestone.inviteuser

import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.garrivik.R
import com.garrivik.databinding.FragmentInviteContactBinding
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.base.marker.BackAndTitleOnly
import com.garrivik.milestone.base.marker.HandleBackPress
import com.garrivik.milestone.extension.OnItemClickListener
import com.garrivik.milestone.extension.ViewExtKt.addOnItemClickListener
import com.garrivik.milestone.extension.removePhoneFormatting
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.theme.GenericSpotThemeImpl
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread

class InviteContactFragment : BaseFragment(), BackAndTitleOnly, HandleBackPress {

    /**
     * Read from the arguments and passed on unchanged in the bundle given to InviteManualFragment.
     */
    private var fragmentStackTag: String? = null
    private lateinit var fragmentInviteContactBinding: FragmentInviteContactBinding
    private var inviteContactAdapter: InviteContactAdapter? = null
    private var searchView: SearchView? = null
    /**
     * Last query text, kept so that when onCreateOptionsMenu builds a new SearchView it can be
     * refilled and expanded again.
     */
    private var searchText: String? = null
    /**
     * Created in setupListener and passed to every adapter filter call, so after each filter pass
     * the list or the no-match message is shown.
     */
    private var filterListener: Filter.FilterListener? = null

    /**
     * Read from the arguments and forwarded to InviteManualFragment together with the selected
     * contacts.
     */
    private var isNewUser = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the options menu is never created, searchView stays null and no search is
        // available.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            fragmentStackTag = it.getString(FRAGMENT_STACK_TAG, null)
            isNewUser = it.getBoolean(IS_NEW_USER, false)
        }
        // The order matters: setupViews creates the adapter before loadContacts starts, because
        // displayContactList writes into inviteContactAdapter through a safe call and would
        // silently drop the list if it were still null.
        setupActionBar()
        GenericSpotThemeImpl.getInstance(activity).inviteContactTheme(view)
        setupViews()
        loadContacts()
        setupListener()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        fragmentInviteContactBinding = FragmentInviteContactBinding.inflate(inflater, container, false)
        return fragmentInviteContactBinding.root
    }

    /**
     * Drops the adapter and detaches every listener set in this class, so the SearchView and
     * button no longer call back into this fragment once its view is gone.
     */
    override fun onDestroyView() {
        inviteContactAdapter = null
        filterListener = null
        GarriVikUtils.hideKeyboard(searchView)
        searchView?.setOnQueryTextListener(null)
        searchView?.setOnSearchClickListener(null)
        searchView?.setOnCloseListener(null)
        fragmentInviteContactBinding.btnPositive.setOnClickListener(null)
        super.onDestroyView()
    }

    /**
     * When hidden, the search is collapsed. When shown again, the button group and title are
     * recomputed, because selection or search state may have changed meanwhile.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            searchView?.isIconified = true
        } else {
            enableDisplayReviewBtn()
            setupActionBar()
        }
        GarriVikUtils.hideKeyboard(searchView)
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        setupActionBar()
    }

    override fun setupActionBar() {
        super.setupActionBar()
        setTitle(getString(R.string.address_book))
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchItem = menu.findItem(R.id.item_search)
        // Assumes the item_search entry of menu_search has a SearchView as its action view; any
        // other type fails this cast.
        searchView = searchItem.actionView as SearchView

        // Expanding the search blanks the title so the field can use the bar, and hides the bottom
        // group through the search-expanded check.
        searchView?.setOnSearchClickListener {
            enableDisplayReviewBtn()
            setTitle(" ")
        }

        // Passes false so the bottom group follows the selection alone, since at this point the
        // SearchView can still report itself expanded. Returning false lets the SearchView carry
        // out its normal close.
        searchView?.setOnCloseListener {
            enableDisplayReviewBtn(false)
            setTitle(getString(R.string.address_book))
            false
        }

        // Lets the expanded field stretch across the full toolbar width instead of the default
        // maximum.
        searchView?.maxWidth = Int.MAX_VALUE
        // Restores a query that survived a menu rebuild, so the visible field matches the filter
        // already applied to the adapter.
        if (!ObjectHelper.isEmpty(searchText)) {
            searchView?.setQuery(searchText, false)
            searchView?.isIconified = false
        }

        searchView?.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            // Both callbacks store the text and re-filter the adapter. Returning false leaves the
            // SearchView's default handling in place.
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchText = query
                inviteContactAdapter?.filter?.filter(query, filterListener)
                GarriVikUtils.hideKeyboard(searchView)
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                searchText = newText
                inviteContactAdapter?.filter?.filter(newText, filterListener)
                return false
            }

        })
    }

    /**
     * Back first closes an open search by clearing the query, collapsing the view and restoring
     * the title and button group. Only when no search is open does it leave the screen.
     */
    override fun handleBack() {

        if (isSearchExpanded()) {
            searchView?.setQuery("", false)
            searchView?.onActionViewCollapsed()
            enableDisplayReviewBtn()
            setTitle(getString(R.string.address_book))
        } else {
            // Assumes the host activity is a BaseActivity; it removes this fragment from the
            // stack.
            activity?.let { (it as BaseActivity).finishCurrentFragment() }
        }

    }

    /**
     * Runs the contacts query on a background thread. Every outcome reaches displayContactList,
     * and any exception there gives an empty list, so the progress bar is always hidden.
     */
    private fun loadContacts() {
        fragmentInviteContactBinding.pbLoading.visibility = View.VISIBLE
        GarriVikBackgroundThread.runHeavyWeightTask {
            var cursor: Cursor? = null
            try {
                val domains = SpotHomeUtilsMemoryCache.getInstance().currentSpotInfo.domains
                val registration = SpotHomeUtilsMemoryCache.getInstance().currentSpotInfo.registration
                // Registration type for spot
                val isEmail = registration?.let {
                    registration == "EMAIL" ||
                            registration == "EMAIL_MOBILE"
                } ?: false
                // "EMAIL_MOBILE" sets both flags. A null or unrecognised registration sets
                // neither, so every row is skipped and the list comes out empty.
                val isMobile = registration?.let {
                    registration == "MOBILE" ||
                            registration == "EMAIL_MOBILE"
                } ?: false
                SCLogsManager.getSCLogger().logDebug("isEmail: $isEmail | isMobile: $isMobile")

                val projection = arrayOf(ContactsContract.Contacts.Data.MIMETYPE, ContactsContract
                    .Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.PHOTO_URI, ContactsContract.CommonDataKinds.Phone.NUMBER)

                // The Contactables URI returns one row per phone number or email address.
                // Phone.NUMBER and Email.ADDRESS are the same DATA1 column, so numberIdx holds
                // either one depending on the row's MIMETYPE.
                cursor = context?.contentResolver?.query(ContactsContract.CommonDataKinds.Contactables.CONTENT_URI,
                    projection, null, null,
                    ContactsContract.Contacts.SORT_KEY_ALTERNATIVE)

                // Rows are added only if they are not already present, using ManageUserModel's
                // equality through indexOf.
                val listContactTemp = arrayListOf<ManageUserModel>()
                cursor?.let {
                    val mimeTypeIdx: Int = it.getColumnIndex(ContactsContract.CommonDataKinds
                        .Contactables.MIMETYPE)
                    val nameIdx: Int = it.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                    val numberIdx = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone
                        .NUMBER)
                    val contactProfilePicIdx: Int = it.getColumnIndex(ContactsContract
                        .CommonDataKinds.Phone.PHOTO_URI)
                    while (it.moveToNext()) {
                        // inputWord is a phone number or an email address, depending on mimeType.
                        val inputWord = it.getString(numberIdx)
                        val mimeType = it.getString(mimeTypeIdx)
                        val name = it.getString(nameIdx)
                        val contactProfileImageUrl = it.getString(contactProfilePicIdx)

                        val contact = ManageUserModel()
                        contact.imageUri = contactProfileImageUrl

                        // Phone rows are kept only when the spot registers by mobile, and
                        // formatting is removed from the number before it is stored.
                        if (isMobile && ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE == mimeType) {
                            val mobileNumber = inputWord.removePhoneFormatting()
                            contact.mobile = mobileNumber
                            contact.contactType = "TYPE_MOBILE"
                        } else if (isEmail && ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE == mimeType) {

                            if (!ObjectHelper.isEmpty(domains)) {
                                var isEmailBelongToSpot = false
                                domains.forEach { domain ->
                                    if (inputWord.endsWith("@$domain")) {
                                        val indexOfDomain = inputWord.length - domain.length
                                        val username = inputWord.substring(0, indexOfDomain - 1)
                                        contact.username = username
                                        contact.selectedDomain = "@$domain"
                                        contact.email = inputWord
                                        isEmailBelongToSpot = true
                                    }
                                }
                                if (!isEmailBelongToSpot) {
                                    // If email doesn't belong to spot, it not be used for invite
                                    continue
                                }

                            } else {
                                // With no domain restriction, any email address is kept whole and
                                // no username or domain is set.
                                contact.email = inputWord
                            }
                            contact.contactType = "TYPE_EMAIL"
                        } else {
                            // Needed to skip other information stored in contact list like
                            // organization, note etc.
                            SCLogsManager.getSCLogger().logDebug("Skipping contact: $mimeType | " +
                                    "$registration")
                            continue
                        }

                        // Rows without a display name are dropped even though their type matched.
                        if (ObjectHelper.isEmpty(name)) {
                            Logger.d("Skipping, no name available for this contact")
                            continue
                        }
                        contact.name = name
                        // Splits on single spaces. "Mary Ann Lee" gives first name "Mary" and last
                        // name "Ann Lee", which is the remainder after the first word, trimmed. A
                        // one-word name fills only firstName.
                        val nameStr = name.split(" ")
                        if (nameStr.size > 1) {
                            contact.firstName = nameStr[0].trim()

                            // In case if more than one string is entered under first name field,
                            // rest of the string will be used as last name
                            contact.lastName = name.substring(nameStr[0].length).trim()
                        } else {
                            contact.firstName = name.trim()
                        }


                        if (listContactTemp.indexOf(contact) == -1) {
                            listContactTemp.add(contact)
                        }

                    }
                }
                // Closes the cursor on the success path; the catch block closes it on failure.
                cursor?.close()

                listContactTemp.sort()
                displayContactList(listContactTemp)
            } catch (e: Exception) {
                // On any failure an empty list is still shown, so the screen moves from loading to
                // its no-contacts state.
                cursor?.close()
                val listContactTemp = arrayListOf<ManageUserModel>()
                displayContactList(listContactTemp)
                SCLogsManager.getSCLogger().logWarn(e)
            }
        }
    }

    private fun setupListener() {
        fragmentInviteContactBinding.btnPositive.setOnClickListener {
            // Collects the selected contacts, passing in the device country code. The result is
            // null only when there is no adapter, and both null and empty show the same toast.
            val contactList = inviteContactAdapter?.getAllSelectedUser(GarriVikUtils.getCountryCode(activity))
            if (contactList != null) {
                if (contactList.isEmpty()) {
                    Toast.makeText(activity, R.string.err_msg_no_contact_selected, Toast.LENGTH_SHORT).show()
                } else {
                    val args = Bundle()
                    // The bundle carries the selected contacts, the stack tag and the new-user
                    // flag on to InviteManualFragment.
                    args.putParcelableArrayList("extra_user_list", contactList)
                    args.putString(FRAGMENT_STACK_TAG, fragmentStackTag)
                    args.putBoolean(IS_NEW_USER, isNewUser)

                    FragmentUtils.getInstance().loadFragmentWithTagForAdd(activity,
                        InviteManualFragment::class.java, args, true, false)
                }
            } else {
                Toast.makeText(activity, R.string.err_msg_no_contact_selected, Toast.LENGTH_SHORT).show()
            }
        }

        // After each filter pass: when nothing matches, the list and bottom group are hidden and
        // the no-match text is shown. Otherwise the list returns and the button group is
        // recomputed.
        filterListener = Filter.FilterListener {
            if ((inviteContactAdapter?.itemCount ?: 0) == 0) {
                fragmentInviteContactBinding.tvNoContacts.visibility = View.VISIBLE
                fragmentInviteContactBinding.tvNoContacts.setText(R.string
                    .no_contact_matching_query)
                fragmentInviteContactBinding.grpBottomViews.visibility = View.GONE
                fragmentInviteContactBinding.rvUsers.visibility = View.GONE
            } else {
                fragmentInviteContactBinding.tvNoContacts.visibility = View.GONE
                enableDisplayReviewBtn()
                fragmentInviteContactBinding.rvUsers.visibility = View.VISIBLE
            }
        }
    }

    private fun setupViews() {
        // The negative button is hidden, although its label is still set below.
        fragmentInviteContactBinding.btnNegative.visibility = View.GONE
        enableDisplayReviewBtn()

        fragmentInviteContactBinding.btnPositive.text = getString(R.string.review)
        fragmentInviteContactBinding.btnNegative.text = getString(R.string.cancel)
        inviteContactAdapter = InviteContactAdapter()

        fragmentInviteContactBinding.rvUsers.apply {
            layoutManager = LinearLayoutManager(activity)
            itemAnimator = DefaultItemAnimator()
            adapter = inviteContactAdapter
            // A row tap flips the contact's isSelected and rebinds only that row with the
            // "CHECK_CHANGED" payload, then recomputes the button group.
            addOnItemClickListener(this, object : OnItemClickListener {
                override fun onItemClicked(position: Int, view: View) {
                    val user = inviteContactAdapter?.selectedUser(position)
                    user?.apply {
                        isSelected = !isSelected
                        enableDisplayReviewBtn()
                        inviteContactAdapter?.notifyItemChanged(position, "CHECK_CHANGED")
                    }
                }
            })
        }
        // Selection changes reported by the adapter set the flag to the given value rather than
        // toggling it, then recompute the button group.
        inviteContactAdapter?.selectionListener = object : InviteContactAdapter.OnSelectionListener {
            override fun selected(isSelected: Boolean, position: Int) {
                val user = inviteContactAdapter?.selectedUser(position)
                user?.apply {
                    this.isSelected = isSelected
                    enableDisplayReviewBtn()
                }
            }
        }
    }

    /**
     * With updateViewStatus false the search check is skipped, so the selection alone decides the
     * visibility.
     */
    private fun enableDisplayReviewBtn(updateViewStatus: Boolean = true) {
        // The value is null when there is no adapter. The when below maps both null and false to
        // GONE; for example, a selected count of 2 gives true and VISIBLE.
        val isAnyItemSelect = inviteContactAdapter?.getSelectedCount()?.let {
            it > 0
        }?.or(false)
        if (updateViewStatus && isSearchExpanded()) {
            fragmentInviteContactBinding.grpBottomViews.visibility = View.GONE
        } else {
            fragmentInviteContactBinding.grpBottomViews.visibility = when (isAnyItemSelect) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }
    }

    /**
     * Returns true whenever searchView is null as well, so before the menu exists the bottom group
     * stays hidden.
     */
    private fun isSearchExpanded() = searchView?.isIconified != true

    /**
     * Posts to the UI thread because loadContacts calls this from its background task.
     */
    private fun displayContactList(contactList: ArrayList<ManageUserModel>) {
        runOnUIThread {
            fragmentInviteContactBinding.pbLoading.visibility = View.GONE
            if (ObjectHelper.isEmpty(contactList)) {
                fragmentInviteContactBinding.tvNoContacts.visibility = View.VISIBLE
                fragmentInviteContactBinding.grpBottomViews.visibility = View.GONE
                fragmentInviteContactBinding.rvUsers.visibility = View.GONE
            } else {
                fragmentInviteContactBinding.tvNoContacts.visibility = View.GONE
                // Replaces the adapter's list and redraws every row.
                inviteContactAdapter?.initUserList(contactList)
                inviteContactAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Argument keys read in onViewCreated and written again into the bundle for
     * InviteManualFragment.
     */
    companion object {
        const val FRAGMENT_STACK_TAG = "fragment_stack_tag"
        const val IS_NEW_USER = "IS_NEW_USER"
    }

}
