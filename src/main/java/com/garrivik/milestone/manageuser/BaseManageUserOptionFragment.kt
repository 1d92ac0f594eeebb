/*
 * Drives a screen that lists users page by page, lets the viewer pick some, and shows a strip of
 * the picked users with up to two action buttons that subclasses permit, set up and handle.
 * Subclasses supply the fetch (getUsers), the title and the button logic, and a presenter answers
 * through View contract methods such as onUserList, noUserFound and the progress and loading
 * calls. The chosen users live in selectedUserSet, which the row-tap handler, the adapter
 * callback, the strip tap handler and clearSelection all change, and which is reapplied to each
 * fetched page. Paging and searching both go through loadPage, which records whether the request
 * is a follow-up page so onUserList knows whether to append or replace. The binding is made in
 * onCreateView and must exist before onViewCreated runs setupView, which creates both adapters.
 */
package com.garrivik.milestone.manageuser

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import com.garrivik.R
import com.garrivik.databinding.FragmentManageUserOptionBinding
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.base.marker.BackAndTitleOnly
import com.garrivik.milestone.extension.OnItemClickListener
import com.garrivik.milestone.extension.ViewExtKt.addOnItemClickListener
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.home.groups.adapters.AddUsersAdapter
import com.garrivik.milestone.home.groups.adapters.UsersSelectedAdapter
import com.garrivik.milestone.listener.DebounceQueryTextListener
import com.garrivik.milestone.manageuser.interfaces.BaseMangeUserOptionPresenterContract
import com.garrivik.milestone.models.NewUser
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.theme.GenericSpotThemeImpl
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.views.EndlessRecyclerViewScrollListener
import com.garrivik.milestone.views.custom.LoadingButton
import com.garrivik.milestone.views.custom.SCTextView

abstract class BaseManageUserOptionFragment : BaseFragment(), BackAndTitleOnly,
    BaseMangeUserOptionPresenterContract.View {

    /**
     * Set in onCreateView; every other member reads it, so none of them may run before the view is
     * inflated.
     */
    protected lateinit var fragmentMangerUserOptionBinding: FragmentManageUserOptionBinding
    /**
     * Adapter for the horizontal strip of chosen users; it is null before setupView and after
     * onDestroyView, which is why every call on it uses ?.
     */
    private var selectedUserAdapter: UsersSelectedAdapter? = null
    /**
     * Adapter for the main list, with the same null lifecycle as the strip adapter.
     */
    var addUsersAdapter: AddUsersAdapter? = null
    private var searchView: SearchView? = null
    /**
     * Kept so that a new search can reset its page counter before page 0 is requested.
     */
    private var endlessScrollListener: EndlessRecyclerViewScrollListener? = null


    abstract fun getFragmentTagName(): String

    /**
     * True when the last request asked for a page other than 0; showProgress uses it to pick a
     * spinner and onUserList uses it to append or replace.
     */
    private var isPaginating: Boolean = false
    /**
     * Holds the chosen users across pages and searches; membership relies on NewUser's equals and
     * hashCode, which also lets mapSelectedUsers find a freshly fetched copy of a chosen user.
     */
    private val selectedUserSet: HashSet<NewUser> = HashSet()

    abstract fun hasPermissionPositiveButton(): Boolean
    abstract fun hasPermissionNegativeButton(): Boolean
    abstract fun onPositiveButtonClick()
    abstract fun onNegativeButtonClick()

    /**
     * Callback given to the list adapter; it keeps the set, the strip adapter and the summary
     * header in step.
     */
    private val selectionListener = object : AddUsersAdapter.OnUsersActionsListener {
        override fun onUserSelected(isSelected: Boolean, selectedUser: NewUser) {
            selectedUser.isSelected = isSelected
            if (isSelected) {
                selectedUserSet.add(selectedUser)
                selectedUserAdapter?.onUserSelected(selectedUser)
                // Scrolls the strip to index size - 1, the last slot when the strip holds one
                // entry per selected user; with 3 users chosen it scrolls to position 2.
                fragmentMangerUserOptionBinding.rvSelectedUsers.scrollToPosition(
                    selectedUserSet.size - 1
                )
            } else {
                selectedUserSet.remove(selectedUser)
                selectedUserAdapter?.onUserRemoved(selectedUser)
            }
            showHideUsersSelectedLayout()
        }

        override fun openUserProfile(user: NewUser) {
            user?.apply {
                // Flips the flag first and then reuses onUserSelected with the new value, so a
                // profile tap acts as a toggle; onUserSelectionChange then lets the list adapter
                // redraw that row.
                isSelected = !isSelected
                onUserSelected(isSelected, this)
                addUsersAdapter?.onUserSelectionChange(this)
            }
        }
    }

    /**
     * Animates the visibility change of the top views group.
     */
    private fun animateSelectionUi(groupVisibility: Int) {
        // beginDelayedTransition has to come before the constraint change so that the visibility
        // switch of grp_top_views is animated.
        TransitionManager.beginDelayedTransition(fragmentMangerUserOptionBinding.clManageUserOption)
        // Cloning copies the current constraints, so applying the set changes only the group's
        // visibility.
        ConstraintSet().also { constraintSet ->
            constraintSet.clone(fragmentMangerUserOptionBinding.clManageUserOption)
            constraintSet.setVisibility(R.id.grp_top_views, groupVisibility)
            constraintSet.applyTo(fragmentMangerUserOptionBinding.clManageUserOption)
        }
    }

    override fun enableSearch(isEnable: Boolean) {
        runOnUIThread {
            // setMenuVisibility shows or hides this fragment's options menu, which holds the
            // search item.
            setMenuVisibility(isEnable)
        }
    }

    abstract fun setupPositiveButtonUi(button: LoadingButton)
    abstract fun setupNegativeButtonUi(button: LoadingButton)

    override fun getSpotId(): String {
        return SpotHomeUtilsMemoryCache.getInstance().currentSpotId
    }

    override fun getUserId(): String {
        return SpotHomeUtilsMemoryCache.getInstance().userId
    }

    /**
     * Method to notify the progress of the event
     */
    override fun showProgress() {
        // A first-page load shows the full-screen spinner only while the list adapter reports no
        // users, so a refresh does not cover rows already shown; a follow-up page shows the
        // smaller page loader instead.
        if (isPaginating.not()) {
            if (addUsersAdapter?.hasUsers() == false)
                fragmentMangerUserOptionBinding.pbLoading.visibility = View.VISIBLE
        } else {
            fragmentMangerUserOptionBinding.pbPageLoader.visibility = View.VISIBLE
        }
    }

    /**
     * Method to notify end of progress of the event
     */
    override fun hideProgress() {
        // Both indicators are hidden, because either one may be showing, depending on which kind
        // of request has just ended.
        runOnUIThread {
            fragmentMangerUserOptionBinding.pbLoading.visibility = View.GONE
            fragmentMangerUserOptionBinding.pbPageLoader.visibility = View.GONE
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView needs the binding from onCreateView; the theme is applied last, to the fully
        // built view.
        setupActionBar()
        setupListener()
        setupView()
        GenericSpotThemeImpl.getInstance(activity).manageUserOptionTheme(view)
    }

    /**
     * Clears the click, scroll and adapter callbacks that point back at this fragment before
     * onDestroyView drops the adapters.
     */
    private fun removeListener() {
        fragmentMangerUserOptionBinding.btnPositive.setOnClickListener(null)
        fragmentMangerUserOptionBinding.btnNegative.setOnClickListener(null)
        fragmentMangerUserOptionBinding.btnDeselectAll.setOnClickListener(null)
        fragmentMangerUserOptionBinding.rvUser.clearOnScrollListeners()
        addUsersAdapter?.usersActionsListener = null
    }

    private fun setupListener() {
        fragmentMangerUserOptionBinding.btnPositive.setOnClickListener {
            onPositiveButtonClick()
        }
        fragmentMangerUserOptionBinding.btnNegative.setOnClickListener {
            onNegativeButtonClick()
        }
        fragmentMangerUserOptionBinding.btnDeselectAll.setOnClickListener {
            clearSelection()
        }
    }

    /**
     * The search view is created only here, so searchView stays null until the menu is built;
     * onResume, isSearchExpanded and onLoadMore allow for that.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search, menu)
        val searchItem = menu.findItem(R.id.item_search)
        searchView = searchItem.actionView as SearchView
        searchView?.queryHint = ""
        // Integer.MAX_VALUE as the maximum width lets the expanded search field take the whole
        // toolbar.
        searchView?.maxWidth = Integer.MAX_VALUE
        searchView?.setOnQueryTextListener(object : DebounceQueryTextListener() {
            override fun search(query: String, isSubmit: Boolean) {
                runOnUIThread {
                    Logger.d("Search: $query")
                    // Each new query restarts paging at page 0, so the scroll listener counts
                    // pages again from the start.
                    endlessScrollListener?.resetState()
                    loadPage(0, query)
                    if (isSubmit)
                        // The keyboard is hidden only on submit, so typing keeps it open while
                        // results refresh.
                        GarriVikUtils.hideKeyboard(searchView)
                }
            }
        })
        searchView?.setOnSearchClickListener {
            showHideUsersSelectedLayout()
            // The title is blanked while the search field is open; the close listener restores it
            // through updateTitle.
            setTitle(" ")
        }
        searchView?.setOnCloseListener {
            updateTitle()
            // Returning false lets SearchView carry out its own close handling.
            false
        }

    }

    /**
     * Called here only through loadPage, which sets isPaginating before the fetch starts.
     */
    abstract fun getUsers(page: Int, query: String = "")
    abstract fun updateTitle()

    private fun setupView() {
        setupPositiveButtonUi(fragmentMangerUserOptionBinding.btnPositive)
        setupNegativeButtonUi(fragmentMangerUserOptionBinding.btnNegative)
        // The bottom buttons start hidden and appear only once something is selected.
        hideBottomView()
        selectedUserAdapter = UsersSelectedAdapter()
        addUsersAdapter = AddUsersAdapter()
        // Rows can be selected only if at least one of the two action buttons is permitted.
        addUsersAdapter?.enableSelection = enableListSelection()
        addUsersAdapter?.usersActionsListener = selectionListener
        val linearLayoutManager = LinearLayoutManager(activity)
        fragmentMangerUserOptionBinding.rvUser.apply {
            setItemAnimator(DefaultItemAnimator())
            setLayoutManager(linearLayoutManager)
            addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
            adapter = addUsersAdapter
        }
        if (enableListSelection())
            addOnItemClickListener(fragmentMangerUserOptionBinding.rvUser, object : OnItemClickListener {
                override fun onItemClicked(position: Int, view: View) {
                    // Same toggle as selectionListener, but driven by the tapped position; the
                    // "CHECK_CHANGED" payload allows a partial rebind of that row.
                    addUsersAdapter?.selectedUser(position)?.apply {
                        isSelected = !isSelected
                        if (isSelected.not()) {
                            selectedUserSet.remove(this)
                            selectedUserAdapter?.onUserRemoved(this)
                        } else {
                            selectedUserSet.add(this)
                            selectedUserAdapter?.onUserSelected(this)
                            fragmentMangerUserOptionBinding.rvSelectedUsers.scrollToPosition(
                                selectedUserSet.size-1
                            )
                        }
                        showHideUsersSelectedLayout()
                        addUsersAdapter?.notifyItemChanged(position, "CHECK_CHANGED")
                    }
                }
            })
        // onLoadMore fires when the list is scrolled near its bottom and asks for the next page
        // with the current search text, so later pages stay filtered by the same query.
        endlessScrollListener = object : EndlessRecyclerViewScrollListener(
            linearLayoutManager,
            EndlessRecyclerViewScrollListener.LoadOnScrollDirection.BOTTOM
        ) {
            override fun onLoadMore(
                page: Int,
                totalItemsCount: Int,
                view: RecyclerView?
            ) {
                // If the menu has not been built, searchView is null and an empty query is sent.
                loadPage(page, searchView?.query?.toString() ?: "")
            }
        }
        fragmentMangerUserOptionBinding.rvUser.addOnScrollListener(endlessScrollListener!!)

        fragmentMangerUserOptionBinding.rvSelectedUsers.apply {
            setItemAnimator(DefaultItemAnimator())
            setLayoutManager(
                LinearLayoutManager(
                    activity,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            )
            adapter = selectedUserAdapter
        }
        // Tapping a chip in the strip deselects that user everywhere: the flag, the set, the list
        // row and the strip itself.
        addOnItemClickListener(
            fragmentMangerUserOptionBinding.rvSelectedUsers,
            object : OnItemClickListener {
                override fun onItemClicked(position: Int, view: View) {
                    selectedUserAdapter?.selectedUser(position)?.apply {
                        isSelected = false
                        selectedUserSet.remove(this)
                        addUsersAdapter?.onUserSelectionChange(this)
                        selectedUserAdapter?.onUserRemoved(this)
                        showHideUsersSelectedLayout()
                    }
                }
            }
        )
    }

    private fun enableListSelection(): Boolean =
        hasPermissionPositiveButton() || hasPermissionNegativeButton()

    /**
     * Page 0 means a fresh list and any other page means paging; loadPage(0, "an") sets
     * isPaginating to false so the results replace the list, while loadPage(2, "an") sets it to
     * true so they are appended.
     */
    fun loadPage(page: Int, searchText: String = "") {
        isPaginating = page != 0
        Logger.d("searchText: $searchText")
        getUsers(page, searchText)
    }

    private fun isSearchExpanded(): Boolean {
        // Expanded means the search view exists and is not iconified; before the menu is built
        // this returns false.
        return searchView?.run {
            isIconified().not()
        } ?: false
    }

    override fun showErrorMessage(message: String?) {
        runOnUIThread {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            // After the toast the screen is closed through the activity's back handling.
            activity?.onBackPressed()
        }
    }

    override fun showInfoMessage(message: String?) {
        runOnUIThread {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
    }

    override fun startLoadingPositiveButton() {
        // Starting one button's loading disables the other so only one action runs at a time;
        // stopLoadingButton re-enables both.
        fragmentMangerUserOptionBinding.btnPositive.onStartLoading()
        fragmentMangerUserOptionBinding.btnNegative.isButtonEnabled = false
    }

    override fun startLoadingNegativeButton() {
        fragmentMangerUserOptionBinding.btnNegative.onStartLoading()
        fragmentMangerUserOptionBinding.btnPositive.isButtonEnabled = false
    }

    override fun stopLoadingButton() {
        runOnUIThread {
            fragmentMangerUserOptionBinding.btnPositive.onStopLoading()
            fragmentMangerUserOptionBinding.btnNegative.onStopLoading()
            fragmentMangerUserOptionBinding.btnPositive.isButtonEnabled = true
            fragmentMangerUserOptionBinding.btnNegative.isButtonEnabled = true
        }
    }

    override fun onResume() {
        super.onResume()
        setupActionBar()
        // The reload is gated on the search view, which exists only after onCreateOptionsMenu has
        // run, and it asks for page 0 with no query.
        if (ObjectHelper.isNotEmpty(searchView)) {
            loadPage(0)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment is shown again after being hidden, the action bar and title are set up
        // again.
        if (hidden.not()) {
            setupActionBar()
        }
    }

    override fun setupActionBar() {
        super.setupActionBar()
        updateTitle()
    }

    /**
     * Collects the ids of the selected users; their order follows HashSet iteration, not the order
     * in which they were picked.
     */
    override fun getSelectedUserIds(): ArrayList<String> {
        return ArrayList<String>().also { arrList ->
            selectedUserSet.map { user ->
                arrList.add(user.get_id())
            }
        }

    }

    override fun onUserList(userList: ArrayList<NewUser>, query: String?) {
        val searchTextFromView = searchView?.query?.toString() ?: ""
        // Replies whose query differs from the text now in the search box are dropped, so a slow
        // reply for "jo" that arrives after the user has typed "joh" cannot overwrite the newer
        // results.
        val isEqual = ObjectHelper.isSame(query, searchTextFromView)
        if (isEqual.not()) {
            SCLogsManager.getSCLogger()
                .logDebug("Not setting response, response does not match search query")
            return
        }
        runOnUIThread {
            fragmentMangerUserOptionBinding.rvUser.visibility = View.VISIBLE
            fragmentMangerUserOptionBinding.tvNoUser.visibility = View.GONE
            // Users already in the set are flagged before the list reaches the adapter, so their
            // rows come up checked.
            mapSelectedUsers(userList)
            if (isPaginating) {
                addUsersAdapter?.appendUsers(userList)
            } else {
                addUsersAdapter?.initUsers(userList)
            }
        }
    }

    override fun noUserFound() {
        runOnUIThread {
            // With no query, the screen shows the plain empty state and hides the header and
            // buttons; with a query, it keeps the selection header so the chosen users stay
            // visible.
            if (ObjectHelper.isEmpty(searchView?.query))
                showNoMemberUI()
            else
                showNoMemberUiSearch()
        }
    }

    private fun showNoMemberUI() {
        fragmentMangerUserOptionBinding.apply {
            tvNoUser.visibility = View.VISIBLE
            tvNoUser.text = getString(R.string.no_users_found)
            grpTopViews.visibility = View.GONE
            rvUser.visibility = View.GONE
            hideBottomView()
        }
    }

    private fun showNoMemberUiSearch() {
        fragmentMangerUserOptionBinding.apply {
            tvNoUser.visibility = View.VISIBLE
            tvNoUser.text = getString(R.string.no_users_found)
            rvUser.visibility = View.GONE
            showHideUsersSelectedLayout()
        }
    }


    /**
     * indexOf matches by equals, so a fresh object equal to a chosen user is flagged; only the
     * first match in the list is marked.
     */
    private fun mapSelectedUsers(list: ArrayList<NewUser>) {
        selectedUserSet.forEach { user ->
            val indexOfUser = list.indexOf(user)
            if (indexOfUser > -1) {
                list[indexOfUser].isSelected = true
            }
        }
    }

    /**
     * Central refresh after any selection change: it shows the count header and buttons while the
     * set is non-empty, and otherwise hides both.
     */
    private fun showHideUsersSelectedLayout() {
        if (selectedUserSet.size > 0) {
            animateSelectionUi(View.VISIBLE)
            // getQuantityString picks the plural form for the count and formats the count into it,
            // so 1 gives the singular text and 3 gives the plural text with 3.
            fragmentMangerUserOptionBinding.tvSelectedCount.text =
                activity?.resources?.getQuantityString(
                    R.plurals.users_selected,
                    selectedUserSet.size,
                    selectedUserSet.size
                )
            updateBottomViewVisibility()
        } else {
            animateSelectionUi(View.GONE)
            hideBottomView()
        }
    }

    private fun updateBottomViewVisibility() {
        val hasPositive = hasPermissionPositiveButton()
        val hasNegative = hasPermissionNegativeButton()

        // The flag stays 0x0000, which is HIDE_ALL, when neither button is permitted; with only
        // positive permitted it becomes VIEW_POSITIVE_ONLY, which shows the positive button,
        // shadow and background and hides the negative button.
        var flag = 0x0000

        if (hasPositive && hasNegative) {
            flag = VIEW_ALL
        } else if (hasPositive) {
            flag = VIEW_POSITIVE_ONLY
        } else if (hasNegative) {
            flag = VIEW_NEGATIVE_ONLY
        }

        when (flag) {
            HIDE_ALL -> {
                fragmentMangerUserOptionBinding.btnPositive.visibility = View.GONE
                fragmentMangerUserOptionBinding.btnNegative.visibility = View.GONE
                fragmentMangerUserOptionBinding.viewShadowBottom.visibility = View.GONE
                fragmentMangerUserOptionBinding.viewBg.visibility = View.GONE
            }
            VIEW_ALL -> {
                fragmentMangerUserOptionBinding.btnPositive.visibility = View.VISIBLE
                fragmentMangerUserOptionBinding.btnNegative.visibility = View.VISIBLE
                fragmentMangerUserOptionBinding.viewShadowBottom.visibility = View.VISIBLE
                fragmentMangerUserOptionBinding.viewBg.visibility = View.VISIBLE
            }
            VIEW_POSITIVE_ONLY -> {
                fragmentMangerUserOptionBinding.btnPositive.visibility = View.VISIBLE
                fragmentMangerUserOptionBinding.btnNegative.visibility = View.GONE
                fragmentMangerUserOptionBinding.viewShadowBottom.visibility = View.VISIBLE
                fragmentMangerUserOptionBinding.viewBg.visibility = View.VISIBLE
            }
            VIEW_NEGATIVE_ONLY -> {
                fragmentMangerUserOptionBinding.btnPositive.visibility = View.GONE
                fragmentMangerUserOptionBinding.btnNegative.visibility = View.VISIBLE
                fragmentMangerUserOptionBinding.viewShadowBottom.visibility = View.VISIBLE
                fragmentMangerUserOptionBinding.viewBg.visibility = View.VISIBLE
            }
        }
    }


    private fun hideBottomView() {
        fragmentMangerUserOptionBinding.btnPositive.visibility = View.GONE
        fragmentMangerUserOptionBinding.btnNegative.visibility = View.GONE
        fragmentMangerUserOptionBinding.viewShadowBottom.visibility = View.GONE
        fragmentMangerUserOptionBinding.viewBg.visibility = View.GONE
    }

    /**
     * Removes every selected user from the list adapter, while selectedUserSet and the strip keep
     * their contents; if the list is left empty, the empty state is shown.
     */
    fun removeSelectedUsers() {
        selectedUserSet.forEach { user ->
            addUsersAdapter?.removeUser(user)
        }
        if (addUsersAdapter?.hasUsers() == false) {
            noUserFound()
        }
    }

    fun handleBackPress() {
        // A first back press clears the query and collapses the search; otherwise the back stack
        // is popped only if a fragment with this tag is found.
        if (isSearchExpanded()) {
            searchView?.setQuery("", false)
            searchView?.onActionViewCollapsed()
            updateTitle()
        } else if (activity != null) {
            val frag: Fragment? =
                activity?.supportFragmentManager?.findFragmentByTag(getFragmentTagName())
            if (frag != null) {
                activity?.supportFragmentManager?.popBackStack()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu to be called, which is where the search view comes from.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        fragmentMangerUserOptionBinding = FragmentManageUserOptionBinding.inflate(
            inflater,
            container,
            false
        )
        return fragmentMangerUserOptionBinding.root
    }

    override fun onFragmentBackPressed(): Boolean {
        // Always returns true, so the back press counts as handled even when nothing was popped.
        handleBackPress()
        return true
    }

    override fun onDestroyView() {
        // Listeners are removed and the adapters released before super; the binding field itself
        // keeps its last value.
        removeListener()
        addUsersAdapter = null
        selectedUserAdapter = null
        GarriVikUtils.hideKeyboard(view)
        super.onDestroyView()
    }

    fun showDialog(
        title: String,
        message: String,
        listener: DialogInterface.OnClickListener? = null
    ) {
        // Any open keyboard is hidden before the dialog is shown.
        GarriVikUtils.hideKeyboard(fragmentMangerUserOptionBinding.btnNegative)
        val dialogView =
            LayoutInflater.from(activity).inflate(R.layout.layout_dialog, null, false)
        val textViewTitle: SCTextView =
            dialogView.findViewById(R.id.tv_alert_title)
        val textViewMessage: SCTextView =
            dialogView.findViewById(R.id.tv_alert_message)
        textViewTitle.text = title
        textViewMessage.text = message
        val builder: AlertDialog.Builder = AlertDialog.Builder(
            requireActivity()
        )
        builder.setView(dialogView)
        // Without a listener, "yes" only stops the button loading and dismisses the dialog; with
        // one, the caller handles "yes", while "no" always stops the loading.
        if (listener == null) {
            builder.setPositiveButton(R.string.yes
            ) { dialogInterface, _ ->
                stopLoadingButton()
                dialogInterface.dismiss()
            }
        } else {
            builder.setPositiveButton(R.string.yes, listener)
        }
        builder.setNegativeButton(R.string.no
        ) { dialogInterface, _ ->
            stopLoadingButton()
            dialogInterface.dismiss()
        }
        // The dialog cannot be dismissed by back or an outside tap, so one of the two buttons has
        // to be chosen.
        builder.setCancelable(false)
        val dialog: AlertDialog = builder.create()
        dialog.show()
        textViewTitle.getContext()?.let {
            ColoriseUtil.coloriseText(
                textViewTitle, AppTheme.getInstance(it).darkTextColor
            )
        }

        dialogView.context?.let {
            // Button colours are set after show(), because AlertDialog.getButton returns the
            // buttons only once the dialog has been shown.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(AppTheme.getInstance(it).primaryColor)
        }
        dialogView.context?.let {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(AppTheme.getInstance(it).greyTextColor)
        }
    }

    fun clearSelection() {
        // Clears the strip, the list flags and the set, then refreshes the header, which hides it
        // and the buttons.
        selectedUserAdapter?.clearAll()
        addUsersAdapter?.clearAllSelection()
        selectedUserSet.clear()
        showHideUsersSelectedLayout()
    }

    companion object {
        /**
         * These values are only compared for equality in updateBottomViewVisibility, not combined
         * as bits.
         */
        const val HIDE_ALL = 0x0000
        const val VIEW_ALL = 0x0001
        const val VIEW_POSITIVE_ONLY = 0x0002
        const val VIEW_NEGATIVE_ONLY = 0x0003
    }
}
