/*
 * Draws a header card holding a row of micro app shortcuts for the current spot and handles taps
 * on them. setMerchantCard runs initializeMicroApps. When the spot cache flag for the web app bar
 * is on, it builds a fresh adapter from the current spot's apps, a non-scrolling horizontal layout
 * and a spacing decoration; otherwise it hides the list. Taps on the first three items open the
 * tapped app as a fragment or in a custom tab, and later positions post SelectAppTabEvent. The
 * casts in onItemClick require the view's context to be an Activity, and a BaseHomeActivity for
 * the tab route.
 */
package com.garrivik.milestone.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.activities.BaseHomeActivity;
import com.garrivik.milestone.adapters.MicroAppsAdapter;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.socketio.SelectAppTabEvent;
import com.garrivik.milestone.fragments.MicroAppsFragment;
import com.garrivik.milestone.fragments.ThirdPartyWebFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.WebAppInfo;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.theme.GenericSpotThemeImpl;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.WebAppUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageHeaderCardView extends BaseImageHeaderForSpot implements MicroAppsAdapter.OnItemClickListener {
    LinearLayoutManager linearLayoutManager;
    MicroAppsAdapter microAppsAdapter;
    public RecyclerView microAppsRecyclerView;
    SpacesItemDecoration spacesItemDecoration;

    public ImageHeaderCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_post_list_image_header, this);
        // Fills the parent's width and wraps its own height.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        microAppsRecyclerView = findViewById(R.id.microApps);
    }

    /**
     * Rebuilds the adapter, layout manager and decoration on every call, so calling it again picks
     * up the cached spot's current app list.
     */
    private void initializeMicroApps() {
        if (SpotHomeUtilsMemoryCache.getInstance().isFabWebAppBarEnable()) {
            GenericSpotThemeImpl.getInstance(getContext()).headerMicroAppBg(this, AppTheme.getInstance(getContext()).getDarkTextColor());
            microAppsRecyclerView.setVisibility(View.VISIBLE);
            // Starts from an empty list, so the adapter still gets a list when no spot info is
            // cached.
            List<WebAppInfo> list = new ArrayList<>();

            if (SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo() != null) {
                list = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getC_apps();
            }

            Logger.d("init adapter instance");
            microAppsAdapter = new MicroAppsAdapter(list, this);
            // Orientation 0 is horizontal. Returning false from canScrollHorizontally stops the
            // user from scrolling, so only the items that fit are reachable.
            linearLayoutManager = new LinearLayoutManager(getContext(), 0, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };

            // The old decoration is removed before the new one is added. Otherwise each call would
            // stack another decoration, and after two calls every item would get double the
            // offsets.
            if (spacesItemDecoration != null) {
                microAppsRecyclerView.removeItemDecoration(spacesItemDecoration);
            }

            // Spacing is taken from index 0 of the array returned by the device dimension helper.
            spacesItemDecoration = new SpacesItemDecoration(DeviceDimensionsHelper.calculatingSpaceAndCount(getContext())[0]);
            microAppsRecyclerView.addItemDecoration(spacesItemDecoration);
            microAppsRecyclerView.setLayoutManager(linearLayoutManager);
            Logger.d("setting adapter instance");
            microAppsRecyclerView.setAdapter(microAppsAdapter);
        } else {
            microAppsRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View v, int position, WebAppInfo webAppInfo) {
        if (position <= 2) {
            // With no network, a long toast is shown and nothing opens.
            if (!NetworkUtils.isNetworkConnected()) {
                Toast.makeText(getContext(), getContext().getString(R.string.no_internet_conn), Toast.LENGTH_LONG).show();
            } else {
                String buildWebAppUrl = WebAppUtils.buildWebAppUrl(getContext(), webAppInfo);

                // Apps not flagged for the in-app browser tab open as a fragment. Both fragment
                // routes pass the same three bundle keys: name, built URL and id.
                if (!webAppInfo.isInAppBrowserTab()) {
                    // Standalone apps go to ThirdPartyWebFragment; the others go to
                    // MicroAppsFragment.
                    if (webAppInfo.isStandalone()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("app_name", webAppInfo.getName());
                        bundle.putString("app_url", buildWebAppUrl);
                        bundle.putString("app_id", webAppInfo.get_id());

                        if (getContext() != null) {
                            FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(), ThirdPartyWebFragment.class, bundle, true, true);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("app_id", webAppInfo.get_id());
                        bundle.putString("app_name", webAppInfo.getName());
                        bundle.putString("app_url", buildWebAppUrl);
                        FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(), MicroAppsFragment.class, bundle, true, true);
                    }
                } else {
                    // The tab route uses the raw app URL, not the built one, and requires the
                    // context to be a BaseHomeActivity.
                    BaseHomeActivity baseHomeActivity = (BaseHomeActivity) getContext();
                    BaseFragment currentFragment = baseHomeActivity.getCurrentFragment();

                    // With no current fragment, the tap has no effect.
                    if (currentFragment != null) {
                        currentFragment.loadChromeCustomTabs(webAppInfo.getUrl());
                    }
                }
            }
        } else {
            // post select app tab event, so that it selects the apps tab in home
            BusProvider.getInstance().post(new SelectAppTabEvent());
        }
    }

    /**
     * Puts the same space on both sides of each item, so neighbouring items sit two spaces apart
     * and each edge item gets one space. For example, space 8 gives 16 px between items and 8 px
     * at each end.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int i) {
            this.space = i;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            rect.left = this.space;
            rect.right = this.space;
        }
    }

    /**
     * Public entry point for building the micro app row; each call fully re-initializes it.
     */
    public void setMerchantCard() {
        initializeMicroApps();
    }
}
