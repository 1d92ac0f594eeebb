/*
 * Shows the current spot's visible web apps in a two-column grid and keeps it in step with a list
 * requested through AppService. webAppInfoList is the shared state: it is filled from the database
 * when the view is built, rebuilt when a GetWebAppListEvent arrives on the Otto bus, and handed to
 * the adapter. fetchChannelList requests the list and, when online with nothing shown, shows a GIF
 * loader and schedules a one-minute fallback to the no-internet view. The list event hides the
 * loader and cancels the retry countdown. Fetches run on a background thread, and view changes are
 * posted to the UI thread.
 */
package com.garrivik.milestone.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.adapters.WebAppListAdapter;
import com.garrivik.milestone.alert.AlertFragment;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.TitleSideBarOnly;
import com.garrivik.milestone.core.apps.AppService;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.event.BottomNavDoubleClickEvent;
import com.garrivik.milestone.core.webapps.BundleServiceManager;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.ChannelJoinOnBootUpEvent;
import com.garrivik.milestone.events.ChannelJoinOnResumeOrInternetChangeEvent;
import com.garrivik.milestone.events.httpevent.GetWebAppListEvent;
import com.garrivik.milestone.glide.GlideApp;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.WebAppInfo;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FireBaseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.HelpScreenJSonCacheManager;
import com.garrivik.milestone.utils.HelpScreenManager;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.RequestCountDownTimer;
import com.garrivik.milestone.utils.WebAppUtils;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;
import com.garrivik.milestone.views.custom.SCTextView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class WebappListFragment extends BaseFragment implements View.OnClickListener,
        TitleSideBarOnly {
    protected ImageView progressBar;
    /**
     * getNonHiddenApps clears and refills this same instance and returns it, so the adapter is
     * built with this object. The timeout and hideAndShowViews test it for emptiness to decide
     * whether anything has loaded.
     */
    protected List<WebAppInfo> webAppInfoList = new ArrayList<>();
    protected WebAppListAdapter webAppListAdapter;
    protected RecyclerView webAppsGridList;
    protected MenuItem menuItemSearch, menuItemAlert;
    protected boolean isTabVisible;
    protected RelativeLayout noInternetRelativeLayout;
    protected LinearLayout tryAgainLayout;
    protected LinearLayout timerLayout;
    protected SCTextView timerText;
    private CountDownTimer countDownTimer;
    /**
     * Created once and never reset to null, so only the first connected fetch of this fragment
     * instance schedules the timeout.
     */
    private Runnable timeoutRunnable = null;

    private void checkBundleManifest() {
        // The manifest call needs an activity, so it is skipped while detached.
        if (getActivity() == null) {
            return;
        }
        BundleServiceManager.callBundleManifest(getActivity());
    }


    /**
     * Returns the non hidden apps to be shown in the bottom  tab
     */
    private List<WebAppInfo> getNonHiddenApps() {
        // Reads every stored app for the current spot and keeps only non-hidden ones; for example,
        // four stored apps with one hidden leave three in the list.
        List<WebAppInfo> allWebAppLisFromDB = WebAppUtils.getInstance().getAllWebAppLisFromDB(
                SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        webAppInfoList.clear();
        for (WebAppInfo webAppInfo : allWebAppLisFromDB) {
            if(!webAppInfo.getHidden()) {
                webAppInfoList.add(webAppInfo);
            }
        }
        return webAppInfoList;
    }

    /**
     * Scrolls the apps grid back to the top when the apps tab is tapped again.
     */
    @Subscribe
    public void bottomNavDoubleClickEvent(BottomNavDoubleClickEvent bottomNavDoubleClickEvent) {
        // Bus events may arrive off the UI thread, so the check and scroll are posted to it. Only
        // events whose tab type equals 18 scroll, and the scroll to position 0 is posted to the
        // grid with a 100 ms delay.
        runOnUIThread(() -> {
            if (bottomNavDoubleClickEvent.getTabType() == 18) {
                webAppsGridList.postDelayed(() -> webAppsGridList.scrollToPosition(0), 100);
            }
        });
    }

    @Subscribe
    public void channelJoinOnBootUp(ChannelJoinOnBootUpEvent channelJoinOnBootUpEvent) {
        fetchChannelList();
    }

    @Subscribe
    public void channelJoinOnResumeOrInternetChange(
            ChannelJoinOnResumeOrInternetChangeEvent channelJoinOnBootUpEvent) {
        // isTabVisible is true only between onResume and onPause, so resume or network-change
        // events trigger a refresh only while this fragment is resumed.
        if (isTabVisible) {
            fetchChannelList();
        }
    }

    protected void fetchChannelList() {
        // The request is always made, even offline; the loader and the timeout are set up only
        // when connected.
        AppService.getInstance().fetchWebAppList();
        if (NetworkUtils.isNetworkConnected()) {
            // The loader is shown only when nothing is listed, so a refresh over existing apps
            // does not cover the grid.
            if (webAppInfoList == null || webAppInfoList.isEmpty()) {
                runOnUIThread(() -> {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                        if (getActivity() != null) {
                            // If the activity is gone the loader view is made visible but no GIF
                            // is loaded into it.
                            GlideApp.with(getActivity())
                                    .asGif()
                                    .format(DecodeFormat.PREFER_ARGB_8888)
                                    .load(R.drawable.web_loader)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .skipMemoryCache(true)
                                    .into(progressBar);
                        }
                    }
                });
            }
            if (timeoutRunnable == null) {
                // Shows the no-internet view if nothing has loaded within a minute
                timeoutRunnable = () -> {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                        progressBar.setImageDrawable(null);
                        progressBar.setBackground(null);
                        // After 60000 ms the loader is always cleared, but the grid is swapped for
                        // the no-internet view only if the list is still empty.
                        if (webAppInfoList == null || webAppInfoList.isEmpty()) {
                            noInternetRelativeLayout.setVisibility(View.VISIBLE);
                            webAppsGridList.setVisibility(View.GONE);
                        }
                    }
                };
                // Posted on notLeakyHandler, which comes from the base class.
                notLeakyHandler.postDelayed(timeoutRunnable, 60000);
            }
        }
    }

    protected void hideAndShowViews() {
        // When online the grid is always shown; offline, it is hidden only when nothing is listed,
        // so cached apps stay visible.
        if (NetworkUtils.isNetworkConnected()) {
            if (noInternetRelativeLayout != null) {
                noInternetRelativeLayout.setVisibility(View.GONE);
            }
            // Unlike noInternetRelativeLayout this is not null-checked, so it must run only after
            // initialiseView has set the grid.
            webAppsGridList.setVisibility(View.VISIBLE);
        } else {
            if (webAppInfoList == null || webAppInfoList.isEmpty()) {
                if (noInternetRelativeLayout != null) {
                    noInternetRelativeLayout.setVisibility(View.VISIBLE);
                }
                webAppsGridList.setVisibility(View.GONE);
            }
        }
    }

    private void initialiseView(View parentView) {
        progressBar = (ImageView) parentView.findViewById(R.id.post_image_loading);
        webAppsGridList = (RecyclerView) parentView.findViewById(R.id.web_app_grid_view);
        webAppsGridList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter is built from the database list right away, so stored apps appear before any
        // fetch finishes.
        webAppListAdapter = new WebAppListAdapter(getActivity(), getNonHiddenApps(), false, false, null);
        webAppListAdapter.setOnWebAppItemClickListener(this::loadChromeCustomTabs);
        webAppsGridList.setAdapter(webAppListAdapter);
        noInternetRelativeLayout =
                (RelativeLayout) parentView.findViewById(R.id.no_internet_relative_layout);
        tryAgainLayout = (LinearLayout) parentView.findViewById(R.id.try_again_layout);
        timerLayout = (LinearLayout) parentView.findViewById(R.id.timer_interval_layout);
        timerText = (SCTextView) parentView.findViewById(R.id.timer_interval);
        // Must come after the findViewById calls above, because it reads those views.
        hideAndShowViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        registerEventBus();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(tryAgainLayout)) {
            tryAgainLayout.setVisibility(View.GONE);
            timerLayout.setVisibility(View.VISIBLE);
            // A fresh countdown of 31000 ms ticking every 1000 ms; onWebAppListEvent cancels
            // whichever timer this field holds.
            countDownTimer = new RequestCountDownTimer(31000, 1000, timerLayout, tryAgainLayout, timerText);
            countDownTimer.start();
            if (NetworkUtils.isNetworkConnected() && webAppInfoList == null || webAppInfoList.isEmpty()) {
                runOnBackgroundThread(this::fetchChannelList);
            }
            hideAndShowViews();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment would not receive onCreateOptionsMenu.
        setHasOptionsMenu(true);
        registerEventBus();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_apps, menu);
        menuItemAlert = menu.findItem(R.id.item_alert);
        menuItemSearch = menu.findItem(R.id.item_search_button);
        // Search is hidden on this screen; only the alert item stays visible.
        menuItemSearch.setVisible(false);
        // The alert item uses a custom action view, so its click is handled by a listener on that
        // view. It logs an analytics event and adds AlertFragment.
        menuItemAlert.getActionView().setOnClickListener((view -> {
            FireBaseUtil.getInstance().triggerEvent("alert_open");
            if (getActivity() != null) {
                FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(),
                        AlertFragment.class, null, true, false);
            }
        }));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webapp_list, container, false);
    }

    @Override
    public void onDestroyView() {
        if (webAppsGridList != null) {
            // Detaching the adapter lets the RecyclerView release its item views, while the field
            // still holds the old RecyclerView.
            webAppsGridList.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unRegisterEventBus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops bus-driven refreshes while this fragment is paused.
        isTabVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isTabVisible = true;
        hideAndShowViews();
        // The action bar is set up only when this fragment is the one marked visible.
        if (getUserVisibleHint()) {
            setupActionBar();
        }
    }

    @Override
    public void onViewCreated(View parentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(parentView, savedInstanceState);
        initialiseView(parentView);
        setUiThemeColor(parentView);
        registerListeners();
        // The first fetch runs off the UI thread; fetchChannelList posts its own view changes back
        // to the UI thread.
        runOnBackgroundThread(this::fetchChannelList);
    }

    @Subscribe
    public void onWebAppListEvent(GetWebAppListEvent getWebAppListEvent) {
        runOnUIThread(() -> {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                progressBar.setImageDrawable(null);
                progressBar.setBackground(null);
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // This local list shadows the field; the field is reached through this.webAppInfoList
            // below.
            List<WebAppInfo> webAppInfoList = WebAppUtils.getApps(getWebAppListEvent);
            if (webAppInfoList != null) {
                List<WebAppInfo> tempAppInfoList =
                        WebAppUtils.getInstance().getAllWebAppLisFromDB(
                                SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
                // The list is rebuilt when its size differs from the stored rows or its content
                // differs from what is shown. For example, five fetched apps with one hidden,
                // against five stored rows, give equal sizes, but the shown list has four entries,
                // so equals fails and the list is rebuilt.
                if (webAppInfoList.size() != tempAppInfoList.size()
                        || !webAppInfoList.equals(this.webAppInfoList)) {
                    this.webAppInfoList.clear();
                    // The spot's stored rows are deleted before the fetched list is saved below,
                    // so the database ends up holding exactly the fetched list.
                    WebAppUtils.getInstance().deleteAppsfromdb(
                            SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());

                    for (WebAppInfo webAppInfo : webAppInfoList) {
                        if (!webAppInfo.getHidden()) {
                            this.webAppInfoList.add(webAppInfo);
                        }
                    }

                    // In MICROAPPS appearance, card entries are each inserted at index 0, so the
                    // last one added comes first. With bots and chat both enabled the list starts
                    // Feed, Chats, Bots, then the apps. These cards also make the next equals
                    // check fail.
                    if (ObjectHelper.isSame(PreferenceManager.getAppearanceType(),
                            "MICROAPPS")) {
                        Spot spot = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo();
                        if (spot.getNumber_of_bots() > 0) {
                            setTabAsCard("Bots");
                        }
                        if (spot.getPreferences().getChat_enabled()) {
                            setTabAsCard("Chats");
                        }
                        setTabAsCard("Feed");
                    }

                    // The unfiltered list is saved, so hidden apps stay in the database and
                    // getNonHiddenApps filters them again.
                    WebAppUtils.getInstance().saveWebListIntoDB(webAppInfoList);

                    if (webAppListAdapter != null) {
                        // The second argument is true only for the MICROAPPS, ACTIVITY and
                        // MICROAPPS_ONLY appearance types.
                        webAppListAdapter.setWebAppListAdapter(this.webAppInfoList,
                                (ObjectHelper.isSame(PreferenceManager.getAppearanceType(),
                                "MICROAPPS")
                                        || ObjectHelper.isSame(
                                        PreferenceManager.getAppearanceType(),
                                        "ACTIVITY")
                                        || ObjectHelper.isSame(
                                        PreferenceManager.getAppearanceType(),
                                        "MICROAPPS_ONLY")),
                                false, null);
                    }
                }
            }
            // Runs even when the list is unchanged or null, so visibility always follows the
            // current network state.
            hideAndShowViews();
        });
    }


    private void registerListeners() {
        tryAgainLayout.setOnClickListener(this);
        // Dims the retry layout while it is pressed and restores it on release; returning false
        // lets the click still reach onClick.
        tryAgainLayout.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                tryAgainLayout.setAlpha(0.3f);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                tryAgainLayout.setAlpha(1f);
            }
            return false;
        });

    }

    public void registerEventBus() {
        // Registering lets the @Subscribe methods receive bus events; unRegisterEventBus in
        // onDetach pairs with this.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists. The fetch and the manifest call wait for
        // getView(), and the cast needs getActivity() to return a HomeActivity.
        if (isAdded() && isVisibleToUser && getActivity() != null) {
            ((HomeActivity) getActivity()).manageCollapsingToolbar(false);
            setupActionBar();
            FireBaseUtil.getInstance().triggerScreenView(getActivity(), "on_webApp_screen");
            if (getView() != null) {
                runOnBackgroundThread(this::fetchChannelList);
                checkBundleManifest();
            }
            // Reads the stored count and saves it plus one, so a count of 2 becomes 3; this runs
            // on every visible hint, even before the view exists.
            int count = HelpScreenJSonCacheManager.getInstance().getActionCount("APP_HAT_CLICK");
            HelpScreenManager.getInsatance().saveActions("APP_HAT_CLICK", count + 1);
            if (getView() != null) {
                hideAndShowViews();
            }
        }
    }

    private void runOnBackgroundThread(Runnable task) {
        // Every background fetch from this fragment goes through this heavyweight task runner.
        GarriVikBackgroundThread.runHeavyWeightTask(task);
    }


    private void setTabAsCard(String type) {
        WebAppInfo appInfo = new WebAppInfo();
        appInfo.setName(type);
        appInfo.setType("MICROAPPS");
        // Index 0 puts each card ahead of entries already in the list.
        webAppInfoList.add(0, appInfo);
    }

    @Override
    public void setupActionBar() {
        setTitle(getString(R.string.tab_name_apps));
        super.setupActionBar();
    }

    private void setUiThemeColor(final View rootView) {
        // Both top frames are given the background_color resource.
        ColoriseUtil.coloriseBackgroundView(
                rootView.findViewById(R.id.top_frame),
                ContextCompat.getColor(rootView.getContext(), R.color.background_color));
        ColoriseUtil.coloriseBackgroundView(
                rootView.findViewById(R.id.rr_top_frame),
                ContextCompat.getColor(rootView.getContext(), R.color.background_color));
    }

    public void unRegisterEventBus() {
        // Called from onDetach, so bus events stop reaching the fragment once it leaves its
        // activity.
        BusProvider.getInstance().unregister(this);
    }
}
