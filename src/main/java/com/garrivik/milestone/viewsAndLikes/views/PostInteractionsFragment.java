/*
 * Shows who viewed, read or liked a post as a recycler list, with separate layouts for the empty
 * state and for no internet connection. onCreate reads the screen mode from the arguments and only
 * then creates the presenter, so the presenter gets the restored mode. onCreateView inflates the
 * layout, shows either a loader or the no-internet layout, and asks the presenter for the first
 * page. The presenter answers through updateViews, which switches to the UI thread, publishes the
 * post's count on page 0, toggles the empty layout and refreshes the list. Retry and the refresh
 * menu re-send the initial request. Lifecycle pause, resume and view destruction are forwarded to
 * the presenter.
 */
package com.garrivik.milestone.viewsAndLikes.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.home.groups.events.ViewsUpdatedEvent;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.viewsAndLikes.BaseViewsLikesFragment;
import com.garrivik.milestone.viewsAndLikes.adapter.ViewsLikesAdapter;
import com.garrivik.milestone.viewsAndLikes.event.OnViewsDataReceived;
import com.garrivik.milestone.viewsAndLikes.models.response.ViewsLikesData;

import java.lang.ref.WeakReference;
import java.util.List;

public class PostInteractionsFragment extends BaseViewsLikesFragment implements PostInteractionsContract.FragmentView, View.OnClickListener {
    /**
     * "viewCount", "readCount" or "likeCount". It picks the empty-state text, which count is
     * published and whether refresh is offered. newInstance sets it on the field and in the arguments.
     */
    public String mScreenMode = "viewCount";

    /**
     * The presenter outlives view recreation. It is attached in onCreate and detached in
     * onDestroyView.
     */
    PostInteractionsContract.Presenter presenter;
    private RelativeLayout mNoInteractionsLayout;
    private SCTextView mNoInteractionsTextview;
    private RelativeLayout mNoInternetLayout;
    private MenuItem menuItemRefresh;

    /**
     * An existing presenter is reused, but attachView runs on every call.
     */
    private void createPresenter() {
        if (presenter == null) {
            presenter = new PostInteractionsPresenter(getPostId(), getChatId(), mScreenMode);
        }
        presenter.attachView(this);
    }

    /**
     * The text depends on the screen mode. An unrecognised mode gives empty text.
     */
    private String getErrorText() {
        return ((mScreenMode.equalsIgnoreCase("viewCount"))
                ? getString(R.string.views_yet) : (mScreenMode.equalsIgnoreCase("readCount"))
                ? getString(R.string.reads_yet) : (mScreenMode.equalsIgnoreCase("likeCount"))
                ? getString(R.string.no_likes_yet) : "");
    }

    private List<ViewsLikesData> getViewList() {
        return this.presenter.getDataList();
    }

    /**
     * The mode is also stored in the arguments so that onCreate can restore it when the system
     * recreates the fragment without calling this factory.
     */
    public static PostInteractionsFragment newInstance(String screenMode) {
        PostInteractionsFragment fragment = new PostInteractionsFragment();
        Bundle bundle = new Bundle();
        fragment.mScreenMode = screenMode;
        bundle.putString("screenMode", screenMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The empty-state, list and no-internet layouts are mutually exclusive. Both branches here
     * hide the no-internet layout.
     */
    private void showHideErrorLayout(boolean show) {
        if (show) {
            mNoInteractionsTextview.setText(getErrorText());
            mNoInteractionsLayout.setVisibility(View.VISIBLE);
            getRecyclerView().setVisibility(View.GONE);
            mNoInternetLayout.setVisibility(View.GONE);
        } else {
            mNoInteractionsLayout.setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.VISIBLE);
            mNoInternetLayout.setVisibility(View.GONE);
        }
    }

    private void showNoInternetLayout() {
        mNoInteractionsLayout.setVisibility(View.GONE);
        getRecyclerView().setVisibility(View.GONE);
        mNoInternetLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Retry does nothing while offline, so the no-internet layout stays visible. When online,
        // it restores the loader and the list before fetching.
        if (id == R.id.iv_retry_fetch || id == R.id.tv_retry) {
            if (NetworkUtils.isNetworkConnected()) {
                checkForEmptyAndAddLoader(getViewList());
                updateContent(getViewList());
                presenter.sendInitialRequestToFetchViewData();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a "screenMode" argument, the field keeps its default of "viewCount".
        if (getArguments() != null && getArguments().getString("screenMode") != null) {
            mScreenMode = getArguments().getString("screenMode");
        }
        // The presenter must exist before onCreateView, which reads its data list.
        createPresenter();
        presenter.create();
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_viewers_refresh, menu);
        // menuItemRefresh is assigned here. onPrepareOptionsMenu, which runs after this, depends
        // on it.
        menuItemRefresh = menu.findItem(R.id.item_refresh);
        menuItemRefresh.getIcon().setTint(getResources().getColor(R.color.white));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_views, container, false);
        mNoInteractionsLayout = layout.findViewById(R.id.rl_no_interactions);
        mNoInteractionsTextview = layout.findViewById(R.id.tv_no_interactions);
        mNoInternetLayout = layout.findViewById(R.id.rl_no_internet);
        setUpRecyclerView(layout);
        // When connected, a loader row is added if the list is empty. When offline, only the
        // no-internet layout is shown.
        if (NetworkUtils.isNetworkConnected()) {
            checkForEmptyAndAddLoader(getViewList());
            updateContent(getViewList());
        } else {
            showNoInternetLayout();
        }
        setUITheme(layout);
        setOnScrollListnerOnRecyclerView();
        layout.findViewById(R.id.iv_retry_fetch).setOnClickListener(this);
        layout.findViewById(R.id.tv_retry).setOnClickListener(this);
        // The first-page request is sent whatever the connectivity is.
        presenter.sendInitialRequestToFetchViewData();
        return layout;
    }

    @Override
    public void onDestroyView() {
        // Detaching stops the presenter from delivering updates to a view that no longer exists.
        if (presenter != null)
            presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.item_refresh) {
            presenter.sendInitialRequestToFetchViewData();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Refresh is offered only in view-count mode and only when a chat id is present.
        if(mScreenMode.equalsIgnoreCase("viewCount") && ObjectHelper.isNotEmpty(getChatId())){
            menuItemRefresh.setVisible(true);
        }else{
            menuItemRefresh.setVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyThemeStatusBarColor(AppTheme.getInstance(getActivity()).getPrimaryDarkColor());
    }

    @Override
    public void setAdapterForRecyclerView(RecyclerView rv) {
        // A new adapter is created every time the recycler view is set up.
        setAdapter(new ViewsLikesAdapter());
        rv.setAdapter(getAdapter());
    }

    public void setUITheme(View layout) {
        ImageView ivRetry = layout.findViewById(R.id.iv_retry_fetch);
        ColoriseUtil.coloriseImageView(ivRetry, ContextCompat.getColor(layout.findViewById(R.id.iv_retry_fetch).getContext(), R.color.grey));
    }

    @Override
    public void updateViews(List<ViewsLikesData> dataArrayList, OnViewsDataReceived event) {
        WeakReference<Activity> weakActivity = new WeakReference<>(getActivity());
        final Activity activity = weakActivity.get();
        // If the fragment is no longer attached, getActivity is null and the update is dropped.
        if (activity != null) {
            // Updates are posted to the UI thread because they touch views.
            activity.runOnUiThread(() -> {
                if (dataArrayList != null && dataArrayList.size() > 0) {
                    // on the first page, publish the updated count for the post
                    if (event.getViewsLikesAnalyticsData().getPageNumber() == 0 && ObjectHelper.isNotEmpty(getPostId())) {
                        // In viewCount mode with a non-empty views list, or in readCount mode with
                        // a non-empty readBy list, the published count is the response's count.
                        // Otherwise it is 0, so likeCount mode always posts 0.
                        int count = (mScreenMode.equalsIgnoreCase("viewCount")
                                && ObjectHelper.isNotEmpty(event.getViewsLikesAnalyticsData().getViews())) ?
                                event.getViewsLikesAnalyticsData().getCount() : (mScreenMode.equalsIgnoreCase("readCount")
                                && ObjectHelper.isNotEmpty(event.getViewsLikesAnalyticsData().getReadBy())) ?
                                event.getViewsLikesAnalyticsData().getCount() : 0;
                        BusProvider.getInstance().post(new ViewsUpdatedEvent(getPostId(), count));
                    }
                    showHideErrorLayout(false);
                } else {
                    showHideErrorLayout(true);
                }
                // The list is refreshed even for a null or empty result, after the empty-state
                // layout has been toggled.
                updateContent(dataArrayList);
            });
        }
    }

    @Override
    public PostInteractionsContract.Presenter getPresenter() {
        return presenter;
    }


}
