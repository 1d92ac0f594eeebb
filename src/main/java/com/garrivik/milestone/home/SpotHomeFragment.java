/*
 * Hosts one spot's home screen: a ViewPager of tab pages whose order comes from the presenter,
 * kept in step with the host activity's bottom navigation bar, where menu item ids equal tab
 * types. The presenter is created on the first onCreateView, receives the spot from the arguments
 * and maps between tab types and pager indexes; mSelectedTab holds the current tab type shared by
 * navigation, bus events and visibility changes. Otto bus events switch tabs, set the task badge
 * or open content creation, while public loaders push overlay fragments through FragmentUtils. The
 * fragment's bus subscription runs from onResume to onDestroyView, and the presenter's from
 * onStart to onDetach.
 */
package com.garrivik.milestone.home;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.garrivik.R;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.app_usage.AppUsageManager;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.TitleOnly;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.event.UnReadCountOnTaskEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.SelectBotTabEvent;
import com.garrivik.milestone.events.SelectChatTabEvent;
import com.garrivik.milestone.events.SelectFeedTabEvent;
import com.garrivik.milestone.events.SelectFirstTabEvent;
import com.garrivik.milestone.events.SendUserList;
import com.garrivik.milestone.events.socketio.ContentSharedEvent;
import com.garrivik.milestone.events.socketio.SelectAppTabEvent;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.fragments.FeedTabFragment;
import com.garrivik.milestone.fragments.GroupFragment;
import com.garrivik.milestone.fragments.HomeNavigateFragment;
import com.garrivik.milestone.fragments.WebAppScrollFragment;
import com.garrivik.milestone.fragments.WebappListFragment;
import com.garrivik.milestone.home.actions.CordovaWebFragment;
import com.garrivik.milestone.home.actions.TasksFeedFragment;
import com.garrivik.milestone.home.actions.utils.TaskFeedHelper;
import com.garrivik.milestone.home.chats.ChatFragment;
import com.garrivik.milestone.home.chats.tabs.fragments.ChatTabFragment;
import com.garrivik.milestone.home.feed.create.FeedCreateFragment;
import com.garrivik.milestone.home.feedslist.PostListFragment;
import com.garrivik.milestone.models.SpotPrefrences;
import com.garrivik.milestone.models.Tab;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.scanner.WebScanningFragment;
import com.garrivik.milestone.spotbots.fragments.SpotBotListFragment;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.userdirectory.UserDirectoryFragment;
import com.garrivik.milestone.utils.ClearInfoUtil;
import com.garrivik.milestone.utils.FireBaseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.HelpScreenJSonCacheManager;
import com.garrivik.milestone.utils.HelpScreenManager;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NotificationUtils;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Fragment for spot home.
 */
public class SpotHomeFragment extends BaseFragment implements
        SpotHomeFragmentPresenterContract.FragmentView, BottomNavigationView.OnNavigationItemSelectedListener, TitleOnly {
    /**
     * Tab type, not pager index, of the shown tab; set by initializeViews, the navigation listener
     * and tab events, and read by onHiddenChanged to choose which child fragments to notify and by
     * findItem as a menu item id.
     */
    public int mSelectedTab;
    /**
     * True between onResume and onPause; the scanning launchers do nothing while it is false, so
     * scans that arrive in the background open no screen.
     */
    public boolean isScreenVisible;
    /**
     * The bar belongs to HomeActivity; this is only a reference, dropped in onDestroyView, so
     * later users either check for null or run inside a catch.
     */
    private BottomNavigationView mBottomNavigationView;
    /**
     * Set in onAttach only when the context implements OnSpotChanged; otherwise it stays null and
     * setBundledData skips the callback.
     */
    private OnSpotChanged onSpotChanged;
    /**
     * Raw type; created once per fragment instance and kept across view recreation, so the tab
     * order and saved spot survive a new view.
     */
    private SpotHomeFragmentPresenterContract.Presenter mPresenter;

    /**
     * Pan the window when the keyboard appears,
     * so that the focused content stays visible.
     */
    private void adjustSoftInputKeyBoard() {
        // Runs from onCreate, after onAttach, so the activity is present here.
        getActivity().getWindow().setSoftInputMode(WindowManager
                .LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Reads the spot held in the shared memory cache, not the arguments; it can be null, which
     * isUcgEnabled checks.
     */
    private Spot getCurrentSpot() {
        return SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo();
    }

    private void initializeBottomNavView(List<Tab> tabList) {
        // The cast requires the host to be HomeActivity, which builds the bar's menu from the same
        // tab list the pager adapter uses.
        mBottomNavigationView = ((HomeActivity) getActivity()).setupBottomNavigationMenu(tabList);
        // With a single tab there is no navigation to handle
        if (tabList.size() == 1) {
            if (tabList.get(0).getTabType() == 23) {
                mSelectedTab = 23;
            }
        } else {
            // For a list of any size other than one, taps on the bar reach
            // onNavigationItemSelected; with a single tab no listener is set.
            mBottomNavigationView.setOnNavigationItemSelectedListener(this);
        }
    }

    /**
     * create() runs only on the first call, but attachView runs on every onCreateView so a
     * recreated view is bound again; onDestroyView pairs it with detachView.
     */
    private void initializePresenter() {
        if (mPresenter == null) {
            mPresenter = new SpotHomePresenter();
            mPresenter.create();
        }
        mPresenter.attachView(this);
    }

    private void initializeViewPager(View view) {
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        // Keeps up to four pages on each side of the current one alive, so adjacent tab fragments
        // stay in the child fragment manager where onHiddenChanged looks for them.
        viewPager.setOffscreenPageLimit(4);
        initializeViewPagerAdapter();
    }

    private void initializeViewPagerAdapter() {
        // The child fragment manager makes the page fragments children of this fragment, which
        // onHiddenChanged iterates; if the view is gone the adapter is built but not attached.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), getPresenter());
        if (getView() == null) {
            return;
        }
        ViewPager viewPager = getView().findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
    }



    private void initializeViews(View view) {
        // The tab order is fetched first so pager and bar are built from the same list;
        // mSelectedTab then becomes the first tab's type, matching the pager's initial page 0, so
        // the list must be non-empty.
        List<Tab> tabList = getPresenter().setUpTabOrder();
        initializeViewPager(view);
        initializeBottomNavView(tabList);
        mSelectedTab = tabList.get(0).getTabType();
    }


    /**
     * The user's spot preferences from the cache win when their flag is set, then the spot's own
     * preferences, and the result defaults to true. Example: user preferences null and spot flag
     * false gives false; both flags null gives true.
     */
    private boolean isUcgEnabled() {

        SpotPrefrences prefrences = SpotHomeUtilsMemoryCache.getInstance().getUserSpotPreferences();
        if (prefrences != null && prefrences.getUgc_enabled() != null) {
            return prefrences.getUgc_enabled();
        } else {
            Spot spot = getCurrentSpot();
            if (spot != null && spot.getPreferences() != null &&
                    spot.getPreferences().getUgc_enabled() != null) {
                return spot.getPreferences().getUgc_enabled();
            }
        }
        return true;
    }

    private void logSpotHomeObject(String methodCallingFromAndLogs) {
        // toString() carries the instance identity, so entries from several instances of this
        // fragment can be told apart.
        Logger.d("SPOTHOMEINSTANCE", toString() + "  " + methodCallingFromAndLogs);
    }

    /**
     * Maps the index to a type via the presenter, moves the pager without animation and checks the
     * menu item whose id is that type; unlike onTabEvent it does not clear the back stack.
     * Exceptions, such as a null bar after onDestroyView, are only logged.
     */
    private void onTabEventByIndex(final int tabIndex) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getView() != null) {
                        mSelectedTab = getPresenter().getTabTypeByIndex(tabIndex);
                        ViewPager viewPager = getView().findViewById(R.id.viewpager);
                        if (viewPager != null) {
                            viewPager.setCurrentItem(tabIndex, false);
                            mBottomNavigationView.getMenu().findItem(mSelectedTab).setChecked(true);
                        }
                    }
                } catch (Exception exception) {
                    Logger.e(exception);
                }
            }
        });
    }

    /**
     * Sets the spot data for further use.
     */
    private void setBundledData() {
        // Reads the spot under "current_channel", hands it to the activity listener, then saves it
        // through the presenter, so initializePresenter must run first, as onCreateView orders.
        Bundle bundledData = getArguments();
        if (bundledData != null) {
            Spot currentChannel = bundledData.getParcelable("current_channel");
            if (onSpotChanged != null) {
                onSpotChanged.spotInfo(currentChannel);
            }
            Logger.d("CurrentSpotId", currentChannel.get_id());
            logSpotHomeObject("Save currentSpot id");
            getPresenter().saveCurrentSpot(getActivity(), currentChannel);
        }
    }

    /**
     * Null-safe visibility setter.
     */
    private void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public SpotHomeFragmentPresenterContract.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void launchQrCodeScanningFragment(final boolean grantScanOnGallery) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (isScreenVisible) {
                    GarriVikUtils.hideKeyboard(mBottomNavigationView);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(
                            "BUNDLE_KEY_SCAN_QRCODES",
                            true
                    );
                    bundle.putBoolean(
                            "BUNDLE_KEY_ALLOW_GALLERY",
                            grantScanOnGallery);
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(),
                            WebScanningFragment.class, bundle, true, false);
                }
            }
        });
    }

    @Override
    public void launchWebScanningFragment(final String scannedBarcodes) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (isScreenVisible) {
                    GarriVikUtils.hideKeyboard(mBottomNavigationView);
                    Bundle bundle = new Bundle();
                    bundle.putString(
                            "BUNDLE_KEY_SCANNED_BARCODES",
                            scannedBarcodes
                    );
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(),
                            WebScanningFragment.class, bundle, true, false);
                }
            }
        });
    }

    /**
     * Loads a detail view of an action.
     *
     * @param launchUrl url whose fragment part is appended to the action feed url
     */
    public void loadActionsDetailView(String launchUrl) {
        if (getActivity() == null) return;

        StringBuilder urlBuilder = TaskFeedHelper.Companion.getActionFeedUrl(getActivity());
        urlBuilder.append("#/").append(Uri.parse(launchUrl).getFragment());

        CordovaWebFragment actionWebFragment = new CordovaWebFragment();
        Bundle bundle = new Bundle();
        // The flag LAUNCHING_DETAIL marks this as a detail launch for the web fragment; the same
        // bundle goes to FragmentUtils together with the class.
        bundle.putString("LAUNCH_URL", urlBuilder.toString());
        bundle.putBoolean("LAUNCHING_DETAIL", true);
        actionWebFragment.setArguments(bundle);
        FragmentUtils.getInstance().loadFragment(getActivity(), CordovaWebFragment.class, bundle, true);
    }


    /**
     * Load bots tab Fragment
     */
    public void loadBotFragment() {
        // Each loader below pushes its screen only while attached, since FragmentUtils needs the
        // activity.
        if (getActivity() != null) {
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), SpotBotListFragment.class,
                    null, true, true);

        }
    }

    /**
     * Load Chats tab fragment
     */
    public void loadChatFragment() {
        if (getActivity() != null) {
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), ChatTabFragment.class, null,
                    true, true);
        }
    }

    /**
     * Loads Chat Fragment.
     *
     * @param fromNotification: whether (true)fragment is launched from notificaiton
     *                          (false) via code
     * @param groupName         name of the group
     */
    public void loadChatListFragment(String targetUsersId, String groupId, String chatId, boolean fromNotification,
                                     String groupName) {
        // The bundle is built even when detached, but ChatFragment is only loaded while attached;
        // the help counter is incremented in both cases.
        Bundle bundle = new Bundle();
        bundle.putString("chatId", chatId);
        bundle.putString("targetUsersId", targetUsersId);
        bundle.putString("groupId", groupId);
        bundle.putString("groupName", groupName);
        bundle.putBoolean("from_notification", fromNotification);
        if (getActivity() != null) {
            FragmentUtils.getInstance().loadFragment(getActivity(),
                    ChatFragment.class, bundle, true);
        }
        // Reads the cached "VIEW_CUE_DETAILS" count and saves it plus one, e.g. 2 becomes 3.
        int actionCount = HelpScreenJSonCacheManager.getInstance().getActionCount("VIEW_CUE_DETAILS");
        HelpScreenManager.getInsatance().saveActions("VIEW_CUE_DETAILS", actionCount + 1);
    }

    /**
     * Loads Cue Detail Fragment.
     *
     * @param postId:           id of the post to show.
     * @param fromNotification: whether (true)fragment is launched from notificaiton
     *                          (false) via code
     */
    public void loadFeedDetailView(String postId, boolean fromNotification) {
        Bundle bundle = new Bundle();
        bundle.putString("post_id", postId);
        bundle.putBoolean("from_notification", fromNotification);
        // The detail screen opens with STATE 0.
        bundle.putInt("STATE", 0);
        if (getActivity() != null) {
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(),
                    FeedDetailFragment.class, bundle, true, true);
        }
        int actionCount = HelpScreenJSonCacheManager.getInstance().getActionCount("VIEW_CUE_DETAILS");
        HelpScreenManager.getInsatance().saveActions("VIEW_CUE_DETAILS", actionCount + 1);
    }

    /**
     * Loads Tab Fragment For Feed
     */
    public void loadFeedTabFragment() {
        if (getActivity() != null) {
            // Without groups the plain post list is shown; with groups the tab fragment is shown
            // instead.
            if (!Utils.hasGroups()) {
                loadPostListFragment();
            } else {
                FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), FeedTabFragment.class,
                        null, true, true);
            }
        }
    }

    /**
     * Load group list fragment
     */
    public void loadGroupFragment() {
        if (getActivity() != null) {
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), GroupFragment.class,
                    null, true, true);
        }
    }

    /**
     * Loads @{@link PostListFragment}
     */
    public void loadPostListFragment() {
        if (getActivity() != null) {
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), PostListFragment.class,
                    null, true, true);
        }
    }

    /**
     * Selects the feed tab after a short delay.
     */
    public void loadPostListTab() {
        // After 300 ms, posts SelectFeedTabEvent on the bus; this fragment handles it itself in
        // onSelectFeedTabEvent while registered, between onResume and onDestroyView.
        notLeakyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BusProvider.getInstance().post(new SelectFeedTabEvent());
                int actionCount = HelpScreenJSonCacheManager.getInstance().getActionCount("VIEW_CUE_DETAILS");
                HelpScreenManager.getInsatance().saveActions("VIEW_CUE_DETAILS", actionCount + 1);
            }
        }, 300L);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The check is against the interface, but the assignment casts to HomeActivity.
        if (context instanceof OnSpotChanged)
            onSpotChanged = (HomeActivity) context;
    }

    @Subscribe
    public void onContentShared(ContentSharedEvent event) {
        // Opens FeedCreateFragment with the event's bundle only when UGC is allowed; otherwise
        // shows a toast and logs the refusal.
        if (!isUcgEnabled()) {
            Toast.makeText(getContext(), getString(R.string.no_permission_to_post), Toast.LENGTH_SHORT).show();
            SCLogsManager.getSCLogger().logDebug("CONTENT_SHARING_LOG_TAG", "UGC Permission are not there for the user");
        } else {
            if (getActivity() != null) {
                FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(),
                        FeedCreateFragment.class, event.getBundle(), true, true);
            }
            SCLogsManager.getSCLogger().logDebug("CONTENT_SHARING_LOG_TAG", "Feed Fragment is Loaded");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logSpotHomeObject("onCreate");
        Logger.d("Notification: ", "spothome onCreate");
        // Enables options menu callbacks; cookies are cleared on every creation of this fragment.
        setHasOptionsMenu(true);
        adjustSoftInputKeyBoard();
        ClearInfoUtil.clearCookies(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the presenter must exist before setBundledData and sendChannelJoinRequest
        // call getPresenter().
        initializePresenter();
        setBundledData();
        getPresenter().sendChannelJoinRequest();
        View view = inflater.inflate(R.layout.fragment_spot_home, container, false);
        logSpotHomeObject("onCreateView");
        // The session start is marked only on the first home visit, after which the flag is
        // cleared so later views skip it.
        if (PreferenceManager.isFirstVisitedHome()) {
            AppUsageManager.getInstance().markSessionStart();
            PreferenceManager.setFirstVisitHome(false);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Tears down in reverse: presenter detached, bar reference dropped so later events see
        // null, adapter removed, and the bus registration made in onResume undone.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mBottomNavigationView != null) {
            mBottomNavigationView = null;
        }

        // The view is still available here because super.onDestroyView has not run yet.
        if (getView() != null && getView().findViewById(R.id.viewpager) != null) {
            ViewPager viewPager = getView().findViewById(R.id.viewpager);
            viewPager.setAdapter(null);
        }
        BusProvider.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Undoes the presenter's bus registration made in onStart.
        if (getPresenter() != null)
            getPresenter().unRegisterEventBus();
        logSpotHomeObject("onDetach");
        super.onDetach();
    }

    /**
     * Switch between App, post, bot, feed listing.
     *
     * @param hidden status of fragment on whether it is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Notifies only child fragments that belong to the current tab type. When shown, types 15
        // to 25 in the switch refresh action bars or pass the flag on; when hidden, only types 23,
        // 24, 16 and 15 are told. With no child fragments nothing runs, and any exception is
        // logged as a warning.
        super.onHiddenChanged(hidden);
        try {
            if (!hidden) {
                if (!getChildFragmentManager().getFragments().isEmpty()) {
                    // onShow
                    switch (mSelectedTab) {
                        case 15:
                            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                                if (fragment instanceof PostListFragment) {
                                    PostListFragment postListFragment = (PostListFragment) fragment;
                                    postListFragment.onFragmentHidden(hidden);
                                }
                            }
                            break;
                        case 16:
                            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                                if (fragment instanceof GroupFragment) {
                                    ((GroupFragment) fragment).setupActionBar();
                                    ((GroupFragment) fragment).getGroupData();
                                    ((GroupFragment) fragment).onFragmentHidden(hidden);
                                }
                            }
                            break;
                        // For type 17 the chat tab's action bar is rebuilt and any
                        // PostListFragment also registers on its event bus.
                        case 17:
                            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                                if (fragment instanceof ChatTabFragment) {
                                    ((ChatTabFragment) fragment).setupActionBar();
                                }
                                if (fragment instanceof PostListFragment) {
                                    ((PostListFragment) fragment).registerEventBus();
                                }
                            }
                            break;
                        case 18:
                            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                                if (fragment instanceof WebappListFragment) {
                                    ((WebappListFragment) fragment).setupActionBar();
                                }
                            }
                            break;
                        case 19:
                            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                                if (fragment instanceof SpotBotListFragment) {
                                    ((SpotBotListFragment) fragment).setupActionBar();
                                }
                            }
                            break;
                        case 21:
                            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                                if (fragment instanceof WebAppScrollFragment) {
                                    ((WebAppScrollFragment) fragment).setupActionBar();
                                }
                            }
                            break;
                        case 23:
                            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                                if (fragment instanceof HomeNavigateFragment) {
                                    HomeNavigateFragment navigateFragment = (HomeNavigateFragment) fragment;
                                    navigateFragment.onFragmentHidden(hidden);
                                }
                            }
                            break;
                        case 24:
                            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                                if (fragment instanceof FeedTabFragment) {
                                    FeedTabFragment postListFragment = (FeedTabFragment) fragment;
                                    postListFragment.onFragmentHidden(hidden);
                                }

                            }
                            break;
                        case 25:
                            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                                if (fragment instanceof TasksFeedFragment) {
                                    TasksFeedFragment tasksFeedFragment = (TasksFeedFragment) fragment;
                                    tasksFeedFragment.onFragmentHidden(hidden);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                if (!getChildFragmentManager().getFragments().isEmpty()) {
                    switch (mSelectedTab) {
                        case 23:
                            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                                if (fragment instanceof HomeNavigateFragment) {
                                    HomeNavigateFragment ragment = (HomeNavigateFragment) fragment;
                                    ragment.onFragmentHidden(hidden);
                                }
                            }
                            break;
                        case 24:
                            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                                if (fragment instanceof FeedTabFragment) {
                                    FeedTabFragment postListFragment = (FeedTabFragment) fragment;
                                    postListFragment.onFragmentHidden(hidden);
                                }
                            }
                            break;

                        case 16:
                            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                                if (fragment instanceof GroupFragment) {
                                    GroupFragment groupFragmentVM = (GroupFragment) fragment;
                                    groupFragmentVM.onFragmentHidden(hidden);
                                }
                            }
                            break;

                        case 15:
                            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                                if (fragment instanceof PostListFragment) {
                                    PostListFragment postListFragment = (PostListFragment) fragment;
                                    postListFragment.onFragmentHidden(hidden);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

    }


    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        if (getView() != null && mBottomNavigationView != null) {
            // The item id is the tab type; the presenter maps it to the pager index.
            mSelectedTab = menuItem.getItemId();
            ViewPager viewPager = getView().findViewById(R.id.viewpager);
            viewPager.setCurrentItem(getPresenter()
                    .getTabIndexByType(menuItem.getItemId()));
            mBottomNavigationView.getMenu().findItem(menuItem.getItemId()).setChecked(true);
        }
        // Returning false leaves selection to this code, which checks the item itself above.
        return false;
    }

    @Override
    public void onPause() {
        logSpotHomeObject("onPuase");
        // Cleared before super so scans arriving during the pause are ignored.
        isScreenVisible = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        logSpotHomeObject("onResume");
        setAlertBadgeCount();
        isScreenVisible = true;
        // Registers with the bus on each resume; the matching unregister is in onDestroyView.
        BusProvider.getInstance().register(this);
        super.onResume();

    }

    /**
     * The unread task count of the actions tab (from /workflow/tasks/count/unread or the
     * /action/feed/notify push; 0 once the tab is opened) marks or clears the tab's badge.
     */
    @Subscribe
    public void onUnReadCountOnTaskEvent(UnReadCountOnTaskEvent event) {
        // Sets or clears the badge on the menu item keyed by TASK_FEED_FRAGMENT, on the UI thread.
        runOnUIThread(() -> setBadgeCountByType(String.valueOf(event.getCount()), SpotHomeConstants.TASK_FEED_FRAGMENT));
    }

    @Subscribe
    public void onSelectAppTabEvent(SelectAppTabEvent event) {
        // Each tab event maps to a fixed tab type and goes through onTabEvent.
        onTabEvent(18);
    }

    @Subscribe
    public void onSelectBotTabEvent(SelectBotTabEvent event) {
        onTabEvent(19);
    }

    @Subscribe
    public void onSelectFeedTabEvent(SelectFeedTabEvent event) {
        // The feed tab is type 15 without groups and type 24 with groups, matching the choice in
        // loadFeedTabFragment.
        if (!Utils.hasGroups()) {
            onTabEvent(15);
        } else {
            onTabEvent(24);
        }
    }

    @Subscribe
    public void onSelectFirstTabEvent(SelectFirstTabEvent event) {
        // Selects the first page by index, whatever its type.
        onTabEventByIndex(0);
    }

    @Subscribe
    public void onSelectGroupTabEvent(SelectChatTabEvent event) {
        onTabEvent(17);
    }

    @Override
    public void onStart() {
        // The presenter's bus is registered before super.onStart.
        getPresenter().registerEventBus();
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onTabEvent(final int tabType) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The requested type is mapped to an index, then clearBackStack runs before
                    // the pager moves without animation.
                    int tabIndex = getPresenter().getTabIndexByType(tabType);
                    mSelectedTab = tabType;
                    if (getView() != null) {
                        ViewPager viewPager = getView().findViewById(R.id.viewpager);
                        if (viewPager != null) {
                            clearBackStack();
                            viewPager.setCurrentItem(tabIndex, false);
                            // Re-read from the page the pager actually shows, so mSelectedTab and
                            // the checked menu item follow the pager, which clamps the index to
                            // its page range.
                            mSelectedTab = getPresenter().getTabTypeByIndex(viewPager.getCurrentItem());
                            mBottomNavigationView.getMenu().findItem(mSelectedTab).setChecked(true);
                        }
                    }
                } catch (Exception exception) {
                    Logger.e(exception);
                }
            }
        });
    }

    public void onUserList(SendUserList event) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Logs the analytics event, then pushes the user directory on the UI thread.
                FireBaseUtil.getInstance().triggerEvent("menu_user_directory_click");
                FragmentUtils.getInstance().loadFragment(getActivity(), UserDirectoryFragment.class, null, true);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are built here because the pager and bar need the inflated layout.
        initializeViews(getView());
        // Below Android N, cancels the notification whose id is the hash code of the current spot
        // id.
        if (getActivity() != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            new NotificationUtils().cancelNotification(getActivity(),
                    SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId().hashCode());
        }
    }

    /**
     * @param alertSubTypeMessageCount: message count
     * @param alertSubType:             alert sub type
     */
    public void setBadgeCountByType(String alertSubTypeMessageCount, int alertSubType) {
        // The tab type is also the bar's menu item id. A count that fails to parse stays 0, so
        // "abc" or "0" removes the badge, while "3" creates it if needed and colors it with the
        // accent color; no number is set on it here.
        Logger.d("basehomeactivity tab type: " + alertSubType);
        if (mBottomNavigationView == null) {
            SCLogsManager.getSCLogger().logDebug("Returning because bottom sheet is null");
            return;
        }
        BadgeDrawable badge = mBottomNavigationView.getOrCreateBadge(alertSubType);
        int unreadChatMessageCount = 0;
        try {
            unreadChatMessageCount = Integer.parseInt(alertSubTypeMessageCount);
        } catch (NumberFormatException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        if (unreadChatMessageCount > 0) {
            badge.setBackgroundColor(AppTheme.getInstance(AppHolder.getContext()).getAccentColor());
        } else {
            // clear the badge
            badge.setNumber(0);
            mBottomNavigationView.removeBadge(alertSubType);

        }
    }

    public void loadChatListFragment() {

        // Unlike the overload with arguments, this one increments the help counter and switches to
        // tab type 17 instead of pushing ChatFragment.
        int actionCount = HelpScreenJSonCacheManager.getInstance().getActionCount("VIEW_CUE_DETAILS");
        HelpScreenManager.getInsatance().saveActions("VIEW_CUE_DETAILS", actionCount + 1);
        onTabEvent(17);
    }

    /**
     * Implemented by the host; spotInfo receives the spot from the arguments on each onCreateView.
     */
    public interface OnSpotChanged {
        void spotInfo(Spot spotInfo);
    }


}
