/*
 * Shared base for the app's screens, turning marker interfaces and the fragment's own type into
 * host-activity settings for the app bar, bottom navigation, collapsing toolbar, drawer and FAB
 * when setupActionBar runs. Most helpers forward to HomeActivity or BaseActivity through
 * getActivity() and quietly do nothing when the host is a different activity or the fragment is
 * detached. Navigation helpers build argument bundles and pass them to FragmentUtils, adding over
 * some screens and replacing others. Badge counts are pushed to a SpotHomeFragment found by tag or
 * to child tab fragments, and the main-thread handler and the back-key listener are torn down in
 * onStop and onDestroyView.
 */
package com.garrivik.milestone.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.base.marker.DisplayFab;
import com.garrivik.milestone.base.marker.ShowProfileIcon;
import com.garrivik.milestone.base.marker.TitleOnly;
import com.garrivik.milestone.base.marker.TitleSideBarOnly;
import com.garrivik.milestone.chromecustomtab.CustomTabActivityHelper;
import com.garrivik.milestone.chromecustomtab.CustomTabsHelper;
import com.garrivik.milestone.core.spot.SpotUtil;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.UserFeedRefreshEvent;
import com.garrivik.milestone.fragments.ChannelListFragment;
import com.garrivik.milestone.fragments.ChatListFragment;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.fragments.FeedTabFragment;
import com.garrivik.milestone.fragments.JoinListFragment;
import com.garrivik.milestone.fragments.UserFeedList;
import com.garrivik.milestone.fragments.WebappListFragment;
import com.garrivik.milestone.home.SpotHomeConstants;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.actions.TasksFeedFragment;
import com.garrivik.milestone.home.chats.ChatFragment;
import com.garrivik.milestone.home.chats.groups.fragments.ChatGroupListFragment;
import com.garrivik.milestone.home.chats.tabs.fragments.ChatTabFragment;
import com.garrivik.milestone.home.feed.create.FeedCreateFragment;
import com.garrivik.milestone.home.feedslist.PostListFragment;
import com.garrivik.milestone.home.feedslist.group.GroupPostListFragment;
import com.garrivik.milestone.home.groups.fragments.GroupCreateFragment;
import com.garrivik.milestone.listener.DrawerLocker;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.permision.FragmentManagePermission;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.search.SearchHomeFragment;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.DateUtils;
import com.garrivik.milestone.utils.FireBaseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.ThumbSignInUtils;
import com.garrivik.milestone.views.custom.SCTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Base class for fragments: toolbar and navigation setup, message display and common
 * navigation helpers.
 */

public class BaseFragment extends FragmentManagePermission implements BaseView {


    /**
     * Values accepted by the UserClick annotation; handleUserClick opens a feed for USER_OPEN_FEED
     * and a profile for every other value.
     */
    public static final int USER_OPEN_PROFILE = 100;
    public static final int USER_OPEN_FEED = 101;
    /**
     * Bound to the main looper so posts from any thread run on the UI thread; onStop drops
     * everything still queued on it.
     */
    protected final Handler notLeakyHandler = new Handler(Looper.getMainLooper());
    /**
     * When false, applyThemeStatusBarColor returns at once, so the status bar keeps whatever color
     * it already has.
     */
    protected boolean shouldTintStatusBar = true;
    /**
     * Set in setUserVisibleHint to whether the view existed when the visibility hint arrived.
     */
    protected boolean isViewShown = false;
    private boolean isHomeAsUpEnabled;

    /**
     * Asks HomeActivity to hide its app bar; showActionBar is the matching call.
     */
    private void hideActionBar() {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).managerAppBarVisibility(false);
        }
    }

    /**
     * Shows the bottom navigation only for the screen types in supportBottomNavigation and hides
     * it for every other fragment in HomeActivity.
     */
    private void manageBottomNavigation() {
        if (getActivity() instanceof HomeActivity && supportBottomNavigation()) {
            ((HomeActivity) getActivity()).manageBottomNavigationVisibility(true);
        } else if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).manageBottomNavigationVisibility(false);
        }
    }

    /**
     * Uses the same test as isCollapsingToolbarEnabled, so the two always agree for a given
     * fragment and host.
     */
    private void manageCollapsingToolbar() {
        if (getActivity() instanceof HomeActivity &&
                (this instanceof PostListFragment || this instanceof FeedTabFragment)) {
            ((HomeActivity) getActivity()).manageCollapsingToolbar(true);
        } else if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).manageCollapsingToolbar(false);
        }
    }

    /**
     * Routed through the activity so the activity's own back handling and back stack decide what
     * closes.
     */
    private void onBackPress() {
        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    /**
     * Keys user_id and user_name are the arguments UserFeedList is opened with.
     */
    private void openUserFeed(String userId, String userName) {
        final Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("user_name", userName);
        if (getActivity() != null) {
            Fragment currentFragment = ((BaseActivity) getActivity()).getCurrentFragment();
            // A feed that is already on top is told through the event bus to reload for the new
            // user instead of being stacked a second time.
            if (currentFragment instanceof UserFeedList) {
                BusProvider.getInstance().post(new UserFeedRefreshEvent(userId, userName));
            } else {
                // Over these screens the feed is added on top, so the screen underneath stays
                // alive; from any other screen it replaces the current fragment.
                if (currentFragment instanceof SpotHomeFragment || currentFragment instanceof
                        GroupPostListFragment || currentFragment instanceof ChatFragment ||
                        currentFragment instanceof FeedDetailFragment) {
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(),
                            UserFeedList.class, bundle, true, true);
                } else {
                    FragmentUtils.getInstance().loadFragmentWithTagForReplace(getActivity(),
                            UserFeedList.class, bundle, true);
                }
            }
        }
    }

    /**
     * Only the id and name are filled in; the profile screen receives this partial NewUser under
     * extra_user_info.
     */
    private void openUserProfile(String userId, String userName) {
        NewUser newUser = new NewUser();
        newUser.set_id(userId);
        newUser.setName(userName);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_user_info", newUser);
        // The cast needs the fragment to be attached to a context that is an Activity.
        FragmentUtils.getInstance().loadUserProfile((Activity) getContext(), bundle);
    }

    private void setTitleEnabled(boolean isTitleEnabled) {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setTitleEnabled(isTitleEnabled);
        }
    }

    private void showActionBar() {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).managerAppBarVisibility(true);
        }
    }

    /**
     * The set of screen types that keep the bottom navigation bar visible; a new top-level tab
     * must be added here for the bar to show.
     */
    private boolean supportBottomNavigation() {

        return this instanceof SpotHomeFragment
                || this instanceof TasksFeedFragment
                || this instanceof PostListFragment
                || this instanceof ChatTabFragment
                || this instanceof WebappListFragment
                || this instanceof JoinListFragment
                || this instanceof ChatListFragment
                || this instanceof FeedTabFragment
                || this instanceof ChatGroupListFragment;
    }

    /**
     * Leaves the menu alone when the alert item or its count view is missing, so menus without the
     * badge layout are skipped.
     */
    private void updateAlertMenuItem(MenuItem item) {
        if (null == item || null == item.getActionView() || null == item.getActionView().findViewById(R.id.tv_alert_count)) {
            return;
        }
        final SCTextView countTextView = (SCTextView) item.getActionView().findViewById(R.id.tv_alert_count);
        int updateCount = SpotHomeUtilsMemoryCache.getInstance().getUnreadUpdateCount();
        final String str;
        // Counts are capped for display: 42 shows "42", 150 shows "99+", and 0 or a negative count
        // leaves the string empty so the badge is hidden.
        if (updateCount > 0 && updateCount < 100)
            str = String.valueOf(updateCount);
        else if (updateCount >= 100)
            str = "99+";
        else
            str = "";
        if (ObjectHelper.isEmpty(str))
            countTextView.setVisibility(View.INVISIBLE);
        else {
            countTextView.setText(str);
            countTextView.setVisibility(View.VISIBLE);
            // The badge background is tinted with the theme accent color and its text with the
            // theme white color on every refresh.
            ColoriseUtil.coloriseViewDrawable(countTextView, AppTheme.getInstance(countTextView.getContext()).getAccentColor());
            ColoriseUtil.coloriseText(countTextView, AppTheme.getInstance(countTextView.getContext()).getWhiteTextColor());
        }

    }

    /**
     * Darkens the given color to 80% per channel and keeps alpha, so 0xFF3F51B5 (63, 81, 181)
     * becomes (50, 65, 145); the window must be attached, since getActivity() is used without a
     * null check.
     */
    public void applyThemeStatusBarColor(int mClrPrimaryDark) {
        if (!shouldTintStatusBar)
            return;

        float factor = 0.8f;
        int a = Color.alpha(mClrPrimaryDark);
        int r = Math.round(Color.red(mClrPrimaryDark) * factor);
        int g = Math.round(Color.green(mClrPrimaryDark) * factor);
        int b = Math.round(Color.blue(mClrPrimaryDark) * factor);
        int tintColor = Color.argb(a, Math.min(r, 255), Math.min(g, 255), Math.min(b, 255));

        Window window = getActivity().getWindow();
        // The system-bar background flag is needed and translucency has to be cleared, or
        // setStatusBarColor has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(tintColor);
    }

    /**
     * Popping inclusively to the id of the first entry empties the whole back stack of the manager
     * that holds this fragment.
     */
    public void clearBackStack() {
        FragmentManager fragmentManager = getFragmentManager();
        if (null != fragmentManager && fragmentManager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry backStackFirst = fragmentManager.getBackStackEntryAt(0);
            fragmentManager.popBackStack(backStackFirst.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * After 500 ms it performs a back press if the fragment is still attached, then clears the
     * handler's remaining posts.
     */
    protected void delayedFragmentClose() {
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (getActivity() != null)
                getActivity().onBackPressed();
            handler.removeCallbacksAndMessages(null);
        }, 500);
    }

    protected void enableFab(boolean showFab) {
        if (getActivity() instanceof HomeActivity)
            ((HomeActivity) getActivity()).enableFab(showFab);
    }

    protected void enabledBack(boolean isEnabled) {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).showBackButton(isEnabled);
        }
    }

    /**
     * Null when detached; otherwise the host must be a BaseActivity for the cast to succeed.
     */
    public ActionBar getActionBar() {
        if (getActivity() != null) {
            return ((BaseActivity) getActivity()).getSupportActionBar();
        }
        return null;
    }

    /** The hosting activity, or null while the fragment is not attached. */
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    /** Storage permission was denied with "don't ask again": offers the app's system settings. */
    public void showPermissionDeniedForever() {
        if (getActivity() == null) {
            return;
        }
        // The Settings button opens the system details page for this app, addressed by a package:
        // URI built from the host's package name.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.text_warning)
                .setMessage(R.string.message_storage_required)
                .setPositiveButton(R.string.settings, (dialog, which) -> startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getActivity().getPackageName(), null))))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Creates the toolbar lazily by calling the activity's setupActionBar when none exists yet, so
     * callers get a toolbar whenever a BaseActivity is attached.
     */
    public Toolbar getToolbar() {
        if (getActivity() == null)
            return null;
        if (((BaseActivity) getActivity()).getmToolbar() == null)
            ((BaseActivity) getActivity()).setupActionBar();
        return ((BaseActivity) getActivity()).getmToolbar();
    }

    /**
     * Both toolbar text views are null unless the host is HomeActivity, so callers must check
     * before use.
     */
    protected SCTextView getToolbarSubtitleView() {
        if (getActivity() instanceof HomeActivity)
            return ((HomeActivity) getActivity()).getToolbarSubtitleView();
        return null;
    }

    protected SCTextView getToolbarTitleView() {
        if (getActivity() instanceof HomeActivity)
            return ((HomeActivity) getActivity()).getToolbarTitleView();
        return null;
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    public void getUserInfoByEmail() {
        UserService.getInstance().getUserInfoByEmail();
    }

    /**
     * handleType is limited by UserClick at compile time only; any other int falls through to the
     * profile branch at run time.
     */
    public void handleUserClick(String userId, String userName, @UserClick int handleType) {
        Logger.d("handleUserClick() called with: userId = [" + userId + "], userName = [" + userName + "], handleType = [" + handleType + "]");
        switch (handleType) {
            case USER_OPEN_FEED:
                openUserFeed(userId, userName);
                break;
            case USER_OPEN_PROFILE:
            default:
                openUserProfile(userId, userName);
                break;
        }
    }

    /**
     * True only inside HomeActivity for PostListFragment or FeedTabFragment; each other case
     * returns false.
     */
    public boolean isCollapsingToolbarEnabled() {
        if (getActivity() instanceof HomeActivity &&
                (this instanceof PostListFragment || this instanceof FeedTabFragment))
            return true;
        else if (getActivity() instanceof HomeActivity) {
            return false;
        }
        return false;
    }

    /**
     * To load channel list screen
     */
    public void loadChannelList() {
        if (null == getActivity()) {
            return;
        }

        // The weak reference is read straight back into a local, so the lambda below keeps a
        // normal reference to the activity.
        final WeakReference<Activity> activityWeakReference = new WeakReference<>(getActivity());
        Activity activity = activityWeakReference.get();
        if (null != activity) {
            Bundle bundle = new Bundle();
            List<Spot> spotList = SpotUtil.getInstance().getSpots();
            // The cast requires SpotUtil to hand back an ArrayList, or it throws
            // ClassCastException.
            bundle.putParcelableArrayList("spotList", (ArrayList<? extends Parcelable>) spotList);
            bundle.putBoolean("isFromSwitchSpot", true);

            // Clearing the back stack first makes the channel list the only screen left, as when
            // switching spots.
            clearBackStack();

            activity.runOnUiThread(() -> {
                Logger.d("Spotlist size ", "" + spotList.size());
                FragmentUtils.getInstance().loadFragment(activity, ChannelListFragment.class
                        , bundle, false);
            });
        }
    }

    /**
     * To load channel list screen with the given arguments, replacing the current fragment
     */
    public void loadChannelList(Bundle bundle) {
        if (null == getActivity()) {
            return;
        }

        final WeakReference<Activity> activityWeakReference = new WeakReference<>(getActivity());
        Activity activity = activityWeakReference.get();
        if (null != activity) {
            List<Spot> spotList = SpotUtil.getInstance().getSpots();
            bundle.putParcelableArrayList("spotList", (ArrayList<? extends Parcelable>) spotList);
            bundle.putBoolean("isFromSwitchSpot", true);

            ((BaseActivity) activity).finishCurrentFragment();

            activity.runOnUiThread(() -> {
                Logger.d("Spotlist size ", "" + spotList.size());
                FragmentUtils.getInstance().loadFragment(activity, ChannelListFragment.class
                        , bundle, false);
            });
        }
    }

    /**
     * Needs an attached activity, because the activity's intent, theme and resources are all read
     * without null checks.
     */
    public void loadChromeCustomTabs(String url) {
        String tempUrl = url;
        if (ObjectHelper.isEmpty(Uri.parse(tempUrl).getScheme())) {
            String guessUrl = URLUtil.guessUrl(tempUrl);
            Logger.d(tempUrl + " guess url: " + guessUrl);
            if (ObjectHelper.isNotEmpty(tempUrl) && !tempUrl.startsWith("http") && guessUrl.startsWith("http")) {
                tempUrl = guessUrl;
            }
        }
        final Bitmap backIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back);
        // Marks the host intent with skipBackgroundCheck before leaving the app for the browser
        // tab.
        getActivity().getIntent().putExtra("skipBackgroundCheck", true);
        final CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .addDefaultShareMenuItem()
                .setShowTitle(true)
                .setToolbarColor(AppTheme.getInstance(getActivity()).getPrimaryDarkColor())
                .setCloseButtonIcon(backIcon)
                .build();
        CustomTabsHelper.addKeepAliveExtra(getActivity(), customTabsIntent.intent);
        // The lambda opens the URI with a plain ACTION_VIEW intent and is given to the helper as
        // the other way to open it.
        CustomTabActivityHelper.openCustomTab(getActivity(), customTabsIntent,
                Uri.parse(tempUrl), (activity, uri) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, uri)));
    }


    /**
     * Changes the caller's bundle so the create screen always opens in new-post mode, with IS_EDIT
     * false and STATE 0.
     */
    public void loadFeedFragment(Bundle bundle) {

        bundle.putBoolean(BaseConstants.IS_EDIT, false);
        bundle.putInt("STATE", 0);

        if (getActivity() != null) {
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), FeedCreateFragment.class
                    , bundle, true, false);
        }
        // The analytics event is sent even when the fragment is detached and no screen was opened.
        FireBaseUtil.getInstance().triggerEvent("create_post");
    }

    public void loadThumbsignInPage(Spot chatSpot) {
        // The first-visit flag is set before the sign-in flow starts, and this fragment is passed
        // to it as the caller.
        PreferenceManager.setFirstVisitHome(true);
        final ThumbSignInUtils signInUtils = new ThumbSignInUtils();
        signInUtils.init(getActivity());
        signInUtils.loadThumbsignInPage(chatSpot, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        // Removes the listener set in onViewCreated, since it captures this fragment and would
        // outlive the view otherwise.
        if (getView() != null) {
            getView().setOnKeyListener(null);
        }
        super.onDestroyView();
    }

    /**
     * Check if back button is pressed
     *
     * @return true means event is handled, false-otherwise
     */
    protected boolean onFragmentBackPressed() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves as a back press, and the item is still passed to super,
        // whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPress();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs after each invalidateOptionsMenu, which is how setAlertBadgeCount refreshes the
        // unread badge.
        updateAlertMenuItem(menu.findItem(R.id.item_alert));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops delayed work posted by subclasses so it cannot touch the view or activity after
        // the fragment stops.
        if (notLeakyHandler != null)
            notLeakyHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getView() != null) {
            // Only a plain color background is used to tint the status bar; image or gradient
            // backgrounds leave it unchanged.
            if (view.getBackground() instanceof ColorDrawable) {
                ColorDrawable cd = (ColorDrawable) view.getBackground();
                int primaryColor = cd.getColor();
                applyThemeStatusBarColor(primaryColor);
            }

            // The root view must be focusable and focused, or it never receives key events and the
            // back listener never fires.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();

            getView().setOnKeyListener((view1, keyCode, keyEvent) -> {
                // Only the key-up of BACK is passed on, so one press calls onFragmentBackPressed
                // once and key-down always returns false.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    return onFragmentBackPressed();

                }
                return false;
            });
        }
    }

    public void openGroupCreateFragment() {

        Bundle groupBundle = new Bundle();
        groupBundle.putInt("groupStyle", 10);
        // The value 10 is passed unchanged as the groupStyle argument of the group create screen.
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), GroupCreateFragment.class, groupBundle, true, true);
    }

    /**
     * Run task on UI thread
     *
     * @param action runnable to call on UI thread
     */
    public void runOnUIThread(Runnable action) {
        // When the fragment is detached the action is dropped without running and without any
        // error.
        final WeakReference<Activity> activityWeakReference =
                new WeakReference<>(getActivity());
        Activity activity = activityWeakReference.get();
        if (null != activity) {
            activity.runOnUiThread(() -> activity.runOnUiThread(action));
        }
    }


    /** Same as getHostActivity(): the hosting activity, or null while not attached. */
    public FragmentActivity safeActivity() {
        return getActivity();
    }

    /** The hosting activity as the context to load screens and show toasts with; null while not attached. */
    public FragmentActivity baseContext() {
        return getActivity();
    }

    /** The fragment's context, or null while not attached. */
    public Context getFragmentContext() {
        return getContext();
    }

    /**
     * Does nothing while chat selection mode is on, so tapping a tag during selection does not
     * leave the chat.
     */
    public void searchHashTag(String s) {
        if(PreferenceManager.isChatinselectionMode())
            return;

        if (getActivity() != null) {

            Bundle bundle = new Bundle();
            bundle.putString("search_string", s);
            // Opens the search screen on tab 2 with the tag as the query.
            bundle.putInt("tab_selection", 2);

            Fragment currentFragment = ((BaseActivity) getActivity()).getCurrentFragment();
            // Same add-or-replace rule as openUserFeed, except that UserFeedList is also kept
            // underneath here.
            if (currentFragment instanceof SpotHomeFragment || currentFragment instanceof
                    GroupPostListFragment || currentFragment instanceof ChatFragment ||
                    currentFragment instanceof FeedDetailFragment || currentFragment instanceof UserFeedList) {
                FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(),
                        SearchHomeFragment.class, bundle, true, true);
            } else {
                FragmentUtils.getInstance().loadFragmentWithTagForReplace(getActivity(),
                        SearchHomeFragment.class, bundle, true);
            }
        }
    }

    /**
     * Forces the menu to rebuild, which calls onPrepareOptionsMenu and re-reads the unread count.
     */
    protected void setAlertBadgeCount() {
        if (getActivity() != null) getActivity().invalidateOptionsMenu();
    }


    /**
     * Only direct child fragments of this fragment are searched, and every FeedTabFragment among
     * them receives the count.
     */
    public void setChanelCountOnTopTab(String str) {
        if (!getChildFragmentManager().getFragments().isEmpty()) {
            for (Fragment currentFragment : getChildFragmentManager().getFragments()) {
                if (currentFragment instanceof FeedTabFragment) {
                    ((FeedTabFragment) currentFragment).setBadgeCountforChannel(str);
                }
            }
        }
    }

    /**
     * Same lookup as setChanelCountOnTopTab, for ChatTabFragment children.
     */
    public void setChatCountOnTopTab(String chatCount) {
        if (!getChildFragmentManager().getFragments().isEmpty()) {
            for (Fragment currentFragment : getChildFragmentManager().getFragments()) {
                if (currentFragment instanceof ChatTabFragment) {
                    ((ChatTabFragment) currentFragment).setBadgeCountForChat(chatCount);
                }
            }
        }
    }


    /**
     * Finds the home screen in the activity's support fragment manager by the tag equal to its
     * simple class name; nothing happens if no fragment holds that tag.
     */
    public void setChatTabCount(String chatCount) {
        FragmentManager fragmentManager = null;
        if (getActivity() != null) {
            final FragmentActivity activity = getActivity();
            fragmentManager = activity.getSupportFragmentManager();
        }
        Fragment spotHomeFragment = null;
        if (null != fragmentManager) {
            spotHomeFragment = fragmentManager.findFragmentByTag(SpotHomeFragment.class.getSimpleName());
        }

        // The cast assumes the fragment under that tag is a SpotHomeFragment.
        if (null != spotHomeFragment && getActivity() != null) {
            ((SpotHomeFragment) spotHomeFragment).setBadgeCountByType(chatCount, SpotHomeConstants.CHAT_FRAGMENT);
        }
    }


    public void setGroupTabCount(String s) {

        // String.valueOf turns a null count into the text "null", which is then shown as the
        // badge.
        final String groupCountTVText = String.valueOf(s);

        FragmentManager fragmentManager = null;
        if (getActivity() != null) {
            final FragmentActivity activity = getActivity();
            fragmentManager = activity.getSupportFragmentManager();
        }
        Fragment spotHomeFragment = null;
        if (null != fragmentManager) {
            spotHomeFragment = fragmentManager.findFragmentByTag(SpotHomeFragment.class.getSimpleName());
        }
        // Goes to the feed tab's badge; setChatTabCount and setTaskTabCount differ only in the tab
        // constant.
        if (null != spotHomeFragment && getActivity() != null) {
            ((SpotHomeFragment) spotHomeFragment).setBadgeCountByType(groupCountTVText, SpotHomeConstants.FEED_TAB_FRAGMENT);
        }

    }

    /**
     * Both menu helpers accept a null item so callers can pass the result of findItem directly.
     */
    protected void setMenuItemEnable(MenuItem item, boolean enable) {
        if (item != null) {
            item.setEnabled(enable);
        }
    }

    protected void setMenuItemVisibility(MenuItem item, boolean show) {
        if (item != null) {
            item.setVisible(show);
        }
    }

    public void setSubtitle(String subtitle) {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setToolbarSubtitle(subtitle);
        }
    }

    public void setTaskTabCount(String s) {

        // A null count becomes "null" here, as in setGroupTabCount.
        final String tasksCountTVText = String.valueOf(s);

        FragmentManager fragmentManager = null;
        if (getActivity() != null) {
            final FragmentActivity activity = getActivity();
            fragmentManager = activity.getSupportFragmentManager();
        }
        Fragment spotHomeFragment = null;
        if (null != fragmentManager) {
            spotHomeFragment = fragmentManager.findFragmentByTag(SpotHomeFragment.class.getSimpleName());
        }
        if (null != spotHomeFragment && getActivity() != null) {
            ((SpotHomeFragment) spotHomeFragment).setBadgeCountByType(tasksCountTVText, SpotHomeConstants.TASK_FEED_FRAGMENT);
        }

    }

    /**
     * Turns off the collapsing title, then shows the custom title container, which must exist in
     * the activity layout or findViewById returns null and this throws.
     */
    public void setTitle(String title) {
        if (getActivity() instanceof HomeActivity) {
            setTitleEnabled(false);
            getActivity().findViewById(R.id.cl_title_root).setVisibility(View.VISIBLE);
            ((HomeActivity) getActivity()).setToolbarTitle(title);
        }
    }

    /**
     * Uses the theme's primary dark color and may create the toolbar as a side effect of
     * getToolbar; a missing toolbar is only logged.
     */
    protected void setToolbarBgColor() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            setToolbarBgColor(AppTheme.getInstance(toolbar.getContext()).getPrimaryDarkColor());
        } else {
            SCLogsManager.getSCLogger().logDebug("Toolbar is null");
        }
    }

    protected void setToolbarBgColor(int color) {
        // The status bar gets the 80% darker shade while the collapsing layout and its scrim get
        // the exact color.
        applyThemeStatusBarColor(color);
        if (getActivity() != null) {
            CollapsingToolbarLayout collapsingToolbarLayout = ((BaseActivity) getActivity()).getCollapsingToolbarLayout();
            if (collapsingToolbarLayout != null) {
                collapsingToolbarLayout.setBackgroundColor(color);
                collapsingToolbarLayout.setContentScrimColor(color);
            }
        }
    }

    /**
     * The getToolbar call is made for its side effect of creating the toolbar before it is
     * colored.
     */
    protected void setUpCollapsedAppToolbar() {
        showActionBar();
        getToolbar();
        setToolbarBgColor();
    }

    /**
     * Title and drawer layout: no back arrow, and the menu is rebuilt so the alert badge is
     * current.
     */
    protected void setUpTitleSideBarOnly() {
        showActionBar();
        setToolbarBgColor();
        enabledBack(false);
        setAlertBadgeCount();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // True only when the hint arrives after the view exists; a hint before onCreateView leaves
        // it false.
        isViewShown = (getView() != null) ? true : false;
    }


    /**
     * Meant to be called after the fragment is shown; each branch is chosen from marker
     * interfaces, and a fragment with none of them gets a hidden app bar.
     */
    public void setupActionBar() {

        Logger.d("current fragment: " + this);

        manageBottomNavigation();
        manageCollapsingToolbar();

        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).showProfileIcon(this instanceof ShowProfileIcon);
        }

        // Markers are checked in this order, so a fragment implementing both TitleOnly and
        // TitleSideBarOnly is set up as TitleOnly with the drawer disabled.
        if (this instanceof TitleOnly) {
            showTitleOnly();
        } else if (this instanceof BackAndTitleOnly) {
            showTitleAndBackIconOnly();
            setupDrawer(false);
        } else if (this instanceof TitleSideBarOnly) {
            setUpTitleSideBarOnly();
            setupDrawer(true);
        } else {
            hideActionBar();
            setupDrawer(false);
        }

        // The FAB is switched on or off on every call, so it never carries over from the previous
        // screen.
        if (this instanceof DisplayFab) {
            enableFab(true);
        } else {
            enableFab(false);
        }
    }

    /**
     * The flag is forwarded only when the host implements DrawerLocker; other hosts keep their
     * drawer as is.
     */
    protected void setupDrawer(boolean isMainActivity) {
        if (getActivity() == null) {
            return;
        }

        if (getActivity() instanceof DrawerLocker) {
            ((DrawerLocker) getActivity()).setDrawerEnabled(isMainActivity);
        }
    }

    @Override
    public void showDialogMessage(String message) {
        // Builds the dialog on the UI thread so it may be called from a background callback.
        runOnUIThread(() -> {
            if (getActivity() != null) {
                LayoutInflater li = LayoutInflater.from(getActivity());
                View promptsView = li.inflate(R.layout.layout_dialog, null, false);

                SCTextView titleTv = promptsView.findViewById(R.id.tv_alert_title);
                SCTextView warningMsgTv = promptsView.findViewById(R.id.tv_alert_message);
                warningMsgTv.setVisibility(View.GONE);
                titleTv.setText(message);
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                ColoriseUtil.coloriseText(titleTv, AppTheme.getInstance(titleTv.getContext()).getDarkTextColor());

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                dialogBuilder.setView(promptsView);
                dialogBuilder.setPositiveButton(R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss());
                dialogBuilder.setCancelable(true);

                final AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
                // The positive button exists only after show, so its color must be set after show
                // or getButton returns null.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(AppTheme.getInstance(promptsView.getContext()).getPrimaryColor());
            }
        });
    }

    @Override
    public void showInfoMessage(String message) {

    }

    @Override
    public void showErrorMessage(String message) {
        runOnUIThread(() -> {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showErrorMessage(int message) {
        // The resource id is resolved inside the runnable, when the fragment has just been checked
        // as attached.
        runOnUIThread(() -> {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), getString(message), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Back-and-title layout: the up arrow is shown; setupActionBar disables the drawer for this
     * case.
     */
    protected void showTitleAndBackIconOnly() {
        showActionBar();
        setToolbarBgColor();
        enabledBack(true);
    }

    protected void showTitleOnly() {
        showActionBar();
        setToolbarBgColor();
        // Hides the up arrow directly on the support action bar instead of going through
        // HomeActivity.
        if (getActivity() != null && (((AppCompatActivity) getActivity()).getSupportActionBar()) != null)
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setupDrawer(false);
    }

    /**
     * Stores the post's modification time plus two seconds as the last-modified marker for the
     * current spot, and for its group when it has one.
     */
    protected void updateLastModifiedDate(Post post) {
        if (ObjectHelper.isEmpty(post))
            return;
        final Calendar cal = Calendar.getInstance();
        cal.setTime(post.getModifiedAt());
        // Calendar is lenient, so adding past 59 rolls over: 10:15:58 becomes 10:16:00.
        cal.set(Calendar.SECOND, cal.get(Calendar.SECOND) + 2);
        String chatSpotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        final String lastModifiedDate = DateUtils.dateAsString(cal.getTime());
        if (ObjectHelper.isEmpty(post.get_group()))
            PreferenceManager.setLastModifiedDate(lastModifiedDate, chatSpotId);
        else {
            // A group post updates both the group marker and the spot-wide marker.
            PreferenceManager.setLastModifiedDateGroup(lastModifiedDate, chatSpotId, post.get_group());
            PreferenceManager.setLastModifiedDate(lastModifiedDate, chatSpotId);
        }
    }

    /**
     * Lint-only constraint kept in class files, so handleUserClick callers are checked at build
     * time for one of the two constants.
     */
    @Retention(RetentionPolicy.CLASS)
    @IntDef({USER_OPEN_PROFILE, USER_OPEN_FEED})
    public @interface UserClick {
    }
}
