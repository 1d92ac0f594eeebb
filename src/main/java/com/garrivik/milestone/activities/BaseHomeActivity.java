package com.garrivik.milestone.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ActionMenuView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.garrivik.R;
import com.garrivik.databinding.ActivityHomeBinding;
import com.garrivik.databinding.UpdateAppDialogBinding;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.HandleBackPress;
import com.garrivik.milestone.core.apps.AppService;
import com.garrivik.milestone.core.bootup.event.BootUpStateEvent;
import com.garrivik.milestone.core.deep_linking.BranchParamInfo;
import com.garrivik.milestone.core.push_notification.PushNotificationData;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.spot.SpotUtil;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.FlexibleAppUpdateEvent;
import com.garrivik.milestone.events.GetLoginURLbyDomain;
import com.garrivik.milestone.events.UnauthorizedAccess;
import com.garrivik.milestone.events.UserBlockedEvent;
import com.garrivik.milestone.events.UserSelectedEvent;
import com.garrivik.milestone.events.socketio.FeedViewEvent;
import com.garrivik.milestone.fragments.MenuFragment;
import com.garrivik.milestone.fragments.OverlayFragment;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.actions.utils.TaskBundleUtils;
import com.garrivik.milestone.home.chats.ChatFragment;
import com.garrivik.milestone.home.util.SpotLoadingUtil;
import com.garrivik.milestone.listener.DrawerLocker;
import com.garrivik.milestone.models.Tab;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.splash.SplashFragment;
import com.garrivik.milestone.update.GarrivikForceUpdateProvider;
import com.garrivik.milestone.update.InAppUpdateManager;
import com.garrivik.milestone.update.InAppUpdateStatus;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.NotificationUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.views.ProfileDetails;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Host of every screen: lays out the toolbar, drawer (side menu), bottom bar and the fragment
 * container, shows the first screen, routes notifications and deep links, and runs the in-app
 * update. HomeActivity supplies the routing of the intent extras and the event reactions.
 */
public abstract class BaseHomeActivity extends BaseActivity implements SpotHomeFragment.OnSpotChanged, DrawerLocker {

    public FragmentUtils fragmentUtils;
    public SpotLoadingUtil spotLoadingUtil;
    public InAppUpdateManager inAppUpdateManager;
    /**
     * The spot list last shown by SpotsSearchFragment.
     */
    public List<Spot> fullSpotList;
    protected AlertDialog alertDialog;
    private ActivityHomeBinding binding;
    private ActionBarDrawerToggle drawerToggle;
    private HomeEventListener homeEventListener;
    private Dialog appUpdateDialog;

    public abstract void handleIntent(Intent intent);

    /**
     * Called when a notification's spot is not stored locally or no user is signed in.
     */
    protected abstract void handleNotificationSpotNotFound(Spot spot);

    public abstract void loadSpotNormally(Spot spot, Bundle bundle);

    public abstract void loadUsernamePasswordFragment(boolean isUsernameSet, boolean isPasswordSet, String username, Spot spot);

    /**
     * Called when a feed list of spot home was created (FeedViewEvent), so spot home listens for shared content.
     */
    public abstract void onResumeEvent();

    public abstract void onUnAuthorisedError(UnauthorizedAccess event);

    public abstract void onUserBlocked(UserBlockedEvent event);

    public abstract void signOutFromApp();

    public abstract void onSignOut(String message);

    public abstract void onSignOutConfirmationDialog();

    /**
     * Receives the login URL of a tenant domain, on the UI thread.
     */
    abstract void getLoginURLbyDomain(GetLoginURLbyDomain getLoginURLbyDomain);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setFragmentContainerId(R.id.fragment_container);
        fragmentUtils = FragmentUtils.getInstance();
        spotLoadingUtil = SpotLoadingUtil.getInstance();
        setupActionBar();
        fitTitleToActions();
        setupDrawer();
        manageBottomNavigationVisibility(false);
        homeEventListener = new HomeEventListener(new WeakReference<>(this));
        try {
            BusProvider.getInstance().register(homeEventListener);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // The server answers with a FlexibleAppUpdateEvent, which starts the Play update check.
        inAppUpdateManager = new InAppUpdateManager(this, new GarrivikForceUpdateProvider());
        AppService.getInstance().checkForceAppUpdate(true);
        // The actions bundle (the tasks pages and the post editor) is copied from the app's assets when the device
        // lacks it or has an older one.
        TaskBundleUtils.copyBundleToDevice(getApplicationContext(), TaskBundleUtils.TASKS_ASSETS_FOLDER_NAME);
        // The saved state is always cleared (see onSaveInstanceState), so a recreated activity
        // starts from its intent again like a new one.
        routeIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        routeIntent(intent);
    }

    /**
     * A deep link (VIEW with data) is flagged from_branch, and shared content (SEND) IS_FROM_CONTENT_SHARING,
     * for the splash and onResumeEvent to read. Each link is handed to the Branch SDK as a new session
     * (branch_force_new_session), which the splash starts: a link while the app runs would otherwise get
     * "Session initialization already happened". When handleIntent
     * shows nothing, as for a plain launcher intent, the intent is handled as a normal start:
     * the splash, given the stored token if there is one.
     */
    private void routeIntent(Intent intent) {
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            intent.putExtra("from_branch", true);
            intent.putExtra("branch_force_new_session", true);
        }
        if (Intent.ACTION_SEND.equals(intent.getAction()) || Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            intent.putExtra("IS_FROM_CONTENT_SHARING", true);
        }
        handleIntent(intent);
        getSupportFragmentManager().executePendingTransactions();
        if (getCurrentFragment() == null && !isFinishing()) {
            intent.putExtra("normal_start", true);
            handleIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            BusProvider.getInstance().unregister(homeEventListener);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        if (inAppUpdateManager != null) {
            inAppUpdateManager.release();
        }
        if (appUpdateDialog != null) {
            appUpdateDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The drawer closes first; a fragment marked HandleBackPress handles back itself.
     */
    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof HandleBackPress) {
            ((HandleBackPress) currentFragment).handleBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public BaseFragment getCurrentFragment() {
        Fragment fragment = super.getCurrentFragment();
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    /**
     * Shows the splash screen, which decides the next screen from bundle (null: a new start
     * without a signed-in user).
     */
    public void loadSplashFragment(Bundle bundle) {
        fragmentUtils.loadFragment(this, SplashFragment.class, bundle, false);
    }

    // ---------------------------------------------------------------- drawer and side menu

    private void setupDrawer() {
        drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                refreshMenu();
            }
        };
        // With the back arrow shown, the toolbar's navigation button goes back.
        drawerToggle.setToolbarNavigationClickListener(view -> onBackPressed());
        binding.drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        setDrawerEnabled(false);
        // A screen opened from the menu, or any other screen change, closes the drawer.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> binding.drawerLayout.closeDrawers());
    }

    public DrawerLayout getDrawerLayout() {
        return binding.drawerLayout;
    }

    @Override
    public void setDrawerEnabled(boolean enabled) {
        binding.drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED
                : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Shows the back arrow instead of the menu (drawer) button.
     */
    public void showBackButton(boolean isEnabled) {
        drawerToggle.setDrawerIndicatorEnabled(!isEnabled);
        if (isEnabled) {
            binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            binding.toolbar.setNavigationContentDescription(R.string.navigate_up);
        } else {
            drawerToggle.syncState();
        }
    }

    /**
     * Spot home hands over its spot: the side menu for it is put into the drawer once. The menu
     * asks for the spot's admin detail as it is made; for a later spot it is already there, so the
     * detail (cleared on the way through the spot list) is asked for here.
     */
    @Override
    public void spotInfo(Spot spotInfo) {
        String tag = OverlayFragment.class.getSimpleName();
        if (spotInfo == null || getSupportFragmentManager().findFragmentByTag(tag) != null) {
            if (spotInfo != null) {
                SpotApiService.getInstance().getAdminDetails(spotInfo.get_id(), UserUtil.getInstance().getUserInfo().get_id());
            }
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("spot_id", spotInfo.get_id());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.navigation_fragment_container, OverlayFragment.class, bundle, tag)
                .commitAllowingStateLoss();
    }

    /**
     * The side menu, when its views exist.
     */
    private MenuFragment getMenuFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(OverlayFragment.class.getSimpleName());
        if (fragment instanceof MenuFragment && fragment.getView() != null) {
            return (MenuFragment) fragment;
        }
        return null;
    }

    /**
     * Brings the opened menu up to date with the current spot and user.
     */
    private void refreshMenu() {
        MenuFragment menuFragment = getMenuFragment();
        if (menuFragment == null) {
            return;
        }
        menuFragment.enableUI();
        Spot currentSpot = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo();
        if (currentSpot != null && currentSpot.get_id() != null) {
            menuFragment.handleSpotChange(currentSpot.get_id());
        }
        menuFragment.loadProfilePic(null);
        menuFragment.setProfileCompletion();
        menuFragment.fetchPendingApprovalUsersCount();
    }

    // ---------------------------------------------------------------- toolbar, bars and FAB

    /**
     * Builds the bottom bar of spot home: one item per tab, whose item id is the tab type.
     */
    public BottomNavigationView setupBottomNavigationMenu(List<Tab> tabList) {
        Menu menu = binding.bottomNav.getMenu();
        menu.clear();
        for (int i = 0; i < tabList.size(); i++) {
            Tab tab = tabList.get(i);
            menu.add(Menu.NONE, tab.getTabType(), i, tab.getTabName()).setIcon(tab.getTabDrawabale());
        }
        return binding.bottomNav;
    }

    public void manageBottomNavigationVisibility(boolean isVisible) {
        binding.bottomNav.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The bar stands at home_cl's foot, where the snackbars anchored to it look for it; the screens end above it.
        ((ViewGroup.MarginLayoutParams) binding.fragmentContainer.getLayoutParams()).bottomMargin =
                isVisible ? getResources().getDimensionPixelSize(R.dimen.design_bottom_navigation_height) : 0;
        // A visible snackbar is re-anchored above or below the bar.
        adjustSnackbarIfVisible();
    }

    public void managerAppBarVisibility(boolean isVisible) {
        binding.appBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // A hidden bar keeps its last bounds, below which the scrolling behaviour would still lay the screens out.
        ((CoordinatorLayout.LayoutParams) binding.fragmentContainer.getLayoutParams())
                .setBehavior(isVisible ? new AppBarLayout.ScrollingViewBehavior() : null);
        binding.fragmentContainer.requestLayout();
    }

    /**
     * The feed screens get the collapsing toolbar with the spot banner; every other screen a
     * plain, fixed toolbar.
     */
    public void manageCollapsingToolbar(boolean isEnabled) {
        ViewGroup.LayoutParams layoutParams = binding.collapsingToolbar.getLayoutParams();
        if (layoutParams instanceof AppBarLayout.LayoutParams) {
            ((AppBarLayout.LayoutParams) layoutParams).setScrollFlags(isEnabled
                    ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    : 0);
            binding.collapsingToolbar.setLayoutParams(layoutParams);
        }
        binding.ivBanner.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        binding.appBar.setExpanded(isEnabled, false);
    }

    public void loadBannerImage(String imageUrl) {
        GlideUtils.loadImage(imageUrl, binding.ivBanner);
    }

    public void enableFab(boolean showFab) {
        if (showFab) {
            binding.fabCreatePost.show();
        } else {
            binding.fabCreatePost.hide();
        }
    }

    /**
     * The title row ends where the bar's actions start, as many as the screen shows (none: the bar's end).
     */
    private void fitTitleToActions() {
        binding.toolbar.addOnLayoutChangeListener((toolbar, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int end = 0;
            for (int i = 0; i < binding.toolbar.getChildCount(); i++) {
                View child = binding.toolbar.getChildAt(i);
                if (child instanceof ActionMenuView && child.getVisibility() != View.GONE) {
                    end = toolbar.getWidth() - child.getLeft();
                }
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.clTitleRoot.getLayoutParams();
            if (params.getMarginEnd() != end) {
                params.setMarginEnd(end);
                binding.clTitleRoot.post(() -> binding.clTitleRoot.setLayoutParams(params));
            }
        });
    }

    public void showProfileIcon(boolean isVisible) {
        binding.pvToolbar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setProfileIcon(ProfileDetails profileDetails) {
        binding.pvToolbar.setDetails(profileDetails);
    }

    /**
     * Shows or hides the loading layer laid over the screens.
     */
    public void toggleProgressLayout(boolean isVisible) {
        binding.rlHomeNotificationLoading.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    // ---------------------------------------------------------------- notifications and links

    /**
     * Opens what a tapped push notification points at, on top of its spot's home: a post
     * (types 0-5), a chat (6, 7), the bots (8), a web app (10), a web page (11) or an action (12).
     */
    protected void handleNotificationMetaData(PushNotificationData data) {
        Spot spot = SpotUtil.getInstance().getSpotById(data.getSpotId());
        if (ObjectHelper.isEmpty(PreferenceManager.getAppToken()) || spot == null) {
            handleNotificationSpotNotFound(spot);
            return;
        }
        SpotHomeFragment spotHomeFragment = spotLoadingUtil.loadNotification(spot, this);
        // The spot's summary of bundled pushes has its post, group and chat ids cleared: it opens the spot's home alone.
        if (spotHomeFragment == null || (data.getNotifType() <= 7 && ObjectHelper.isEmpty(data.getPostId())
                && ObjectHelper.isEmpty(data.getGroupId()) && ObjectHelper.isEmpty(data.getChatId()))) {
            return;
        }
        switch (data.getNotifType()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                spotHomeFragment.loadFeedDetailView(data.getPostId(), true);
                break;
            case 6:
            case 7:
                spotHomeFragment.loadChatListFragment(data.getTargetUser(), data.getGroupId(), data.getChatId(),
                        true, data.getGroupName());
                break;
            case 8:
                spotHomeFragment.loadBotFragment();
                break;
            case 10:
                loadWebActivity(data.getUrl(), "", data.getApp());
                break;
            case 11:
                loadThirdPartWebActivity(data.getUrl(), "");
                break;
            case 12:
                spotHomeFragment.loadActionsDetailView(data.getUrl());
                break;
            default:
                break;
        }
    }

    /**
     * Removes the notification of the post now shown.
     */
    public void cancelNotification(String postId) {
        if (postId != null) {
            new NotificationUtils().cancelNotification(this, postId.hashCode(),
                    SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        }
    }

    /**
     * Opens a post from a deep link on top of its spot's home.
     */
    public void loadFeedDetail(String postId, String channelId) {
        runOnUiThread(() -> {
            Spot spot = SpotUtil.getInstance().getSpotById(channelId);
            if (spot != null) {
                spotLoadingUtil.loadNotification(spot, this);
            }
            Bundle bundle = new Bundle();
            bundle.putString("post_id", postId);
            bundle.putString("channel_id", channelId);
            bundle.putBoolean("from_notification", false);
            bundle.putInt("STATE", 0);
            bundle.putBoolean("from_branch", true);
            loadFeedDetail(bundle);
        });
    }

    /**
     * Opens the micro app of a deep link in the last used spot.
     */
    protected void handleWebAppDeepLink(BranchParamInfo branchParamInfo) {
        runOnUiThread(() -> {
            Spot spot = SpotUtil.getInstance().getLastAccessedSpot();
            if (spot == null) {
                loadChannelList();
                return;
            }
            spotLoadingUtil.loadSpot(spot, this);
            getSupportFragmentManager().executePendingTransactions();
            loadWebActivity(branchParamInfo.getAppUrl(), "", branchParamInfo.getAppId());
        });
    }

    /**
     * Opens the spot scanned from a QR code: a signed-in user enters it, anyone else registers.
     */
    protected void handleQRCode(Spot spot) {
        if (ObjectHelper.isEmpty(PreferenceManager.getAppToken())) {
            spotLoadingUtil.loadRegistrationPage(spot, this, null);
        } else {
            spotLoadingUtil.loadSpot(spot, this);
        }
    }

    // ---------------------------------------------------------------- app update

    private void checkInAppUpdate(boolean isForced) {
        inAppUpdateManager.checkForUpdate(isForced, this::onInAppUpdateStatus);
    }

    /**
     * The side menu shows the update row; a downloaded update is offered for install. A side menu made later (with
     * spot home, after the start's check has answered) shows the row from the saved status.
     */
    private void onInAppUpdateStatus(InAppUpdateStatus status) {
        MenuFragment menuFragment = getMenuFragment();
        if (inAppUpdateManager.isUpdateInProgress()) {
            if (menuFragment != null) {
                menuFragment.updateInProgressState(status);
            }
            if (status.isDownloaded()) {
                showInstallSnackBar();
            }
        } else if (menuFragment != null) {
            menuFragment.updateAvailableState(status);
        } else if (status.isUpdateAvailable()) {
            PreferenceManager.setAppUpdateStatus(1);
        }
    }

    @Override
    protected void showInstallSnackBar() {
        showSnackbar(getString(R.string.app_update_install), Snackbar.LENGTH_INDEFINITE,
                getString(R.string.install), view -> inAppUpdateManager.completeUpdate());
    }

    /**
     * The update screen for a version the server no longer accepts: it stays until the user
     * goes to the store.
     */
    private void showAppUpdateScreen(String title, String detail, String url) {
        if (appUpdateDialog != null && appUpdateDialog.isShowing()) {
            return;
        }
        UpdateAppDialogBinding dialogBinding = UpdateAppDialogBinding.inflate(getLayoutInflater());
        appUpdateDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        appUpdateDialog.setContentView(dialogBinding.getRoot());
        appUpdateDialog.setCancelable(false);
        if (!ObjectHelper.isEmpty(title)) {
            dialogBinding.updateTitle.setText(title);
        }
        if (!ObjectHelper.isEmpty(detail)) {
            dialogBinding.updateMessage.setText(detail);
        }
        dialogBinding.updateView.setOnClickListener(view -> openStore(url));
        appUpdateDialog.show();
    }

    private void openStore(String url) {
        Uri uri = ObjectHelper.isEmpty(url) ? Uri.parse("market://details?id=" + getPackageName()) : Uri.parse(url);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Bus subscriber of the host. Otto finds only the methods a registered class declares itself,
     * so the events reach the activity through this listener, which holds it weakly.
     */
    private static class HomeEventListener {

        private final WeakReference<BaseHomeActivity> activityRef;

        HomeEventListener(WeakReference<BaseHomeActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Subscribe
        public void onUnauthorizedAccess(UnauthorizedAccess event) {
            BaseHomeActivity activity = activityRef.get();
            if (activity != null) {
                activity.onUnAuthorisedError(event);
            }
        }

        @Subscribe
        public void onUserBlocked(UserBlockedEvent event) {
            BaseHomeActivity activity = activityRef.get();
            if (activity != null) {
                activity.onUserBlocked(event);
            }
        }

        @Subscribe
        public void onLoginUrlByDomain(GetLoginURLbyDomain event) {
            BaseHomeActivity activity = activityRef.get();
            if (activity != null) {
                activity.runOnUiThread(() -> activity.getLoginURLbyDomain(event));
            }
        }

        @Subscribe
        public void onFlexibleAppUpdate(FlexibleAppUpdateEvent event) {
            BaseHomeActivity activity = activityRef.get();
            if (activity != null) {
                activity.runOnUiThread(() -> activity.checkInAppUpdate(event.isForced()));
            }
        }

        /**
         * A feed list was created in spot home: shared content is handed on once spot home listens.
         */
        @Subscribe
        public void onFeedView(FeedViewEvent event) {
            BaseHomeActivity activity = activityRef.get();
            if (activity != null) {
                activity.getWindow().getDecorView().post(activity::onResumeEvent);
            }
        }

        /**
         * Action 2 is posted for the server's code 426: the app must be updated.
         */
        @Subscribe
        public void onBootUpState(BootUpStateEvent event) {
            BaseHomeActivity activity = activityRef.get();
            if (activity != null && event.getAction() == 2) {
                activity.runOnUiThread(() -> activity.showAppUpdateScreen(event.getTitle(), event.getDetail(), event.getUrl()));
            }
        }

        /**
         * CHAT on a user's profile: opens the conversation with that user, as the directory's chat button does.
         */
        @Subscribe
        public void onUserSelected(UserSelectedEvent event) {
            BaseHomeActivity activity = activityRef.get();
            if (activity != null) {
                Bundle bundle = new Bundle();
                bundle.putString("targetUsersId", event.getUserId());
                bundle.putString("groupName", event.getUserName());
                bundle.putString("userProfileImage", event.getProfileImage());
                activity.fragmentUtils.loadFragmentWithTagForAdd(activity, ChatFragment.class, bundle, true, false);
            }
        }
    }
}
