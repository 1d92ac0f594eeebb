/*
 * Shows the current spot's user directory as a paged list and lets the user search it, open a
 * member's chat or profile, call or email a member, and confirm block, delete and admin changes.
 * Pages are requested from UserService by page number, and the results arrive as Otto bus events
 * (SendUserList, SendSearchUserList) that are merged into memberList or searchMemberList and
 * handed to UserDirectoryAdapter. currentPage, searchText, isLoading and isLastPage are shared by
 * the search listener, the pagination scroll listener and the bus handlers, and together decide
 * whether the next page extends the directory or the search results. Permission checks and member
 * actions go through UserDirectoryPresenter, which calls back into the View methods here to toggle
 * menu items, adapter permissions and list rows. When opened with FROM_WHERE set to FROM_CHAT, the
 * invite, manage and pending-approval controls stay hidden and tapping a member opens a chat
 * instead of a profile.
 */
package com.garrivik.milestone.userdirectory;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.base.marker.HandleBackPress;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.spot.models.SpotAdminDetail;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.SendSearchUserList;
import com.garrivik.milestone.events.SendUserList;
import com.garrivik.milestone.extension.ViewExtKt;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.chats.ChatFragment;
import com.garrivik.milestone.inviteuser.InviteUserOptionFragment;
import com.garrivik.milestone.listener.DebounceQueryTextListener;
import com.garrivik.milestone.listener.PaginationScrollListener;
import com.garrivik.milestone.manageuser.ManageUserFragment;
import com.garrivik.milestone.manageuser.PendingApprovalFragment;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;
import com.garrivik.milestone.views.custom.SCTextView;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UserDirectoryFragment extends BaseFragment implements BackAndTitleOnly, View.OnClickListener, UserDirectoryAdapter.OnMatchFound, HandleBackPress, UserDirectoryAdapter.OnItemClickListener, UserDirectoryPresenterContract.View {
    /**
     * These four codes only select the texts and the presenter call in onConfirmationDialog; their
     * values matter only in that they differ from one another.
     */
    private static final int ACTION_TYPE_BLOCK = 1001;
    private static final int ACTION_TYPE_DELETE = 1002;
    private static final int ACTION_TYPE_ADMIN_REMOVE = 1003;
    private static final int ACTION_TYPE_ADMIN_MAKE = 1004;
    private UserDirectoryAdapter mUserDirectoryAdapter;
    private RecyclerView mRecyclerView;
    private SearchView searchView;
    private MenuItem mMenuItemSearch,mMenuItemInvite,mMenuItemManage;
    private SCTextView tvNoMember,tvPendingApprovalCount;
    private RelativeLayout layoutPendingApprovalCount;
    private ImageView ivRightArrow;
    //Scroll Listener for pagination list
    private PaginationScrollListener scrollListener;
    //Objects

    private NewUser selectedUser = null;
    /**
     * Holds every directory page received so far, in arrival order; page 0 clears it and later
     * pages append to it, and it may be swapped for a new list when cached members are replaced.
     */
    private List<NewUser> memberList = new ArrayList<>();
    /**
     * Holds the accumulated search results across pages; a search event for page 0 clears it
     * before adding.
     */
    private final List<NewUser> searchMemberList = new ArrayList<>();

    //Flags
    private int currentPage = 0;
    /**
     * Read by the PaginationScrollListener to stop asking for more; set once a response brings
     * fewer than 20 users.
     */
    private boolean isLastPage = false;
    /**
     * Also read by the scroll listener, so a second page is not requested while one is in flight.
     */
    private boolean isLoading = false;
    /**
     * True while memberList holds members that did not come from a network response, so the first
     * SendUserList replaces them instead of appending.
     */
    private boolean showingFromPrefManager = false;
    /**
     * Null or empty means directory mode; any other value means the list shows search results and
     * pagination continues the search.
     */
    private String searchText = "";

    private String fromWhere;
    private UserDirectoryPresenter presenter;
    private boolean hasInvitationPermission = false;
    private boolean hasManageUserPermission = false;


    public UserDirectoryFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu and onPrepareOptionsMenu are called for this fragment.
        setHasOptionsMenu(true);
        getBundledData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_user_directory, menu);
        mMenuItemSearch = menu.findItem(R.id.item_search);
        mMenuItemInvite = menu.findItem(R.id.item_add_users);
        mMenuItemManage = menu.findItem(R.id.item_manage_users);
        searchView = (SearchView) mMenuItemSearch.getActionView();
        searchView.setQueryHint("");
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Restores the search field as it was, so a search that was active when the menu is
        // rebuilt stays open with its text.
        if (ObjectHelper.isEmpty(searchText)) {
            searchView.setIconified(true);
        } else {
            searchView.setIconified(false);
            searchView.setQuery(searchText, false);
        }
        if (ObjectHelper.isExactlySame(fromWhere, "FROM_CHAT")) {
            //hide the invitation
            setMenuItemVisibility(mMenuItemInvite, false);
            setMenuItemVisibility(mMenuItemManage, false);
        } else {
            setMenuItemVisibility(mMenuItemInvite, true);
            setMenuItemVisibility(mMenuItemManage, true);
        }
        //search click listener
        searchView.setOnSearchClickListener(v -> {
            setMenuItemVisibility(mMenuItemSearch, true);
            setMenuItemVisibility(mMenuItemInvite, false);
            setMenuItemVisibility(mMenuItemManage, false);
            setTitle(" ");
        });
        // On close the invite and manage items come back according to the stored permission flags,
        // the search is dropped and the page counter is reset, so the next load starts the
        // directory at page 0; returning false keeps the SearchView's own close handling.
        searchView.setOnCloseListener(() -> {
            setMenuItemVisibility(mMenuItemSearch, true);
            if (ObjectHelper.isExactlySame(fromWhere, "FROM_CHAT")) {
                //hide the invitation
                setMenuItemVisibility(mMenuItemInvite, false);
                setMenuItemVisibility(mMenuItemManage, false);
            } else {
                setMenuItemVisibility(mMenuItemInvite, hasInvitationPermission);
                setMenuItemVisibility(mMenuItemManage, hasManageUserPermission);
            }
            if (!ObjectHelper.isEmpty(searchText)) {
                searchText = null;
                currentPage = 0;
            }
            setTitle(getString(R.string.user_directory));
            return false;
        });

        searchView.setOnQueryTextListener(new DebounceQueryTextListener() {

            @Override
            public void search(String query, boolean isTextChanged) {

                if (!ObjectHelper.isExactlySame(searchText, query) && !ObjectHelper.isEmpty(query)) {
                    searchText = query;
                    currentPage = 0;
                    runOnUIThread(() -> searchFirstPage(query));

                } else if (ObjectHelper.isEmpty(query)) {
                    currentPage = 0;
                    searchText = query;
                    runOnUIThread(this::reloadMemberList);
                }
            }

            private void searchFirstPage(String query) {
                // Post-increment passes the current page (0 here) and leaves currentPage pointing
                // at the next page for pagination.
                getSearchListFromApi(query, currentPage++);
            }

            private void reloadMemberList() {
                // The keyboard is hidden before reloading the directory after the query was
                // cleared.
                GarriVikUtils.hideKeyboard(mMenuItemSearch.getActionView());
                fetchMemberList(currentPage++);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_user_directory, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the presenter must exist before permission callbacks arrive, the views
        // must be looked up before setThemeUI colours them, and the adapter must be set before the
        // first page is requested.
        setupActionBar();
        initPresenter();
        initView();
        setThemeUI();
        initialiseListener();
        mRecyclerView.setAdapter(mUserDirectoryAdapter);
        // Listens before asking, so a list that comes before onResume is not lost.
        BusProvider.getInstance().register(this);
        // Requests directory page 0; fetchMemberList clears memberList for page 0 and currentPage
        // becomes 1.
        fetchMemberList(currentPage++);
        // Records whether members are already in memberList at this point, so the first network
        // response replaces rather than extends them.
        showingFromPrefManager = !ObjectHelper.isEmpty(memberList);
        // Admin details, and with them the permission callbacks, are fetched only outside chat
        // mode.
        if (ObjectHelper.isNotSame(fromWhere, "FROM_CHAT")) {
            presenter.getAdminDetails();
        }
        registerForContextMenu(mRecyclerView);
    }

    private void setMemberFromDbAsync() {
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            String currentSpotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
            memberList = UserUtil.getInstance().getUserList(currentSpotId);
            if (mUserDirectoryAdapter != null) {
                runOnUIThread(() -> mUserDirectoryAdapter.setMemberList(memberList));
            }
        });
    }

    private void setThemeUI() {
        applyThemeStatusBarColor(AppTheme.getInstance(getActivity()).getPrimaryDarkColor());
        ColoriseUtil.coloriseBackgroundView(mRecyclerView, AppTheme.getInstance(getContext()).getTertiaryLightColor());
        ColoriseUtil.coloriseText(tvNoMember, AppTheme.getInstance(tvNoMember.getContext()).getDarkTextColor());
        ColoriseUtil.coloriseBackgroundView(layoutPendingApprovalCount, AppTheme.getInstance(layoutPendingApprovalCount.getContext()).getAccentColor());
        ColoriseUtil.coloriseText(tvPendingApprovalCount, AppTheme.getInstance(tvPendingApprovalCount.getContext()).getWhiteTextColor());
        ColoriseUtil.coloriseImageView(ivRightArrow, AppTheme.getInstance(ivRightArrow.getContext()).getWhiteTextColor());
        // The loader inside grp_loading takes the theme's primary colour by tinting its
        // indeterminate drawable.
        ProgressBar pb = getView().findViewById(R.id.pb_loading);
        pb.getIndeterminateDrawable().setColorFilter(AppTheme.getInstance(getContext()).getPrimaryColor(), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        setTitle(getString(R.string.user_directory));
        if (getActivity() != null) {
            // Rebuilding the options menu makes onPrepareOptionsMenu apply the current search
            // state and permission flags.
            getActivity().invalidateOptionsMenu();
        }
    }

    public void getBundledData() {
        // Only FROM_WHERE is read; with no arguments fromWhere stays null and the fragment behaves
        // as the normal directory.
        Bundle bundle = getArguments();
        if (ObjectHelper.isNotEmpty(bundle)) {
            fromWhere = bundle.getString("FROM_WHERE");
        }
    }

    private void initPresenter() {
        // The presenter survives view recreation and is attached to the new view each time;
        // onDestroyView detaches it.
        if (presenter == null) {
            presenter = new UserDirectoryPresenter(SpotApiService.getInstance(), UserService.getInstance());
        }
        presenter.attachView(this);
    }

    private void initView() {
        tvNoMember = getView().findViewById(R.id.tv_no_member);
        mRecyclerView = getView().findViewById(R.id.rv_user_list);
        layoutPendingApprovalCount = getView().findViewById(R.id.layout_pending_approval_count);
        tvPendingApprovalCount = getView().findViewById(R.id.tv_pending_approval_count);
        ivRightArrow = getView().findViewById(R.id.iv_right_arrow);

        // At this point the menu items may not exist yet; the calls only apply the current flags
        // to whatever items are set.
        updateInvitationVisibility();
        updateManageUserVisibility();
        initializeRecyclerView();
    }

    private void initialiseListener() {
        layoutPendingApprovalCount.setOnClickListener(this);
    }

    private void initializeRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The scroll listener asks loadMoreItems for the next page only while isLoading and
        // isLastPage are both false.
        scrollListener = new PaginationScrollListener(linearLayoutManager) {
            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }


            @Override
            public void loadMoreItems() {
                SCLogsManager.getSCLogger().logInfo("UsersList request from pagination");
                // With no search text the directory continues; otherwise the search continues.
                // isLoading is set here for the search case because getSearchListFromApi does not
                // set it, while fetchMemberList sets it itself.
                if (ObjectHelper.isEmpty(searchText)) {
                    fetchMemberList(currentPage++);
                } else {
                    isLoading = true;
                    getSearchListFromApi(searchText, currentPage++);
                }
            }
        };
        //initialize scroll listener to recycler view
        mRecyclerView.addOnScrollListener(scrollListener);
        // Taps resolve to a user through the adapter; a position without a user is only logged.
        ViewExtKt.addOnItemClickListener(mRecyclerView, (position, view) -> {
            NewUser newUser1 = mUserDirectoryAdapter.getUserAtPosition(position);
            if (newUser1 != null) {
                SCLogsManager.getSCLogger().logInfo("clicked on user. userId " + newUser1.get_id() + " userName " + newUser1.getName());
                // In chat mode a tap opens a chat with that member, except for the signed-in
                // user's own row, which is ignored.
                if (ObjectHelper.isExactlySame(fromWhere, "FROM_CHAT")) {
                    boolean isMyId = ObjectHelper.isExactlySame(UserUtil.getInstance().getCurrentUserId(), newUser1.get_id());
                    if (isMyId) {
                        // don't show profile when clicked on own userId when from chat
                        return;
                    }
                    openChatProfile(newUser1);
                } else {
                    // Outside chat mode the tapped user is passed whole as a Parcelable to the
                    // profile screen.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("extra_user_info", newUser1);
                    FragmentUtils.getInstance().loadUserProfile(getActivity(), bundle);
                }
            } else {
                SCLogsManager.getSCLogger().logDebug("User object null");
            }
        });
        mUserDirectoryAdapter = new UserDirectoryAdapter(this, fromWhere);
        mRecyclerView.setAdapter(mUserDirectoryAdapter);
    }


    private void openCall(NewUser user) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Opens the dialer with the member's number filled in; the user still has to place the
        // call.
        intent.setData(Uri.parse("tel:" + user.getMobileNumber()));
        startActivity(intent);
    }

    private void openChatProfile(NewUser user) {
        // The chat screen gets the member's id, name, image and full object, marked as opened from
        // the directory and not blocked.
        Bundle bundle = new Bundle();
        bundle.putString("targetUsersId", user.get_id());
        bundle.putString("groupName", user.getName());
        bundle.putParcelable("newUserObject", user);
        bundle.putBoolean("isBlocked", false);
        bundle.putBoolean("fromDirectory", true);
        bundle.putString("userProfileImage", user.getProfileImage());
        // The context is cast to Activity, so this fragment must be hosted directly by an
        // Activity.
        FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(), ChatFragment.class, bundle, true, false);
    }

    private void openEmail(NewUser user) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + user.getEmail())); // only email apps should handle this
        // The chooser lets the user pick among apps that handle mailto links.
        startActivity(Intent.createChooser(intent, "title"));
    }

    @Override
    public void onBlockClick(NewUser newUser) {
        // selectedUser is read later by deleteUserFromList, makeUserAdmin and removeUserAdmin, so
        // those callbacks act on whichever user was chosen last.
        selectedUser = newUser;
        onConfirmationDialog(ACTION_TYPE_BLOCK, newUser);
    }

    @Override
    public void onDeleteClick(NewUser newUser) {
        selectedUser = newUser;
        onConfirmationDialog(ACTION_TYPE_DELETE, newUser);
    }

    @Override
    public void onRemoveAdminClick(NewUser newUser) {
        selectedUser = newUser;
        onConfirmationDialog(ACTION_TYPE_ADMIN_REMOVE, newUser);
    }

    @Override
    public void onMakeAdminClick(NewUser newUser) {
        selectedUser = newUser;
        onConfirmationDialog(ACTION_TYPE_ADMIN_MAKE, newUser);
    }

    @Override
    public void onEmailClick(NewUser newUser) {
        openEmail(newUser);
    }

    @Override
    public void onCallClick(NewUser newUser) {
        openCall(newUser);
    }

    /**
     * Builds and shows a confirmation dialog for one member action; confirming while online sends
     * the matching request to the presenter, while offline it only shows a no-connection toast,
     * and the dialog closes either way.
     */
    private void onConfirmationDialog(int actionType, final NewUser user) {
        View alert = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog , null, false);
        TextView tvAlertTitle = (SCTextView) alert.findViewById(R.id.tv_alert_title);
        TextView tvAlertMessage = (SCTextView) alert.findViewById(R.id.tv_alert_message);
        // Coloring the tvTitle text
        ColoriseUtil.coloriseText(tvAlertTitle, AppTheme.getInstance(tvAlertTitle.getContext()).getDarkTextColor());

        String btnText = "";

        // Each action code sets the positive button label, the title and the message; an unknown
        // code leaves the label empty and the layout texts unchanged.
        switch (actionType) {
            case ACTION_TYPE_BLOCK:
                btnText = getString(R.string.block);
                tvAlertTitle.setText(R.string.sure_block_user);
                tvAlertMessage.setText(R.string.msg_block);
                break;
            case ACTION_TYPE_DELETE:
                btnText = getString(R.string.delete);
                tvAlertTitle.setText(R.string.sure_delete_user);
                tvAlertMessage.setText(R.string.msg_delete);
                break;
            case ACTION_TYPE_ADMIN_REMOVE:
                btnText = getString(R.string.remove_admin);
                tvAlertTitle.setText(R.string.confirm);
                tvAlertMessage.setText(R.string.sure_remove_admin_user);
                break;
            case ACTION_TYPE_ADMIN_MAKE:
                btnText = getString(R.string.make_admin);
                tvAlertTitle.setText(R.string.confirm);
                tvAlertMessage.setText(R.string.sure_make_admin_user);
                break;
            default:
                break;
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setView(alert);

        // The user object captured here, not selectedUser, is what the presenter receives.
        alertDialog.setPositiveButton(btnText, (di, id) -> {
            if (NetworkUtils.isNetworkConnected()) {
                switch (actionType) {
                    case ACTION_TYPE_BLOCK:
                        presenter.blockUser(user);
                        break;
                    case ACTION_TYPE_DELETE:
                        presenter.deleteUser(user);
                        break;
                    case ACTION_TYPE_ADMIN_REMOVE:
                        presenter.removeAdmin(user);
                        break;
                    case ACTION_TYPE_ADMIN_MAKE:
                        presenter.makeAdmin(user);
                        break;
                    default:
                        break;
                }
            } else {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_conn), Toast.LENGTH_SHORT).show();
                }
            }
            di.dismiss();
        });

        alertDialog.setNegativeButton(R.string.cancel, (di, id) -> {
            di.dismiss();
        });
        // Not cancellable, so only the two buttons can close the dialog.
        alertDialog.setCancelable(false);

        AlertDialog dialog = alertDialog.create();
        dialog.show();
        // Buttons are coloured after show() because AlertDialog creates its buttons when shown,
        // and getButton returns null before that.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).
                setTextColor(AppTheme.getInstance(dialog.getContext()).getPrimaryColor());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).
                setTextColor(AppTheme.getInstance(dialog.getContext()).getGreyTextColor());
    }


    /**
     * Applies a SendUserList to the fragment on the UI thread; it keeps only a weak reference so a
     * finished thread does not keep the fragment alive, and it does nothing once the fragment has
     * lost its activity or view.
     */
    private static class UserListUpdateThread extends Thread {
        WeakReference<Fragment> fragmentRef;
        SendUserList sendUserList;

        public UserListUpdateThread(Fragment fragment, SendUserList sendUserList) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.sendUserList = sendUserList;
        }

        @Override
        public void run() {
            final Fragment fragment = fragmentRef.get();
            // Checked before posting so the UI work is queued only while the fragment still has an
            // activity and a view.
            if (fragment != null && fragment.getActivity() != null && fragment.getView() != null) {
                try {
                    fragment.getActivity().runOnUiThread(() -> {
                        //Always set view loading to false
                        UserDirectoryFragment userDirectoryFragment = (UserDirectoryFragment) fragment;
                        userDirectoryFragment.isLoading = false;
                        fragment.getView().findViewById(R.id.bottom_pb_loading).setVisibility(View.GONE);
                        //check for last page
                        userDirectoryFragment.isLastPage = ObjectHelper.getSize(sendUserList.getUserList()) < 20;
                        userDirectoryFragment.hideProgressBar(fragment);
                        // An empty response shows the no-members message only when nothing is
                        // listed yet, so an empty later page leaves earlier pages on screen.
                        if (sendUserList == null || sendUserList.getUserList() == null || sendUserList.getUserList().isEmpty()) {
                            if (ObjectHelper.isEmpty(userDirectoryFragment.memberList)) {
                                userDirectoryFragment.setNoMembersLayout(true);
                                SCLogsManager.getSCLogger().logInfo("Seams like there is no user in spot");
                            }
                        } else {
                            userDirectoryFragment.setNoMembersLayout(false);

                            // When cached members were shown, they are replaced by a new list so
                            // the first network page does not append to them.
                            if (userDirectoryFragment.memberList == null || userDirectoryFragment.showingFromPrefManager) {
                                userDirectoryFragment.memberList = new ArrayList<>();
                            }

                            userDirectoryFragment.showingFromPrefManager = false;
                            // Pages are appended in arrival order; the full accumulated list is
                            // then handed to the adapter.
                            userDirectoryFragment.memberList.addAll(sendUserList.getUserList());
                            userDirectoryFragment.updateUserListToUI(fragment);
                        }
                    });
                } catch (Exception e) {
                    SCLogsManager.getSCLogger().logError(e);
                }
            }
        }
    }

    private void updateUserListToUI(Fragment fragment) {
        if(fragment != null) {
            // Both steps are posted through notLeakyHandler; the fragment argument is only checked
            // for null.
            notLeakyHandler.post(() -> {
                hideProgressBar(fragment);
                setUserList(memberList);
            });
        }
    }

    private void hideProgressBar(Fragment fragment) {
        if(fragment != null) {
            notLeakyHandler.post(() -> getView().findViewById(R.id.grp_loading).setVisibility(View.GONE));
        }
    }

    public void setUserList(List<NewUser> userList) {
        runOnUIThread(() -> {
            // An empty list is ignored here, so the adapter keeps what it last showed.
            if (!ObjectHelper.isEmpty(userList)) {
                setupAdapter(userList);
            }
        });
    }

    private void setupAdapter(List<NewUser> userList) {
        // The adapter is recreated when it was cleared, since onDestroyView sets it to null.
        if (mUserDirectoryAdapter == null) {
            mUserDirectoryAdapter = new UserDirectoryAdapter(this, fromWhere);
            mRecyclerView.setAdapter(mUserDirectoryAdapter);
        }
        mUserDirectoryAdapter.setMemberList(userList);
    }

    private void setSearchUserList(List<NewUser> userList) {
        runOnUIThread(() -> {
            // Unlike setUserList, an empty result is still passed to the adapter so old rows
            // disappear, then the no-users message is shown.
            if (!ObjectHelper.isEmpty(userList)) {
                updateMatchFound(true);
                setupAdapter(userList);
                getView().findViewById(R.id.bottom_pb_loading).setVisibility(View.GONE);
            } else {
                setupAdapter(userList);
                updateMatchFound(false);
            }
        });
    }

    private void setNoMembersLayout(boolean value) {
        // With no members the search item is hidden as well, since there is nothing to search.
        if (value) {
            mRecyclerView.setVisibility(View.GONE);
            setMenuItemVisibility(mMenuItemSearch, false);
            tvNoMember.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            setMenuItemVisibility(mMenuItemSearch, true);
            tvNoMember.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateMatchFound(boolean match) {
        // Also called by the adapter through OnMatchFound; a miss shows the no-users-found text in
        // the same view used for the no-members message.
        if (match) {
            tvNoMember.setVisibility(View.GONE);
        } else {
            tvNoMember.setVisibility(View.VISIBLE);
            tvNoMember.setText(getString(R.string.no_users_found));
        }
    }

    @Override
    public void handleBack() {
        // The fragment is closed only when the search item and its action view exist; the keyboard
        // is hidden first, and the activity must be a HomeActivity.
        if (mMenuItemSearch != null && mMenuItemSearch.getActionView() != null) {
            GarriVikUtils.hideKeyboard(mMenuItemSearch.getActionView());
            if (getActivity() != null)
                ((HomeActivity) getActivity()).finishCurrentFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupActionBar();
        // Registering on the bus lets this fragment receive list events; onPause unregisters it,
        // so events posted while paused do not reach it.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (getView() == null) return;
            setupActionBar();
            // Each time the fragment becomes visible again outside chat mode, the pending-approval
            // count is refreshed.
            if (presenter != null && ObjectHelper.isNotSame(fromWhere, "FROM_CHAT")) {
                presenter.fetchPendingApprovalCount();
            }

            // The search item is shown again whenever the adapter has rows.
            if (mUserDirectoryAdapter.getItemCount() > 0 && mMenuItemSearch != null) {
                mMenuItemSearch.setVisible(true);
            }
            // When the fragment is shown again with a search still set, or with the list still
            // empty, the search is dropped and the directory is reloaded from page 0.
            if (!ObjectHelper.isEmpty(searchText) || (ObjectHelper.isEmpty(memberList) && !isLoading)) {
                searchText = null;
                currentPage = 0;
                fetchMemberList(currentPage++);
            }
        }
    }

    /**
     * Requests one directory page and sets up the loaders: page 0 clears memberList first; an
     * empty list shows the full-screen loader and hides the list and search, while a non-empty
     * list keeps it visible and shows the bottom loader for the extra page.
     */
    private void fetchMemberList(int pageNumber) {
        if (pageNumber == 0) {
            if (!ObjectHelper.isEmpty(memberList)) {
                memberList.clear();
            }
        }
        isLoading = true;
        if (ObjectHelper.isEmpty(memberList)) {
            getView().findViewById(R.id.grp_loading).setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            setMenuItemVisibility(mMenuItemSearch, false);
            tvNoMember.setVisibility(View.GONE);
            getView().findViewById(R.id.bottom_pb_loading).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.grp_loading).setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            setMenuItemVisibility(mMenuItemSearch, true);
            tvNoMember.setVisibility(View.GONE);
            getView().findViewById(R.id.bottom_pb_loading).setVisibility(View.VISIBLE);
        }

        // The response arrives later as a SendUserList event handled by onUserList.
        if (NetworkUtils.isNetworkConnected()) {
            UserService.getInstance().getUserList(pageNumber);
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.no_internet_conn), Toast.LENGTH_SHORT).show();
            setTimeoutForLoader();
            // Offline, currentPage is reset to the page that failed so the next attempt asks for
            // it again; for example a failed request for page 2 leaves currentPage at 2 instead of
            // 3.
            currentPage = pageNumber;
        }
    }

    /**
     * To get the search details from api
     */
    private void getSearchListFromApi(String searchText, int pageNumber) {
        // The bottom loader is shown only for pages after the first, as page 0 replaces the
        // results.
        if (pageNumber == 0) {
            getView().findViewById(R.id.bottom_pb_loading).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.bottom_pb_loading).setVisibility(View.VISIBLE);
        }
        // The response arrives later as a SendSearchUserList event handled by onSearchUserList.
        UserService.getInstance().getSearchUserList(searchText, pageNumber);
    }


    @Subscribe
    public void onUserList(SendUserList sendUserList) {
        // The received list is passed to UserUtil.saveUserList before being applied to the screen.
        UserUtil.getInstance().saveUserList(sendUserList.getUserList());
        // A new thread is started for each event; the UI changes themselves run on the UI thread.
        new UserListUpdateThread(this, sendUserList).start();
    }


    /**
     * Hides the loaders after 10 sec when there is no network
     */
    private void setTimeoutForLoader() {
        // After 10000 ms the loaders are hidden and isLoading cleared so pagination can retry; if
        // no members are listed, the no-internet message takes their place.
        if (!NetworkUtils.isNetworkConnected()) {
            notLeakyHandler.postDelayed(() -> {
                getView().findViewById(R.id.bottom_pb_loading).setVisibility(View.GONE);
                if (ObjectHelper.isEmpty(memberList)) {
                    getView().findViewById(R.id.grp_loading).setVisibility(View.GONE);
                    tvNoMember.setText(getString(R.string.no_internet_conn));
                    tvNoMember.setVisibility(View.VISIBLE);
                }
                isLoading = false;
            }, 10000);
        }
    }

    @Subscribe
    public void onSearchUserList(SendSearchUserList sendSearchUserList) {
        isLoading = false;
        // As with the directory, fewer than 20 results marks the last search page.
        isLastPage = ObjectHelper.getSize(sendSearchUserList.getSearchUserList()) < 20;
        // Page 0 starts a new result set, and later pages append to the earlier ones.
        if (ObjectHelper.isEmpty(sendSearchUserList) || sendSearchUserList.getPageNumber() == 0) {
            searchMemberList.clear();
        }
        searchMemberList.addAll(sendSearchUserList.getSearchUserList());
        setSearchUserList(searchMemberList);
    }

    /**
     * Handling data
     **/
    @Override
    public String getUserId() {
        // The user id and channel id are read from SpotHomeUtilsMemoryCache for the presenter.
        return SpotHomeUtilsMemoryCache.getInstance().getUserId();
    }

    @Override
    public String getChannelId() {
        return SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
    }


    @Override
    public void displayToastMsg(String message) {
        runOnUIThread(() -> Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void hasBlockPermission(boolean hasPermission) {
        SCLogsManager.getSCLogger().logDebug("has block user permission: " + hasPermission);
        SCLogsManager.getSCLogger().logDebug("adapter: " + mUserDirectoryAdapter);
        // Permission flags are applied on the UI thread and skipped when the adapter is gone after
        // onDestroyView.
        runOnUIThread(() -> {
            if (mUserDirectoryAdapter != null)
                mUserDirectoryAdapter.setHasBlockPermission(hasPermission);

        });
    }

    @Override
    public void hasDeletePermission(boolean hasPermission) {
        SCLogsManager.getSCLogger().logDebug("has delete user permission: " + hasPermission);
        SCLogsManager.getSCLogger().logDebug("adapter: " + mUserDirectoryAdapter);
        runOnUIThread(() -> {
            if (mUserDirectoryAdapter != null)
                mUserDirectoryAdapter.setHasDeletePermission(hasPermission);
        });
    }

    @Override
    public void hasRoleChangePermission(boolean hasPermission) {
        SCLogsManager.getSCLogger().logDebug("has role change permission: " + hasPermission);
        SCLogsManager.getSCLogger().logDebug("adapter: " + mUserDirectoryAdapter);
        runOnUIThread(() -> {
            if (mUserDirectoryAdapter != null)
                mUserDirectoryAdapter.setHasRoleChangePermission(hasPermission);
        });

    }

    @Override
    public void deleteUserFromList(boolean isUserDeleted) {
        // The flag only chooses the toast: true reports a deletion, false a block. In both cases
        // selectedUser is taken off the adapter and memberList.
        runOnUIThread(() -> {
            if (isUserDeleted) {
                displayToastMsg(getString(R.string.member_deleted_successfully));
            } else {
                displayToastMsg(getString(R.string.member_block_succesfully));
            }
            mUserDirectoryAdapter.removeMemberFromList(selectedUser);
            memberList.remove(selectedUser);
        });
    }

    private SpotAdminDetail.ConsolidatedPermissions.Users getUserPermission() {
        SpotAdminDetail spotAdminDetail = SpotHomeUtilsMemoryCache.getInstance().getSpotAdminDetail();
        if (spotAdminDetail != null && spotAdminDetail.getConsolidatedPermissions() != null) {
            return spotAdminDetail.getConsolidatedPermissions().getUsers();
        }
        return null;
    }

    @Override
    public void makeUserAdmin() {
        runOnUIThread(() -> {
            String text = getString(R.string.make_admin_successfully);
            // The admin flag is changed on the selectedUser object before the adapter refreshes
            // its admin text.
            selectedUser.setOrgAdmin(true);
            mUserDirectoryAdapter.updateAdminText(selectedUser);
            displayToastMsg(text);
        });
    }

    @Override
    public void removeUserAdmin() {
        runOnUIThread(() -> {
            String text = getString(R.string.remove_admin_successfully);
            selectedUser.setOrgAdmin(false);
            mUserDirectoryAdapter.updateAdminText(selectedUser);
            displayToastMsg(text);
        });
    }

    public boolean isUserListEmpty(List<NewUser> userList) {
        return ObjectHelper.isEmpty(userList);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume; the keyboard is hidden when leaving.
        BusProvider.getInstance().unregister(this);
        if (mMenuItemSearch != null && mMenuItemSearch.getActionView() != null) {
            GarriVikUtils.hideKeyboard(mMenuItemSearch.getActionView());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.item_add_users) {
            // Both menu actions add a new fragment on top and leave this one in place.
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), InviteUserOptionFragment.class, null, true, false);
        } else if (i == R.id.item_manage_users) {
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), ManageUserFragment.class, null, true, false);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // In directory mode the search item appears only when the adapter has rows and the invite
        // and manage items follow the stored permission flags; during a search only the expanded
        // search field stays visible.
        if (ObjectHelper.isEmpty(searchText)) {
            setMenuItemVisibility(mMenuItemSearch, mUserDirectoryAdapter.getItemCount() > 0);
            setMenuItemVisibility(mMenuItemInvite, hasInvitationPermission);
            setMenuItemVisibility(mMenuItemManage, hasManageUserPermission);
        } else {
            searchView.setIconified(false);
            setMenuItemVisibility(mMenuItemSearch, true);
            setMenuItemVisibility(mMenuItemInvite, false);
            setMenuItemVisibility(mMenuItemManage, false);
        }
    }

    @Override
    public void showPendingApprovalCount(int count) {
        runOnUIThread(() -> {
            // The banner shows only outside chat mode and for a count above zero; the count fills
            // the placeholder of the message string, and 0 hides the banner.
            if (ObjectHelper.isNotSame(fromWhere, "FROM_CHAT") && count > 0) {
                layoutPendingApprovalCount.setVisibility(View.VISIBLE);
                tvPendingApprovalCount.setText(String.format(tvPendingApprovalCount.getContext().getResources().getString(R.string.message_pending_approval_count), count));
            } else {
                layoutPendingApprovalCount.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.layout_pending_approval_count) {
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), PendingApprovalFragment.class, null, true, false);
        }
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed and the presenter detached before the view goes away, so its
        // callbacks stop reaching this view; the adapter is cleared and setupAdapter rebuilds it
        // when needed.
        if (mRecyclerView != null)
            mRecyclerView.removeOnScrollListener(scrollListener);
        if (layoutPendingApprovalCount != null)
            layoutPendingApprovalCount.setOnClickListener(null);

        if (presenter != null)
            presenter.detachView();
        mUserDirectoryAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void displayInviteUser(boolean hasInvitePermission) {
        SCLogsManager.getSCLogger().logDebug("has invitation permission: " + hasInvitePermission);
        // The flag is stored so the close listener and onPrepareOptionsMenu can apply it later,
        // even if the menu is rebuilt after this call.
        hasInvitationPermission = hasInvitePermission;
        runOnUIThread(this::updateInvitationVisibility);
    }

    @Override
    public void displayManageUser(boolean hasManageUser) {
        SCLogsManager.getSCLogger().logDebug("has manage user permission: " + hasManageUser);
        hasManageUserPermission = hasManageUser;
        runOnUIThread(this::updateManageUserVisibility);
    }

    private void updateInvitationVisibility() {
        // Chat mode always hides the item; otherwise it follows the stored permission flag.
        if (ObjectHelper.isExactlySame(fromWhere, "FROM_CHAT")) {
            //hide the invitation
            setMenuItemVisibility(mMenuItemInvite, false);
        } else {
            setMenuItemVisibility(mMenuItemInvite, hasInvitationPermission);
        }
    }


    private void updateManageUserVisibility() {
        // Same rule as updateInvitationVisibility, applied to the manage-users item.
        if (ObjectHelper.isExactlySame(fromWhere, "FROM_CHAT")) {
            //hide the manage users option
            setMenuItemVisibility(mMenuItemManage, false);
        } else {
            setMenuItemVisibility(mMenuItemManage, hasManageUserPermission);
        }
    }
}
