/*
 * Shows a bottom sheet that lists the current spot's content-creation web apps. When one is
 * tapped, it posts a launch event on the app-wide bus and closes itself. onCreateView inflates the
 * layout and calls initialiseViews, which builds the list through getContentAppList and wires the
 * adapter's tap handler. The handler sends the group-feed event when the target fragment is a
 * GroupPostListFragment and the activity-feed event otherwise. onStart attaches a sheet callback
 * so that dragging the sheet to hidden also dismisses the dialog fragment.
 */
package com.garrivik.milestone.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garrivik.R;
import com.garrivik.milestone.adapters.ContentItemsAdapter;
import com.garrivik.milestone.callbacks.BottomSheetCustomCallbacks;
import com.garrivik.milestone.core.user.event.LaunchActivityFeedContentCreation;
import com.garrivik.milestone.core.user.event.LaunchGroupFeedContentCreation;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.feedslist.group.GroupPostListFragment;
import com.garrivik.milestone.models.ContentApp;
import com.garrivik.milestone.models.WebAppInfo;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.WebAppUtils;

import java.util.ArrayList;
import java.util.List;

public class PostBottomSheetFragment extends BottomSheetDialogFragment {


    public static final int CONTENT_CREATION_REQUEST_CODE = 6666;
    /**
     * Dismisses the fragment once the sheet reaches STATE_HIDDEN, so a sheet swiped away does not
     * leave the dialog fragment showing; sliding needs no handling.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View view, int i) {
            if (i == BottomSheetBehavior.STATE_HIDDEN) dismiss();
        }

        @Override
        public void onSlide(@NonNull View view, float v) {

        }
    };
    private RecyclerView contentCreationRecyclerView;
    private BottomSheetCustomCallbacks bottomSheetCustomCallbacks;

    /**
     * Builds the list from the web apps stored for the current spot. It keeps only those whose CMS
     * URL is non-empty and whose lower-cased URL is in the content-creation bundle. A null or
     * empty stored list yields an empty list, never null, so callers can test isEmpty directly.
     */
    private List<ContentApp> getContentAppList() {
        List<WebAppInfo> webAppList = WebAppUtils.getInstance().getAllWebAppLisFromDB(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        List<ContentApp> contentAppList = new ArrayList<>();

        if(webAppList == null || webAppList.isEmpty()) return contentAppList;

        for (WebAppInfo webAppInfo : webAppList) {
            String contentAppURL = webAppInfo.getCmsURL();
            // TextUtils.isEmpty is checked first, so a null URL never reaches toLowerCase;
            // lower-casing affects only the lookup, and the stored creation URL keeps its original
            // case.
            if (!TextUtils.isEmpty(contentAppURL) && WebAppUtils.isWebAppPresentInContentCreationBundle(contentAppURL.toLowerCase())) {
                ContentApp contentApp = new ContentApp();
                contentApp.setId(webAppInfo.get_id());
                contentApp.setName(webAppInfo.getName());
                contentApp.setIcon(webAppInfo.getIcon());
                contentApp.setThemeIcon(webAppInfo.getTheme_icon());
                contentApp.setContentCreationUrl(contentAppURL);

                contentAppList.add(contentApp);
            }
        }
        return contentAppList;
    }


    private void initialiseViews(View view) {
        final List<ContentApp> contentAppList = getContentAppList();

        contentCreationRecyclerView = view.findViewById(R.id.content_apps_list);
        contentCreationRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // The tap handler returns early when the fragment is no longer attached to an activity;
        // otherwise it packs the app id, name and creation URL with a content-creation flag into a
        // Bundle.
        ContentItemsAdapter mContentItemsAdapter = new ContentItemsAdapter(contentAppList, contentApp -> {
            if (getActivity() == null)
                return;
            Bundle bundle = new Bundle();
            bundle.putString("app_id", contentApp.getId());
            bundle.putString("app_name", contentApp.getName());
            bundle.putString("app_url", contentApp.getContentCreationUrl());
            bundle.putBoolean("IS_FROM_CONTENT_CREATION", true);

            // A group-post list target gets the saved group id and name added and receives the
            // group-feed event; any other target, or none, gets the activity-feed event.
            if (getTargetFragment() != null && getTargetFragment() instanceof GroupPostListFragment) {
                bundle.putString("BUNDLE_GROUP_ID", PreferenceManager.getGroupId());
                bundle.putString("BUNDLE_GROUP_NAME", PreferenceManager.getGroupName());
                BusProvider.getInstance().post(new LaunchGroupFeedContentCreation(bundle));
            } else
                BusProvider.getInstance().post(new LaunchActivityFeedContentCreation(bundle));
            // The sheet closes after the event is posted, in both branches.
            dismiss();

        });
        contentCreationRecyclerView.setAdapter(mContentItemsAdapter);

        // The list is hidden when spot post content is disabled or no app qualified, so an empty
        // sheet shows no list area.
        if (GarriVikUtils.isSpotPostContentEnabled() && !contentAppList.isEmpty())
            contentCreationRecyclerView.setVisibility(View.VISIBLE);
        else
            contentCreationRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Sets the peek height to half the display height, e.g. a 1920 px display gives 960 px, on the
     * BottomSheetBehavior of the view's parent. The parent's layout params must be
     * CoordinatorLayout.LayoutParams. The height is left unchanged when the parent has no
     * BottomSheetBehavior.
     */
    private void setLayoutHeight(View view) {
        int layoutHeight = DeviceDimensionsHelper.getDisplayHeight(getContext()) / 2;
        View layout = (View) view.getParent();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        BottomSheetBehavior bottomSheetBehavior;
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            bottomSheetBehavior = (BottomSheetBehavior) behavior;
            bottomSheetBehavior.setPeekHeight(layoutHeight);
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated without a parent, since the dialog supplies the container; the views are
        // initialised before the view is returned.
        final View view = View.inflate(getContext(), R.layout.fragment_post_bottom_sheet, null);
        initialiseViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The callback goes on the behavior of the dialog's design_bottom_sheet frame; if that
        // frame or the context is missing, the method returns before the input mode is set.
        if (getDialog() instanceof BottomSheetDialog) {
            BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
            BottomSheetBehavior bottomSheetBehavior;
            FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet == null || getContext() == null) return;
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
        }
        // Adjust-resize lets the window shrink for the soft keyboard instead of being covered by
        // it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setCallback(BottomSheetCustomCallbacks bottomSheetCustomCallbacks) {
        this.bottomSheetCustomCallbacks = bottomSheetCustomCallbacks;
    }


}
