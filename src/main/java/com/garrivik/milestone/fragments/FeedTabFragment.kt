/*
 * Hosts a two-tab ViewPager with a TabLayout and keeps the host activity's app bar, options menu
 * and FAB in step with whichever child page is selected. onCreateView builds the pager and tabs
 * and registers this fragment as the tab listener. Tab changes, visibility changes and resume all
 * lead to setupActionBar, initFabListener and displaySpotlightPosts, which pick the child at
 * selectedTab from childFragmentManager.fragments. App bar expansion is saved when the tabs are
 * hidden and restored when they are shown. Bus registration spans onCreate to onDestroy, and the
 * app bar offset listener spans onAttach to onDetach.
 */
package com.garrivik.milestone.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.tabs.TabLayout
import com.garrivik.R
import com.garrivik.milestone.AppHolder
import com.garrivik.milestone.activities.HomeActivity
import com.garrivik.milestone.adapters.FeedTabAdapter
import com.garrivik.milestone.alert.AlertFragment
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.base.marker.DisplayFab
import com.garrivik.milestone.base.marker.TitleSideBarOnly
import com.garrivik.milestone.core.feedGroup.FeedGroupService
import com.garrivik.milestone.core.user.event.BottomNavDoubleClickEvent
import com.garrivik.milestone.core.user.event.ScrollToTopEvent
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.home.feedslist.PostListFragment
import com.garrivik.milestone.listener.TabSelectionListener
import com.garrivik.milestone.search.SearchHomeFragment
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.FireBaseUtil
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.views.behavior.AppBarStateChangeListener
import com.squareup.otto.Subscribe

class FeedTabFragment : BaseFragment(), TitleSideBarOnly,
    DisplayFab, TabSelectionListener {
    private var mViewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null
    /**
     * Index of the selected tab, shared by the child lookups and the badge logic; it starts at 0
     * until onTabSelected runs.
     */
    private var selectedTab: Int = 0
    private var mFeedTabAdapter: FeedTabAdapter? = null
    /**
     * App bar expansion saved by restoreAppBarExpadedState(false) and applied again by
     * restoreAppBarExpadedState(true).
     */
    private var isExpanded: Boolean = true
    /**
     * Read by the app bar listener and callGroupApi; the shown code only assigns true or false, so
     * the !! in callGroupApi never meets null here.
     */
    private var isTabVisible: Boolean? = false
    /**
     * Badge on the tab at index 1, created by setBadgeCountforChannel; it stays null until then,
     * and removeBadgefromChannelTab does nothing while it is null.
     */
    private var badgeChannel: BadgeDrawable? = null
    /**
     * Both references are kept so onDetach can remove the exact listener that onAttach added.
     */
    private var appBarRef: AppBarLayout? = null
    private var offsetListener: AppBarStateChangeListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is HomeActivity) {
            val mAppBar: AppBarLayout = requireActivity().findViewById(R.id.app_bar)
            mAppBar.isActivated = true
            mAppBar.setExpanded(true, false)
            val listener = object : AppBarStateChangeListener() {
                override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                    when (state) {
                        // An expansion reported while these tabs are not visible is undone at
                        // once, without animation, but only when the collapsing toolbar is
                        // enabled.
                        State.EXPANDED ->
                            if (this@FeedTabFragment.isTabVisible == false) {
                                if (this@FeedTabFragment.isCollapsingToolbarEnabled) {
                                    appBarLayout.setExpanded(false, false)
                                }
                            }
                        else -> {
                        }
                    }
                }
            }
            mAppBar.addOnOffsetChangedListener(listener)
            appBarRef = mAppBar
            offsetListener = listener
        }
    }

    override fun onDetach() {
        // The listener is removed before the references are cleared, so no callback reaches a
        // detached fragment.
        offsetListener?.let { appBarRef?.removeOnOffsetChangedListener(it) }
        appBarRef = null
        offsetListener = null
        super.onDetach()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BusProvider.getInstance().register(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_activity, menu)

        val alertBadge = menu.findItem(R.id.item_alert)
        // The click is set on the item's action view, so taps on it open the alert screen directly
        // instead of going through onOptionsItemSelected.
        alertBadge?.actionView.apply {
            this!!.setOnClickListener {
                FireBaseUtil.getInstance().triggerEvent("alert_open")
                if (activity != null) {
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                        activity, AlertFragment::class.java,
                        null, true, false
                    )
                }
            }
        }
    }

    /**
     * Called from outside this class. Showing restores the saved app bar state and refreshes the
     * current child; hiding only records whether the app bar is expanded.
     */
    fun onFragmentHidden(hidden: Boolean) {
        isTabVisible = !hidden
        if (!hidden) {
            restoreAppBarExpadedState(true)
            setupActionBar()
            initFabListener(selectedTab)
            displaySpotlightPosts(selectedTab)
            joiListApiCall(hidden)
        } else {
            restoreAppBarExpadedState(false)
        }
    }

    /**
     * Unlike onFragmentHidden, this only refreshes the action bar and leaves the app bar state
     * untouched.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden)
           setupActionBar()
    }

    override fun onCreateView(
        inflator: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflator.inflate(R.layout.feed_tab_layout, container, false)
        mViewPager = view.findViewById(R.id.pager)
        setupViewPager(mViewPager)
        tabLayout = view.findViewById(R.id.tabs_layout)
        tabLayout?.setupWithViewPager(mViewPager)
        tabLayout?.addOnTabSelectedListener(this)

        setupTabTheme()

        val handler = this.notLeakyHandler
        // Deferred by 10 ms so the child lookups run after view creation returns; the visibility
        // hint is checked again when the task runs.
        handler.postDelayed({
            if (userVisibleHint) {
                initFabListener(selectedTab)
                displaySpotlightPosts(selectedTab)
            }
        }, 10)
        setHasOptionsMenu(true)
        isTabVisible = true
        return view
    }

    /**
     * Treats the order of childFragmentManager.fragments as the tab order. Only PostListFragment
     * and JoinListFragment children are told to set up the FAB; any other child is ignored.
     */
    private fun initFabListener(fragmentItemSelectedIndex: Int) {
        if (!ObjectHelper.isEmpty(childFragmentManager.fragments)) {
            val fragment = childFragmentManager.fragments[fragmentItemSelectedIndex]
            if (fragment is PostListFragment){
                fragment.initFabListener()
            } else if (fragment is JoinListFragment) {
                fragment.initFabListener()
            }
        }
    }

    /**
     * Only a PostListFragment child fetches spotlight posts; this does nothing when the child list
     * is empty.
     */
    private fun displaySpotlightPosts(fragmentItemSelectedIndex: Int) {
        if (!ObjectHelper.isEmpty(childFragmentManager.fragments)) {
            val fragment = childFragmentManager.fragments[fragmentItemSelectedIndex]
            if (fragment is PostListFragment){
                fragment.fetchSpotlightPosts()
            }
        }
    }

    /**
     * Uses selectedTab rather than taking an index, and passes the hidden flag on to a
     * JoinListFragment child.
     */
    private fun joiListApiCall(hidden: Boolean) {
        if (!ObjectHelper.isEmpty(childFragmentManager.fragments)) {
            val fragment = childFragmentManager.fragments[selectedTab]
            if (fragment is JoinListFragment){
                fragment.fragmentHiddenChange(hidden)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_search) {
            FireBaseUtil.getInstance().triggerEvent("home_search_open")
            if (activity != null) {
                FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                    activity, SearchHomeFragment::class.java,
                    null, true, false
                )
            }
        }
        // Every item, search included, still goes on to the superclass result.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
            setupActionBar()
        }
    }

    override fun onDestroy() {
        BusProvider.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Clearing the adapter makes setupViewPager build a new one the next time the view is
        // created.
        mFeedTabAdapter = null
        super.onDestroyView()
    }

    @Subscribe
    fun bottomNavDoubleTapEvent(bottomNavDoubleClickEvent: BottomNavDoubleClickEvent) {
        // Only events whose tabType is 24 are handled. The value sent in ScrollToTopEvent depends
        // on the selected tab, and a null layout or any position other than 0 or 1 posts nothing.
        if (bottomNavDoubleClickEvent.tabType == 24) {
            val position = tabLayout?.selectedTabPosition
            if (position != null && position == 0) {
                BusProvider.getInstance().post(
                    ScrollToTopEvent(
                        15
                    )
                )
            } else if (position != null && position == 1) {
                BusProvider.getInstance().post(
                    ScrollToTopEvent(
                        26
                    )
                )
            }
        }
    }

    private fun setupViewPager(viewPager: ViewPager?) {
        // The adapter is built only if none exists, using childFragmentManager so the pages are
        // children of this fragment.
        if (mFeedTabAdapter == null)
            mFeedTabAdapter = FeedTabAdapter(childFragmentManager)
        viewPager?.adapter = mFeedTabAdapter
    }

    private fun setupTabTheme() {

        if (tabLayout != null) {

            tabLayout?.setBackgroundColor(
                AppTheme.getInstance(tabLayout?.context).primaryDarkColor
            )
        }
        if (tabLayout != null)
            tabLayout?.setSelectedTabIndicatorColor(
                AppTheme.getInstance(tabLayout?.context).whiteTextColor

            )

        if (tabLayout != null)
            tabLayout?.setTabTextColors(
                ColorUtils.setAlphaComponent(
                    AppTheme.getInstance(tabLayout?.context).whiteTextColor,
                    148
                ), AppTheme.getInstance(tabLayout?.context).whiteTextColor
            )

        // Tab titles are set only for tabs that exist and are upper-cased with the default locale.
        if (tabLayout?.getTabAt(0) != null) {
            tabLayout?.getTabAt(0)?.text = getString(R.string.tab_name_activity).toUpperCase()
        }

        if (tabLayout?.getTabAt(1) != null) {
            tabLayout?.getTabAt(1)?.text = getString(R.string.tab_name_groups).toUpperCase()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // If the view is not yet created, even a visible hint takes the else branch, which marks
        // the tabs hidden and records the app bar state.
        if (view != null && isVisibleToUser) {
            isTabVisible = true
            setupActionBar()
            if (view != null) {
                setupTabTheme()
            }
            restoreAppBarExpadedState(true)
        } else {
            isTabVisible = false
            restoreAppBarExpadedState(false)
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        selectedTab = tab?.position ?: 0
        initFabListener(selectedTab)
        displaySpotlightPosts(selectedTab)
        // The badge appears only while the first tab is selected, using the cached unread group
        // count; choosing the second tab clears it.
        if (selectedTab == 0) {
            setBadgeCountforChannel(SpotHomeUtilsMemoryCache.getInstance().unreadGroupTabCount.toString())
        } else {
            removeBadgefromChannelTab()
        }
    }

    fun removeBadgefromChannelTab() {
        if (badgeChannel != null) {
            badgeChannel?.number = 0
            tabLayout?.getTabAt(1)?.removeBadge()
        }
    }

    /**
     * With false, it records whether the app bar is fully expanded: height 200 with bottom 200
     * gives 0, so expanded; a bottom of 56 after scrolling gives not expanded. With true, it
     * applies that saved value without animation.
     */
    protected fun restoreAppBarExpadedState(shouldSetExpanded: Boolean) {
        if (activity != null) {
            val mActivity: HomeActivity = activity as HomeActivity
            val mAppBar: AppBarLayout = mActivity.findViewById(R.id.app_bar)
            if (!shouldSetExpanded) {
                isExpanded = mAppBar.height - mAppBar.bottom == 0
            } else {
                mAppBar.setExpanded(isExpanded, false)
            }
        }
    }

    fun setBadgeCountforChannel(count: String) {
        // The badge is fetched or created on the tab at index 1 before any other checks, so it can
        // exist even when the method returns early.
        badgeChannel = if (tabLayout?.getTabAt(1) != null) tabLayout?.getTabAt(1)
            ?.orCreateBadge else null

        if (tabLayout == null) {
            SCLogsManager.getSCLogger()
                .logDebug("Returning because either tab layout is null or first tab is selected")
            return
        }
        // While the second tab is selected, no badge is shown on it.
        if (selectedTab == 1) {
            removeBadgefromChannelTab()
            return
        }
        // A count that cannot be parsed is logged and treated as 0, which removes the badge. For
        // example, "3" shows 3, while "0" or "abc" clears it.
        val unreadCount = try {
            Integer.parseInt(count)
        } catch (e: NumberFormatException) {
            SCLogsManager.getSCLogger().logWarn(e)
            0
        }
        if (unreadCount > 0) {
            badgeChannel?.number = unreadCount
            badgeChannel?.let {
                // The badge is shifted 10 dp left and 10 dp down from its default place on the
                // tab.
                it.horizontalOffset = GarriVikUtils.convertDpToPixel(
                    -10f, activity
                ).toInt()
            }
            badgeChannel?.let {
                it.verticalOffset = GarriVikUtils.convertDpToPixel(
                    10f, activity
                ).toInt()
            }
            badgeChannel?.backgroundColor =
                AppTheme.getInstance(AppHolder.getContext()).accentColor

        } else {
            badgeChannel?.number = 0
            tabLayout?.getTabAt(1)?.removeBadge()
        }

    }

    /**
     * Group data is requested only when the second tab is selected and the tabs are visible;
     * otherwise the call is dropped.
     */
    fun callGroupApi(groupId: String) {
        if (selectedTab == 1) {
            if (isTabVisible!!) {
                FeedGroupService.getInstance().getGroupData(groupId)
            }
        }
    }

    /**
     * Besides the title, this refreshes the FAB and spotlight posts for the current child, so
     * every caller also triggers those lookups.
     */
    override fun setupActionBar() {
        super.setupActionBar()
        setTitle(getString(R.string.tab_name_feed))
        initFabListener(selectedTab)
        displaySpotlightPosts(selectedTab)
    }
}
