/*
 * Lets the user pick people who are not yet members of a group and submit them to be added.
 * onViewCreated attaches a presenter and asks it for page 0 of non-members; pages come back
 * through onGroupNonMemberList, which either replaces or appends the adapter's list. Picks are
 * kept in mSelectedUsers and mirrored in a horizontal strip adapter, and taps in either list keep
 * the set and both adapters in step. The scroll listener, the search listener and the first load
 * share currentPage and searchText, and each load passes currentPage and then increments it. Back
 * press asks for confirmation while anything is selected, and a successful add posts
 * RefreshGroupMembersEvent and closes the fragment.
 */
package com.garrivik.milestone.home.groups.fragments

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrivik.R
import com.garrivik.milestone.adapters.ProgressCardView
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.base.marker.BackAndTitleOnly
import com.garrivik.milestone.base.marker.HandleBackPress
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.extension.OnItemClickListener
import com.garrivik.milestone.extension.ViewExtKt.addOnItemClickListener
import com.garrivik.milestone.home.groups.adapters.AddUsersAdapter
import com.garrivik.milestone.home.groups.adapters.UsersSelectedAdapter
import com.garrivik.milestone.home.groups.events.RefreshGroupMembersEvent
import com.garrivik.milestone.home.groups.interfaces.AddGroupUsersPresenterContract
import com.garrivik.milestone.home.groups.presenter.AddGroupUsersPresenter
import com.garrivik.milestone.listener.DebounceQueryTextListener
import com.garrivik.milestone.models.NewUser
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.views.EndlessRecyclerViewScrollListener
import com.garrivik.milestone.views.custom.SCTextView

/**
 * Acts as the presenter's view, the adapter's row-action listener and the click handler for the
 * add button, and handles back press itself through handleBack.
 */
class AddUsersFragment : BaseFragment(), AddGroupUsersPresenterContract.View, View.OnClickListener, AddUsersAdapter.OnUsersActionsListener, BackAndTitleOnly, HandleBackPress {

    private lateinit var mUserSelectedLayout: RelativeLayout
    private lateinit var mUserSelectedCount: SCTextView
    private lateinit var mAddToGroupLayout: RelativeLayout
    private lateinit var mAddToGroupTxt: SCTextView
    private lateinit var mProgressBar: ProgressBar
    private lateinit var mUsersSelectedView: RecyclerView
    private lateinit var mUsersView: RecyclerView

    private var mUsersSelectedAdapter: UsersSelectedAdapter? = null
    private var mAddUsersAdapter: AddUsersAdapter? = null
    private var mPresenter: AddGroupUsersPresenterContract.Presenter? = null
    private lateinit var mLoadingBar: ProgressCardView
    private lateinit var mErrorTxtView: SCTextView
    private lateinit var mLine: View
    /**
     * Created on the first onUserSelected call, so it stays null until something is picked. Every
     * reader goes through a safe call and treats null like an empty set, so both states skip
     * submitting and the discard dialog.
     */
    private var mSelectedUsers: HashSet<NewUser>? = null
    /**
     * Taken from the GROUP_ID argument in onCreate, and stays empty when that argument is missing.
     * It is sent with every load and add request.
     */
    private var mGroupId: String = ""
    private var scrollListener: EndlessRecyclerViewScrollListener? = null
    /**
     * Holds the number of the next page to request. Each load call passes the current value and
     * post-increments it, so after the first load in onViewCreated it holds 1, and every new
     * search sets it back to 0.
     */
    private var currentPage = 0
    /**
     * Holds the query of the last search request, and is empty when the list is unfiltered.
     * showProgress and onNoNewUsersToAdd read it to choose what to show.
     */
    private var searchText = ""

    /**
     * initPresenter must run before the load at the end, and the lateinit views must be bound
     * before initUsersSelectedView and setTheme touch them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresenter()
        mUsersView = view.findViewById(R.id.users_view)
        mUserSelectedLayout = view.findViewById(R.id.user_selected_layout)
        mUserSelectedCount = view.findViewById(R.id.selected_count_text)
        mUsersSelectedView = view.findViewById(R.id.selected_users_list)
        mLine = view.findViewById(R.id.line)
        mProgressBar = view.findViewById(R.id.progress_bar)
        mLoadingBar = view.findViewById(R.id.loading_bar)
        mErrorTxtView = view.findViewById(R.id.error_text)
        mAddToGroupLayout = view.findViewById(R.id.add_to_group_layout)
        mAddToGroupTxt = view.findViewById(R.id.add_to_group_txt)
        mAddToGroupTxt.setOnClickListener(this)
        mUserSelectedLayout.visibility = View.GONE
        initUsersSelectedView()
        setTheme()
        // Restarts paging whenever the view is recreated: the scroll listener's counters are
        // reset, page 0 is requested and currentPage moves to 1.
        currentPage = 0
        scrollListener?.resetState()
        mPresenter?.loadNonGroupMembers(mGroupId, currentPage++, searchText)
    }

    /**
     * Reached from the adapter's listener and from the row-tap handler. It stores the new flag on
     * the user, updates the set and the strip, and then refreshes the selection bar.
     */
    override fun onUserSelected(isSelected: Boolean, item: NewUser) {
        if (mSelectedUsers == null) {
            mSelectedUsers = HashSet()
        }
        item.isSelected = isSelected
        if (isSelected) {
            mSelectedUsers?.add(item)
            mUsersSelectedAdapter?.onUserSelected(item)
            // Scrolls the strip to index size minus one, so with 3 users selected it scrolls to
            // position 2.
            mUsersSelectedView.scrollToPosition((mSelectedUsers?.size ?: 0) - 1)
        } else {
            mSelectedUsers?.remove(item)
            mUsersSelectedAdapter?.onUserRemoved(item)
        }
        showHideUsersSelectedLayout()
    }

    /**
     * Opens the profile only while the fragment is attached, passing the user as a parcelable
     * under "extra_user_info".
     */
    override fun openUserProfile(user: NewUser) {
        activity?.run {
            if (isAdded) {
                val extra = Bundle()
                extra.putParcelable("extra_user_info", user)
                FragmentUtils
                    .getInstance()
                    .loadUserProfile(activity, extra)
            }
        }
    }

    /**
     * A non-empty set shows the selection bar and the add button; an empty set hides both, and a
     * null set hides only the selection bar.
     */
    private fun showHideUsersSelectedLayout() {
        mSelectedUsers?.run {
            if (mSelectedUsers?.size ?: 0 > 0) {
                mUserSelectedLayout.visibility = View.VISIBLE
                // Chooses the plural form from the selection size, and the size is also the format
                // argument, so 2 selected users give the plural "users_selected" text filled in
                // with 2.
                val s = activity?.resources?.getQuantityString(R.plurals.users_selected, mSelectedUsers?.size
                                ?: 0, mSelectedUsers?.size ?: 0
                )
                mUserSelectedCount.text = s
                mAddToGroupLayout.visibility = View.VISIBLE
            } else {
                mUserSelectedLayout.visibility = View.GONE
                mAddToGroupLayout.visibility = View.GONE
            }
        } ?: let {
            mUserSelectedLayout.visibility = View.GONE
        }
    }

    /**
     * Sets up both lists. The strip runs horizontally and shows the chosen users, the main list
     * runs vertically with endless paging, and nested scrolling is turned off on both.
     */
    private fun initUsersSelectedView() {
        mUsersSelectedView.isNestedScrollingEnabled = false
        mUsersView.isNestedScrollingEnabled = false
        mUsersSelectedView.layoutManager = LinearLayoutManager(mUsersSelectedView.context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        mUsersSelectedAdapter = UsersSelectedAdapter()
        mUsersSelectedView.adapter = mUsersSelectedAdapter
        // Tapping a chip in the strip deselects that user: it clears the flag, drops the user from
        // the set, asks the main adapter to redraw that user's row and removes the chip.
        addOnItemClickListener(mUsersSelectedView, object : OnItemClickListener {
            override fun onItemClicked(position: Int, view: View) {
                val user: NewUser? = mUsersSelectedAdapter?.selectedUser(position)
                user?.run {
                    isSelected = false
                    mSelectedUsers?.remove(this)
                    mAddUsersAdapter?.onUserSelectionChange(this)
                    mUsersSelectedAdapter?.onUserRemoved(this)
                    showHideUsersSelectedLayout()
                }
            }
        })
        val linearLayoutManager = LinearLayoutManager(mUsersView.context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        mUsersView.layoutManager = linearLayoutManager
        mAddUsersAdapter = AddUsersAdapter()
        mAddUsersAdapter?.setUsersActionsListener(this)
        mUsersView.adapter = mAddUsersAdapter
        // A row tap flips the user's flag and redraws only that row, using the "CHECK_CHANGED"
        // payload. onUserSelected then receives the flipped value and applies the same state to
        // the set and the strip.
        addOnItemClickListener(mUsersView, object : OnItemClickListener {
            override fun onItemClicked(position: Int, view: View) {
                val selectedUser: NewUser? = mAddUsersAdapter?.selectedUser(position)
                selectedUser?.run {
                    isSelected = !isSelected
                    mAddUsersAdapter?.notifyItemChanged(position, "CHECK_CHANGED")
                    onUserSelected(isSelected, this)
                }
            }
        })
        // Near the bottom of the list, this asks for the next page with the current searchText, so
        // paging keeps whatever filter is active.
        scrollListener = object : EndlessRecyclerViewScrollListener(linearLayoutManager, EndlessRecyclerViewScrollListener.LoadOnScrollDirection.BOTTOM) {
            override fun onLoadMore(position: Int, totalItemsCount: Int, view: RecyclerView?) {
                Logger.d("load more: $position")
                mPresenter?.run {
                    loadNonGroupMembers(mGroupId, currentPage++, searchText)
                }
            }
        }
        mUsersView.addOnScrollListener(scrollListener as EndlessRecyclerViewScrollListener)
    }

    /**
     * Shows the discard dialog and returns early while anything is selected. Otherwise it hides
     * the keyboard and closes the fragment through the hosting BaseActivity.
     */
    private fun checkForChangesAndDismiss() {
        mSelectedUsers?.run {
            if (size > 0) {
                showConfirmationDialog()
                return
            }
        }
        runOnUIThread {
            view?.run { GarriVikUtils.hideKeyboard(this) }
            activity?.run {
                (activity as BaseActivity).finishCurrentFragment()
            }
        }
    }

    /**
     * Builds the discard prompt from a custom layout. It can't be cancelled from outside, so only
     * Yes, which closes the screen, or No, which just dismisses it, can end it.
     */
    private fun showConfirmationDialog() {
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog, null, false)
        val tvTitle: TextView = dialogView.findViewById(R.id.tv_alert_title)
        val tvMessage: TextView = dialogView.findViewById(R.id.tv_alert_message)
        ColoriseUtil.coloriseText(tvTitle, AppTheme.getInstance(tvTitle.context).darkTextColor)
        tvTitle.text = getString(R.string.confirm)
        tvMessage.text = getString(R.string.text_group_member_discard)
        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(dialogView)
        builder.setPositiveButton(R.string.yes) { dialogInterface: DialogInterface, _: Int ->
            dialogInterface.dismiss()
            runOnUIThread {
                view?.run { GarriVikUtils.hideKeyboard(this) }
                activity?.run {
                    (activity as BaseActivity).finishCurrentFragment()
                }
            }
        }
        builder.setNegativeButton(R.string.no) { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() }
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.show()
        // The buttons are coloured after show() because AlertDialog creates them only when the
        // dialog is shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(AppTheme.getInstance(dialogView.context).primaryColor)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(AppTheme.getInstance(dialogView.context).greyTextColor)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.add_to_group_txt) {
            // Dimmed and disabled to stop a second submit. onUsersAdded and onAddUsersError enable it again.
            mAddToGroupTxt.alpha = 0.4f
            mAddToGroupTxt.isEnabled = false
            addUsersToGroup()
        }
    }

    /**
     * Collects the _id of every selected user and sends them with mGroupId to the presenter. The
     * progress bar then stays visible until onUsersAdded or onAddUsersError.
     */
    private fun addUsersToGroup() {
        mSelectedUsers?.run {
            if (size > 0) {
                val userIds = ArrayList<String>()
                mSelectedUsers?.forEach {
                    userIds.add(it._id)
                }
                mPresenter?.addUsers(mGroupId, userIds)
                mProgressBar.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Applies AppTheme colours to the add bar, the count text, the divider and the progress bar.
     * Indeterminate tinting needs API 21, hence the version check.
     */
    fun setTheme() {
        ColoriseUtil.coloriseViewBackground(
                mAddToGroupLayout,
                AppTheme.getInstance(mAddToGroupLayout.context).tertiaryLightColor
        )
        ColoriseUtil.coloriseText(
                mUserSelectedCount,
                AppTheme.getInstance(mUserSelectedCount.context).lightGreyTertiaryTextColor
        )
        ColoriseUtil.coloriseBackgroundView(mLine, AppTheme.getInstance(mLine.context).tertiaryLightColor)
        ColoriseUtil.coloriseText(mAddToGroupTxt, AppTheme.getInstance(mAddToGroupTxt.context).primaryColor)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mProgressBar.indeterminateTintList = ColorStateList.valueOf(AppTheme.getInstance(mProgressBar.context).primaryColor)
        }
    }

    override fun setupActionBar() {
        super.setupActionBar()
        setTitle(getString(R.string.text_add_users))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_group_add_users, container, false)
    }

    /**
     * setHasOptionsMenu makes the host call onCreateOptionsMenu, which is where the search view is
     * wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            if (containsKey(GROUP_ID)) {
                mGroupId = getString(GROUP_ID, "")
            }
        }
        setHasOptionsMenu(true)
    }

    /**
     * Detaches and drops the presenter, so later calls made through mPresenter?. do nothing.
     * initPresenter creates a new one when the view is created again.
     */
    override fun onDestroyView() {
        mPresenter?.detachView()
        mPresenter = null
        super.onDestroyView()
    }

    /**
     * The page number and search text come back from the presenter and shadow the fields of the
     * same name, so the reply is judged by the request it answers. An empty non-first page changes
     * nothing.
     */
    override fun onGroupNonMemberList(memberInfo: ArrayList<NewUser>, currentPage: Int, searchText: String) {
        runOnUIThread {
            // An empty first page means either that no one can be added or that nothing matched,
            // depending on whether a query was sent.
            if (currentPage == 0 && ObjectHelper.isEmpty(memberInfo)) {
                if (ObjectHelper.isEmpty(searchText)) {
                    onNoNewUsersToAdd()
                } else {
                    onNoUserFoundInSearch()
                }
            } else if (!ObjectHelper.isEmpty(memberInfo)) {
                if (mErrorTxtView.visibility == View.VISIBLE) {
                    mErrorTxtView.visibility = View.GONE
                }
                if (mUsersView.visibility != View.VISIBLE) {
                    mUsersView.visibility = View.VISIBLE
                }
                // Re-marks users that are already selected by matching _id, so a selection
                // survives a new search or page. For example, user A picked earlier shows as
                // checked when a later search returns A again.
                mSelectedUsers?.run {
                    if (size > 0) {
                        mSelectedUsers?.forEach { selectedUsr ->
                            memberInfo.forEach { usr ->
                                if (ObjectHelper.isSame(selectedUsr._id, usr._id)) {
                                    usr.isSelected = true
                                }
                            }
                        }
                    }
                }
                // Page 0 replaces the list, which covers a new search and a reload, and later
                // pages are appended.
                if (currentPage == 0) {
                    mAddUsersAdapter?.initUsers(memberInfo)
                } else {
                    mAddUsersAdapter?.appendUsers(memberInfo)
                }
            }
        }
    }

    /**
     * Keeps the menu visible so the user can change the query, and hides the list behind the
     * message.
     */
    private fun onNoUserFoundInSearch() {
        setMenuVisibility(true)
        mErrorTxtView.text = getString(R.string.no_member_found_search)
        mErrorTxtView.visibility = View.VISIBLE
        mUsersView.visibility = View.GONE
    }

    /**
     * Reuses an existing presenter and only attaches this view to it again.
     */
    fun initPresenter() {
        if (mPresenter == null) {
            mPresenter = AddGroupUsersPresenter()
        }
        mPresenter?.attachView(this)
    }

    /**
     * Type 0 shows the full-screen loading card, but only when no query is active, so a search
     * shows neither bar. Any other type shows the small progress bar instead.
     */
    override fun showProgress(type: Int) {
        runOnUIThread {
            if (type == 0) {
                if (ObjectHelper.isEmpty(searchText)) {
                    mLoadingBar.visibility = View.VISIBLE
                    mProgressBar.visibility = View.GONE
                }
            } else {
                mLoadingBar.visibility = View.GONE
                mProgressBar.visibility = View.VISIBLE
            }
        }
    }

    override fun hideProgress() {
        runOnUIThread {
            mLoadingBar.visibility = View.GONE
            mProgressBar.visibility = View.GONE
        }
    }

    /**
     * Hides the menu, search included, and shows the empty-state text picked by whether a query is
     * active.
     */
    override fun onNoNewUsersToAdd() {
        setMenuVisibility(false)
        mErrorTxtView.visibility = View.VISIBLE
        if (ObjectHelper.isEmpty(searchText)) {
            mErrorTxtView.text = getString(R.string.no_members_in_spot)
        } else {
            mErrorTxtView.text = getString(R.string.no_member_found_search)
        }
    }

    /**
     * Only a positive count is handled. The toast text is the count followed by a singular or
     * plural string, so 1 uses user_added_successfully and 3 uses users_added_successfully.
     */
    override fun onUsersAdded(count: Int) {
        if (count > 0) {
            val postDelayed = Runnable {
                mProgressBar.visibility = View.GONE
                if (count == 1) {
                    Toast.makeText(activity, "$count ${getString(R.string.user_added_successfully)}", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity, "$count ${getString(R.string.users_added_successfully)}", Toast.LENGTH_SHORT).show()
                }
            }
            if (activity != null && isAdded) {
                activity?.run {
                    this.runOnUiThread(postDelayed)
                }
            }
            // Tells subscribers on the bus how many users were added, and then the add button is
            // enabled again before the fragment closes.
            BusProvider.getInstance().post(RefreshGroupMembersEvent(count))
            runOnUIThread {
                view?.run { GarriVikUtils.hideKeyboard(this) }
                mAddToGroupTxt.alpha = 1f
                mAddToGroupTxt.isEnabled = true
                activity?.run {
                    (activity as BaseActivity).finishCurrentFragment()
                }
            }
        }
    }

    override fun showErrorMessage(error: String?) {
        runOnUIThread {
            Toast.makeText(activity, error, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Resolves the string resource and shows it through the String overload.
     */
    override fun showErrorMessage(error: Int) {
        showErrorMessage(getString(error))
    }

    /**
     * A null error is ignored. Otherwise, while the fragment is attached, it shows the error,
     * hides the progress bar and enables the add button again so the user can retry.
     */
    override fun onAddUsersError(error: String?) {
        error?.run {
            val fun_runnable = Runnable {
                Toast.makeText(activity, this, Toast.LENGTH_LONG).show()
                mProgressBar.visibility = View.GONE
                mAddToGroupTxt.alpha = 1f
                mAddToGroupTxt.isEnabled = true
            }
            if (activity != null && isAdded) {
                runOnUIThread(fun_runnable)
            }
        }
    }

    /**
     * Back press goes through the same discard check as any other close.
     */
    override fun handleBack() {
        checkForChangesAndDismiss()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_add_group_member, menu)
        val itemSearch = menu.findItem(R.id.item_search)
        val searchView = itemSearch.actionView as SearchView
        searchView.queryHint = ""
        // Blanks the title while the search field is open so it doesn't crowd the query field.
        searchView.setOnSearchClickListener {
            setTitle(" ")
        }
        //handling search close action
        searchView.setOnCloseListener(SearchView.OnCloseListener {
            if (!ObjectHelper.isEmpty(searchText)) {
                searchText = ""
                currentPage = 0
                mPresenter?.run {
                    loadNonGroupMembers(mGroupId, currentPage++, "")
                }
            }
            setTitle(getString(R.string.text_add_users))
            false
        })
        //handling text change in search
        searchView.setOnQueryTextListener(object : DebounceQueryTextListener() {
            // Receives debounced keywords. A new non-empty keyword restarts paging with that
            // filter, an empty keyword restarts it unfiltered, and a repeat of the current keyword
            // is ignored, so typing "an" after "a" reloads but sending "an" again does not.
            override fun search(keyword: String, debounce: Boolean) {
                if (!ObjectHelper.isExactlySame(searchText, keyword) && !ObjectHelper.isEmpty(keyword)) {
                    searchText = keyword
                    currentPage = 0
                    runOnUIThread {
                        mPresenter?.run {
                            loadNonGroupMembers(mGroupId, currentPage++, searchText)
                        }
                    }
                } else if (ObjectHelper.isEmpty(keyword)) {
                    currentPage = 0
                    searchText = keyword
                    runOnUIThread {
                        mPresenter?.run {
                            loadNonGroupMembers(mGroupId, currentPage++, searchText)
                        }
                    }
                }
            }
        })
    }

    /**
     * The title is set again whenever the fragment becomes visible, here and in onResume, because
     * the host's action bar may have been changed by another screen.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setupActionBar()
        }
    }

    override fun onResume() {
        super.onResume()
        setupActionBar()
    }

    companion object {

        /**
         * The argument key that onCreate reads the group id from.
         */
        const val GROUP_ID = "groupId"

        /**
         * Sets no arguments, so mGroupId stays empty unless GROUP_ID is supplied in the fragment's
         * arguments.
         */
        fun newInstance(): AddUsersFragment {
            return AddUsersFragment()
        }
    }
}
