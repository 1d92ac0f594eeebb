/*
 * Shows a group's pending join requests as a paged, selectable list and lets the user accept or
 * reject the chosen requesters in one batch. The group id is read from the arguments in onCreate.
 * A JoinGroupRequestsPresenter is attached in onViewCreated and asked for page 0 in
 * onActivityCreated, then for each further page whenever the list scrolls to its bottom. Results
 * come back through the view-contract callbacks and are merged into mPendingUsersModel, which
 * backs the adapter. Row taps, the select-all menu action and the adapter listener all update
 * mSelectedUsers, whose size decides whether the accept/reject bar is visible. After a successful
 * accept or reject the list reloads from page 0 and a bottom banner shows for three seconds.
 */
package com.garrivik.milestone.home.groups.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrivik.R
import com.garrivik.milestone.adapters.ProgressCardView
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.base.marker.BackAndTitleOnly
import com.garrivik.milestone.extension.OnItemClickListener
import com.garrivik.milestone.extension.ViewExtKt.addOnItemClickListener
import com.garrivik.milestone.home.groups.adapters.AddUsersAdapter
import com.garrivik.milestone.home.groups.interfaces.JoinRequestsPresenterContract
import com.garrivik.milestone.home.groups.presenter.JoinGroupRequestsPresenter
import com.garrivik.milestone.home.groups.views.GroupMemberAddedLayout
import com.garrivik.milestone.models.NewUser
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.views.EndlessRecyclerViewScrollListener
import com.garrivik.milestone.views.custom.LoadingButton
import com.garrivik.milestone.views.custom.SCTextView

class JoinRequestsFragment : BaseFragment(), View.OnClickListener, BackAndTitleOnly,
    JoinRequestsPresenterContract.View, AddUsersAdapter.OnUsersActionsListener {
    /**
     * Root ConstraintLayout; the success banner is added to it and constrained in code at runtime.
     */
    private lateinit var mParentLayout: ConstraintLayout
    /**
     * Set in onCreate only when the arguments carry GROUP_ID, and read by every presenter call, so
     * that argument must be supplied before the fragment is shown.
     */
    private lateinit var mGroupId: String
    private lateinit var mMembersView: androidx.recyclerview.widget.RecyclerView
    private lateinit var mProgressBar: ProgressCardView
    private lateinit var mAcceptBtn: LoadingButton
    private lateinit var mRejectBtn: LoadingButton
    private lateinit var mAcceptRejectLayout: LinearLayout
    private lateinit var mSelectActionView: TextView
    /**
     * Every user received across all pages, in arrival order; the same NewUser objects are also
     * held by mPendingUsersModel.
     */
    private var mPendingUsers: MutableList<NewUser> = ArrayList()
    /**
     * The list handed to the adapter: each page sorted and with isSelected reset, appended page
     * after page. Its size is compared with the selection to pick the select-all label.
     */
    private var mPendingUsersModel: ArrayList<NewUser> = ArrayList()
    private var mPresenter: JoinRequestsPresenterContract.Presenter? = null
    /**
     * Created lazily by whichever selection path runs first. As a HashSet, adding a user twice
     * keeps one entry, judged by NewUser equality.
     */
    private lateinit var mSelectedUsers: HashSet<NewUser>
    /**
     * Next page to request. Each load call post-increments it, so the first request sends 0 and
     * the field then holds 1.
     */
    private var pageNumber: Int = 0
    private var mAddUsersAdapter: AddUsersAdapter? = null
    private lateinit var mErrorTxtView: SCTextView
    private lateinit var mPaginationProgress: ProgressBar

    /**
     * SELECT_ALL and UNSELECT_ALL are vars that onViewCreated overwrites with localized strings,
     * so the literals here apply only before that runs. Being in the companion, they are shared by
     * every instance.
     */
    companion object {
        var SELECT_ALL = "   Select All"

        var UNSELECT_ALL = "Deselect All"
        val GROUP_ID = "groupId"
        /**
         * Sets no arguments, so the caller must add a bundle with GROUP_ID before the fragment is
         * created.
         */
        fun newInstance(): JoinRequestsFragment {
            return JoinRequestsFragment()
        }
    }

    /**
     * Binds views, styles both LoadingButtons with theme colors, tints the page loader and sets
     * the title. The presenter is attached first, so any callback arriving later finds this view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresenter()
        SELECT_ALL = getString(R.string.select_all)
        UNSELECT_ALL = getString(R.string.deselect_all)
        mParentLayout = view.findViewById(R.id.parent_layout)
        mAcceptBtn = view.findViewById(R.id.btn_action_accept)
        mRejectBtn = view.findViewById(R.id.btn_action_reject)
        mAcceptRejectLayout = view.findViewById(R.id.accept_reject_layout)
        mMembersView = view.findViewById(R.id.member_list)
        mProgressBar = view.findViewById(R.id.progress_bar)
        mPaginationProgress = view.findViewById(R.id.pb_page_loader)
        mErrorTxtView = view.findViewById(R.id.error_text)
        mAcceptBtn.setButtonText(getString(R.string.text_accept))
        mRejectBtn.setButtonText(getString(R.string.text_reject))
        mAcceptBtn.setTextAllCaps(false)
        mRejectBtn.setTextAllCaps(false)
        // LoadingButton clicks are forwarded to onClick(View), which dispatches on view id, so
        // these buttons must keep the ids btn_action_accept and btn_action_reject.
        mAcceptBtn.setButtonOnClickListener { onClick(mAcceptBtn) }
        mRejectBtn.setButtonOnClickListener { onClick(mRejectBtn) }
        mAcceptBtn.setButtonColor(
            AppTheme.getInstance(
                mAcceptBtn.context
            ).primaryColor
        )
        mAcceptBtn.setTextColor(
            AppTheme.getInstance(
                mAcceptBtn.context
            ).whiteTextColor
        )
        mRejectBtn.setButtonColor(
            AppTheme.getInstance(
                mRejectBtn.context
            ).tertiaryLightColor
        )
        mRejectBtn.setTextColor(
            AppTheme.getInstance(
                mRejectBtn.context
            ).primaryColor
        )
        ColoriseUtil.coloriseProgressDrawable(
            mPaginationProgress,
            AppTheme.getInstance(
                mPaginationProgress.context
            ).primaryColor
        )
        setupActionBar()
    }

    /**
     * Reuses an existing presenter rather than creating another, but attaches this view again on
     * every call.
     */
    fun initPresenter() {
        if (mPresenter == null) {
            mPresenter = JoinGroupRequestsPresenter()
        }
        mPresenter?.attachView(this)
    }

    /**
     * Page 0 shows the full progress card and hides the bottom loader. Any later page, e.g. page
     * 2, shows only the small pb_page_loader so the loaded list stays visible.
     */
    override fun showProgress(page: Int) {
        runOnUIThread {
            if (page == 0) {
                mProgressBar.visibility = View.VISIBLE
                mPaginationProgress.visibility = View.GONE
            } else {
                mProgressBar.visibility = View.GONE
                mPaginationProgress.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Goes through showToast, which also stops the progress card and both button spinners.
     */
    override fun onApiError(message: String?) {
        showToast(message)
    }

    /**
     * Also stops both button spinners, so it ends any pending accept or reject indicator.
     */
    override fun hideProgress() {
        runOnUIThread {
            mProgressBar.visibility = View.GONE
            mPaginationProgress.visibility = View.GONE
            mAcceptBtn.onStopLoading()
            mRejectBtn.onStopLoading()
        }
    }

    /**
     * The options menu is enabled but kept hidden until a first non-empty page arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            val bundle = arguments
            if (bundle!!.containsKey(GROUP_ID)) {
                mGroupId = bundle.getString(GROUP_ID, "")
            }
        }
        setHasOptionsMenu(true)
        setMenuVisibility(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_join_requests, container, false)
    }

    /**
     * Runs after onViewCreated, so mProgressBar is bound. The post-increment sends page 0 and
     * leaves pageNumber at 1.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mProgressBar.visibility = View.VISIBLE
        mPresenter?.loadPendingGroupMembers(mGroupId, pageNumber++)
    }

    /**
     * The presenter's event bus is registered on every start and unregistered only in onDestroy.
     */
    override fun onStart() {
        super.onStart()
        registerEventBus()
    }

    /**
     * The menu is cleared before inflating to drop items left by other fragments. The select-all
     * item uses a custom action view, whose click is routed through performIdentifierAction so
     * onOptionsItemSelected handles it like a normal item.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
        inflater.inflate(R.menu.menu_join_requests, menu)
        val action = menu.findItem(R.id.select_all)
        action.actionView?.let {
            mSelectActionView = it.findViewById(R.id.action_text)
            mSelectActionView.text = SELECT_ALL
            it.setOnClickListener { menu.performIdentifierAction(R.id.select_all, 0) }
        }
    }

    /**
     * Returns true for every item, consuming the event even when the id is not select_all.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.select_all) {
            handleMenuItemClick()
        }
        return true
    }

    /**
     * The toggle direction comes from the current label, compared ignoring case. If it reads
     * Select All, every loaded user is marked and added; otherwise all are unmarked and the set
     * stays empty. Clearing first makes the set mirror the list exactly. Example: 3 loaded users
     * under "Select All" give 3 selected, the label "Deselect All" and a visible action bar.
     */
    private fun handleMenuItemClick() {
        var select = true
        val selectText = mSelectActionView.text.toString()
        if (selectText.equals(SELECT_ALL, true)) {
            mSelectActionView.text = UNSELECT_ALL
        } else {
            mSelectActionView.text = SELECT_ALL
            select = false
        }
        if (!::mSelectedUsers.isInitialized) {
            mSelectedUsers = HashSet()
        }
        mSelectedUsers.clear()
        for (user in mPendingUsersModel) {
            user.isSelected = select
            if (select) {
                mSelectedUsers.add(user)
            }
        }
        mAddUsersAdapter?.refreshList(mPendingUsersModel)
        showHideUsersSelectedLayout()
    }

    /**
     * The label switches to Deselect All only when the set size equals the loaded count. For
     * example, 5 of 5 selected flips it, and deselecting one reverts it.
     */
    override fun onUserSelected(isSelected: Boolean, selectedUser: NewUser) {
        if (!::mSelectedUsers.isInitialized) {
            mSelectedUsers = HashSet()
        }
        selectedUser.isSelected = isSelected
        if (isSelected) {
            mSelectedUsers.add(selectedUser)
        } else {
            mSelectedUsers.remove(selectedUser)
        }
        if (mSelectedUsers.size == mPendingUsersModel.size) {
            mSelectActionView.text = UNSELECT_ALL
        } else {
            mSelectActionView.text = SELECT_ALL
        }
        showHideUsersSelectedLayout()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_action_accept -> acceptRejectUsers(true)
            R.id.btn_action_reject -> acceptRejectUsers(false)
        }
    }

    /**
     * Does nothing when nothing is selected. Ids are collected in HashSet iteration order. The
     * tapped button's spinner is stopped by onUsersAccepted/onUsersRejected, hideProgress or
     * showToast.
     */
    private fun acceptRejectUsers(isAccept: Boolean) {
        if (!::mSelectedUsers.isInitialized || mSelectedUsers.size <= 0) {
            return
        }
        val selectedUsersIds = ArrayList<String>()
        for (user in mSelectedUsers) {
            selectedUsersIds.add(user._id)
        }
        if (isAccept) {
            mPresenter?.acceptUsers(mGroupId, selectedUsersIds)
            mAcceptBtn.onStartLoading()
        } else {
            mPresenter?.rejectUsers(mGroupId, selectedUsersIds)
            mRejectBtn.onStartLoading()
        }
    }

    /**
     * The first call builds the layout manager, adapter, row-click handler and endless-scroll
     * listener. Later calls only refresh the adapter, so the scroll listener is attached once and
     * no page is requested twice by duplicate listeners.
     */
    private fun setUsersView(users: ArrayList<NewUser>) {
        mErrorTxtView.visibility = View.GONE
        mMembersView.visibility = View.VISIBLE
        if (mAddUsersAdapter == null) {
            val linearLayoutManager =
                LinearLayoutManager(mMembersView.context)
            linearLayoutManager.orientation = RecyclerView.VERTICAL
            mAddUsersAdapter = AddUsersAdapter()
            mAddUsersAdapter!!.initUsers(users)
            mAddUsersAdapter?.setUsersActionsListener(this)
            mMembersView.layoutManager = linearLayoutManager
            mMembersView.adapter = mAddUsersAdapter
            addOnItemClickListener(mMembersView,
                object : OnItemClickListener {
                    override fun onItemClicked(position: Int, view: View) {
                        // Flips the flag, then redraws only this row with the "CHECK_CHANGED"
                        // payload for a partial bind, then updates the selection set and the
                        // label.
                        val user =
                            mAddUsersAdapter?.selectedUser(position)
                        if (user != null) {
                            user.isSelected = !user.isSelected
                            mAddUsersAdapter?.notifyItemChanged(position, "CHECK_CHANGED")
                            onUserSelected(user.isSelected, user)
                        }
                    }
                })
            val endlessRecyclerViewScrollListener =
                object : EndlessRecyclerViewScrollListener(
                    linearLayoutManager,
                    EndlessRecyclerViewScrollListener.LoadOnScrollDirection.BOTTOM
                ) {
                    // Ignores the listener's own page argument and uses pageNumber, so resetting
                    // that field after an accept or reject restarts requests at page 0.
                    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                        mPresenter?.loadPendingGroupMembers(mGroupId, pageNumber++)
                    }
                }
            mMembersView.addOnScrollListener(endlessRecyclerViewScrollListener)
        } else {
            mAddUsersAdapter!!.refreshList(users)
        }
    }

    /**
     * Sorts the incoming page in place by NewUser's natural ordering and clears each user's
     * selection. Sorting is per page: after two pages the model holds page 0 sorted, followed by
     * page 1 sorted.
     */
    private fun createUsersModel(users: ArrayList<NewUser>) {
        if (users.size > 0) {
            users.sort()
            for (item in users) {
                item.isSelected = false
                mPendingUsersModel.add(item)
            }
        }
    }

    /**
     * An empty result is ignored entirely. Page 0 replaces both lists, shows the menu and passes
     * the whole model to setUsersView. A later page is appended to both lists, and only its new
     * users are passed to appendUsers. Example: page 0 with 10 users then page 1 with 4 leaves 14
     * in the model.
     */
    override fun onPendingGroupMembersLoaded(users: ArrayList<NewUser>, page: Int) {
        if (!ObjectHelper.isEmpty(users)) {
            runOnUIThread {
                if (page == 0) {
                    mPendingUsers.clear()
                    mPendingUsersModel.clear()
                }
                createUsersModel(users)
                // The sort done by createUsersModel is in place, so mPendingUsers also receives
                // this page in sorted order.
                mPendingUsers.addAll(users)
                mProgressBar.visibility = View.GONE
                if (page == 0) {
                    if (ObjectHelper.isEmpty(users)) {
                        setMenuVisibility(false)
                        onNoPendingMembers()
                    } else {
                        setMenuVisibility(true)
                        setUsersView(mPendingUsersModel)
                    }
                } else {
                    if (ObjectHelper.isEmpty(users)) {
                        return@runOnUIThread
                    }

                    mAddUsersAdapter?.appendUsers(users)
                }
            }
        }
    }

    /**
     * Turns the options menu off and swaps the list for the error text.
     */
    override fun onNoPendingMembers() {
        runOnUIThread {
            setHasOptionsMenu(false)
            mProgressBar.visibility = View.GONE
            mMembersView.visibility = View.GONE
            mErrorTxtView.visibility = View.VISIBLE
        }
    }

    /**
     * One or more selected users show the accept/reject bar; zero hides it.
     */
    fun showHideUsersSelectedLayout() {
        if (!::mSelectedUsers.isInitialized) {
            mAcceptRejectLayout.visibility = View.GONE
        }
        if (mSelectedUsers.size > 0) {
            mAcceptRejectLayout.visibility = View.VISIBLE
        } else {
            mAcceptRejectLayout.visibility = View.GONE
        }
    }

    /**
     * Besides the toast, hides the progress card and stops both button spinners, so a failed
     * request never leaves a spinner running.
     */
    private fun showToast(message: String?) {
        runOnUIThread {
            mProgressBar.visibility = View.GONE
            mAcceptBtn.onStopLoading()
            mRejectBtn.onStopLoading()
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Resets the title on resume and, below, when the fragment is unhidden, since it may be shown
     * and hidden rather than replaced.
     */
    override fun onResume() {
        super.onResume()
        setupActionBar()
    }

    /**
     * After unregistering the bus the presenter is dropped, so the later mPresenter?. calls become
     * no-ops.
     */
    override fun onDestroy() {
        super.onDestroy()
        unRegisterEventBus()
        mPresenter = null
    }

    override fun setupActionBar() {
        super.setupActionBar()
        setTitle(getString(R.string.text_joining_request))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setupActionBar()
        }
    }

    /**
     * Passes the user as a parcelable under "extra_user_info", only while the fragment is attached
     * to an activity.
     */
    override fun openUserProfile(user: NewUser) {
        if (activity != null && isAdded) {
            val bundle = Bundle()
            bundle.putParcelable("extra_user_info", user)
            FragmentUtils.getInstance().loadUserProfile(activity, bundle)
        }
    }

    fun registerEventBus() {
        mPresenter?.registerEventBus()
    }

    fun unRegisterEventBus() {
        mPresenter?.unRegisterEventBus()
    }

    /**
     * Resets the label, hides the bar and list, and reloads from page 0; pageNumber is set to 0
     * and post-incremented, so it requests 0 and holds 1. The pluralized count is shown as a
     * banner with the done icon, and a main-looper post hides it after 3000 ms.
     */
    override fun onUsersAccepted(count: Int) {
        runOnUIThread {
            mAcceptBtn.onStopLoading()
            mSelectActionView.text = SELECT_ALL
            mAcceptRejectLayout.visibility = View.GONE
            mProgressBar.visibility = View.VISIBLE
            mMembersView.visibility = View.GONE
            pageNumber = 0
            mPresenter?.loadPendingGroupMembers(mGroupId, pageNumber++)
        }
        mSelectedUsers.clear()
        val membersAddedTxt =
            GarriVikUtils.getPluralValue(R.plurals.members_approved, count.toLong(), context)
        showUserAddedSuccessLayout(membersAddedTxt, true, true)
        // If the fragment is detached when this fires, showUserAddedSuccessLayout returns at its
        // first check.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            showUserAddedSuccessLayout("", false, false)
        }, 3000)
    }

    /**
     * Same flow as onUsersAccepted, with the rejected plural text and the close icon.
     */
    override fun onUsersRejected(count: Int) {
        runOnUIThread {
            mRejectBtn.onStopLoading()
            mSelectActionView.text = SELECT_ALL
            mAcceptRejectLayout.visibility = View.GONE
            mProgressBar.visibility = View.VISIBLE
            mMembersView.visibility = View.GONE
            pageNumber = 0
            mPresenter?.loadPendingGroupMembers(mGroupId, pageNumber++)
        }
        mSelectedUsers.clear()
        val membersRejectedTxt =
            GarriVikUtils.getPluralValue(R.plurals.members_rejected, count.toLong(), context)
        showUserAddedSuccessLayout(membersRejectedTxt, true, false)
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            showUserAddedSuccessLayout("", false, false)
        }, 3000)
    }

    /**
     * With show true, builds a GroupMemberAddedLayout with id R.id.parent and adds it to the root.
     * It is constrained to all four edges because a view added in code has no constraints of its
     * own. The accepted flag picks the icon and the dp value passed with it: 5 for done, 10 for
     * close. With show false, it finds that id and removes the banner.
     */
    private fun showUserAddedSuccessLayout(message: String, show: Boolean, accepted: Boolean) {
        if (view == null || activity == null || !isAdded) {
            return
        }
        runOnUIThread {
            if (show) {
                if (view == null) return@runOnUIThread
                val hiddenInfoLayout = GroupMemberAddedLayout(requireView().context)
                hiddenInfoLayout.id = R.id.parent
                val layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                hiddenInfoLayout.layoutParams = layoutParams
                mParentLayout.addView(hiddenInfoLayout)
                val set = ConstraintSet()
                set.clone(mParentLayout)
                set.connect(hiddenInfoLayout.id, ConstraintSet.START, mParentLayout.id, ConstraintSet.START)
                set.connect(hiddenInfoLayout.id, ConstraintSet.END, mParentLayout.id, ConstraintSet.END)
                set.connect(hiddenInfoLayout.id, ConstraintSet.BOTTOM, mParentLayout.id, ConstraintSet.BOTTOM)
                set.connect(hiddenInfoLayout.id, ConstraintSet.TOP, mParentLayout.id, ConstraintSet.TOP)
                // A vertical bias of 1.0 between the top and bottom constraints pins the banner to
                // the bottom edge.
                set.setVerticalBias(hiddenInfoLayout.id, 1.0f)
                set.applyTo(mParentLayout)
                if (accepted) {
                    hiddenInfoLayout.setMessageAndIcon(
                        message,
                        R.drawable.ic_done,
                        GarriVikUtils.convertDpToPixel(5f, mParentLayout.context)
                    )
                } else {
                    hiddenInfoLayout.setMessageAndIcon(
                        message,
                        R.drawable.ic_close,
                        GarriVikUtils.convertDpToPixel(10f, mParentLayout.context)
                    )
                }
            } else {
                if (view != null) {
                    // findViewById returns only the first view with R.id.parent, so one banner is
                    // hidden per call.
                    val viewById: View? = requireView().findViewById(R.id.parent)
                    if (viewById != null) {
                        val hiddenInfoLayout = viewById as GroupMemberAddedLayout
                        hiddenInfoLayout.visibility = View.GONE
                        (view as ViewGroup).removeView(hiddenInfoLayout)
                    }
                }
            }
        }

    }
}
