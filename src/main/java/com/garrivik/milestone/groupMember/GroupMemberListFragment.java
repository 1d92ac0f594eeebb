/*
 * Shows a paged, searchable list of a group's members and lets an admin add members, remove
 * members, and grant or revoke admin rights. The fragment drives a GroupMemberListPresenter:
 * fetchMemberList asks the presenter for a page, and the presenter calls back through the View
 * contract (setUserList, hideProgress, setNoMembersLayout, admin success or failure). Paging,
 * search text and refreshes all share currentPage and searchText, which are reset to page 0 before
 * each fresh load. Bus events for member deletion, refresh and user selection are received only
 * between onResume and onPause.
 */
package com.garrivik.milestone.groupMember;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.core.chat.ChatService;
import com.garrivik.milestone.core.feedGroup.FeedGroupService;
import com.garrivik.milestone.core.user.event.GroupMemberDeletedEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.SelectedUserEvent;
import com.garrivik.milestone.home.groups.events.RefreshGroupMembersEvent;
import com.garrivik.milestone.home.groups.fragments.AddUsersFragment;
import com.garrivik.milestone.listener.DebounceQueryTextListener;
import com.garrivik.milestone.models.GroupMemberResponse;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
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
import java.util.HashMap;
import java.util.List;

public class GroupMemberListFragment extends BaseFragment
    implements BackAndTitleOnly, AdapterView.OnItemClickListener
    , GroupMemberListPresenterContract.View
{
    /**
     * Set in onCreateView; holds the adapter built in initializeRecyclerView or, if that adapter
     * was cleared, the one created in setUserList.
     */
    private RecyclerView mRecyclerView;
    private GroupMemberListAdapter groupMemberListAdapter;
    private View grpProgressBar;
    private SCTextView tvNoMember;

    /**
     * Read from the "groupId" argument in onCreate and sent with every fetch, add-users and delete
     * request.
     */
    private String groupId;
    /**
     * Defaults to false when "isAdmin" is absent; gates the add-users menu item, member deletion
     * and the adapter's admin-only behaviour.
     */
    private boolean mIsAdmin;
    private String mGroupOwnerId = "";
    private ProgressBar pbBottom;
    private GroupMemberListPresenter presenter;
    private SearchView mSearchView;
    private MenuItem mMenuItemSearch;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Next page to request. Callers pass currentPage++, so the current value is fetched and then
     * advanced: a reset to 0 fetches page 0 and leaves it at 1 for the next scroll load.
     */
    private int currentPage = 0;
    /**
     * Passed to the presenter as the search filter; set to null, not "", when a search is cleared
     * on close, hide/show or resume.
     */
    private String searchText = "";

    /**
     * Page 0 is a fresh load, so the full-screen loading group replaces the list; any later page
     * keeps the list visible and shows only the bottom spinner.
     */
    private void fetchMemberList(int page) {
        if (page == 0) {
            grpProgressBar.setVisibility(View.VISIBLE);
            pbBottom.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            grpProgressBar.setVisibility(View.GONE);
            pbBottom.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        tvNoMember.setVisibility(View.GONE);
        // Results arrive asynchronously through setUserList, and the spinners are cleared by
        // hideProgress.
        presenter.fetchMemberList(groupId, page, searchText);
    }

    /**
     * The presenter outlives view recreation and is created only once, but it is re-attached on
     * each onViewCreated and detached in onDestroyView.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new GroupMemberListPresenter(ChatService.getInstance());
        }
        presenter.attachView(this);
    }

    private void initView() {
        ColoriseUtil.coloriseBackgroundView(mRecyclerView,
                AppTheme.getInstance(getContext()).getTertiaryLightColor());
        setTitle(getString(R.string.member_list));
        ColoriseUtil.coloriseText(tvNoMember,
                AppTheme.getInstance(tvNoMember.getContext()).getDarkTextColor());
    }

    /**
     * Starts with an empty adapter and a null member map until the first setUserList call fills
     * it.
     */
    private void initializeRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        groupMemberListAdapter = new GroupMemberListAdapter(new ArrayList<>(), null,
                mIsAdmin);
        mRecyclerView.setAdapter(groupMemberListAdapter);

        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager,
                EndlessRecyclerViewScrollListener.LoadOnScrollDirection.BOTTOM) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Logger.d("page: " + page);
                fetchMemberList(currentPage++);
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Does nothing for non-admins, even though the menu item is already hidden for them.
     */
    private void openGroupAddUsers() {
        if (!mIsAdmin) {
            return;
        }

        if (getActivity() != null) {
            Bundle args = new Bundle();
            args.putString("groupId", this.groupId);
            if (getActivity() != null) {
                FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(),
                        AddUsersFragment.class, args, true, true);
            }
        }
    }

    private void showToastMsg(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Quietly returns when the view is gone, the user is not an admin, or the user or id is
     * missing.
     */
    private void userDelete(NewUser user) {
        if (getView() == null || getActivity() == null || !isAdded()) {
            return;
        }

        if(!mIsAdmin){
            return;
        }

        if(user == null || ObjectHelper.isEmpty(user.get_id())){
            return;
        }
        List<String> userIds = new ArrayList<>();
        userIds.add(user.get_id());
        // Sends a one-id list with a null callback; the row is not removed here but in
        // onGroupMemberDeleted when the deletion event arrives on the bus.
        FeedGroupService.getInstance().addDeleteGroupMembers(groupId, userIds, null);
    }

    /**
     * Function to show dialog to make or remove from admin
     * @param actionCode : action code to identify selected action
     * @param user : Selected user
     */
    private void onConfirmationDialog(final int actionCode, final NewUser user) {

        // Action code 1 shows the remove-admin text and 2 the make-admin text; any other code
        // leaves the positive button title empty and the layout's default texts.
        String title = "";
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog, null, false);
        SCTextView tvTitle = dialogView.findViewById(R.id.tv_alert_title);
        SCTextView tvTxt = dialogView.findViewById(R.id.tv_alert_message);

        ColoriseUtil.coloriseText(tvTitle, AppTheme.getInstance(tvTitle.getContext())
                .getDarkTextColor());

        switch (actionCode) {
            case 1:
                SCLogsManager.getSCLogger().logDebug("Showing confirmation dialog" +
                        " for removing User as group Admin");
                title = getString(R.string.remove_admin);
                tvTitle.setText(R.string.confirm);
                tvTxt.setText(R.string.sure_remove_admin_user);
                break;

            case 2:
                SCLogsManager.getSCLogger().logDebug("Showing confirmation dialog" +
                        " for making User as group Admin");
                title = getString(R.string.make_admin);
                tvTitle.setText(R.string.confirm);
                tvTxt.setText(R.string.sure_make_admin_user);
                break;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        // The lambda needs an effectively final copy, because title is reassigned in the switch.
        String finalTitle = title;
        dialog.setView(dialogView)
                .setPositiveButton(finalTitle, (dialog1, which) -> {
                    // The network is checked only when the user confirms; without a connection a
                    // toast is shown and nothing is sent, but the dialog still closes.
                    if (NetworkUtils.isNetworkConnected()) {
                        switch (actionCode) {
                            // For Removing User as Group Admin
                            case 1:
                                presenter.removeAdmin(user.get_id());
                                break;

                            // for making User as Group Admin
                            case 2:
                                presenter.makeAdmin(user.get_id());
                                break;
                        }
                    } else {
                        SCLogsManager.getSCLogger().logDebug("No internet connection");
                        showToastMsg(getActivity().getString(R.string.no_internet_conn));
                    }

                    dialog1.dismiss();
                }).setNegativeButton(R.string.cancel, (dialog2, which) -> {
            dialog2.dismiss();
        })
                .setCancelable(false);

        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
        // Button colours are set after show(), once the dialog has built its buttons.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                AppTheme.getInstance(alertDialog.getContext()).getPrimaryColor());
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                AppTheme.getInstance(alertDialog.getContext()).getGreyTextColor());
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public void hideProgress() {
        runOnUIThread(() -> {
            grpProgressBar.setVisibility(View.GONE);
            pbBottom.setVisibility(View.GONE);
        });
    }

    @Override
    public void makeGroupAdminSuccess(String adminId) {
        runOnUIThread(() -> {
            showToastMsg(getString(R.string.make_admin_successfully));
            SCLogsManager.getSCLogger().logDebug("Group admin privileges assigned successfully");

            // The view may have been destroyed before the callback ran, which leaves the adapter
            // null.
            if (groupMemberListAdapter == null) {
                return;
            }

            groupMemberListAdapter.updateGroupAdminText(adminId, true);
        });
    }

    @Override
    public void makeRemoveGroupAdminFailure(String errMsg) {
        runOnUIThread(() -> {
            SCLogsManager.getSCLogger().logDebug("Error from Api Make/Remove admin : " + errMsg);
            showToastMsg(errMsg);
        });
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu item's group id carries the adapter position of the pressed row, and the item
        // id picks the action: 0 delete, 1 remove admin, 2 make admin.
        int position = item.getGroupId();
        final NewUser user = groupMemberListAdapter.getUserAtPosition(position);
        switch (item.getItemId()) {
            case 0:
                userDelete(user);
                return true;
            case 1:
                onConfirmationDialog(1, user);
                return true;
            case 2:
                onConfirmationDialog(2, user);
                return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        if (args != null) {
            groupId = args.getString("groupId");

            if (args.containsKey("isAdmin")) {
                mIsAdmin = args.getBoolean("isAdmin");
            }

            if (args.containsKey("groupOwnerId")) {
                // Stored when given but not read anywhere else in this fragment.
                mGroupOwnerId = args.getString("groupOwnerId");
            }
        }
        // Needed so onCreateOptionsMenu is called to add the search and add-users items.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_group_member_list, menu);

        MenuItem menuItemAddUsers = menu.findItem(R.id.item_add_users);
        menuItemAddUsers.setVisible(mIsAdmin);
        mMenuItemSearch = menu.findItem(R.id.item_search);
        mSearchView = (SearchView) mMenuItemSearch.getActionView();
        mSearchView.setQueryHint("");

        // While the search field is open, the add-users item is hidden and the title is blanked to
        // make room.
        mSearchView.setOnSearchClickListener(view -> {
            setMenuItemVisibility(mMenuItemSearch, true);
            setMenuItemVisibility(menuItemAddUsers, false);
            setTitle(" ");
        });

        mSearchView.setOnCloseListener(() -> {
            setMenuItemVisibility(mMenuItemSearch, true);
            setMenuItemVisibility(menuItemAddUsers, mIsAdmin);

            // A new page-0 fetch without a filter is made only if a search was active; closing an
            // empty search does not reload.
            if (!ObjectHelper.isEmpty(searchText)) {
                searchText = null;
                currentPage = 0;
                fetchMemberList(currentPage++);
            }
            setTitle(getString(R.string.member_list));
            // Returning false lets the SearchView perform its default collapse.
            return false;
        });

        mSearchView.setOnQueryTextListener(new DebounceQueryTextListener() {
            @Override
            public void search(String subject, boolean isTimeOut) {
                // A new non-empty query restarts at page 0 with that filter, and an empty query
                // reloads page 0 unfiltered. Repeating the same non-empty query does nothing.
                if (!ObjectHelper.isExactlySame(searchText, subject) &&
                        !ObjectHelper.isEmpty(subject)) {
                    searchText = subject;
                    currentPage = 0;
                    // Posted through runOnUIThread so the view changes in fetchMemberList run on
                    // the UI thread, whatever thread delivers the debounced callback.
                    runOnUIThread(() -> fetchMemberList(currentPage++));
                } else if (ObjectHelper.isEmpty(subject)) {
                    currentPage = 0;
                    searchText = subject;
                    runOnUIThread(() -> fetchMemberList(currentPage++));
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.group_member_listing, container, false);

        mRecyclerView = view.findViewById(R.id.rv_member_list);
        grpProgressBar = view.findViewById(R.id.grp_loading);
        pbBottom = view.findViewById(R.id.bottom_pb_loading);
        ProgressBar pbCenter = view.findViewById(R.id.pb_loading);
        // Tints the centre spinner with a fixed colour through a MULTIPLY colour filter.
        pbCenter.getIndeterminateDrawable().setColorFilter(-6842473, PorterDuff.Mode.MULTIPLY);
        tvNoMember = view.findViewById(R.id.tv_no_members);
        // Views must be looked up first, because the setup helpers below touch mRecyclerView and
        // tvNoMember.
        initializeRecyclerView();
        setupActionBar();
        initView();
        // Lets long-pressed rows raise a context menu whose selections reach
        // onContextItemSelected.
        registerForContextMenu(mRecyclerView);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cleared so late presenter callbacks find a null adapter and skip updates; setUserList
        // builds a new adapter if it needs one.
        this.groupMemberListAdapter = null;
        GarriVikUtils.hideKeyboard(mSearchView);

        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Subscribe
    public void onGroupMemberDeleted(GroupMemberDeletedEvent memberDeletedEvent){
        // An event without a removed user id is ignored, so no message is shown for it.
        if(!ObjectHelper.isEmpty(memberDeletedEvent.getRemovedUserId())) {
            showInfoMessage(getString(R.string.member_deleted_successfully));
            runOnUIThread(() -> groupMemberListAdapter.removeUser(memberDeletedEvent.getRemovedUserId()));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, any active search is dropped and page 0 is reloaded unfiltered; a
        // fragment without a view does nothing.
        if (!hidden) {
            if (getView() == null) {
                return;
            }
            setupActionBar();

            if (!ObjectHelper.isEmpty(searchText)) {
                searchText = null;
                currentPage = 0;
                fetchMemberList(currentPage++);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the profile screen with an empty argument bundle, so the clicked position is not
        // passed.
        Bundle args = new Bundle();
        FragmentUtils.getInstance().loadUserProfile(getActivity(), args);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_add_users) {
            openGroupAddUsers();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here, with registering in onResume, keeps the @Subscribe methods active
        // only while the fragment is resumed.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        setupActionBar();

        // As in onHiddenChanged, returning with an active search clears it and reloads page 0
        // without a filter.
        if (!ObjectHelper.isEmpty(searchText)) {
            searchText = null;
            currentPage = 0;
            fetchMemberList(currentPage++);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyThemeStatusBarColor(
                AppTheme.getInstance(getActivity()).getPrimaryDarkColor());
        // The presenter must be attached before the first fetch, because fetchMemberList calls it
        // directly.
        initPresenter();
        currentPage = 0;
        fetchMemberList(currentPage++);
    }

    @Subscribe
    public void refreshGroupMembers(RefreshGroupMembersEvent refreshGroupMembersEvent) {

        // Return if the view is not attached.
        if (getView() == null || !isAdded() || getActivity() == null) {
            return;
        }

        runOnUIThread(() -> {
            //Reset the pagination values to fetch page  0
            currentPage = 0;
            // The endless-scroll listener's own counters are reset too, so scroll loading starts
            // again from the top after page 0 is reloaded.
            scrollListener.resetState();
            fetchMemberList(currentPage++);
        });
    }

    @Override
    public void removeGroupAdminSuccess(String adminId) {
        runOnUIThread(() -> {
            showToastMsg(getString(R.string.remove_admin_successfully));
            SCLogsManager.getSCLogger().logDebug("Group admin privileges revoked successfully");

            if (groupMemberListAdapter == null) {
                return;
            }

            // Passing false clears the admin label on the row for this user, just as
            // makeGroupAdminSuccess passes true to set it.
            groupMemberListAdapter.updateGroupAdminText(adminId, false);
        });
    }

    @Subscribe
    public void selectUser(SelectedUserEvent user) {
        Bundle args = new Bundle();
        // Hands the selected user to the profile screen under the "extra_user_info" key.
        args.putParcelable("extra_user_info", user.getUser());
        FragmentUtils.getInstance().loadUserProfile(getActivity(), args);
    }

    @Override
    public void setNoMembersLayout(boolean hide) {
        runOnUIThread(() -> {
                if (hide) {
                    mRecyclerView.setVisibility(View.GONE);
                    tvNoMember.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    tvNoMember.setVisibility(View.GONE);
                }
        });
    }

    @Override
    public void setUserList(ArrayList<NewUser> groupMembers,
                            HashMap<String, GroupMemberResponse> memberResponseHashMap,
                            int page, String searchName) {
        runOnUIThread(() -> {
            // A null list leaves the current rows unchanged.
            if (groupMembers == null) {
                return;
            }

            if (groupMemberListAdapter == null) {
                groupMemberListAdapter = new GroupMemberListAdapter(groupMembers,
                        memberResponseHashMap, mIsAdmin);
                mRecyclerView.setAdapter(groupMemberListAdapter);
            } else {
                // Page 0 replaces all rows, as after a search or refresh, and any later page is
                // appended to the rows already shown.
                if (page == 0) {
                    groupMemberListAdapter.setMemberList(groupMembers, memberResponseHashMap);
                } else {
                    groupMemberListAdapter.addMembers(groupMembers, memberResponseHashMap);
                }
            }
        });
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        // Resets the title to the member list after the base setup, which also undoes the blank
        // title set while searching.
        setTitle(getString(R.string.member_list));
    }

    @Override
    public void showInfoMessage(String message) {
        // Posted to the UI thread so bus handlers and presenter callbacks can call it from any
        // thread.
        runOnUIThread(() -> Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show());
    }
}
