/*
 * Shows the feed groups the user has joined in the current spot and offers joining and creating
 * more. The stored list shows first; when online, the loader chip appears and the presenter
 * fetches the server list, handing it back through setJoinListData, which refills the same list
 * and hides the chip. The presenter is created and attached in onCreateView, joins the bus in
 * onStart, leaves it while the tab is hidden, and is unregistered and detached in onDestroy. View
 * work is skipped once onDestroyView has cleared the binding.
 */
package com.garrivik.milestone.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garrivik.R;
import com.garrivik.databinding.FragmentGroupFragmentVersion2Binding;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.adapters.JoinedGroupRecyclerAdaptor;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.TitleSideBarOnly;
import com.garrivik.milestone.core.feed.GroupFeedUtil;
import com.garrivik.milestone.core.feedGroup.FeedGroupService;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.feedslist.group.GroupPostListFragment;
import com.garrivik.milestone.home.groups.fragments.GroupCreateFragment;
import com.garrivik.milestone.home.groups.interfaces.JoinedGroupListFragmentPresenterContract;
import com.garrivik.milestone.home.groups.presenter.GroupJoinedListPresenter;
import com.garrivik.milestone.home.search.SearchInGroupChatListFragment;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups tab (type 16) of the spot home: the feed groups the user has joined, shown from the local
 * database first and then from the server, with ways to join more groups and to create one.
 */
public class GroupFragment extends BaseFragment implements TitleSideBarOnly, View.OnClickListener,
        JoinedGroupRecyclerAdaptor.OnItemClickListener, JoinedGroupListFragmentPresenterContract.FragmentView {

    private FragmentGroupFragmentVersion2Binding binding;
    private JoinedGroupListFragmentPresenterContract.Presenter presenter;
    private JoinedGroupRecyclerAdaptor adapter;
    /**
     * The single list behind the adapter: it is passed at construction and on every showGroups,
     * and is only cleared and refilled in place, never replaced.
     */
    private final List<Groups> joinedGroups = new ArrayList<>();

    /**
     * Keeps an existing presenter across a recreated view and attaches this fragment to it again;
     * onDestroy detaches it.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new GroupJoinedListPresenter();
        }
        presenter.attachView(this);
    }

    private void loadGroupsFromDb() {
        // Clearing first keeps a reload from duplicating rows; a null result from the database
        // leaves the list empty, which showGroups turns into the no-groups message.
        joinedGroups.clear();
        List<Groups> groups = GroupFeedUtil.getInstance().getJoinGroupLisFromDB(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), true);
        if (groups != null) {
            joinedGroups.addAll(groups);
        }
    }

    private void showGroups() {
        // The binding is null only before onCreateView or after onDestroyView; returning then also
        // avoids touching an adapter that may not exist yet.
        if (binding == null) {
            return;
        }
        adapter.setmGroups(joinedGroups);
        boolean empty = joinedGroups.isEmpty();
        // Example: zero groups shows the no-groups layout and hides the list; three groups do the
        // reverse.
        binding.rlNoMembers.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.recyclerviewGroupslist.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void openCreateGroup() {
        Bundle bundle = new Bundle();
        // Style 10 asks for a feed group; the chat list reacts only to creations of style 11, so
        // it ignores this one.
        bundle.putInt("groupStyle", 10);
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), GroupCreateFragment.class, bundle, true, false);
    }

    /**
     * Shows the groups stored for the spot and asks the server for the current list.
     */
    public void getGroupData() {
        if (binding == null) {
            return;
        }
        loadGroupsFromDb();
        showGroups();
        // Offline, the stored list stays as shown and the loader chip is never made visible, so
        // nothing waits for a server answer.
        if (NetworkUtils.isNetworkConnected()) {
            binding.chatChip.setVisibility(View.VISIBLE);
            // hideProgressLoader, called from setJoinListData, is what hides the chip again.
            presenter.fetchJoinedListData();
        }
    }

    /**
     * Called by the spot home when it is shown or hidden while this tab is selected; bus events are
     * received only while shown.
     */
    public void onFragmentHidden(boolean hidden) {
        // Before onCreateView there is no presenter, so a visibility change then is ignored;
        // onStart registers it later.
        if (presenter == null) {
            return;
        }
        if (hidden) {
            presenter.unRegisterEventBus();
        } else {
            presenter.registerEventBus();
        }
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        // A spot home tab keeps the bottom navigation.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).manageBottomNavigationVisibility(true);
        }
        setTitle(getString(R.string.tab_name_groups));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGroupFragmentVersion2Binding.inflate(inflater, container, false);
        initPresenter();
        // The adapter is given the shared list object; showGroups hands it the same object again
        // after each refill.
        adapter = new JoinedGroupRecyclerAdaptor(this, joinedGroups);
        binding.recyclerviewGroupslist.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerviewGroupslist.setAdapter(adapter);
        binding.textviewNomember.setText(R.string.msg_no_group_joined);
        binding.joinGrpTxt.setText(R.string.all_groups);
        binding.tvStartConversation.setText(R.string.text_new_feed_group);
        // The create-group row shows only when group creation is enabled; its click opens the
        // create screen through onClick.
        binding.llStartConversation.setVisibility(GarriVikUtils.isGroupCRUDEnabled() ? View.VISIBLE : View.GONE);
        binding.joinGrpTxt.setOnClickListener(this);
        binding.llStartConversation.setOnClickListener(this);
        AppTheme theme = AppTheme.getInstance(binding.getRoot().getContext());
        ColoriseUtil.coloriseText(binding.joinGrpTxt, theme.getPrimaryColor());
        ColoriseUtil.coloriseText(binding.tvStartConversation, theme.getPrimaryColor());
        ColoriseUtil.coloriseImageView(binding.ivContact, theme.getPrimaryColor());
        ColoriseUtil.coloriseText(binding.textviewNomember, theme.getDarkTextColor());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getGroupData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bus registration starts here and is undone in onDestroy or while the tab is hidden.
        presenter.registerEventBus();
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter and clearing the binding make later presenter callbacks skip view
        // updates instead of touching a destroyed layout.
        binding.recyclerviewGroupslist.setAdapter(null);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Unregistering comes before detachView so the presenter is off the bus when it loses
            // its view.
            presenter.unRegisterEventBus();
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Without an activity the new screens can't be loaded, so clicks after detaching are
        // dropped.
        if (getActivity() == null) {
            return;
        }
        if (view.getId() == R.id.join_grp_txt) {
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), ExploreListFragment.class, null, true, false);
        } else if (view.getId() == R.id.ll_start_conversation) {
            openCreateGroup();
        }
    }

    @Override
    public void onSearchClick() {
        Bundle bundle = new Bundle();
        bundle.putString("extra_search_in", "search_in_group_joined");
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), SearchInGroupChatListFragment.class, bundle, true, false);
    }

    @Override
    public void editGroup(Groups groups, Bundle bundle) {
        // Like the other presenter callbacks, this posts to the UI thread before touching the
        // adapter.
        runOnUIThread(() -> adapter.editGroup(groups, bundle));
    }

    @Override
    public void setJoinListData(List<Groups> groupsList) {
        // Replaces the shown groups with the server's list; a null list counts as empty and shows
        // the no-groups message, and the loader chip is hidden in both cases.
        runOnUIThread(() -> {
            joinedGroups.clear();
            if (groupsList != null) {
                joinedGroups.addAll(groupsList);
            }
            hideProgressLoader();
            showGroups();
        });
    }

    @Override
    public void updateJoinedList(List<Groups> groupsList) {
        // Same handling as a full server answer: the list is replaced, not merged.
        setJoinListData(groupsList);
    }

    @Override
    public void updateJoinedListOnLatestActivity() {
        runOnUIThread(() -> {
            // Reads the database again rather than using a passed list, so it shows whatever the
            // latest activity stored.
            loadGroupsFromDb();
            showGroups();
        });
    }

    @Override
    public void scrollToTop() {
        runOnUIThread(() -> {
            if (binding != null) {
                binding.recyclerviewGroupslist.scrollToPosition(0);
            }
        });
    }

    @Override
    public void hideProgressLoader() {
        runOnUIThread(() -> {
            if (binding != null) {
                binding.chatChip.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A newly created group is opened on its post list.
     */
    @Override
    public void addNewCreatedGroup(Groups groups) {
        runOnUIThread(() -> {
            Bundle args = new Bundle();
            args.putParcelable("group", groups);
            // The creation success layout is asked for only when the new group is not a default
            // group.
            args.putBoolean("showGroupCreationSuccessfulLayout", !groups.isDefaultGroup());
            if (getActivity() != null) {
                FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), GroupPostListFragment.class, args, true, true);
            }
        });
    }

    @Override
    public Fragment getCurrentFragment() {
        return ((BaseActivity) getActivity()).getCurrentFragment();
    }

    @Override
    public FeedGroupService getFeedGroupService() {
        return FeedGroupService.getInstance();
    }
}
