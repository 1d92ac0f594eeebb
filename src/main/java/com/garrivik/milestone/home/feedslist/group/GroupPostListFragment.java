/*
 * Shows one group's post feed as the view half of a presenter contract. onCreateView attaches a
 * GroupPostListPresenter and hands it the group from the arguments. onViewCreated refreshes that
 * group by id, builds the RecyclerView over a GroupFeedRecyclerAdaptor and wires the create-post
 * button. The presenter then drives the list through contract callbacks (insert, update, refresh,
 * remove-and-insert, and sticky-post variants that send StickyPayLoad objects to a container row),
 * most of them wrapped in runOnUIThread. The fragment is on the Otto bus only between onResume and
 * onPause, and a one-shot group-creation success panel, requested through an argument flag, is
 * hidden as soon as content or the update badge arrives.
 */
package com.garrivik.milestone.home.feedslist.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.activities.PlayYoutubeVideo;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.base.marker.DisplayFab;
import com.garrivik.milestone.callbacks.BottomSheetCustomCallbacks;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.ChannelJoinOnResumeOrInternetChangeEvent;
import com.garrivik.milestone.events.OpenPostViaBranchLink;
import com.garrivik.milestone.events.StartBrowserActivity;
import com.garrivik.milestone.events.StartVideoPlayerEvent;
import com.garrivik.milestone.events.socketio.GetSpamTypesEvent;
import com.garrivik.milestone.events.socketio.ScrollFeedListToTop;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.fragments.GroupDetailFragment;
import com.garrivik.milestone.fragments.MicroAppsFragment;
import com.garrivik.milestone.fragments.PostBottomSheetFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.feed.create.GroupFeedCreateFragment;
import com.garrivik.milestone.home.feedslist.base.BasePostListFragment;
import com.garrivik.milestone.home.groups.events.RefreshGroupMembersEvent;
import com.garrivik.milestone.home.groups.fragments.AddUsersFragment;
import com.garrivik.milestone.home.groups.models.GroupName;
import com.garrivik.milestone.home.groups.views.GroupCreationSuccessfulLayout;
import com.garrivik.milestone.home.groups.views.GroupMemberAddedLayout;
import com.garrivik.milestone.media.video.player.VideoExoPlayerActivity;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.StickyPayLoad;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.search.SearchHomeFragment;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FireBaseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.WebAppUtils;
import com.garrivik.milestone.views.itemdecoration.PostListSpaceItemDecoration;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GroupPostListFragment extends BasePostListFragment implements GroupPostListPresenterContract.FragmentView, BackAndTitleOnly, DisplayFab {
    /**
     * Argument key for a boolean that asks for the group-creation success panel; setBundledData
     * reads it once and then removes it from the arguments.
     */
    public static final String SHOW_GROUP_CREATION_LAYOUT = "showGroupCreationSuccessfulLayout";

    /**
     * Last first-visible row seen by the scroll listener: each scroll event stores the previous
     * first-visible position here, and a listener built later by setupRecyclerView starts from
     * this value.
     */
    int scrolPos = 0;
    private GroupPostListPresenterContract.Presenter presenter;
    private RecyclerView.OnScrollListener mScrollListener;
    private PostBottomSheetFragment postBottomSheetFragment;
    private BottomSheetCustomCallbacks bottomSheetCustomCallbacks;
    /**
     * Set only by showGroupDetailFragment; once non-null, getGroupTitle takes the title from it
     * and writes that name back into the presenter's group.
     */
    private GroupName mGroupName;
    private RecyclerView mRecyclerView;
    /**
     * Decides whether onViewCreated shows the success panel instead of finishing the normal load
     * path; cleared whenever the panel is hidden.
     */
    private boolean mShowGroupCreationLayout = false;
    /**
     * True from the moment setBundledData sees the argument key, even if its value is false, until
     * hideGroupCreationSuccessScreen first runs, so that hide path does its work at most once per
     * request.
     */
    private boolean mIsGroupCreationShown = false;

    /**
     * Opens the post composer for this group. Both flags default to false when the group has no
     * permissions object or no preferences object; e.g. preferences with list-in-activity-feed
     * false give extra_show_only_in_group true, while missing preferences give false.
     */
    private void addGroupFeed() {
        Groups groups = getPresenter().getGroups();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_edit", false);
        bundle.putBoolean("BUNDLE_GROUP_CAN_POST_CONTENT", groups.getSCPermissions() != null && groups.getSCPermissions().getCanPostContent());
        bundle.putInt("STATE", 1);
        bundle.putBoolean("extra_show_only_in_group", groups.getPreferences() != null && !groups.getPreferences().getListInActivityFeed());
        // Id and name are read through the presenter field, which holds the same group that was
        // fetched above through getPresenter().
        bundle.putString("extra_group_id", presenter.getGroups().get_id());
        bundle.putString("extra_group_name", presenter.getGroups().getName());
        if (getActivity() != null) {
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), GroupFeedCreateFragment.class, bundle, Boolean.TRUE,  Boolean.TRUE);
        }
    }

    private Spot getCurrentSpot() {
        return SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo();
    }

    /**
     * Returns null when the presenter, its group or the group's name is missing. Otherwise
     * mGroupName, if set, overrides the stored name, so the title follows the name object that was
     * handed to the detail screen.
     */
    private String getGroupTitle() {
        String name;
        if (presenter != null && presenter.getGroups() != null && presenter.getGroups().getName() != null) {
            name = presenter.getGroups().getName();
            if (mGroupName != null) {
                name = mGroupName.getGroupName();
                // Writing the name back keeps the later reads of the group name (composer extras,
                // detail arguments, folder URL) in step with the title.
                presenter.getGroups().setName(mGroupName.getGroupName());
            }
        } else {
            name = null;
        }
        return name;
    }

    /**
     * Called from the content callbacks and from showUpdateBadge. The flag is checked inside the
     * runOnUIThread block, so repeat calls do nothing once the panel has been hidden, and nothing
     * happens while no activity is attached.
     */
    private void hideGroupCreationSuccessScreen() {
        runOnUIThread(() -> {
            if (mIsGroupCreationShown) {
                mIsGroupCreationShown = false;
                if (getActivity() != null) {
                    mShowGroupCreationLayout = false;
                    setGroupCreationSuccessfulUI(getView(), false);
                }
            }
        });
    }

    /**
     * Casts the host to HomeActivity to reach its create-post button, so this fragment requires
     * that host; clicks land in onClick. Runs from onViewCreated and again from setupActionBar, so
     * the listener is re-bound and both presenter posting checks are re-run each time the bar is
     * set up.
     */
    private void initializePostFeedView() {
        FloatingActionButton floatingActionButton = ((HomeActivity) getActivity()).findViewById(R.id.fab_create_post);
        floatingActionButton.setOnClickListener(this);
        getPresenter().shouldUserPostContent();
        getPresenter().shouldAdminPostContent();
    }

    /**
     * Reuses an existing presenter across view recreations and attaches this view each time
     * onCreateView runs; onDestroyView detaches it again.
     */
    private void initializePresenter() {
        if (presenter == null)
            presenter = new GroupPostListPresenter();
        presenter.attachView(this);
    }

    /**
     * Any exception the bus throws during registration is logged instead of escaping from
     * onResume.
     */
    private void registerBusEvent() {
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logWarn(exception);
        }
    }

    /**
     * Hands the parceled group to the presenter on every onCreateView. The creation flag is
     * removed once it has been read, so a later view recreation from the same arguments does not
     * show the success panel again.
     */
    private void setBundledData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            Groups groups = (Groups) arguments.getParcelable("group");
            presenter.setGroups(groups);
            if (arguments.containsKey(SHOW_GROUP_CREATION_LAYOUT)) {
                mShowGroupCreationLayout = arguments.getBoolean(SHOW_GROUP_CREATION_LAYOUT, false);
                arguments.remove(SHOW_GROUP_CREATION_LAYOUT);
                mIsGroupCreationShown = true;
            }
        }
    }

    /**
     * A null view, or a view without the panel, is ignored. Showing makes the panel visible and
     * wires its add-users action to open AddUsersFragment for this group; hiding also clears
     * mShowGroupCreationLayout.
     */
    private void setGroupCreationSuccessfulUI(View view, boolean show) {
        if (view == null)
            return;
        RelativeLayout groupCreationLayout = view.findViewById(R.id.group_creation_layout);
        if (groupCreationLayout != null) {
            if (show) {
                groupCreationLayout.setVisibility(View.VISIBLE);
                GroupCreationSuccessfulLayout groupCreationSuccessfulLayout = groupCreationLayout.findViewById(R.id.group_creation_successful_layout);
                if (groupCreationSuccessfulLayout != null) {
                    groupCreationSuccessfulLayout.setAddUsersClickListener(() -> {
                        // The click can arrive after the fragment has lost its view or activity,
                        // so attachment is rechecked before the new fragment is added.
                        if (getView() != null && getActivity() != null && isAdded()) {
                            final Bundle args = new Bundle();
                            args.putString("groupId", presenter.getGroups().get_id());
                            if (getActivity() != null)
                                FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), AddUsersFragment.class, args, Boolean.TRUE,  Boolean.TRUE);
                        }
                    });
                }
            } else {
                mShowGroupCreationLayout = false;
                groupCreationLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a fresh GroupName from the current group name and keeps it in mGroupName, so from now
     * on getGroupTitle takes the title from this object.
     */
    private void showGroupDetailFragment() {
        final Bundle args = new Bundle();
        args.putString("groupId", presenter.getGroups().get_id());

        mGroupName = new GroupName();
        mGroupName.setGroupName(presenter.getGroups().getName());

        args.putParcelable("group_name", mGroupName);

        // Also passes the group's attachments app and tags the origin as FROM_FEED_GROUP for the
        // detail screen.
        args.putParcelable("NAVIGATION_ATTACHMENT", presenter.getGroups().getAttachmentsApp());
        args.putString("groupName", presenter.getGroups().getName());
        args.putString("EXTRA_FROM", "FROM_FEED_GROUP");
        FireBaseUtil.getInstance().triggerScreenView(getActivity(), "feedGrp_info_screen");
        if (getActivity() != null)
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), GroupDetailFragment.class, args, Boolean.TRUE,  Boolean.TRUE);
    }

    /**
     * Adds or removes the members-added banner on the fragment's root view, which is cast to
     * ViewGroup and given FrameLayout params pinned to the bottom. Each show adds a new banner
     * with id parent_layout and hides the creation panel; hide removes the first view found with
     * that id.
     */
    private void showUserAddedSuccessLayout(int addedUsersCount, boolean show) {
        if (getView() != null && getActivity() != null && isAdded()) {
            runOnUIThread(() -> {
                if (show) {
                    // Checked again inside the posted block because the view can be gone by the
                    // time the block runs.
                    if (getView() == null)
                        return;
                    hideGroupCreationSuccessScreen();
                    GroupMemberAddedLayout groupMemberAddedLayout = new GroupMemberAddedLayout(getView().getContext());
                    groupMemberAddedLayout.setId(R.id.parent_layout);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.BOTTOM;
                    groupMemberAddedLayout.setLayoutParams(layoutParams);
                    ((ViewGroup) getView()).addView(groupMemberAddedLayout);
                    groupMemberAddedLayout.setAddedUsersCount(addedUsersCount);
                } else {
                    if (getView() != null) {
                        View view = getView().findViewById(R.id.parent_layout);
                        if (view != null) {
                            view.setVisibility(View.GONE);
                            ((ViewGroup) getView()).removeView(view);
                        }
                    }
                }
            });
        }
    }

    /**
     * Exceptions from unregistering are logged so that onPause always completes.
     */
    private void unRegisterBusEvent() {
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logWarn(exception);
        }
    }

    @Override
    public void allowUserToPostContent() {
        runOnUIThread(() -> enableFab(true));
    }

    @Subscribe
    public void channelJoinOnResumeOrInternetChange(ChannelJoinOnResumeOrInternetChangeEvent event) {
        // Bus events reach every registered subscriber, so this returns unless the host's current
        // fragment is a GroupPostListFragment; the test is by type, not by this instance.
        // Otherwise the first page (page 0) is fetched again.
        if (!(((BaseActivity) getActivity()).getCurrentFragment() instanceof GroupPostListFragment))
            return;
        getPresenter().fetchFeedListForPage(0);
    }

    @Override
    public void dontAllowUserToPostContent() {
        runOnUIThread(() -> {
            enableFab(false);
            // setPadding replaces all four values, so besides the 10-pixel bottom padding any
            // other padding on the list is cleared to zero.
            mRecyclerView.setPadding(0, 0, 0, 10);
        });
    }

    @Override
    public List getFeedList() {
        return getPresenter().getFeedList();
    }

    @Override
    public List<Post> getStickyFeedList() {
        return presenter.getStickyFeedList();
    }

    /**
     * -1 means either no adapter yet or no sticky container row; the sticky methods use it as the
     * test for whether the container exists.
     */
    @Override
    public int getStickyPostsContainerPosition() {
        if (getPostRecyclerViewAdapter() != null)
            return getPostRecyclerViewAdapter().stickyContainerPosition;
        return -1;
    }

    @Override
    public void hideStickyFeedsContainer() {
        runOnUIThread(() -> {
            if (getStickyPostsContainerPosition() != -1) {
                // Swaps the decoration at index 0 back to the variant without sticky spacing, then
                // notifies the container row with a removal payload; updateContentAtIndex ignores
                // the -1 page number.
                mRecyclerView.removeItemDecorationAt(0);
                mRecyclerView.addItemDecoration(new PostListSpaceItemDecoration(false, false), 0);
                updateContentAtIndex(getStickyPostsContainerPosition(), -1, "PAYLOAD_STICKY_FEEDS_CONTAINER_REMOVED");
            }
        });
    }

    /**
     * The spacing decoration added here must stay at index 0, because the sticky-post methods
     * replace index 0 when the container appears or disappears. This must run before
     * setupRecyclerView and before any sticky or padding callback, since they use mRecyclerView.
     */
    public void initializeRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.post_list_recyler_view);
        mRecyclerView.addItemDecoration(new PostListSpaceItemDecoration(false, false));
        ColoriseUtil.coloriseBackgroundView(mRecyclerView, ContextCompat.getColor(mRecyclerView.getContext(), R.color.background_color));
        showRecyclerView();
        setupRecyclerView(mRecyclerView);
    }

    @Override
    public void insertContent(int position) {
        hideGroupCreationSuccessScreen();
        // The position argument is ignored; the whole feed list is passed to notifyDataOnAdapter.
        runOnUIThread(() -> notifyDataOnAdapter(presenter.getFeedList()));
    }

    @Override
    public void insertContentAtIndex(int index, boolean needToScrollToStart) {
        hideGroupCreationSuccessScreen();
        runOnUIThread(() -> notifyItemInsertedOnAdapterFromBgThread(index, needToScrollToStart));
    }

    /**
     * Does nothing without an adapter or a sticky list; otherwise dismisses the creation panel and
     * the no-feeds view first.
     */
    @Override
    public void insertStickyPostsContent(int position) {
        runOnUIThread(() -> {
            if (getPostRecyclerViewAdapter() == null)
                return;
            if (getPresenter().getStickyFeedList() != null) {
                hideGroupCreationSuccessScreen();
                presenter.removeNoFeedsView();
                // If the container row already exists, the new sticky list goes to it as an insert
                // payload with scroll-to-start on.
                if (getStickyPostsContainerPosition() != -1) {
                    StickyPayLoad stickyPayLoad = new StickyPayLoad();
                    stickyPayLoad.setName("PAYLOAD_STICKY_POSTS_INSERT");
                    stickyPayLoad.setStickyPostsList(getPresenter().getStickyFeedList());
                    stickyPayLoad.setNeedToScrollToStart(true);
                    notifyStickyPostsDataOnAdapterFromBgThread(stickyPayLoad);
                } else {
                    // No container yet: swap the index-0 decoration for the sticky variant, let
                    // the adapter insert the container, notify that insertion, and only then send
                    // the payload.
                    mRecyclerView.removeItemDecorationAt(0);
                    mRecyclerView.addItemDecoration(new PostListSpaceItemDecoration(false, true), 0);
                    getPostRecyclerViewAdapter().insertStickyPostView();
                    // The container position is read only after insertStickyPostView has run.
                    insertContentAtIndex(getStickyPostsContainerPosition(), true);
                    // The payload goes out 200 ms later through notLeakyHandler, so it is sent
                    // after the container insertion has been notified; the sticky list is read
                    // again at that time.
                    notLeakyHandler.postDelayed(() -> {
                        StickyPayLoad stickyPayLoad = new StickyPayLoad();
                        stickyPayLoad.setName("PAYLOAD_STICKY_POSTS_INSERT");
                        stickyPayLoad.setStickyPostsList(getPresenter().getStickyFeedList());
                        stickyPayLoad.setNeedToScrollToStart(true);
                        notifyStickyPostsDataOnAdapterFromBgThread(stickyPayLoad);
                    }, 200L);
                }
            }
        });
    }

    @Override
    public void insertStickyPostsContentAtIndex(int position, boolean needToScrollToStart) {
        runOnUIThread(() -> {
            if (getPostRecyclerViewAdapter() == null)
                return;
            if (getPresenter().getStickyFeedList() != null) {
                hideGroupCreationSuccessScreen();
                presenter.removeNoFeedsView();
                if (getStickyPostsContainerPosition() != -1) {
                    StickyPayLoad stickyPayLoad = new StickyPayLoad();
                    stickyPayLoad.setName("PAYLOAD_STICKY_POSTS_INSERT_AT_INDEX");
                    stickyPayLoad.setStickyPostsList(getPresenter().getStickyFeedList());
                    stickyPayLoad.setIndex(position);
                    stickyPayLoad.setNeedToScrollToStart(needToScrollToStart);
                    notifyStickyPostsDataOnAdapterFromBgThread(stickyPayLoad);
                } else {
                    mRecyclerView.removeItemDecorationAt(0);
                    mRecyclerView.addItemDecoration(new PostListSpaceItemDecoration(false, true), 0);
                    getPostRecyclerViewAdapter().insertStickyPostView();
                    insertContentAtIndex(getStickyPostsContainerPosition(), true);
                    notLeakyHandler.postDelayed(() -> {
                        StickyPayLoad stickyPayLoad = new StickyPayLoad();
                        stickyPayLoad.setName("PAYLOAD_STICKY_POSTS_INSERT");
                        stickyPayLoad.setStickyPostsList(getPresenter().getStickyFeedList());
                        stickyPayLoad.setNeedToScrollToStart(needToScrollToStart);
                        notifyStickyPostsDataOnAdapterFromBgThread(stickyPayLoad);
                    }, 200L);
                }
            }
        });
    }

    @Override
    public boolean isGroupSuccessfulScreenShowing() {
        // Reports the one-shot request flag, not whether the panel is currently visible.
        return mIsGroupCreationShown;
    }

    @Override
    public boolean needToShowUpdateButton() {
        // True only with a LinearLayoutManager whose first visible row is past index 2; e.g. rows
        // 3 to 8 on screen give true, rows 0 to 5 give false.
        return mRecyclerView.getLayoutManager() instanceof LinearLayoutManager && ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 2;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The update badge hides itself, scrolls the list smoothly to the top and tells the
        // presenter; the create-post button logs an analytics event and opens the composer.
        if (view.getId() == R.id.update_message) {
            getView().findViewById(R.id.update_message).setVisibility(View.GONE);
            ((RecyclerView) getView().findViewById(R.id.post_list_recyler_view)).smoothScrollToPosition(0);
            presenter.onNewUpdateClick();
        } else if (view.getId() == R.id.fab_create_post) {
            FireBaseUtil.getInstance().triggerEvent("Group_feed_open");
            addGroupFeed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_activity_group, menu);
        MenuItem folderOption = menu.findItem(R.id.item_folder);
        // The folder item is shown whenever the group has a folder app; its URL, id and name are
        // checked only when it is tapped.
        if (presenter.getGroups() != null && presenter.getGroups().getFolderApp() != null)
            folderOption.setVisible(true);
        else
            folderOption.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the presenter must exist before setBundledData hands it the group, and
        // create() runs with the group already set.
        initializePresenter();
        setBundledData();

        presenter.create();
        return inflater.inflate(R.layout.fragment_group_post_list2, container, false);
    }

    @Override
    public void onDestroy() {
        // The presenter is told to unregister from the event bus only when the fragment is
        // destroyed, while the fragment's own subscription ends in onPause.
        presenter.unRegisterEventBus();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter, then removes the scroll listener and clears the adapter on the
        // list found by id, before the base teardown.
        if (presenter != null)
            presenter.detachView();
        if (getView() != null) {
            final RecyclerView mRecyclerView = getView().findViewById(R.id.post_list_recyler_view);
            if (mRecyclerView != null) {
                mRecyclerView.removeOnScrollListener(mScrollListener);
            }
            if (mRecyclerView != null)
                mRecyclerView.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Subscribe
    public void onFetchSpamTypes(GetSpamTypesEvent getSpamTypesEvent) {
        // Same front-fragment check as the other subscribers; the spam types are then passed to
        // onSpamTypes inside runOnUIThread.
        if (!(((BaseActivity) getActivity()).getCurrentFragment() instanceof GroupPostListFragment))
            return;
        runOnUIThread(() -> onSpamTypes(getSpamTypesEvent));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Going from hidden to shown rebuilds the action bar, which also resets the title and
        // re-binds the create-post button.
        if (!hidden)
            setupActionBar();
        else
            SCLogsManager.getSCLogger().logInfo("No need to setupActionBar");
    }

    @Subscribe
    public void onNewPostCreated(ScrollFeedListToTop scrollFeedListToTop) {
        // Jumps to the top without animation when a new post is created.
        if (getView() != null) {
            ((RecyclerView) getView().findViewById(R.id.post_list_recyler_view)).scrollToPosition(0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_folder:
                FireBaseUtil.getInstance().triggerEvent("feedGrp_folder_opened");
                Groups group = presenter.getGroups();
                // All four folder fields must be non-empty, otherwise the tap only logs the
                // analytics event. The web app URL is built from the folder's URL and id plus this
                // group's id and name.
                if (getContext() != null
                        && ObjectHelper.isNotEmpty(group.getFolderApp())
                        && ObjectHelper.isNotEmpty(group.getFolderApp().getAppUrl())
                        && ObjectHelper.isNotEmpty(group.getFolderApp().getAppId())
                        && ObjectHelper.isNotEmpty(group.getFolderApp().getAppName())) {
                    String appUrl = WebAppUtils.buildWebAppUrl(getContext(), group.getFolderApp().getAppUrl(), group.getFolderApp().getAppId(), presenter.getGroups().get_id(), presenter.getGroups().getName());
                    Bundle bundle = new Bundle();
                    bundle.putString("app_id", group.getFolderApp().getAppId());
                    bundle.putString("app_name", group.getFolderApp().getAppName());
                    bundle.putString("app_url", appUrl);
                    // Unlike the other screens opened from here, this add passes FALSE as the last
                    // flag.
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd(requireActivity(), MicroAppsFragment.class, bundle, Boolean.TRUE, Boolean.FALSE);
                }
                break;
            case R.id.item_group_info:
                FireBaseUtil.getInstance().triggerEvent("feedGrp_info_opened");
                showGroupDetailFragment();
                break;
            case R.id.item_search:
                if (getActivity() != null) {
                    FireBaseUtil.getInstance().triggerEvent("feedGrp_search_opened");
                    Bundle args = new Bundle();
                    args.putBoolean("from_group", true);
                    args.putParcelable("groupdata", presenter.getGroups());
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), SearchHomeFragment.class, args, true,  true);
                }
                break;
            default:
                break;
        }
        // The base result is returned for every item, including the three handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Bus registration follows the resumed state, so events posted while the fragment is
        // paused are not delivered to it.
        unRegisterBusEvent();
        presenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action bar is skipped while hidden; onHiddenChanged sets it up when the fragment is
        // shown.
        if (!isHidden())
            setupActionBar();
        registerBusEvent();
        presenter.resume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeCommonViews(view);

        // The progress bar is shown only when no adapter exists yet. It is hidden below unless the
        // creation panel is shown, in which case it stays as set here.
        if (postRecyclerViewAdapter == null) {
            showHideProgressBar(true);
        }
        Groups groups;
        if (presenter != null) {
            groups = presenter.getGroups();
            // Replaces the parceled group with the presenter's lookup by id, keeping the parceled
            // copy when the lookup is empty.
            if (!ObjectHelper.isEmpty(groups) && !ObjectHelper.isEmpty(groups.get_id())) {
                groups = presenter.getGroupById(groups.get_id());
                if (!ObjectHelper.isEmpty(groups))
                    presenter.setGroups(groups);
            }
        }

        initializeRecyclerView(view);
        initializePostFeedView();

        FireBaseUtil.getInstance().triggerScreenView(getActivity(), "grp_feed_screen");

        // With the panel requested, the empty-list check is skipped; otherwise the presenter is
        // asked whether the current feed is empty.
        if (mShowGroupCreationLayout) {
            setGroupCreationSuccessfulUI(view, true);
        } else {
            showHideProgressBar(false);
            if (presenter != null)
                presenter.isPostListEmpty(getFeedList());
        }
    }

    @Subscribe
    public void openPostViaBranchLink(OpenPostViaBranchLink openPostViaBranchLink) {
        runOnUIThread(() -> {
            //Check if group fragment is top
            if (!(((BaseActivity) getActivity()).getCurrentFragment() instanceof GroupPostListFragment))
                return;
            // Both a post id and a channel id are required; the detail screen opens with
            // from_notification false and STATE 0.
            if (openPostViaBranchLink != null) {
                String postId = openPostViaBranchLink.getPostId();
                String channelId = openPostViaBranchLink.getChannelId();
                if (postId != null && channelId != null) {
                    final Bundle bundle = new Bundle();
                    bundle.putString("post_id", postId);
                    bundle.putBoolean("from_notification", false);
                    bundle.putString("channel_id", channelId);
                    bundle.putInt("STATE", 0);
                    if (getActivity() != null)
                        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), FeedDetailFragment.class, bundle, Boolean.TRUE,  Boolean.FALSE);
                }
            }
        });
    }

    @Override
    public void refreshContentAtIndex(int index) {
        SCLogsManager.getSCLogger().logInfo("refreshContentAtIndex() called with: refreshIndex = [" + index + "]");
        // Not wrapped in runOnUIThread; skipped without notice when the feed list or the adapter
        // is missing.
        if (getPresenter().getFeedList() != null && getPostRecyclerViewAdapter() != null)
            notifyItemRefreshedOnAdapterFromBgThread(index);
    }

    @Subscribe
    public void refreshGroupMembers(RefreshGroupMembersEvent refreshGroupMembersEvent) {
        if (getView() == null || !isAdded())
            return;
        if (getActivity() != null) {
        }
    }

    @Override
    public void refreshStickyPostsContentAtIndex(int index) {
        // Sends the whole current sticky list with the index to refresh; nothing happens without
        // an adapter or a sticky list.
        runOnUIThread(() -> {
            if (getPostRecyclerViewAdapter() == null)
                return;
            if (getPresenter().getStickyFeedList() != null) {
                StickyPayLoad stickyPayLoad = new StickyPayLoad();
                stickyPayLoad.setName("PAYLOAD_STICKY_POSTS_REFRESH_AT_INDEX");
                stickyPayLoad.setStickyPostsList(getPresenter().getStickyFeedList());
                stickyPayLoad.setIndex(index);
                notifyStickyPostsDataOnAdapterFromBgThread(stickyPayLoad);
            }
        });
    }

    @Override
    public void removeAndInsertContentAtIndex(int removeIndex, int insertIndex, boolean needToScrollToStart) {
        // Dismisses the creation panel first; the notification is skipped when the feed list or
        // the adapter is missing.
        hideGroupCreationSuccessScreen();
        SCLogsManager.getSCLogger().logInfo("removeAndInsertContentAtIndex() called with: removeIndex = [" + removeIndex + "] & insertIndex = [" + insertIndex + "]");
        if (getPresenter().getFeedList() != null && getPostRecyclerViewAdapter() != null)
            notifyItemRemovedAndInsertedOnAdapterFromBgThread(removeIndex, insertIndex, needToScrollToStart);
    }

    @Override
    public void removeAndInsertStickyPostsContentAtIndex(int removeIndex, int insertIndex, boolean needToScrollToStart) {
        // Sends the remove and insert positions inside the sticky list as one payload. Unlike
        // removeAndInsertContentAtIndex, it leaves the creation panel alone.
        runOnUIThread(() -> {
            if (getPostRecyclerViewAdapter() == null)
                return;
            if (getPresenter().getStickyFeedList() != null) {
                StickyPayLoad stickyPayLoad = new StickyPayLoad();
                stickyPayLoad.setName("PAYLOAD_STICKY_POSTS_REMOVE_INSERT_AT_INDEX");
                stickyPayLoad.setStickyPostsList(getPresenter().getStickyFeedList());
                stickyPayLoad.setRemoveIndex(removeIndex);
                stickyPayLoad.setInsertIndex(insertIndex);
                stickyPayLoad.setNeedToScrollToStart(needToScrollToStart);
                notifyStickyPostsDataOnAdapterFromBgThread(stickyPayLoad);
            }
        });
    }

    @Override
    public void scrollToPosition(int position) {
        runOnUIThread(() -> {
            // Rechecks view, attachment and activity inside the UI block, since the call can
            // arrive late, and looks the list up by id instead of using the field.
            if (getView() == null || !isAdded() || getActivity() == null)
                return;
            RecyclerView recyclerView = getView().findViewById(R.id.post_list_recyler_view);
            if (recyclerView != null)
                recyclerView.scrollToPosition(position);
        });
    }

    @Override
    public void setupActionBar() {
        // Base setup first, then the title from getGroupTitle and a fresh binding of the
        // create-post button.
        super.setupActionBar();
        setTitle(getGroupTitle());
        initializePostFeedView();
    }

    @Override
    public void setupRecyclerView(RecyclerView recyclerView) {
        // set a LinearLayoutManager with default vertical orientation
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is built over the presenter's feed list and stored in the base field that
        // getPostRecyclerViewAdapter casts back.
        postRecyclerViewAdapter = new GroupFeedRecyclerAdaptor(getFeedList(), true);
        recyclerView.setAdapter(postRecyclerViewAdapter);
        mScrollListener = new RecyclerView.OnScrollListener() {
            // Starts from the saved scrolPos, so the previous-position bookkeeping carries over to
            // a newly built listener.
            int firstVisiblePosition = scrolPos;
            int lastVisiblePosition = 0;

            private void loadMoreIfNeeded() {
                // Passes the last visible row to the presenter on every scroll callback, and the
                // presenter decides whether another page is needed; e.g. rows 4 to 9 on screen
                // send 9.
                getPresenter().checkForLoadMore(lastVisiblePosition);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // scrolPos receives the first-visible value from the previous event before
                    // both positions are refreshed from the layout manager.
                    scrolPos = firstVisiblePosition;
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                }
                loadMoreIfNeeded();
            }

        };
        recyclerView.addOnScrollListener(mScrollListener);
    }

    public void showPostBottomSheetDialogFragment() {
        // Uses this fragment as the target with request code 1 and the bottomSheetCustomCallbacks
        // field as the callback; needs an attached activity to show.
        postBottomSheetFragment = new PostBottomSheetFragment();
        postBottomSheetFragment.setCallback(bottomSheetCustomCallbacks);
        postBottomSheetFragment.setTargetFragment(this, 1);
        postBottomSheetFragment.show(getActivity().getSupportFragmentManager(), postBottomSheetFragment.getTag());
    }

    @Override
    public void showUpdateBadge(boolean isConversation) {
        // Dismisses the creation panel before the badge logic runs.
        hideGroupCreationSuccessScreen();
        runOnUIThread(() -> {
            if (getView() == null)
                return;
            // A conversation update always shows the badge; otherwise the badge is shown only when
            // needToShowUpdateButton finds the user past row 2. The presenter's flag is kept in
            // step either way.
            if (isConversation || needToShowUpdateButton()) {
                getPresenter().setShowNewUpdateButton(true);
                getView().findViewById(R.id.update_message).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.update_message).invalidate();
            } else {
                getPresenter().setShowNewUpdateButton(false);
            }
        });
    }

    @Subscribe
    public void startBrowserActivity(StartBrowserActivity startBrowserActivity) {
        // Uses the event's video id when present, otherwise tries to pull a YouTube id from the
        // URL. With no id the URL opens in a Custom Tab; with one, PlayYoutubeVideo starts. Any
        // exception, including a null URL reaching the matcher, is logged.
        if (!(((BaseActivity) getActivity()).getCurrentFragment() instanceof GroupPostListFragment))
            return;
        try {
            String url = startBrowserActivity.getUrl();
            String videoIdExtra = startBrowserActivity.getVideoId();
            String videoId = null;
            if (videoIdExtra != null && !videoIdExtra.isEmpty()) {
                videoId = videoIdExtra;
            } else {
                String video_regex = "http(?:s)?://(?:www\\.)?youtu(?:\\.be/|be\\.com/(?:watch\\?v=|v/|embed/|user/(?:[\\w\u200c\u200b#]+/)+))([^&#?\\]\\n]+)";
                Pattern pattern = Pattern.compile(video_regex);
                Matcher matcher = pattern.matcher(url);

                if (matcher.find())
                    videoId = matcher.group(1);
            }
            if (videoId == null || videoId.isEmpty()) {
                loadChromeCustomTabs(url);
                return;
            }
            // Sets skipBackgroundCheck on the host activity's intent before leaving for the
            // player; startVideoPlayer does the same.
            getActivity().getIntent().putExtra("skipBackgroundCheck", true);
            final Intent intent = new Intent(getActivity(), PlayYoutubeVideo.class);
            intent.putExtra("videoId", videoId);
            startActivity(intent);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Subscribe
    public void startVideoPlayer(StartVideoPlayerEvent startVideoPlayerEvent) {
        if (!(((BaseActivity) getActivity()).getCurrentFragment() instanceof GroupPostListFragment))
            return;
        String videoUrl = startVideoPlayerEvent.getUrl();
        String thumbnailUrl = startVideoPlayerEvent.getThumbnailUrl();
        // A missing or empty video URL drops the event; the thumbnail URL may be null and is
        // passed on as it is.
        if (videoUrl == null || videoUrl.isEmpty())
            return;
        getActivity().getIntent().putExtra("skipBackgroundCheck", true);
        final Intent intent = new Intent(getActivity(), VideoExoPlayerActivity.class);
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("video_thumb_url", thumbnailUrl);
        startActivity(intent);
    }

    @Override
    public void updateContentAtIndex(int position, int pageNumber, String payloadName) {
        hideGroupCreationSuccessScreen();
        // pageNumber is not used here; only the position and the payload name reach the adapter
        // notification.
        runOnUIThread(() -> notifyItemChangedOnAdapter(position, payloadName));
    }

    @Override
    public void updateStickyPostsContentAtIndex(int position, int pageNumber, String payloadName) {
        // Sends the whole sticky list with the index and the caller's payload name; nothing
        // happens without an adapter or a sticky list.
        runOnUIThread(() -> {
            if (getPostRecyclerViewAdapter() == null)
                return;
            if (getPresenter().getStickyFeedList() != null) {
                StickyPayLoad stickyPayLoad = new StickyPayLoad();
                stickyPayLoad.setName("PAYLOAD_STICKY_POSTS_UPDATE_AT_INDEX");
                stickyPayLoad.setStickyPostsList(getPresenter().getStickyFeedList());
                stickyPayLoad.setIndex(position);
                stickyPayLoad.setPayLoad(payloadName);
                notifyStickyPostsDataOnAdapterFromBgThread(stickyPayLoad);
            }
        });
    }

    @Override
    public GroupFeedRecyclerAdaptor getPostRecyclerViewAdapter() {
        // Null until setupRecyclerView runs; the cast holds because that method stores a
        // GroupFeedRecyclerAdaptor in the base field.
        return (GroupFeedRecyclerAdaptor) postRecyclerViewAdapter;
    }

    @Override
    public GroupPostListPresenterContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void showSpotlightPosts(List<Post> spotlightPostList) {

    }

    @Override
    public void hideSpotlightDialog() {

    }

    @Override
    public void reloadSpotlightPost(String postId, String msId) {

    }

    @Override
    public void removeSpotlightPost(String spotlightPostId) {

    }

    @Override
    public void addToSpotlightList(Post post) {

    }

}
