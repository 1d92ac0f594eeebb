/*
 * Shows the hidden web-app list for the current spot in a RecyclerView, as a three-column grid
 * with full-width header rows or as a one-column list, with a themed floating button that opens a
 * quick-action sheet, pull-to-refresh and a search screen. onCreateView calls initView, which
 * reads the list from the database, builds the adapter and layout manager and starts a background
 * fetchChannelList; onViewCreated then wires the swipe layout. The fragment registers on the Otto
 * bus in onAttach and onCreate and unregisters in onDetach, so channel-join events trigger
 * refetches and GetWebAppListEvent ends the refresh spinner. setTransition switches the toolbar
 * and search item between collapsed and expanded states, and switchToLayoutList resets it to
 * expanded after each layout change.
 */
package com.garrivik.milestone.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garrivik.R;
import com.garrivik.milestone.action_search.SearchActionFragment;
import com.garrivik.milestone.adapters.WebAppListAdapter;
import com.garrivik.milestone.callbacks.TransitionAttachedListener;
import com.garrivik.milestone.core.apps.AppService;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.ChannelJoinOnBootUpEvent;
import com.garrivik.milestone.events.ChannelJoinOnResumeOrInternetChangeEvent;
import com.garrivik.milestone.events.httpevent.GetWebAppListEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.WebAppInfo;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.quick_action.QuickActionFragment;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.WebAppUtils;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;
import com.garrivik.milestone.views.SpacesItemDecoration;
import com.garrivik.milestone.views.stickyheader.StickyHeadersGridLayoutManager;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class WebAppScrollFragment extends WebappListFragment implements TransitionAttachedListener, SwipeRefreshLayout.OnRefreshListener {

    public boolean isCollapsed = false;
    FloatingActionButton actionButton;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private void initView(View view) {
        actionButton = view.findViewById(R.id.action_button);
        AppTheme appTheme;
        //apply theming to action button
        appTheme = AppTheme.getInstance(actionButton.getContext());
        int fab_icon_color = appTheme.getSecondaryColor();
        actionButton.setColorFilter(fab_icon_color);
        int colorPrimaryDark = appTheme.getDarkColor();
        ColoriseUtil.coloriseViewBackground(actionButton, colorPrimaryDark);
        actionButton.show();
        actionButton.setOnClickListener(this);
        // The home's + moves up over a banner: home_cl, the CoordinatorLayout that holds both, moves it for the
        // snackbar's inset edge. This button stands in the page's own CoordinatorLayout, which no banner joins, so
        // it moves up here as + does, to 16dp above the banner's resting place.
        ViewTreeObserver.OnGlobalLayoutListener lift = () -> {
            View banner = view.getRootView().findViewById(com.google.android.material.R.id.snackbar_text);
            int[] at = new int[2];
            int over = 0;
            if (banner != null) {
                // The view two levels above the snackbar text is used, so the banner is measured
                // as a whole, including its own translation.
                banner = (View) banner.getParent().getParent();
                banner.getLocationInWindow(at);
                over = at[1] - (int) banner.getTranslationY();
                actionButton.getLocationInWindow(at);
                over = Math.min(0, over - ((ViewGroup.MarginLayoutParams) actionButton.getLayoutParams()).bottomMargin
                        - (at[1] - (int) actionButton.getTranslationY() + actionButton.getHeight()));
            }
            actionButton.setTranslationY(over);
        };
        // The layout listener lives only while the view is attached, so it is added to each
        // window's ViewTreeObserver and removed again on detach.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().addOnGlobalLayoutListener(lift);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(lift);
            }
        });

        // A null result is replaced by an empty ArrayList, so the adapter, the span lookup and
        // openSearchFragment always work on a real list.
        webAppInfoList = WebAppUtils.getInstance().getHiddenWebAppLisFromDB(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), false);
        Logger.d(webAppInfoList + "");
        if (webAppInfoList == null) {
            webAppInfoList = new ArrayList<>();
        }
        webAppListAdapter = new WebAppListAdapter(getActivity(), webAppInfoList, true, this);
        webAppListAdapter.setOnWebAppItemClickListener(this::loadChromeCustomTabs);
        webAppsGridList = view.findViewById(R.id.web_app_grid_view);
        ((SimpleItemAnimator) webAppsGridList.getItemAnimator()).setSupportsChangeAnimations(false);
        setGridListBottomMargin(webAppsGridList);
        progressBar = view.findViewById(R.id.post_image_loading);
        // Sticky and plain headers take all three spans, so each header fills a row while each app
        // takes one cell.
        GridLayoutManager layoutManager = new StickyHeadersGridLayoutManager<>(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (webAppListAdapter.isStickyHeader(position) || webAppListAdapter.isHeader(position)) {
                    return 3;
                }
                return 1;
            }
        });
        webAppsGridList.setLayoutManager(layoutManager);
        SpacesItemDecoration decoration = new SpacesItemDecoration(getActivity(), R.dimen.spacing, false, false, 2);
        webAppsGridList.addItemDecoration(decoration);
        webAppsGridList.setAdapter(webAppListAdapter);

        // When the saved preference is not grid, the list is rebuilt with one column, which also
        // puts the toolbar into its expanded state.
        if (!PreferenceManager.isGridType())
            switchToLayoutList(true);

        noInternetRelativeLayout = view.findViewById(R.id.no_internet_relative_layout);

        hideAndShowViews();

        // The first fetch runs on a background thread, so the view is created without waiting for
        // the network.
        GarriVikBackgroundThread.runHeavyWeightTask(this::fetchChannelList);
    }

    private void setGridListBottomMargin(RecyclerView webAppsGridList) {
        // Fresh CoordinatorLayout params replace those from the layout file. The list reserves
        // 56dp at the bottom unless the appearance type is MICROAPPS or MICROAPPS_ONLY.
        ViewGroup.MarginLayoutParams layoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (ObjectHelper.isSame(PreferenceManager.getAppearanceType(), "MICROAPPS") || ObjectHelper.isSame(PreferenceManager.getAppearanceType(), "MICROAPPS_ONLY"))
            layoutParams.setMargins(0, 0, 0, 0);
        else
            layoutParams.setMargins(0, 0, 0, (int) DeviceDimensionsHelper.convertDpToPixel(56, getActivity()));

        webAppsGridList.setLayoutParams(layoutParams);
    }

    private void showQuickActionFragment() {

        QuickActionFragment quickActionFragment = new QuickActionFragment();
        quickActionFragment.show(getActivity().getSupportFragmentManager(), quickActionFragment.getTag());
    }

    private void showSearchActionFragment(Bundle bundle) {
        if (getActivity() != null)
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), SearchActionFragment.class, bundle, true, true);
    }

    @Subscribe
    @Override
    public void channelJoinOnBootUp(ChannelJoinOnBootUpEvent event) {
        fetchChannelList();
    }

    @Subscribe
    @Override
    public void channelJoinOnResumeOrInternetChange(ChannelJoinOnResumeOrInternetChangeEvent event) {
        // Resume and connectivity events only refetch while this tab is visible, but a boot-up
        // event always refetches.
        if (isTabVisible)
            fetchChannelList();
    }

    /**
     * Posted to the UI thread because the bus event that calls it may arrive off it. It also
     * re-enables the pull gesture that showRefreshProgressBar disabled, and does nothing once
     * onDestroyView has cleared the layout.
     */
    public void hideRefreshProgressBar() {
        runOnUIThread(() -> {
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setEnabled(true);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public void initializeSwipeRefreshLayout(View rootView) {
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_root);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The spinner travels from the top down to 200dp, converted to pixels for the current
        // display density.
        int redPullDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
                getResources().getDisplayMetrics());
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, redPullDistance);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering here and again in onCreate relies on registerEventBus catching and logging
        // whatever the bus throws.
        registerEventBus();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks on views this class does not handle are left to super.onClick.
        if (v.getId() == R.id.action_button) {
            showQuickActionFragment();
        } else if (v.getId() == R.id.search_button) {
            openSearchFragment();
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        registerEventBus();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        //menuItem search visibility
        if (isCollapsed) {
            menuItemSearch.setVisible(true);
        } else {
            menuItemSearch.setVisible(false);
        }

        menuItemSearch.getActionView().findViewById(R.id.search_button).setOnClickListener(v -> {
            if (getActivity() != null) {
                openSearchFragment();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_app_scroll, parent, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing the adapter lets the RecyclerView release its views. The swipe layout is
        // assumed set, because onViewCreated always runs before the view is destroyed.
        if (webAppsGridList != null)
            webAppsGridList.setAdapter(null);
        mSwipeRefreshLayout.setOnRefreshListener(null);
        mSwipeRefreshLayout = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unRegisterEventBus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible rebuilds the toolbar, and hiding closes the keyboard for whichever view
        // holds focus.
        if (!hidden) {
            setupActionBar();
        } else {
            GarriVikUtils.hideKeyboard(getActivity().getCurrentFocus());
        }
    }

    @Override
    public void onRefresh() {
        // The spinner stays until onWebAppListEvent hides it. When offline it is hidden at once
        // instead of waiting for that event.
        showRefreshProgressBar();
        reloadWebAppList();
        if (!NetworkUtils.isNetworkConnected())
            hideRefreshProgressBar();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initializeSwipeRefreshLayout(view);
    }

    @Subscribe
    @Override
    public void onWebAppListEvent(GetWebAppListEvent getWebAppListEvent) {
        // The base class handles the new list first, and then the spinner stops.
        super.onWebAppListEvent(getWebAppListEvent);
        hideRefreshProgressBar();
    }

    @Override
    public void openSearchFragment() {
        Bundle bundle = new Bundle();
        List<WebAppInfo> webAppInfos = new ArrayList<>();

        // For MICROAPPS, only items whose type is not MICROAPPS (ignoring case) go to search.
        // MICROAPPS_ONLY and ACTIVITY pass the whole list, and any other appearance type passes an
        // empty list.
        if (ObjectHelper.isSame(PreferenceManager.getAppearanceType(), "MICROAPPS")) {
            for (WebAppInfo webAppInfo : webAppInfoList) {
                if (!webAppInfo.getType().equalsIgnoreCase("MICROAPPS")) {
                    webAppInfos.add(webAppInfo);
                }
            }
        } else if (ObjectHelper.isSame(PreferenceManager.getAppearanceType(), "MICROAPPS_ONLY") || ObjectHelper.isSame(PreferenceManager.getAppearanceType(), "ACTIVITY")) {
            webAppInfos = webAppInfoList;
        }

        // The cast to ArrayList holds because initView always stores an ArrayList, either from the
        // database or as the empty fallback.
        bundle.putParcelableArrayList("webAppList", (ArrayList<? extends Parcelable>) webAppInfos);
        bundle.putString("fromSearch", "fromSearch");
        showSearchActionFragment(bundle);
    }

    @Override
    public void registerEventBus() {
        try {
            // A failed registration is logged as a warning, so lifecycle callbacks keep running.
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    void reloadWebAppList() {
        // The result is not returned here. It arrives later as a GetWebAppListEvent on the bus.
        GarriVikBackgroundThread.runHeavyWeightTask(() ->
                AppService.getInstance().fetchWebAppList());
    }

    @Override
    public void setTransition(boolean isCollapsed) {
        if (isCollapsed) {
            this.isCollapsed = true;
            setUpCollapsedAppToolbar();

            // When collapsed, search is offered only when the list has at least one item.
            // menuItemSearch may still be null before the options menu exists.
            if (menuItemSearch != null && webAppInfoList != null && webAppInfoList.size() > 0)
                menuItemSearch.setVisible(true);

            // Both branches blank the title with a single space and set up the drawer the same
            // way, so only the toolbar mode and search visibility differ.
            setToolbarBgColor(ContextCompat.getColor(getContext(), R.color.app_bar));
            setTitle(" ");
            setupDrawer(true);

        } else {
            this.isCollapsed = false;
            if (menuItemSearch != null)
                menuItemSearch.setVisible(false);
            setupActionBar();
            setTitle(" ");
            setupDrawer(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void setupActionBar() {
        try {
            // getContext() is null after detach, so any exception here is logged instead of
            // crashing the toolbar setup.
            super.setupActionBar();
            setTitle(" ");
            setToolbarBgColor(ContextCompat.getColor(getContext(), R.color.app_bar));
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    public void showRefreshProgressBar() {
        runOnUIThread(() -> {
            // The pull gesture is disabled while refreshing, so a second pull cannot start another
            // fetch. The check on isRefreshing keeps repeated calls from doing anything.
            if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setEnabled(false);
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void switchToLayoutList(boolean switchToList) {

        if (switchToList) {

            // If the layout already has the target span count, the method returns early and the
            // toolbar is left as it is.
            if (((StickyHeadersGridLayoutManager) webAppsGridList.getLayoutManager()).getSpanCount() == 1) {
                return;
            }

            GridLayoutManager layoutManager = new StickyHeadersGridLayoutManager<>(getActivity(), 1);
            // In list mode every position, headers included, takes the single span.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (webAppListAdapter.isStickyHeader(position) || webAppListAdapter.isHeader(position)) {
                        return 1;
                    }
                    return 1;
                }
            });
            webAppsGridList.setLayoutManager(layoutManager);
            // The adapter is set again, so its items are rebound to the new layout manager.
            webAppsGridList.setAdapter(webAppListAdapter);
            // Changing layout always resets the toolbar to its expanded state and hides the search
            // item.
            setTransition(false);

        } else {

            if (((StickyHeadersGridLayoutManager) webAppsGridList.getLayoutManager()).getSpanCount() == 3) {
                return;
            }

            GridLayoutManager layoutManager = new StickyHeadersGridLayoutManager<>(getActivity(), 3);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (webAppListAdapter.isStickyHeader(position) || webAppListAdapter.isHeader(position)) {
                        return 3;
                    }
                    return 1;
                }
            });
            webAppsGridList.setLayoutManager(layoutManager);
            webAppsGridList.setAdapter(webAppListAdapter);
            setTransition(false);

        }
    }

    @Override
    public void unRegisterEventBus() {
        try {
            // Unregistering mirrors registration. A failure, such as unregistering when the
            // fragment is not registered, is logged instead of thrown.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }
}
