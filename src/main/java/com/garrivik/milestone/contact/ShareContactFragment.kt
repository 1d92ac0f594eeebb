/*
 * Lets the user pick phone and email entries from the device contacts and send them as vCards over
 * the event bus. onViewCreated builds two RecyclerViews: a vertical contact list backed by
 * ShareContactAdapter and a horizontal strip of picked contacts backed by SelectedContactAdapter.
 * loadContacts then reads the Contactables provider on a background thread and hands the result to
 * displayContactList on the UI thread. The picks live in mSelectedUsers, which list taps, strip
 * taps, the send path and the back path all share, and showHideUsersSelectedLayout runs after each
 * change to keep the count label and send button in step. The options-menu SearchView filters the
 * adapter and keeps its query in searchText so the query can be restored when the menu is rebuilt.
 */
package com.garrivik.milestone.contact

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.garrivik.R
import com.garrivik.milestone.adapters.ProgressCardView
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.base.marker.BackAndTitleOnly
import com.garrivik.milestone.base.marker.HandleBackPress
import com.garrivik.milestone.core.user.event.SendContactEvent
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.extension.OnItemClickListener
import com.garrivik.milestone.extension.ViewExtKt.addOnItemClickListener
import com.garrivik.milestone.extension.removePhoneFormatting
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread
import com.garrivik.milestone.views.EndlessRecyclerViewScrollListener
import com.garrivik.milestone.views.custom.SCTextView

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Receives selection callbacks from ShareContactAdapter, clicks on the send button and back
 * presses, which go through checkForChangesAndDismiss.
 */
class ShareContactFragment : BaseFragment(), View.OnClickListener,
    ShareContactAdapter.OnUsersActionsListener, BackAndTitleOnly, HandleBackPress {

    private lateinit var mUsersView: RecyclerView
    private lateinit var mUserSelectedCount: SCTextView
    private lateinit var mUserSelectedLayout: RelativeLayout
    private lateinit var mBottomView: RelativeLayout
    private lateinit var mSendButton: MaterialButton
    /**
     * Created in initUsersSelectedView and cleared in onDestroyView, so calls made through ?.
     * after the view is gone do nothing.
     */
    private var shareContactAdapter: ShareContactAdapter? = null
    /**
     * Stays null until the first pick in onUserSelected. Insertion order is the order of picks,
     * and membership follows ContactModel's equals and hashCode.
     */
    private var mSelectedUsers: LinkedHashSet<ContactModel>? = null
    private var mUsersSelectedAdapter: SelectedContactAdapter? = null
    private lateinit var mUsersSelectedView: RecyclerView
    private lateinit var mLine: View
    private lateinit var mProgressBar: ProgressBar
    private lateinit var mLoadingBar: ProgressCardView
    private lateinit var mErrorTxtView: SCTextView
    /**
     * Built in setupListener and passed with every filter call, so the empty-state text is updated
     * once each filter pass completes.
     */
    private var filterListener: Filter.FilterListener? = null
    /**
     * Read from the TARGET_ID argument in onCreate, and the empty string when that argument is
     * absent.
     */
    private var mTargetId: String = ""

    private var scrollListener: EndlessRecyclerViewScrollListener? = null
    /**
     * Holds the last query typed or submitted. onNoNewUsersToAdd uses it to decide menu
     * visibility, and onCreateOptionsMenu uses it to refill the SearchView.
     */
    private var searchText: String = ""
    private var searchView: SearchView? = null

    companion object {
        const val IS_FOR_SHARE = "IS_NEW_USER"
        /**
         * Argument key read in onCreate to fill mTargetId.
         */
        const val TARGET_ID = "groupId"

        /**
         * Creates the fragment without arguments, so mTargetId stays empty unless the caller sets
         * arguments before it is added.
         */
        fun newInstance(): ShareContactFragment {
            return ShareContactFragment()
        }
    }

    /**
     * Show and hide transitions do not call onResume, so the title and the selection bar are
     * refreshed here whenever the fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden.not()) {
            setupActionBar()
            showHideUsersSelectedLayout()
        }
    }

    override fun onResume() {
        super.onResume()
        setupActionBar()
    }

    override fun handleBack() {
        checkForChangesAndDismiss()
    }

    /**
     * With at least one contact picked, the user must confirm the discard. Otherwise the keyboard
     * is hidden and the host, which must be a BaseActivity for the cast to hold, removes this
     * fragment.
     */
    private fun checkForChangesAndDismiss() {
        val selected = this.mSelectedUsers
        if (selected != null && selected.size > 0)
            showConfirmationDialog()
        else {
            runOnUIThread {
                this@ShareContactFragment.view?.let {
                    GarriVikUtils.hideKeyboard(it)
                }
                if (this.activity != null) {
                    (this.activity as BaseActivity).finishCurrentFragment()
                }
            }
        }
    }

    /**
     * Views are bound first because initUsersSelectedView, setTheme and the loading indicators in
     * loadContacts all read these lateinit fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mUsersView = view.findViewById(R.id.users_view)
        mUserSelectedLayout = view.findViewById(R.id.user_selected_layout)
        mUserSelectedCount = view.findViewById(R.id.selected_count_text)
        mBottomView = view.findViewById(R.id.view_bottom)
        mSendButton = view.findViewById(R.id.btn_send_contact)
        mUsersSelectedView = view.findViewById(R.id.selected_users_list)
        mLine = view.findViewById(R.id.line)
        mProgressBar = view.findViewById(R.id.progress_bar)
        mLoadingBar = view.findViewById(R.id.loading_bar)
        mErrorTxtView = view.findViewById(R.id.error_text)
        mSendButton.setOnClickListener(this)
        // The selection bar starts hidden, and showHideUsersSelectedLayout reveals it after the
        // first pick.
        mUserSelectedLayout.visibility = View.GONE
        initUsersSelectedView()
        setTheme()
        loadContacts()
        scrollListener?.resetState()
        setupListener()
    }

    /**
     * Queries every Contactables row, which is one phone number or email per row, on a
     * heavy-weight background thread and turns each usable row into a ContactModel. The sorted
     * list goes to displayContactList. Any exception, including a failed query, produces an empty
     * list, so the screen leaves its loading state and shows the no-contacts text.
     */
    private fun loadContacts() {
        showProgress()
        GarriVikBackgroundThread.runHeavyWeightTask {
            var cursor: Cursor? = null
            try {
                val uri = ContactsContract.CommonDataKinds.Contactables.CONTENT_URI

                //sorting asc by upper case display name
                val orderBy =
                    ContactsContract.CommonDataKinds.Contactables.DISPLAY_NAME_PRIMARY
                // A null projection returns every column. Sorting on upper(display name) makes the
                // order ignore case, so "alice" comes before "Bob". With no attached context the
                // cursor is null and the list stays empty.
                cursor = this.context?.contentResolver?.query(
                    uri, null, null, null,
                    "upper($orderBy) ASC"
                )
                val list: ArrayList<ContactModel> = ArrayList()
                cursor?.let {
                    // Column indexes are resolved once before the loop, not once per row.
                    val mimeC =
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Contactables.MIMETYPE)

                    val fnameC =
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Contactables.DISPLAY_NAME)

                    val contactNoC =
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Contactables.DATA1)

                    val photoUriC =
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Contactables.PHOTO_URI)

                    // The lookup key is kept so that sendContact can later fetch the full vCard
                    // for the contact.
                    val lookUpC = cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY)

                    // A contact with two numbers and one email yields three rows, so it can
                    // produce up to three models.
                    while (cursor.moveToNext()) {
                        val mobile =
                            cursor.getString(contactNoC)

                        val mime =
                            cursor.getString(mimeC)

                        val name =
                            cursor.getString(fnameC)

                        val photoUri = cursor.getString(photoUriC)

                        val lookupKey = cursor.getString(lookUpC)

                        val model = ContactModel()
                        model.imageUri = photoUri
                        model.lookupKey = lookupKey

                        // A phone row stores its number after removePhoneFormatting, and an email
                        // row stores the address in email. Rows of any other MIME type are logged
                        // and skipped before any name handling.
                        when (mime) {
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> {
                                model.mobile = mobile.removePhoneFormatting()
                            }

                            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE -> {
                                model.email = mobile
                            }

                            else -> {
                                SCLogsManager.getSCLogger().logDebug("Skipping contact: $mime | ")
                                continue
                            }
                        }


                        // Rows without a name are dropped. Otherwise the first space-separated
                        // word becomes firstName and the text after it, trimmed, becomes lastName.
                        // "Ana Maria Lopez" gives "Ana" and "Maria Lopez", while "Cher" sets only
                        // firstName.
                        when (ObjectHelper.isEmpty(name)) {
                            true -> {
                                Logger.d("Skipping, no name available for this contact")
                                continue
                            }
                            false -> {
                                model.name = name
                                val parts = name.split(" ")
                                if (parts.count() > 1) {
                                    model.firstName = parts[0].trim()
                                    model.lastName =
                                        name.substring(parts[0].length).trim()
                                } else {
                                    model.firstName = name.trim()
                                }
                            }
                        }

                        // indexOf relies on ContactModel's equals, so rows that compare equal are
                        // added once. Each check is a linear scan of the list built so far.
                        if (list.indexOf(model) == -1)
                            list.add(model)
                    }
                }
                cursor?.close()
                // Re-sorts by ContactModel's own ordering, which replaces the provider's
                // upper-case name order.
                list.sort()
                displayContactList(list)
            } catch (e: Exception) {
                cursor?.close()
                displayContactList(arrayListOf())
                SCLogsManager.getSCLogger().logWarn(e)
            }
        }
    }

    /**
     * Runs on the UI thread and ends the loading state. An empty list shows the no-contacts text.
     * Otherwise the list is shown, and any contact whose mobile matches an already picked model
     * (compared with ObjectHelper.isSame) is marked selected again, so a reload keeps its
     * checkmarks.
     */
    private fun displayContactList(contactList: ArrayList<ContactModel>) {
        runOnUIThread {
            hideProgress()
            mProgressBar.visibility = View.GONE
            if (ObjectHelper.isEmpty(contactList))
                onNoNewUsersToAdd()
            else {
                mErrorTxtView.visibility = View.GONE
                if (mErrorTxtView.visibility == View.VISIBLE) {
                    mErrorTxtView.visibility = View.GONE
                }
                if (mUsersView.visibility != View.VISIBLE)
                    mUsersView.visibility = View.VISIBLE
                // This is a nested scan costing picked count times list size. Picks that have only
                // an email match by mobile alone.
                mSelectedUsers?.let {
                    for (model in it) {
                        for (contact in contactList)
                            if (ObjectHelper.isSame(model.mobile, contact.mobile))
                                contact.isSelected = true
                    }
                }
                shareContactAdapter?.initUserList(contactList)
            }
        }
    }

    /**
     * Both branches set the same text. The options menu is hidden when no query is active and kept
     * when a query produced the empty result, so the search field stays reachable.
     */
    private fun onNoNewUsersToAdd() {
        mErrorTxtView.visibility = View.VISIBLE
        if (ObjectHelper.isEmpty(searchText)) {
            setMenuVisibility(false)
            mErrorTxtView.text = getString(R.string.no_contact_found)
        } else {
            setMenuVisibility(true)
            mErrorTxtView.text = getString(R.string.no_contact_found)
        }
    }

    /**
     * Drops the adapter and filter listener and unregisters the SearchView and send button
     * listeners before super, so none of them keeps calling into this fragment after its view is
     * destroyed.
     */
    override fun onDestroyView() {
        shareContactAdapter = null
        filterListener = null
        GarriVikUtils.hideKeyboard(searchView)
        searchView?.setOnQueryTextListener(null)
        searchView?.setOnSearchClickListener(null)
        searchView?.setOnCloseListener(null)
        mSendButton.setOnClickListener(null)
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        if (R.id.btn_send_contact == v?.id) {
            sendContact()
        }
    }

    /**
     * Counts the adapter's items after a filter pass and shows the no-contacts text only when the
     * count is zero.
     */
    private fun setupListener() {
        filterListener = Filter.FilterListener {
            val count = shareContactAdapter?.itemCount ?: 0
            if (count == 0) {
                mErrorTxtView.visibility = View.VISIBLE
                mErrorTxtView.setText(R.string.no_contact_found)
            } else {
                mErrorTxtView.visibility = View.GONE
            }

        }
    }

    /**
     * Builds a custom-layout dialog that cannot be cancelled, so only Yes or No closes it. Yes
     * hides the keyboard and finishes the fragment, discarding the picks. No only dismisses the
     * dialog.
     */
    private fun showConfirmationDialog() {
        val alertDialog: AlertDialog
        val builder: AlertDialog.Builder
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog, null, false)

        val textView = dialogView.findViewById<TextView>(R.id.tv_alert_title)
        val messageText = dialogView.findViewById<TextView>(R.id.tv_alert_message)
        ColoriseUtil.coloriseText(textView, AppTheme.getInstance(textView.context).darkTextColor)
        textView.text = getString(R.string.confirm)
        messageText.text = getString(R.string.text_group_member_discard)

        builder = AlertDialog.Builder(requireActivity())
        builder.setView(dialogView)
            .setPositiveButton(
                R.string.yes
            ) { dialog, _ ->
                dialog.dismiss()
                runOnUIThread {
                    this@ShareContactFragment.view?.let {
                        GarriVikUtils.hideKeyboard(it)
                    }
                    if (this.activity != null) {
                        (this.activity as BaseActivity).finishCurrentFragment()
                    }
                }
            }
            .setNegativeButton(
                R.string.no
            ) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(false)

        alertDialog = builder.create()
        alertDialog.show()

        // The buttons are recoloured after show() because AlertDialog.getButton returns null until
        // the dialog has been shown.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(AppTheme.getInstance(dialogView.context).primaryColor)
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(AppTheme.getInstance(dialogView.context).greyTextColor)

    }

    /**
     * Called by the adapter's actions listener and by list taps. It creates the set on first use,
     * writes the flag onto the model, then adds the model to or removes it from both the set and
     * the strip. On an add, the strip scrolls to the newest chip, so the third pick scrolls to
     * position 2.
     */
    override fun onUserSelected(user: Boolean, selectedUser: ContactModel) {
        if (mSelectedUsers == null)
            mSelectedUsers = LinkedHashSet()
        // The elvis return only turns the nullable field into a non-null local, because the set
        // was just created if it was missing.
        val selected = this.mSelectedUsers ?: return
        selectedUser.isSelected = user
        if (user) {
            selected.add(selectedUser)
            mUsersSelectedAdapter?.onUserSelected(selectedUser)
            mUsersSelectedView.scrollToPosition(selected.size - 1)

        } else {
            selected.remove(selectedUser)
            mUsersSelectedAdapter?.onUserRemoved(selectedUser)
        }
        showHideUsersSelectedLayout()
    }

    /**
     * A null set (nothing ever picked) and an empty set (all picks removed) both hide the bar and
     * the send button. A non-empty set shows them with a plural string that gets the count as its
     * format argument. If the activity is gone, the label is set to null.
     */
    private fun showHideUsersSelectedLayout() {
        val selected = this.mSelectedUsers
        if (selected == null) {
            mUserSelectedLayout.visibility = View.GONE
            enableDisplaySendBtn(false)
        } else {
            if (selected.size > 0) {
                enableDisplaySendBtn(true)
                mUserSelectedLayout.visibility = View.VISIBLE
                val context = this.activity
                val resources = context?.resources
                val description: String? = if (context != null && resources != null)
                    resources.getQuantityString(
                        R.plurals.users_selected,
                        selected.size,
                        selected.size
                    )
                else null
                mUserSelectedCount.text = description
                // Reattaching the same click listener has no further effect beyond what
                // onViewCreated already set.
                mSendButton.setOnClickListener(this)
            } else {
                enableDisplaySendBtn(false)
                mUserSelectedLayout.visibility = View.GONE
            }
        }
    }

    /**
     * The bottom container and the send button always change visibility together.
     */
    private fun enableDisplaySendBtn(enable: Boolean) {
        if (enable) {
            mBottomView.visibility = View.VISIBLE
            mSendButton.visibility = View.VISIBLE
        } else {
            mBottomView.visibility = View.GONE
            mSendButton.visibility = View.GONE
        }
    }

    /**
     * Wires both lists. Nested scrolling is off on both.
     */
    private fun initUsersSelectedView() {
        mUsersSelectedView.isNestedScrollingEnabled = false
        mUsersView.isNestedScrollingEnabled = false
        val linearLayoutManager = LinearLayoutManager(mUsersSelectedView.context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mUsersSelectedAdapter = SelectedContactAdapter()
        mUsersSelectedView.layoutManager = linearLayoutManager
        mUsersSelectedView.adapter = mUsersSelectedAdapter
        // Tapping a chip in the strip clears the model's flag before the main adapter refreshes
        // that model's row, so the row redraws as unselected. The chip is then removed and the bar
        // recounted.
        addOnItemClickListener(mUsersSelectedView, object : OnItemClickListener {
            override fun onItemClicked(position: Int, view: View) {
                mUsersSelectedAdapter?.selectedUser(position)?.let {
                    it.isSelected = false
                    mSelectedUsers?.remove(it)
                    shareContactAdapter?.onUserSelectionChange(it)
                    mUsersSelectedAdapter?.onUserRemoved(it)
                    showHideUsersSelectedLayout()
                }
            }
        })

        val usersLayoutManager = LinearLayoutManager(mUsersView.context)
        usersLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mUsersView.layoutManager = usersLayoutManager
        shareContactAdapter = ShareContactAdapter()
        shareContactAdapter?.setUsersActionsListener(this)
        mUsersView.adapter = shareContactAdapter
        // Tapping a list row flips its flag and rebinds only that row with the "CHECK_CHANGED"
        // payload for a partial update. onUserSelected then moves the model into or out of the
        // set.
        addOnItemClickListener(mUsersView, object : OnItemClickListener {
            override fun onItemClicked(position: Int, view: View) {
                shareContactAdapter?.selectedUser(position)?.let {
                    it.isSelected = !it.isSelected
                    shareContactAdapter?.notifyItemChanged(position, "CHECK_CHANGED")
                    onUserSelected(it.isSelected, it)
                    showHideUsersSelectedLayout()
                }
            }
        })

    }

    /**
     * Restores the screen title whenever the action bar is set up again.
     */
    override fun setupActionBar() {
        super.setupActionBar()
        setTitle(getString(R.string.share_contacts))
    }

    /**
     * setHasOptionsMenu in onCreate makes this run. Opening search blanks the title with a single
     * space, and closing restores it. Returning false from the close listener keeps SearchView's
     * default collapse. A maxWidth of Int.MAX_VALUE lets the field span the toolbar. A remembered
     * query is put back without submitting and the field is expanded.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_add_group_member, menu)
        val searchItem = menu.findItem(R.id.item_search)
        searchView = searchItem.actionView as SearchView
        searchView?.queryHint = ""
        searchView?.setOnSearchClickListener {
            setTitle(" ")
            showHideUsersSelectedLayout()
        }
        searchView?.setOnCloseListener {
            showHideUsersSelectedLayout()
            setTitle(getString(R.string.share_contacts))
            false
        }
        searchView?.maxWidth = Int.MAX_VALUE
        if (!ObjectHelper.isEmpty(searchText)) {
            searchView?.setQuery(searchText, false)
            searchView?.isIconified = false
        }
        // Both callbacks store the text and filter the adapter with it. Submit also hides the
        // keyboard. Returning false leaves SearchView's default handling in place.
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                query?.let {
                    searchText = query
                    shareContactAdapter?.filter?.filter(it, filterListener)
                    GarriVikUtils.hideKeyboard(searchView)
                }
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                newText?.let {
                    searchText = it
                    shareContactAdapter?.filter?.filter(it, filterListener)
                }
                return false
            }

        })

    }

    /**
     * Appends the lookup key to CONTENT_VCARD_URI, opens the file read-only and decodes the whole
     * stream as UTF-8. The nested use blocks close the stream and the descriptor even when reading
     * fails. It needs an attached context, because without one the stream is null and the read
     * throws.
     */
    private fun getVCFStringByLookUpKey(lookupKey: String): String {
        val lookupUri = Uri.withAppendedPath(
            ContactsContract.Contacts.CONTENT_VCARD_URI,
            lookupKey
        )
        val assetFileDescriptor =
            this.context?.contentResolver?.openAssetFileDescriptor(lookupUri, "r")
        val inputStream = assetFileDescriptor?.createInputStream()
        return assetFileDescriptor.use {
            inputStream.use { String(inputStream?.readBytes()!!, Charsets.UTF_8) }
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, so 2500 bytes arrive as 1024,
     * 1024 and 452.
     */
    @Throws(IOException::class)
    private fun readBytes(inputStream: InputStream): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var len: Int
        while (inputStream.read(buffer).also { len = it } != -1) {
            byteArrayOutputStream.write(buffer, 0, len)
        }
        return byteArrayOutputStream.toByteArray()
    }

    /**
     * Fills vcf for each picked model, and a model with no lookup key gets null. This happens
     * synchronously, before the event is posted, so subscribers receive the same set instance with
     * every vCard already attached. The keyboard is then hidden and the fragment finished.
     */
    private fun sendContact() {
        this.mSelectedUsers?.let {
            if (it.size > 0) {
                for (model in it) {
                    var data: String? = null
                    model.lookupKey?.let {
                        data = getVCFStringByLookUpKey(it)
                    }
                    model.vcf = data
                }
                BusProvider.getInstance().post(SendContactEvent(it))

                runOnUIThread {
                    this@ShareContactFragment.view?.let {
                        GarriVikUtils.hideKeyboard(it)
                    }
                    if (this.activity != null) {
                        (this.activity as BaseActivity).finishCurrentFragment()
                    }
                }
                mProgressBar.visibility = View.VISIBLE
            }
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_share_contact, container, false)
    }

    /**
     * The arguments may be missing, in which case mTargetId keeps its empty default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (null != arguments && arguments!!.containsKey(TARGET_ID)) {
            mTargetId = arguments!!.getString(TARGET_ID, "")
        }
        setHasOptionsMenu(true)
    }

    /**
     * Applies AppTheme colours: the primary colour behind the send button, white text on it, and
     * theme colours for the count label, the divider and the progress bar. It reads lateinit
     * views, so it must run after onViewCreated binds them. The tint list is applied only on API
     * 21 and later, where the property exists.
     */
    fun setTheme() {
        ColoriseUtil.coloriseViewBackground(
            this.view?.findViewById<MaterialButton>(R.id.btn_send_contact),
            AppTheme.getInstance(context).primaryColor
        )
        ColoriseUtil.coloriseText(
            this.view?.findViewById<TextView>(R.id.btn_send_contact),
            AppTheme.getInstance(context).whiteTextColor
        )
        mUserSelectedCount.let {
            ColoriseUtil.coloriseText(
                it,
                AppTheme.getInstance(it.context).lightGreyTertiaryTextColor
            )
        }
        ColoriseUtil.coloriseBackgroundView(
            mLine,
            AppTheme.getInstance(mLine.context).tertiaryLightColor
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mProgressBar.indeterminateTintList = ColorStateList.valueOf(
                AppTheme.getInstance(mProgressBar.context).primaryColor
            )
        }
    }

    /**
     * Shows the loading card and hides the thin progress bar. It goes through runOnUIThread so the
     * work is posted to the UI thread whatever thread the caller is on.
     */
    override fun showProgress() {
        runOnUIThread {
            mLoadingBar.visibility = View.VISIBLE
            mProgressBar.visibility = View.GONE
        }
    }

    /**
     * Hides both indicators. displayContactList calls this before it shows either the list or the
     * error text.
     */
    override fun hideProgress() {
        runOnUIThread {
            mLoadingBar.visibility = View.GONE
            mProgressBar.visibility = View.GONE
        }

    }

    /**
     * Resolves the resource and delegates to the string overload, which shows a long toast on the
     * UI thread.
     */
    override fun showErrorMessage(resourceId: Int) {
        showErrorMessage(getString(resourceId))
    }

    override fun showErrorMessage(message: String) {
        runOnUIThread {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
    }

}
