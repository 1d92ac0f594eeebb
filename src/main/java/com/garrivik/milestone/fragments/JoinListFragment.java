/*
 * Shows the groups the user has joined in the current spot, or an empty-state panel when there are
 * none. The list is first filled from the local database in onCreateView, then refreshed through
 * the presenter whenever the network is connected. The presenter answers through the view
 * callbacks (setJoinListData, updateJoinedList, addNewCreatedGroup and others), which run their
 * changes through runOnUIThread. One list instance, groupsJoined, is shared with the adapter and
 * is always cleared and refilled, never reassigned. The scroll position is saved in onPause and
 * restored in onResume, and a socket-connected event triggers a refetch while the tab is visible.
 */
package com.garrivik.milestone.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.adapters.JoinedGroupRecyclerAdaptor;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.feed.GroupFeedUtil;
import com.garrivik.milestone.core.feedGroup.FeedGroupService;
import com.garrivik.milestone.core.network.socket.SocketConnectionEvent;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.feedslist.group.GroupPostListFragment;
import com.garrivik.milestone.home.groups.fragments.GroupCreateFragment;
import com.garrivik.milestone.home.groups.interfaces.JoinedGroupListFragmentPresenterContract;
import com.garrivik.milestone.home.groups.presenter.GroupJoinedListPresenter;
import com.garrivik.milestone.home.search.SearchInGroupChatListFragment;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FireBaseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.EndlessRecyclerViewScrollListener;
import com.garrivik.milestone.views.custom.SCTextView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves three roles: click listener for the empty-state texts and the activity's FAB, item
 * listener for the adapter, and view for the joined-list presenter.
 */
public class JoinListFragment extends BaseFragment implements View.OnClickListener,
        JoinedGroupRecyclerAdaptor.OnItemClickListener,
        JoinedGroupListFragmentPresenterContract.FragmentView {
    /**
     * Reference of load more progress
     */
    private ProgressBar pbBottom;
    /*Reference of the view*/
    private RecyclerView mRecyclerView;
    /**
     * Created lazily by initPresenter and set to null in onDestroy, so registerEventBus and
     * unRegisterEventBus check for null before use.
     */
    private JoinedGroupListFragmentPresenterContract.Presenter mPresenter;
    /*Reference of the recyclerview list*/
    private List<Groups> groupsJoined = new ArrayList<>();
    /*REference of the recycler adaptor*/
    private JoinedGroupRecyclerAdaptor groupRecyclerViewAdapter;
    /**
     * Empty-state message whose text setJoinMessage picks from the spot's group count and the CRUD
     * flag.
     */
    private SCTextView joinGroupMessage;
    /*Reference of the no groups views*/
    private SCTextView allGroupsTxtView, createGroupsTxtView, orTxt;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Made visible when a fetch starts and hidden again by setJoinListData.
     */
    private Chip loaderChip;
    /*Reference of the current scrolling id*/
    private int index, top;
    /**
     * Its current spot info decides which empty-state variant is shown.
     */
    private SpotHomeUtilsMemoryCache spotHomeUtils = SpotHomeUtilsMemoryCache.getInstance();

    private GroupFeedUtil mGroupFeedUtil = GroupFeedUtil.getInstance();

    /**
     * Set by setUserVisibleHint; gates the socket-driven refetch in onSocketStatus.
     */
    private boolean isTabVisible;

    public JoinListFragment() {

    }

    /**
     * Requests the unread count for the current spot id; it is called once per view creation from
     * onCreateView.
     */
    private void getUnreadFeedGroupCount() {

        getFeedGroupService().fetchUnreadFeedGroupCount(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
    }

    /**
     * method to hide or show view
     */
    private void hideShowView() {
        // getView() is null before the view exists and after it is destroyed, so every
        // findViewById below would fail.
        if (getView() == null)
            return;
        if (groupsJoined != null && groupsJoined.size() > 0) {
            getView().findViewById(R.id.no_groups_layout).setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // A known spot with zero or fewer groups offers only "create". A missing spot info or
            // a positive count falls to the else branch, which offers both "all groups" and
            // "create".
            if (spotHomeUtils.getCurrentSpotInfo() != null && spotHomeUtils.getCurrentSpotInfo().getGroups() <= 0) {
                LinearLayout noGroupsMessageLayout = getView().findViewById(R.id.no_groups_layout);
                noGroupsMessageLayout.setVisibility(View.VISIBLE);
                // These lookups must come before setJoinMessage, which dereferences orTxt,
                // allGroupsTxtView and createGroupsTxtView.
                allGroupsTxtView = noGroupsMessageLayout.findViewById(R.id.all_groups_txt);
                createGroupsTxtView = noGroupsMessageLayout.findViewById(R.id.create_group_txt);
                orTxt = noGroupsMessageLayout.findViewById(R.id.or_txt);
                createGroupsTxtView.setOnClickListener(this);
                ColoriseUtil.coloriseViewSelector(createGroupsTxtView, AppTheme.getInstance(getView().getContext()).getTertiaryLightColor(), AppTheme.getInstance(getView().getContext()).getTertiaryLightColor(), 2);
                ColoriseUtil.coloriseText(createGroupsTxtView, AppTheme.getInstance(getView().getContext()).getPrimaryColor());
                mRecyclerView.setVisibility(View.GONE);
                // Without CRUD rights, both the create option and the "or" separator are hidden.
                if (GarriVikUtils.isGroupCRUDEnabled()) {
                    createGroupsTxtView.setVisibility(View.VISIBLE);
                } else {
                    createGroupsTxtView.setVisibility(View.GONE);
                    orTxt.setVisibility(View.GONE);
                }
                setJoinMessage();

            } else {
                LinearLayout noGroupsMessageLayout = getView().findViewById(R.id.no_groups_layout);
                noGroupsMessageLayout.setVisibility(View.VISIBLE);
                allGroupsTxtView = noGroupsMessageLayout.findViewById(R.id.all_groups_txt);
                createGroupsTxtView = noGroupsMessageLayout.findViewById(R.id.create_group_txt);
                orTxt = noGroupsMessageLayout.findViewById(R.id.or_txt);
                // Only this branch wires allGroupsTxtView, because only here can there be groups
                // to explore.
                allGroupsTxtView.setOnClickListener(this);
                createGroupsTxtView.setOnClickListener(this);
                ColoriseUtil.coloriseViewSelector(allGroupsTxtView, AppTheme.getInstance(getView().getContext()).getTertiaryLightColor(), AppTheme.getInstance(getView().getContext()).getTertiaryLightColor(), 0);
                ColoriseUtil.coloriseText(allGroupsTxtView, AppTheme.getInstance(getView().getContext()).getPrimaryColor());
                ColoriseUtil.coloriseViewSelector(createGroupsTxtView, AppTheme.getInstance(getView().getContext()).getTertiaryLightColor(), AppTheme.getInstance(getView().getContext()).getTertiaryLightColor(), 2);
                ColoriseUtil.coloriseText(createGroupsTxtView, AppTheme.getInstance(getView().getContext()).getPrimaryColor());
                mRecyclerView.setVisibility(View.GONE);
                if (GarriVikUtils.isGroupCRUDEnabled()) {
                    createGroupsTxtView.setVisibility(View.VISIBLE);
                    orTxt.setVisibility(View.VISIBLE);
                } else {
                    createGroupsTxtView.setVisibility(View.GONE);
                    orTxt.setVisibility(View.GONE);
                }
                setJoinMessage();
            }
        }
    }

    /**
     * Runs from both onCreateView and onViewCreated; the presenter is reused, but attachView is
     * called every time.
     */
    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new GroupJoinedListPresenter();
        }
        mPresenter.attachView(this);
    }

    /**
     * Method to intialise the views
     *
     * @param view reference of the current root view
     */
    private void initViews(View view) {
        loaderChip = view.findViewById(R.id.joined_group_chip);
        mRecyclerView = view.findViewById(R.id.join_list_recyler_view);
        joinGroupMessage = view.findViewById(R.id.all_group_message);
        pbBottom = view.findViewById(R.id.bottom_pb_loading);
        ColoriseUtil.coloriseBackgroundView(mRecyclerView, ContextCompat.getColor(mRecyclerView.getContext(), R.color.background_color));
    }

    /**
     * Method to setup the list
     */
    private void initializeRecyclerView() {
        // A fresh layout manager goes on each new view. The adapter is built only once, so a
        // recreated view reuses the same adapter and list.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        if (groupRecyclerViewAdapter == null) {
            groupRecyclerViewAdapter = new JoinedGroupRecyclerAdaptor(this, groupsJoined);
        }
        // The adapter is set only when the view has none; onDestroyView clears it so the next view
        // gets it back.
        if (mRecyclerView.getAdapter() == null)
            mRecyclerView.setAdapter(groupRecyclerViewAdapter);
    }

    private void setJoinMessage() {
        // Example: a zero-group spot with CRUD shows the admin message, and without CRUD shows the
        // non-admin message and hides "create". A spot with groups shows the joined message and
        // "all groups".
        if (spotHomeUtils.getCurrentSpotInfo() != null && spotHomeUtils.getCurrentSpotInfo().getGroups() <= 0) {
            if (GarriVikUtils.isGroupCRUDEnabled()) {
                joinGroupMessage.setText(R.string.msg_no_group_admin);
            } else {
                createGroupsTxtView.setVisibility(View.GONE);
                joinGroupMessage.setText(R.string.msg_no_group_nonadmin);
            }
            orTxt.setVisibility(View.GONE);
            allGroupsTxtView.setVisibility(View.GONE);
        } else {
            joinGroupMessage.setText(R.string.msg_no_group_joined);
            allGroupsTxtView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds GroupCreateFragment on top through FragmentUtils, with the style value passed under
     * "groupStyle".
     */
    private void openCreateGroup() {
        Bundle bundle = new Bundle();
        bundle.putInt("groupStyle", 10);
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), GroupCreateFragment.class, bundle, true, false);
    }

    private void openUnjoinedGroup() {
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), ExploreListFragment.class, null, true, false);
    }

    private void setupRecyclerView(RecyclerView mRecyclerView) {
        if (getView() == null)
            return;
        // Only a non-empty list is pushed to the adapter. When the list is empty, hideShowView
        // hides the recycler instead.
        if (groupsJoined != null && groupsJoined.size() > 0) {
            groupRecyclerViewAdapter.setmGroups(groupsJoined);
        }
    }

    @Override
    public void addNewCreatedGroup(Groups mGroups) {
        // Scrolls to the top, then after 500 ms opens the new group's post list. The success
        // layout is requested only for a non-default group.
        runOnUIThread(() -> {
            mRecyclerView.scrollToPosition(0);
            Bundle args = new Bundle();
            args.putParcelable("group", mGroups);
            if (mGroups.isDefaultGroup()) {
                args.putBoolean("showGroupCreationSuccessfulLayout", false);
            } else {
                args.putBoolean("showGroupCreationSuccessfulLayout", true);
            }
            notLeakyHandler.postDelayed(() -> {
                // The activity is checked again because the fragment may have been detached during
                // the delay.
                if (getActivity() != null)
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), GroupPostListFragment.class, args, true, true);
                // A null token removes every pending callback and message on this handler, not
                // just this one.
                notLeakyHandler.removeCallbacksAndMessages(null);
            }, 500);
        });
    }

    @Override
    public void editGroup(Groups mGroup, Bundle bundle) {
        runOnUIThread(() -> groupRecyclerViewAdapter.editGroup(mGroup, bundle));
    }

    /**
     * Does nothing offline, so no loader appears. It needs mPresenter and the views, which
     * onCreateView sets up before its first call.
     */
    public void fetchGroupJoinedList() {
        if (NetworkUtils.isNetworkConnected()) {
            // Recycler visibility follows the current list while the request runs: hidden when
            // empty, shown otherwise.
            pbBottom.setVisibility(View.GONE);
            if (ObjectHelper.isEmpty(groupsJoined)) {
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            runOnUIThread(() -> {
                if (loaderChip != null) {
                    loaderChip.setVisibility(View.VISIBLE);
                }
            });
            mPresenter.fetchJoinedListData();
        }
    }

    public void fragmentHiddenChange(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A refetch happens only when the fragment becomes shown, not when it is hidden.
        if (!hidden) {
            fetchGroupJoinedList();
        }
    }

    @Override
    public Fragment getCurrentFragment() {
        // Assumes the host activity is a BaseActivity and returns whichever fragment it reports as
        // current.
        return ((BaseActivity) getActivity()).getCurrentFragment();
    }

    @Override
    public FeedGroupService getFeedGroupService() {
        return FeedGroupService.getInstance();
    }

    @Override
    public void hideProgressLoader() {
        runOnUIThread(() -> pbBottom.setVisibility(View.GONE));
    }

    public void initFabListener() {
        Logger.d("initFabListener Join List " + this);
        if (getActivity() == null)
            return;
        // Assumes a HomeActivity host. FAB clicks are routed to this fragment's onClick
        // fab_create_post branch.
        FloatingActionButton fabCreatePost = ((HomeActivity) getActivity()).findViewById(R.id.fab_create_post);
        fabCreatePost.setOnClickListener(this);
        fabCreatePost.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.all_groups_txt) {
            openUnjoinedGroup();
        } else if (id == R.id.create_group_txt) {
            // Create is disabled for 500 ms, so a second tap in that window cannot open a second
            // create screen.
            createGroupsTxtView.setEnabled(false);
            openCreateGroup();
            notLeakyHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    createGroupsTxtView.setEnabled(true);
                    notLeakyHandler.removeCallbacksAndMessages(this);
                }
            }, 500);
        } else if (id == R.id.fab_create_post) {
            Spot currentSpot = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo();
            // A null groups_enabled preference counts as enabled. Example: CRUD on and groups
            // enabled opens the options sheet. CRUD on with null preferences skips to
            // openCreateGroup. CRUD off but groups enabled opens the explore list. Otherwise
            // nothing happens.
            if (GarriVikUtils.isGroupCRUDEnabled() && currentSpot != null && currentSpot.getPreferences() != null && (currentSpot.getPreferences().getGroups_enabled() == null || currentSpot.getPreferences().getGroups_enabled())) {
                GroupOptionsBottomSheet mGroupOptionsBottomSheet = new GroupOptionsBottomSheet();
                if (getActivity() != null)
                    mGroupOptionsBottomSheet.show(getActivity().getSupportFragmentManager(), mGroupOptionsBottomSheet.getTag());
            } else if (GarriVikUtils.isGroupCRUDEnabled()) {
                openCreateGroup();
            } else if (currentSpot != null && currentSpot.getPreferences() != null && (currentSpot.getPreferences().getGroups_enabled() == null || currentSpot.getPreferences().getGroups_enabled())) {
                openUnjoinedGroup();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldTintStatusBar = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: the presenter and views must exist before fetchGroupJoinedList, and the
        // list must be seeded before the adapter is built.
        View view = inflater.inflate(R.layout.group_join_home_page, container, false);
        initPresenter();
        initViews(view);
        // The list is a field that outlives the view, so it is cleared before reseeding to avoid
        // duplicates.
        groupsJoined.clear();
        List<Groups> joinedGroups = mGroupFeedUtil.getJoinGroupLisFromDB(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), true);

        // A null or empty database result leaves the list empty, and the empty state is shown
        // later by onViewCreated.
        if (joinedGroups != null && joinedGroups.size() > 0) {
            groupsJoined.addAll(joinedGroups);
        }
        initializeRecyclerView();
        fetchGroupJoinedList();
        getUnreadFeedGroupCount();
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregisters here, although registration happens on every onStart. Nulling the presenter
        // afterwards turns later register/unregister calls into no-ops.
        super.onDestroy();
        unRegisterEventBus();
        mPresenter = null;
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter lets the old RecyclerView release it, while the adapter field
        // survives for the next view.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
        mRecyclerView = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Saves the first visible position and its pixel offset from the padding. Example: item 5
        // scrolled 30 px above the padding gives index 5 and top -30. With no child view, top is
        // 0.
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        index = mLayoutManager.findFirstVisibleItemPosition();
        View view = mLayoutManager.getChildAt(0);
        top = (view == null) ? 0 : (view.getTop() - mLayoutManager.getPaddingTop());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the saved position after a 20 ms delay instead of immediately. setJoinListData
        // may have reset it to 0/0.
        notLeakyHandler.postDelayed(() -> {
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            mLayoutManager.scrollToPositionWithOffset(index, top);
        }, 20);
    }

    @Override
    public void onSearchClick() {
        Bundle bundle = new Bundle();
        // Limits the search screen to joined groups.
        bundle.putString("extra_search_in", "search_in_group_joined");
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), SearchInGroupChatListFragment.class, bundle, true, false);
    }

    @Subscribe
    public void onSocketStatus(SocketConnectionEvent mSocketStatus) {
        if (mSocketStatus.getAction() == SocketConnectionEvent.ACTION_SOCKET_CONNECTED) {
            // The list is refetched only while this tab is visible.
            if (isTabVisible && mRecyclerView != null) {
                fetchGroupJoinedList();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers on every start through the presenter; onDestroy unregisters.
        registerEventBus();
    }

    @Override
    public void onViewCreated(View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // hideShowView runs here, not in onCreateView, because getView() is still null until
        // onCreateView returns.
        initPresenter();
        hideShowView();
    }

    /**
     * Method to register the event bus from view
     */
    public void registerEventBus() {
        if (mPresenter != null)
            mPresenter.registerEventBus();
    }

    @Override
    public void scrollToTop() {
        runOnUIThread(() -> mRecyclerView.scrollToPosition(0));
    }

    @Override
    public void setJoinListData(List<Groups> joinList) {
        // Checked before the UI post, against the old list. Example: 4 groups becoming 5 resets
        // the scroll to the top, while the same count keeps the saved position.
        if (groupsJoined.size() != joinList.size()) {
            index = 0;
            top = 0;
        }
        // The list is replaced on the UI thread together with the view updates.
        runOnUIThread(() -> {
            groupsJoined.clear();
            groupsJoined.addAll(joinList);
            pbBottom.setVisibility(View.GONE);
            setupRecyclerView(mRecyclerView);
            hideShowView();
            if (loaderChip != null) {
                loaderChip.setVisibility(View.GONE);
            }
            // The tab badge is refreshed from the cached unread group count with each new list.
            setGroupTabCount(String.valueOf(SpotHomeUtilsMemoryCache.getInstance().getUnreadGroupTabCount()));
        });

    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        Logger.d("---" + visible);
        // When the tab becomes visible with a view, it records analytics, reloads from the
        // database, updates the adapter and empty state, and then refetches. Any other case only
        // records the visibility.
        if (getView() != null && visible) {
            isTabVisible = true;
            FireBaseUtil.getInstance().triggerScreenView(getActivity(), "my_feedgrp_screen");
            SCLogsManager.getSCLogger().logInfo("On JoinListFragment tab");
            groupsJoined.clear();
            List<Groups> joinedGroups = mGroupFeedUtil.getJoinGroupLisFromDB(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), true);
            groupsJoined.addAll(joinedGroups);
            groupRecyclerViewAdapter.setmGroups(groupsJoined);
            hideShowView();
            fetchGroupJoinedList();
        } else {
            isTabVisible = visible;
        }
    }

    /**
     * Method to unregister the event bus from view
     */
    public void unRegisterEventBus() {
        if (mPresenter != null)
            mPresenter.unRegisterEventBus();
    }

    @Override
    public void updateJoinedList(List<Groups> joinList) {
        // Replaces the list and re-evaluates the empty state, leaving the loader chip, progress
        // bar and saved scroll untouched.
        runOnUIThread(() -> {
            groupsJoined.clear();
            groupsJoined.addAll(joinList);
            groupRecyclerViewAdapter.setmGroups(groupsJoined);
            hideShowView();
        });

    }

    @Override
    public void updateJoinedListOnLatestActivity() {
        // Reloads from the database for the current spot and hands the list to the adapter without
        // re-evaluating the empty state.
        runOnUIThread(() -> {
            groupsJoined.clear();
            groupsJoined.addAll(mGroupFeedUtil.getJoinGroupLisFromDB(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), true));
            groupRecyclerViewAdapter.setmGroups(groupsJoined);
            groupRecyclerViewAdapter.setmGroups(groupsJoined);
        });
    }
}
