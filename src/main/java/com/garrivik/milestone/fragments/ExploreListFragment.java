/*
 * Lists the groups of the current spot for browsing, backed by ExploreGroupListPresenter.
 * onViewCreated first shows groups read from the local database for the current spot, or a loader
 * when there are none, then attaches the presenter and requests a page. The presenter calls back
 * through onExploreListReceived and onGroupJoin, which update the adapter on the UI thread. An
 * empty page switches to an empty state whose text depends on whether the user has joined any
 * group here and whether group creation is enabled. onDestroyView detaches the presenter and
 * releases the RecyclerView.
 */
package com.garrivik.milestone.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.adapters.ExploreGroupRecyclerAdaptor;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.core.feed.GroupFeedUtil;
import com.garrivik.milestone.core.feedGroup.FeedGroupService;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.groups.fragments.GroupCreateFragment;
import com.garrivik.milestone.home.groups.interfaces.ExploreGroupListPresenterContract;
import com.garrivik.milestone.home.groups.presenter.ExploreGroupListPresenter;
import com.garrivik.milestone.home.search.SearchInGroupChatListFragment;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FireBaseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.List;

public class ExploreListFragment extends BaseFragment implements BackAndTitleOnly,
        ExploreGroupListPresenterContract.View, ExploreGroupRecyclerAdaptor.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private ExploreGroupListPresenter presenter;
    private ExploreGroupRecyclerAdaptor exploreRecyclerViewAdapter;
    /**
     * Shared empty-state message; setEmptyView picks its text.
     */
    public SCTextView noGroupMsg;
    /**
     * Index of the next page to request from the presenter.
     */
    public int pageNumber = 0;

    public ExploreListFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FireBaseUtil.getInstance().triggerScreenView(getActivity(), "allgrp_screen");
        final View rootView = inflater.inflate(
                R.layout.group_explore_home_page, container, false);

        mRecyclerView = rootView.findViewById(R.id.explore_list_recyler_view);
        noGroupMsg = rootView.findViewById(R.id.all_group_message1);
        ColoriseUtil.coloriseBackgroundView(mRecyclerView, ContextCompat.getColor(mRecyclerView.getContext(), R.color.background_color));
        return rootView;
    }

    @Override
    public void onSearchClick() {
        Bundle args = new Bundle();
        // Opens the search screen on top of this one, with extra_search_in set to
        // search_in_group_unjoined as the search scope.
        args.putString("extra_search_in", "search_in_group_unjoined");
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), SearchInGroupChatListFragment.class, args,
                true, false);
    }

    @Override
    public String getSpotId() {
        return SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        exploreRecyclerViewAdapter = new ExploreGroupRecyclerAdaptor(this);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(exploreRecyclerViewAdapter);
        mRecyclerView.setHasFixedSize(false);
        // Cached groups are shown at once while the presenter fetch runs. When the cache is empty,
        // the list and every empty-state view are hidden, and only the loader shows until a page
        // arrives.
        List<Groups> groupList = GroupFeedUtil.getInstance().getJoinGroupLisFromDB(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), false);
        if (ObjectHelper.isEmpty(groupList)) {
            mRecyclerView.setVisibility(View.GONE);
            getView().findViewById(R.id.pb_group_loader).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.nothing_to_explore_title).setVisibility(View.GONE);
            getView().findViewById(R.id.nothing_to_explore_description).setVisibility(View.GONE);
            getView().findViewById(R.id.create_group_txt1).setVisibility(View.GONE);
            noGroupMsg.setVisibility(View.GONE);

        } else {
            exploreRecyclerViewAdapter.setmGroups(groupList);
        }
        initPresenter();
        // Post-increment means the request uses the current value, 0 on a fresh fragment, and
        // pageNumber then becomes 1.
        presenter.fetchFeedGroupUnjoinedData(pageNumber++);
    }

    @Override
    public void onExploreListReceived(int pageNo, List<? extends Groups> mGroups) {
        // The view work is posted through runOnUIThread, so it runs on the UI thread whatever
        // thread calls in. A null or empty page shows the empty state; otherwise the loader and
        // empty views are hidden and the page is handed to the adapter.
        runOnUIThread(() -> {
            if (ObjectHelper.isEmpty(mGroups)) {
                setEmptyView();
            } else {
                removeEmptyView();
                exploreRecyclerViewAdapter.setmGroups((List<Groups>) mGroups);
            }
        });
    }

    @Override
    public void updatePaginationLoader(boolean onOff) {

    }

    private void initPresenter() {
        // Reuses an existing presenter and only re-attaches this view. onDestroyView nulls it, so
        // a recreated view gets a new presenter.
        if (presenter == null) {
            presenter = new ExploreGroupListPresenter(FeedGroupService.getInstance());
        }
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        // Detaches and drops the presenter, then removes the adapter and scroll listeners before
        // the RecyclerView reference is cleared.
        if (presenter != null)
            presenter.detachView();
        presenter = null;
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
            mRecyclerView.clearOnScrollListeners();
        }
        mRecyclerView = null;
        super.onDestroyView();
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        setTitle(getString(R.string.text_all_groups));
    }

    @Override
    public void onGroupJoin(Groups groups) {
        // The adapter updates the joined group, on the UI thread.
        runOnUIThread(() -> {
            exploreRecyclerViewAdapter.updateGroup(groups);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setupActionBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setupActionBar();

        }
    }


    private void removeEmptyView() {

        // A page can arrive after the view is gone. Without this guard, getView() would be null in
        // the calls below.
        if (getView() == null)
            return;
        noGroupMsg.setVisibility(View.GONE);
        getView().findViewById(R.id.pb_group_loader).setVisibility(View.GONE);
        getView().findViewById(R.id.create_group_txt1).setVisibility(View.GONE);
        getView().findViewById(R.id.nothing_to_explore_title).setVisibility(View.GONE);
        getView().findViewById(R.id.nothing_to_explore_description).setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private void setEmptyView() {
        if (getView() == null)
            return;

        mRecyclerView.setVisibility(View.GONE);
        getView().findViewById(R.id.pb_group_loader).setVisibility(View.GONE);
        // There are two empty states. A user who has joined a group in this spot sees the
        // nothing-to-explore title and description. Anyone else sees noGroupMsg: with group CRUD
        // enabled it shows the admin text and a create-group button, otherwise the non-admin text
        // with no button.
        if (GroupFeedUtil.getInstance().hasJoinedAnyGroup(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId())) {
            getView().findViewById(R.id.nothing_to_explore_title).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.nothing_to_explore_description).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.create_group_txt1).setVisibility(View.GONE);
            noGroupMsg.setVisibility(View.GONE);
        } else {
            noGroupMsg.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.nothing_to_explore_title).setVisibility(View.GONE);
            getView().findViewById(R.id.nothing_to_explore_description).setVisibility(View.GONE);

            if(GarriVikUtils.isGroupCRUDEnabled()) {
                noGroupMsg.setVisibility(View.VISIBLE);

                noGroupMsg.setText(R.string.msg_no_group_admin);
                getView().findViewById(R.id.create_group_txt1).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.create_group_txt1).setOnClickListener(v -> {


                    Bundle args = new Bundle();
                    // Opens GroupCreateFragment on top of this screen with groupStyle set to 10.
                    args.putInt("groupStyle", 10);

                    FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), GroupCreateFragment.class,
                            args, true, false);

                });
                // Tints the create button's selector with the theme primary color for both colors,
                // and its text with the theme white text color.
                ColoriseUtil.coloriseViewSelector(
                        getView().findViewById(R.id.create_group_txt1),
                        AppTheme.getInstance(getView().getContext()).getPrimaryColor(),
                        AppTheme.getInstance(getView().getContext()).getPrimaryColor(),
                        2
                );
                ColoriseUtil.coloriseText(
                        (TextView) getView().findViewById(R.id.create_group_txt1),
                        AppTheme.getInstance(getView().getContext()).getWhiteTextColor()
                );
            }
            else{
                noGroupMsg.setVisibility(View.VISIBLE);
                noGroupMsg.setText(R.string.msg_no_group_nonadmin);
            }
        }
    }
}
