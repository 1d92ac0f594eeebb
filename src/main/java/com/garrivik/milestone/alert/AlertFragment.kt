/*
 * Shows the current spot's user alerts in a paged list and lets the user open an alert or mark
 * alerts read one at a time, in bulk or all at once. onViewCreated creates and attaches an
 * AlertPresenter and asks it for the first page. Results come back through the View callbacks
 * (onUserAlert, onLoadMoreAlerts, onNewAlert, onReadAll and others), which update the AlertAdapter
 * on the UI thread. The scroll listener and the presenter callbacks share the paging state in
 * isLoading, isLastPage and pageId. A selection mode, switched by toggleSelectionView and shown
 * through the grp_alert_selection group, changes what a row tap does; Cancel, a successful bulk
 * mark or the back key leaves it.
 */
package com.garrivik.milestone.alert

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager

import com.garrivik.R
import com.garrivik.databinding.FragmentAlertBinding
import com.garrivik.milestone.adapters.AlertAdapter
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.base.marker.BackAndTitleOnly
import com.garrivik.milestone.core.push_notification.UserAlert
import com.garrivik.milestone.core.spot.SpotApiService
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.events.SelectFeedTabEvent
import com.garrivik.milestone.events.socketio.ScrollFeedListToTop
import com.garrivik.milestone.extension.OnItemClickListener
import com.garrivik.milestone.extension.ViewExtKt.addOnItemClickListener
import com.garrivik.milestone.fragments.FeedDetailFragment
import com.garrivik.milestone.fragments.MicroAppsFragment
import com.garrivik.milestone.fragments.ThirdPartyWebFragment
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.home.actions.CordovaWebFragment
import com.garrivik.milestone.home.actions.utils.TaskFeedHelper
import com.garrivik.milestone.home.chats.ChatFragment
import com.garrivik.milestone.listener.PaginationScrollListener
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.WebAppUtils

import androidx.transition.TransitionManager

import java.util.ArrayList

class AlertFragment : BaseFragment(), AlertPresenterContract.View, BackAndTitleOnly {
    /**
     * Kept across view recreation: initPresenter builds it only once but attaches the view on
     * every onViewCreated, and onDestroyView detaches it.
     */
    private var presenter: AlertPresenter? = null
    /**
     * Assigned in onCreateView; any earlier access, for example from a presenter callback before
     * the view exists, throws because it is lateinit.
     */
    private lateinit var fragmentAlertBinding: FragmentAlertBinding
    private var alertAdapter: AlertAdapter? = null
    /**
     * True while a page request is in flight; loadMoreItems sets it and onUserAlert clears it, so
     * the scroll listener does not fire duplicate requests.
     */
    private var isLoading: Boolean = false
    /**
     * Set by onUserAlert when a page comes back with fewer than 20 items, which stops further
     * scroll paging.
     */
    private var isLastPage: Boolean = false
    /**
     * Id of the last alert already used as the paging cursor, so the same page is not requested
     * twice; onAppInForeground resets it.
     */
    private var pageId: String? = null
    /**
     * Mirrors whether selection mode is on, so onFragmentBackPressed can leave selection mode
     * instead of closing the fragment.
     */
    private var isSelectionEnabled = false

    //Private methods
    private fun currentSpotId(): String =
        SpotHomeUtilsMemoryCache.getInstance().currentSpotId

    /**
     * Handles a tap outside selection mode: when online it marks the tapped alert locally, asks
     * the presenter to mark it read on the server if it was unread, then routes by type; when
     * offline it only warns and shows a toast.
     */
    private fun handleAlertClickEvent(position: Int) {
        if (NetworkUtils.isNetworkConnected()) {
            val notification = alertAdapter?.selectedAlert(position)
            SCLogsManager.getSCLogger()
                .logInfo("User Clicked on notification : ${notification?.id} on position $position")

            // Header rows, and positions for which the adapter returns no alert, are ignored.
            if (notification != null && !notification.isHeader) {
                SCLogsManager.getSCLogger()
                    .logInfo("Handling click for type ${notification.notificationType}")
                notification.isSelected = true
                //Mark as read if its unread only
                if (!notification.isRead) {
                    // Sends a single-id list, the same call the bulk Mark as Read button uses, so
                    // onUserAlertMarkSelected also runs afterwards for a single tap.
                    presenter?.markSelectedAlertsRead(
                        currentSpotId(), arrayListOf(
                            notification.id
                        )
                    )
                }
                // Applied locally right away, without waiting for the server, so the row shows as
                // read even if the request fails.
                alertAdapter?.markSelectedRead()

                //Handle navigation by type
                handleAlertByType(notification)
            }
        } else {
            SCLogsManager.getSCLogger()
                .logWarn("Can not navigate to feed detail. No internet connection")
            Toast.makeText(activity, R.string.no_connection, Toast.LENGTH_SHORT).show()
        }
    }

    //Dispatch by notification type code
    private fun handleAlertByType(alert: UserAlert) {
        // Routes on the numeric notificationType; each listed code opens a different screen and
        // any other code is only logged.
        when (alert.notificationType) {
            0, 1, 4, 5 -> {
                openFeedDetail(alert)
            }
            2, 3, 8 -> {
                openFeedList()
            }
            6 -> {
                openChat(alert)
            }
            7 -> {
                openChatGroup(alert)
            }
            10 -> {
                // Both url and appId are required because openWebApp matches on the app id and
                // then navigates with the url.
                if (!ObjectHelper.isEmpty(alert.url) && !ObjectHelper.isEmpty(alert.appId)) {
                    openWebApp(alert)
                } else {
                    SCLogsManager.getSCLogger()
                        .logWarn("web app url or app id is missing")
                }
            }
            11 -> {
                loadChromeCustomTabs(alert.url)
            }
            12 -> {
                // Builds the launch URL as the action feed base URL followed by "#/action/" and
                // the case id, and passes it to CordovaWebFragment under LAUNCH_URL.
                val url = TaskFeedHelper.getActionFeedUrl(requireContext())
                    .append("#/action/")
                    .append(Uri.parse(alert.actionFeed.caseId))
                val cordovaWebFragment = CordovaWebFragment()
                val bundle = Bundle()
                bundle.putString("LAUNCH_URL", url.toString())
                cordovaWebFragment.arguments = bundle
                FragmentUtils.getInstance()
                    .loadFragmentWithTagForAdd(
                        requireActivity(),
                        cordovaWebFragment,
                        true, true
                    )
            }
            else -> {
                SCLogsManager.getSCLogger()
                    .logWarn("Unhandled alert type ${alert.notificationType} received")
            }
        }
    }

    /**
     * Opens FeedDetailFragment with the alert's post id and comment id; the comment id may be
     * null, and the bundle then simply carries null.
     */
    private fun openFeedDetail(alert: UserAlert) {
        val bundle = Bundle()
        bundle.putString("post_id", alert.postId)
        bundle.putString("comment_id", alert.commentId)
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(
            context as Activity,
            FeedDetailFragment::class.java,
            bundle, true, true
        )
    }

    /**
     * Closes this fragment, then posts events on the bus so that listeners switch to the feed tab
     * and scroll the feed list to the top.
     */
    private fun openFeedList() {
        (activity as BaseActivity).finishCurrentFragment()
        BusProvider.getInstance().post(SelectFeedTabEvent())
        BusProvider.getInstance().post(ScrollFeedListToTop())
    }

    /**
     * Open chat using notification
     * @param alert notification payload
     */
    private fun openChat(alert: UserAlert) {
        // A one-to-one chat, keyed by the other user's id and titled with the alert title.
        val chatFragment = ChatFragment::class.java
        val bundle = Bundle()
        bundle.putString("targetUsersId", alert.userId)
        bundle.putString("groupName", alert.title)

        FragmentUtils.getInstance()
            .loadFragmentWithTagForAdd(context as Activity, chatFragment, bundle, true, true)
    }

    /**
     * Open group chat using notification
     * @param alert notification payload
     */
    private fun openChatGroup(alert: UserAlert) {
        // Unlike openChat, keys the chat by group id and uses the alert subtitle as the group
        // name.
        val chatFragment = ChatFragment::class.java
        val bundle = Bundle()
        bundle.putString("groupName", alert.subtitle)
        bundle.putString("groupId", alert.groupId)

        FragmentUtils.getInstance()
            .loadFragmentWithTagForAdd(context as Activity, chatFragment, bundle, true, true)
    }

    /**
     * Open web app using notification
     * @param alert notification payload
     */
    private fun openWebApp(alert: UserAlert) {

        // Looks up the alert's app among the web apps that getHiddenWebAppLisFromDB returns for
        // the current spot; if no id matches, nothing opens and nothing is logged.
        val appId = alert.appId
        val appUrl = alert.url
        val list = WebAppUtils.getInstance()
            .getHiddenWebAppLisFromDB(currentSpotId(), false)

        if (!ObjectHelper.isEmpty(list)) {
            list?.forEach {
                if (ObjectHelper.isExactlySame(it._id, appId)) {
                    // Overwrites the stored app's url with the alert url before buildWebAppUrl
                    // runs, so the alert link rather than the app's saved link is used.
                    it.url = appUrl
                    val resultUrl = WebAppUtils.buildWebAppUrl(activity, it)

                    // The checks run in order: in-app browser tab first, then standalone
                    // (ThirdPartyWebFragment), and otherwise MicroAppsFragment flagged as launched
                    // from a push notification.
                    if (it.isInAppBrowserTab) {
                        loadChromeCustomTabs(it.url)
                    } else if (it.isStandalone) {
                        val args = Bundle()
                        args.putString("app_name", it.name)
                        args.putString("app_url", resultUrl)
                        args.putString("app_id", it._id)
                        if (activity != null) {
                            FragmentUtils.getInstance()
                                .loadFragmentWithTagForAdd(
                                    context as Activity,
                                    ThirdPartyWebFragment::class.java,
                                    args, true, true
                                )
                        }
                    } else {
                        val args = Bundle()
                        args.putString("app_id", appId)
                        args.putString("app_name", it.name)
                        args.putString("app_url", resultUrl)
                        args.putBoolean("from_push_notification", true)
                        FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                            activity, MicroAppsFragment::class.java,
                            args, true, true
                        )
                    }
                    // Returns from openWebApp itself, because forEach is inline, so only the first
                    // app with a matching id is opened.
                    return
                }
            }
        }
    }

    /**
     * Creates the presenter only when none exists and always attaches this view, so a recreated
     * view gets callbacks again.
     */
    private fun initPresenter() {
        if (presenter == null) {
            presenter = AlertPresenter(SpotApiService.getInstance())
        }
        presenter?.attachView(this)
    }

    /**
     * Builds a new adapter on every view creation and wires tap, paging, selection and button
     * handlers to it.
     */
    private fun initViews() {
        alertAdapter = AlertAdapter()
        val alertRecyclerView = fragmentAlertBinding.rvAlert
        val layoutManager = LinearLayoutManager(activity)
        alertRecyclerView.layoutManager = layoutManager
        // Turning animations off avoids row flicker when the adapter refreshes the whole list, as
        // toggleSelectionView does.
        alertRecyclerView.itemAnimator = null
        alertRecyclerView.adapter = alertAdapter
        addOnItemClickListener(alertRecyclerView, object : OnItemClickListener {
            override fun onItemClicked(position: Int, itemView: View) {
                //Selection mode
                if (fragmentAlertBinding.grpAlertSelection.visibility == View.GONE) {
                    handleAlertClickEvent(position)
                } else {
                    //Toggle selection
                    alertAdapter?.markSelected(position)
                    updateSelectCountAndState()
                }
            }
        })

        // Pages by cursor: each request passes the id of the last alert shown, and the presenter
        // answers through onUserAlert with that id as lastAlertId.
        alertRecyclerView.addOnScrollListener(object :
            PaginationScrollListener(layoutManager) {
            override fun isLoading(): Boolean = this@AlertFragment.isLoading

            override fun isLastPage(): Boolean = this@AlertFragment.isLastPage

            override fun loadMoreItems() {
                this@AlertFragment.isLoading = true
                val lastAlert = alertAdapter?.getLastAlert()?.id
                //Alert(s) available
                if (lastAlert != null && !ObjectHelper.isExactlySame(pageId, lastAlert)) {
                    pageId = lastAlert
                    presenter?.getUserAlerts(currentSpotId(), lastAlert)
                } else {
                    Logger.d("Not Loading for : $pageId | $lastAlert")
                    // Clears the flag here because no request was sent, so no onUserAlert callback
                    // would clear it.
                    this@AlertFragment.isLoading = false
                }
            }

        })

        // Called when the adapter reports a selection change from inside a row, as opposed to a
        // tap on the row handled above.
        alertAdapter?.selectionListener = object : AlertAdapter.OnSelectionListener {
            override fun selected(selected: Boolean, position: Int) {
                alertAdapter?.updateSelection(selected, position)
                updateSelectCountAndState()
            }
        }
        // Sets the count text and the disabled look of the Mark as Read button before any
        // selection is made.
        updateSelectCountAndState()

        // Cancel leaves selection mode and clears the selection without refreshing the count,
        // since the selection group is hidden.
        fragmentAlertBinding.btnCancel.setOnClickListener {
            toggleSelectionView(false)
            alertAdapter?.deselectAll()
        }

        // Clears the selection but stays in selection mode, then refreshes the count so that Mark
        // as Read becomes disabled.
        fragmentAlertBinding.btnDeselectAll.setOnClickListener {
            alertAdapter?.deselectAll(true)
            updateSelectCountAndState()
        }

        // Sends the ids of all selected alerts; onUserAlertMarkSelected or
        // onUserAlertMarkSelectedFailed reports the result.
        fragmentAlertBinding.btnMarkAsRead.setOnClickListener {
            presenter?.markSelectedAlertsRead(currentSpotId(), alertAdapter?.getSelectedUserAlertIds())
        }
    }

    /**
     * Shows or hides the selection group through a ConstraintSet inside a delayed transition so
     * the change animates; failures are only logged at debug level.
     */
    private fun animateSelectionUi(visibility: Int) {
        try {
            val clAlertNotifications = fragmentAlertBinding.clAlert
            TransitionManager.beginDelayedTransition(clAlertNotifications)
            val constraintSet = ConstraintSet()
            constraintSet.clone(clAlertNotifications)
            constraintSet.setVisibility(
                R.id.grp_alert_selection,
                visibility
            )
            constraintSet.applyTo(clAlertNotifications)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logDebug(e.message)
        }
    }

    /**
     * Shows the selected count and enables Mark as Read only when at least one alert is selected,
     * dimming it to 0.3 alpha when none is.
     */
    private fun updateSelectCountAndState() {
        fragmentAlertBinding.tvSelectedCount.text =
            getString(R.string.selected_count, alertAdapter?.getSelectedCount())

        alertAdapter?.let {
            if (it.getSelectedCount() > 0) {
                fragmentAlertBinding.btnMarkAsRead.isEnabled = true
                fragmentAlertBinding.btnMarkAsRead.alpha = 1f
            } else {
                fragmentAlertBinding.btnMarkAsRead.isEnabled = false
                fragmentAlertBinding.btnMarkAsRead.alpha = 0.3f
            }
        }
    }

    /**
     * Switches the adapter's selection mode, redraws every row so that the selection controls
     * appear or vanish, and animates the selection bar; afterwards the menu is shown only if
     * unread alerts remain.
     */
    private fun toggleSelectionView(isShow: Boolean) {
        isSelectionEnabled = isShow
        if (isShow) {
            alertAdapter?.selectionEnabled = true
            alertAdapter?.notifyDataSetChanged()
            animateSelectionUi(ConstraintSet.VISIBLE)
            updateSelectCountAndState()
        } else {
            alertAdapter?.selectionEnabled = false
            alertAdapter?.notifyDataSetChanged()
            animateSelectionUi(ConstraintSet.GONE)
        }
        alertAdapter?.getUnreadCount()?.let {
            showMenuIcon(it > 0)
        }
    }

    /**
     * Apply theme colors to the selection views and loaders
     */
    private fun setUiThemeColor() {
        // Colours the selection bar, its buttons and both progress bars from AppTheme.
        ColoriseUtil.coloriseText(
            fragmentAlertBinding.tvSelectedCount,
            AppTheme.getInstance(fragmentAlertBinding.tvSelectedCount.context).darkTextColor
        )
        fragmentAlertBinding.btnDeselectAll.setTextColor(
            AppTheme.getInstance(fragmentAlertBinding.btnDeselectAll.context).primaryColor
        )
        ColoriseUtil.coloriseViewBackground(
            fragmentAlertBinding.btnMarkAsRead,
            AppTheme.getInstance(fragmentAlertBinding.btnMarkAsRead.context).primaryColor
        )
        fragmentAlertBinding.btnMarkAsRead.setTextColor(
            AppTheme.getInstance(fragmentAlertBinding.btnMarkAsRead.context).whiteTextColor
        )
        ColoriseUtil.coloriseBackgroundView(
            fragmentAlertBinding.btnCancel,
            AppTheme.getInstance(fragmentAlertBinding.btnMarkAsRead.context).tertiaryLightColor
        )
        fragmentAlertBinding.btnCancel.setTextColor(
            AppTheme.getInstance(fragmentAlertBinding.btnCancel.context).primaryColor
        )
        ColoriseUtil.coloriseProgressDrawable(
            fragmentAlertBinding.pbLoading,
            AppTheme.getInstance(fragmentAlertBinding.pbLoading.context).primaryColor
        )
        ColoriseUtil.coloriseProgressDrawable(
            fragmentAlertBinding.pbAlertLoader,
            AppTheme.getInstance(fragmentAlertBinding.pbLoading.context).primaryColor
        )
    }

    /**
     * Toggle visibiltiy of menu icons
     * @param isShow true to show else false
     */
    private fun showMenuIcon(isShow: Boolean) {
        // Uses the fragment's menu visibility to show or hide the Mark all and Mark selected
        // actions together.
        if (isShow) {
            setMenuVisibility(true)
        } else {
            setMenuVisibility(false)
        }
    }

    /**
     * Method to style the menu item text/title bye finding it from child view
     * @param menuId Resource for menu.findById(id)
     */
    private fun styleMenuButton(menuId: Int) {
        // Gives the matching action item the theme's white text colour; the inner pass is posted
        // so it runs after the ActionMenuView has laid out its item views.
        val toolbar = toolbar
        if (toolbar != null) {
            for (i in 0..toolbar.childCount) {
                val appMenuView = toolbar.getChildAt(i)
                if (appMenuView is ActionMenuView) {
                    appMenuView.post {
                        for (j in 0..appMenuView.childCount) {
                            val child = appMenuView.getChildAt(j)
                            if (child is ActionMenuItemView) {
                                if (menuId == child.id) {
                                    child.setTextColor(
                                        AppTheme.getInstance(toolbar.context).whiteTextColor
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //Override methods
    override fun getPresenter(): AlertPresenterContract.Presenter? = presenter

    /**
     * Runs on the UI thread and picks the same loader as showProgress: pbAlertLoader once alerts
     * are shown, otherwise the full-screen pbLoading.
     */
    override fun hideProgress() {
        runOnUIThread {
            if (alertAdapter != null && (alertAdapter?.isAlertsAvailable() == true)) {
                fragmentAlertBinding.pbAlertLoader.visibility = View.GONE
            } else {
                fragmentAlertBinding.pbLoading.visibility = View.GONE
            }
        }
    }

    override fun missingSpotId() {
        showErrorMessage("Unable to proceed")
    }

    /**
     * Resets all paging state and reloads only the first page; without a cursor onUserAlert
     * replaces the list instead of appending.
     */
    override fun onAppInForeground() {
        pageId = null //clear
        isLoading = false
        isLastPage = false
        //Refresh only first page
        presenter?.getUserAlerts(currentSpotId())
    }

    /**
     * Starts with the menu hidden; onUserAlert, onNewAlert or toggleSelectionView shows it once
     * there are unread alerts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        activity?.invalidateOptionsMenu()
        showMenuIcon(false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_alert, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragmentAlertBinding = FragmentAlertBinding.inflate(inflater, container, false)
        return fragmentAlertBinding.root
    }

    override fun onDestroyView() {
        // Detached before the view is destroyed so that late presenter callbacks do not reach the
        // binding of a dead view.
        presenter?.detachView()
        super.onDestroyView()
    }

    override fun onError(message: String) {
        showErrorMessage(message)
    }

    //Triggered when back is delivered from main activity
    override fun onFragmentBackPressed(): Boolean {
        // While in selection mode the back key only leaves that mode and clears the selection;
        // returning true consumes the back key.
        if (isSelectionEnabled) {
            toggleSelectionView(false)
            alertAdapter?.deselectAll()
            return true
        }
        return false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // The action bar title is reset when this fragment becomes visible again, since
            // another fragment may have changed it.
            setupActionBar()
        }
    }

    override fun onLoadMoreAlerts(userAlertList: ArrayList<UserAlert>) {
        runOnUIThread {
            // Appends a later page on the UI thread.
            alertAdapter?.addUserAlertList(userAlertList)
        }
    }

    override fun onNewAlert(userAlertWithHeader: ArrayList<UserAlert>) {
        runOnUIThread {
            // Adds newly arrived alerts and shows the menu only if any unread alert exists
            // afterwards.
            alertAdapter?.let {
                it.addNewAlert(userAlertWithHeader)
                showMenuIcon(it.getUnreadCount() > 0)
            }
        }
    }

    override fun onNoAlert() {
        runOnUIThread {
            // Shows the empty message only when the adapter holds no alerts, so an empty later
            // page does not hide a list already on screen.
            if (alertAdapter != null && !(alertAdapter?.isAlertsAvailable() == true)) {
                fragmentAlertBinding.tvNoAlerts.visibility = View.VISIBLE
                fragmentAlertBinding.rvAlert.visibility = View.GONE
                showMenuIcon(false)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Marks every alert read on the server; onReadAll updates the list when it succeeds.
            R.id.item_mark_all -> {
                presenter?.markAllAlertsRead(currentSpotId())
            }

            R.id.item_mark_selected -> {
                // Enters selection mode; the menu is hidden again afterwards because
                // toggleSelectionView may have shown it.
                toggleSelectionView(true)
                showMenuIcon(false)
            }
        }
        // Always returns the superclass result, whichever item was handled.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Styling runs each time the menu is prepared, since the toolbar may have rebuilt its item
        // views.
        styleMenuButton(R.id.item_mark_all)
        styleMenuButton(R.id.item_mark_selected)
    }

    override fun onReadAll() {
        runOnUIThread {
            // Marks all loaded alerts read locally and hides the menu because nothing unread
            // remains.
            alertAdapter?.markAllRead()
            //Hide now
            showMenuIcon(false)
        }
    }

    override fun onResume() {
        super.onResume()
        setupActionBar()
    }

    override fun onUserAlert(
        userAlertList: ArrayList<UserAlert>,
        lastAlertId: String?
    ) {
        // Cleared before the UI update so that the scroll listener can page again at once.
        isLoading = false
        // Example: a page of 15 alerts is less than 20, so isLastPage becomes true and scroll
        // paging stops; a full page of 20 keeps it false.
        isLastPage = ObjectHelper.getSize(userAlertList) < 20

        runOnUIThread {
            //Check if this was fresh
            alertAdapter?.let {
                // A non-empty lastAlertId marks a later page, which is appended; an empty one
                // marks a first page, which replaces the whole list.
                if (!TextUtils.isEmpty(lastAlertId)) {
                    it.addUserAlertList(userAlertList)
                } else {
                    showMenuIcon(true)
                    it.setUserAlertList(userAlertList)
                }
                //handle menu
                showMenuIcon(it.getUnreadCount() > 0)
            }
        }
    }

    override fun onUserAlertMarkSelected() {
        runOnUIThread {
            // Marks the selected alerts read locally, clears the selection and leaves selection
            // mode, in that order, so the rows are redrawn with their read state.
            alertAdapter?.markSelectedRead()

            //Toggle UI
            alertAdapter?.deselectAll(true)
            toggleSelectionView(false)
        }
    }

    override fun onUserAlertMarkSelectedFailed(errorMessage: String?) {
        runOnUIThread {
            // Shows the presenter's message; the selection is left in place so the user can try
            // again.
            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is attached before initViews wires handlers that call it, and before the
        // first page is requested below.
        initPresenter()
        setupActionBar()
        initViews()
        setUiThemeColor()
        // The first page is requested only when the adapter reports no alerts.
        if (alertAdapter == null || alertAdapter?.isAlertsAvailable() != true) {
            //only of not data is available
            presenter?.getUserAlerts(currentSpotId())
        }
    }

    override fun setupActionBar() {
        // Sets the Alerts title before the base class applies the action bar setup.
        setTitle(getString(R.string.tab_name_alerts))
        super.setupActionBar()
    }

    override fun showProgress() {
        // Unlike hideProgress this is not wrapped in runOnUIThread, so the presenter must call it
        // on the UI thread.
        if (alertAdapter != null && (alertAdapter?.isAlertsAvailable() == true)) {
            fragmentAlertBinding.pbAlertLoader.visibility = View.VISIBLE
        } else {
            fragmentAlertBinding.pbLoading.visibility = View.VISIBLE
        }
    }
}
