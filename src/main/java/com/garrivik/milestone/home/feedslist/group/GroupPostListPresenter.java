/*
 * Presents the post feed of one group inside the current spot and keeps the list view, the local
 * database and the server in step. The flow starts with create(), which builds the group state
 * manager, registers on the event bus and loads cached normal and sticky posts off the main thread
 * before asking the server for page 0 of each. Server replies arrive as group feed and sticky feed
 * events; they are checked against the current spot and group, merged with any posts still
 * uploading, and handed to the base presenter. The view is driven through null-checked delegate
 * calls. Whether the user may post is decided from the group's, the spot's and the user's
 * preferences.
 */
package com.garrivik.milestone.home.feedslist.group;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.core.feed.FeedUtil;
import com.garrivik.milestone.core.feed.GroupFeedUtil;
import com.garrivik.milestone.core.user.event.FetchGroupStickyFeedsEvent;
import com.garrivik.milestone.core.user.event.RemoveStickyFeedsContainerEvent;
import com.garrivik.milestone.core.user.event.StickyFeedsPaginationEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.CommentDeletedEvent;
import com.garrivik.milestone.events.LikeCommentDisabledEvent;
import com.garrivik.milestone.events.LoaderTimeOutEvent;
import com.garrivik.milestone.events.NudgeSelectedEvent;
import com.garrivik.milestone.events.UpdateGroupInfoEvent;
import com.garrivik.milestone.events.httpevent.ActionGetCallInfo;
import com.garrivik.milestone.events.httpevent.ActionSetCallInfo;
import com.garrivik.milestone.events.httpevent.WebAppSelectedEvent;
import com.garrivik.milestone.events.socketio.ActionSetCallInfoFailed;
import com.garrivik.milestone.events.socketio.FeedsLastModifiedEvent;
import com.garrivik.milestone.events.socketio.FetchGroupFeedEvent;
import com.garrivik.milestone.events.socketio.FetchPostByIdEvent;
import com.garrivik.milestone.events.socketio.OnPostUploadCancelledEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.feedslist.base.BaseFeedListPresenter;
import com.garrivik.milestone.home.feedslist.base.BasePostListFragmentViewContract;
import com.garrivik.milestone.home.feedslist.report.GroupCommentSpamReporter;
import com.garrivik.milestone.home.feedslist.report.GroupFeedSpamReporter;
import com.garrivik.milestone.home.feedslist.report.ISpamReporter;
import com.garrivik.milestone.home.feedslist.state_manager.GroupFeedListStateManager;
import com.garrivik.milestone.home.groups.events.ViewsUpdatedEvent;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SpotPrefrences;
import com.garrivik.milestone.models.request.FeedRequest;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.translate.events.ReloadPostEvent;
import com.garrivik.milestone.translate.events.TranslateSuccessEvent;
import com.garrivik.milestone.utils.DateUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.thread.CoroutinesTask;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class GroupPostListPresenter extends BaseFeedListPresenter implements GroupPostListPresenterContract.Presenter {


    /**
     * Current group; set through setGroups and read by request building, the group check and the
     * posting rules, so most paths expect it to be non-null once the screen is set up.
     */
    private Groups groups;

    /**
     * Puts posts still uploading ahead of a fresh server page. Only when mUploadingFeeds is
     * non-empty does it take the leading run of uploading posts from the current list, stopping at
     * the first null or finished post. It drops any the server already returned (matched by id)
     * and returns them followed by the server posts. Example: local [U1, U2, P3] with U1 and U2
     * uploading, server [U2, P4]; the run is [U1, U2], U2 is dropped, and the result is [U1, U2,
     * P4]. The caller passes a non-empty server list, so get(0) below has an element.
     */
    private List<Post> addUploadingPostsToPostList(List<Post> posts) {
        if (mUploadingFeeds != null && mUploadingFeeds.size() > 0) {
            // Local group Posts
            List<Post> groupPosts = new ArrayList<>();

            List<Post> localPosts = getFeedList();
            if (localPosts != null && localPosts.size() > 0) {
                boolean groupPostInDb = false;
                for (Post post : localPosts) {
                    if (post != null && post.isUploading()) {
                        groupPosts.add(post);
                        groupPostInDb = true;
                    } else {
                        // Uploading posts sit at the top of the list, so the scan ends at the
                        // first post that is not uploading.
                        break;
                    }
                }

                if (groupPostInDb) {
                    // Drop local posts that the server already returned
                    for (Post serverPost : posts) {
                        for (int i = 0; i < ObjectHelper.getSize(groupPosts); i++) {
                            Post localPost = groupPosts.get(i);
                            if (ObjectHelper.isExactlySame(serverPost.get_id(), localPost.get_id())) {
                                // Removing inside the index loop is followed by break, so the list
                                // is never read again after it shrinks for this server post.
                                groupPosts.remove(localPost);
                                break;
                            }
                        }
                    }

                    // Finally, add all server posts after the local uploading posts and store them in the db
                    List<Post> allPosts = groupPosts;
                    allPosts.addAll(posts);

                    // Clearing the marker means later pages skip this merge until new uploads set
                    // it again.
                    mUploadingFeeds = null;

                    FeedUtil instance = ActivityFeedUtil.getInstance();
                    // Both variants of the group's stored non-sticky posts are deleted before the
                    // merged list is written, so the database holds exactly the merged order.
                    instance.deleteSpotGroupNonStickyPosts(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), allPosts.get(0).get_group(), false);
                    instance.deleteSpotGroupNonStickyPosts(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), allPosts.get(0).get_group(), true);

                    instance.storePostsInDb(allPosts);
                    return allPosts;
                }
            }

            // No uploading post led the list: the server page is returned as a new list without a
            // database write, and the marker is still cleared.
            groupPosts.addAll(posts);
            mUploadingFeeds = null;
            return groupPosts;
        }
        return posts;
    }

    /**
     * Compares the server's last-modified date with the stored one for this spot and group. With
     * no stored date there is nothing to compare, so it triggers a fresh page-0 fetch instead and
     * reports no update.
     */
    private boolean hasFeedsUpdates(String lastModifiedDate, String spotId, String groupId) {
        String oldLastModifiedDate = PreferenceManager.getLastModifiedDateGroup(spotId, groupId);
        if (oldLastModifiedDate == null) {
            fetchFeedListForPage(0);
            return false;
        } else {
            return DateUtils.datesAfter(lastModifiedDate, oldLastModifiedDate);
        }
    }

    /**
     * The bus is registered before the database load so replies to the fetches started by that
     * load can be received; the load is skipped while the group-success screen is shown.
     */
    private void initializePresenter() {
        feedService = FeedApiService.getInstance();
        registerEventBus();
        if (!fragmentView.isGroupSuccessfulScreenShowing()) {
            getFeedListFromDb();
        }
    }

    private void initializeState() {
        feedListStateManager = GroupFeedListStateManager.createInstance(this);
    }

    private boolean isSameGroup(String postGroupId) {
        return postGroupId != null && postGroupId.equalsIgnoreCase(getGroups().get_id());
    }

    @Override
    public void clearData() {
        super.clearData();
    }


    /**
     * The state manager is created before initializePresenter, so it exists before any feed is
     * loaded or fetched.
     */
    @Override
    public void create() {
        super.create();
        initializeState();
        initializePresenter();
    }

    @Override
    public void detachView() {
        // The state manager is torn down and dropped here, before the base class detaches the
        // view.
        feedListStateManager.destroyInstance();
        feedListStateManager = null;
        super.detachView();
    }

    @Override
    public void fetchFeedList(FeedRequest request) {
        // The group id is stamped on the request only when a group is known; otherwise the request
        // is sent as the caller built it.
        if (groups != null) {
            request.set_group(groups.get_id());
        }
        feedService.getGroupFeedList(request);
    }

    @Override
    public void fetchLastModifiedDate(FeedRequest request) {
        feedService.fetchLastModified(request);
    }

    @Override
    public void fetchStickyFeedList(FeedRequest request) {
        if (groups != null) {
            request.set_group(groups.get_id());
        }
        feedService.getGroupStickyFeedList(request);
    }

    @Override
    public List getFeedList() {
        return mPostList;
    }

    @Override
    public void getFeedListFromDb() {
        // Runs on a background task. The cached pair holds normal posts first and sticky posts
        // second. Each list is shown only when non-empty, but page 0 of both is always requested
        // from the server afterwards, so cached data is refreshed.
        new CoroutinesTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                Pair pair = feedService.getGroupFeedListFromDb(getCurrentSpotId(), getGroups().get_id());
                mPostList = (List<Post>) pair.first;
                mStickyPostList = (List<Post>) pair.second;
                if (!ObjectHelper.isEmpty(mPostList)) {
                    insertContent();
                }
                fetchFeedListForPage(0);
                if (!ObjectHelper.isEmpty(mStickyPostList)) {
                    insertStickyPostsContent();
                }
                fetchStickyFeedListForPage(0);
                return null;
            }

        }.execute();

    }

    @Override
    public ISpamReporter getSpamReporter() {
        return spamReporter;
    }

    @Override
    public Groups getGroupById(String groupId) {
        return GroupFeedUtil.getInstance().getGroupFromDB(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), groupId);
    }

    @Override
    public Groups getGroups() {
        return groups;
    }

    /**
     * groups must be non-null; its id and name are also saved to preferences.
     */
    @Override
    public void setGroups(Groups groups) {
        this.groups = groups;
        PreferenceManager.saveGroupId(groups.get_id());
        PreferenceManager.saveGroupName(groups.getName());
    }

    @Override
    public List<Post> getStickyFeedList() {
        return mStickyPostList;
    }

    @Override
    public void insertContent() {
        if (fragmentView != null) {
            fragmentView.insertContent(-1);
        }
        // The first insert ends the booting phase.
        isBooting = false;
    }

    @Override
    public void insertContentAtIndex(int index, boolean needToScrollToStart) {
        if (fragmentView != null) {
            fragmentView.insertContentAtIndex(index, needToScrollToStart);
        }
    }

    @Override
    public void insertStickyPostsContent() {
        if (fragmentView != null) {
            fragmentView.insertStickyPostsContent(-1);
        }
    }

    @Override
    public void insertStickyPostsContentAtIndex(int index, boolean needToScrollToStart) {
        if (fragmentView != null) {
            fragmentView.insertStickyPostsContentAtIndex(index, needToScrollToStart);
        }
    }

    public boolean isAdminUcgEnabled() {
        // Admin posting requires a group with permissions whose can-post-content flag is true.
        return ObjectHelper.isNotEmpty(groups) && ObjectHelper.isNotEmpty(groups.getSCPermissions()) && groups.getSCPermissions().getCanPostContent();
    }

    public boolean isUcgEnabled() {
        // A value set in the user's own spot preferences for groups overrides everything else.
        SpotPrefrences spotPrefrences = SpotHomeUtilsMemoryCache.getInstance().getUserSpotPreferences();

        if (spotPrefrences != null && spotPrefrences.getGroup() != null && spotPrefrences.getGroup().getUgc_enabled() != null) {
            return spotPrefrences.getGroup().getUgc_enabled();
        }

        // The group's own setting wins; the spot's group setting applies only when the group has none
        return (groups.getPreferences() == null || groups.getPreferences().getUgc_enabled() == null || groups.getPreferences().getUgc_enabled()) &&
                (groups.getPreferences() != null && (groups.getPreferences() == null || groups.getPreferences().getUgc_enabled() != null) ||
                        getCurrentSpot() == null || getCurrentSpot().getPreferences() == null || getCurrentSpot().getPreferences().getGroup() == null || getCurrentSpot().getPreferences().getGroup().getUgc_enabled() == null || getCurrentSpot().getPreferences().getGroup().getUgc_enabled());
    }

    @Subscribe
    public void loaderTimeoutChild(LoaderTimeOutEvent event) {
        super.loaderTimeout(event);
    }

    @Override
    public boolean needToShowUpdateButton() {
        return fragmentView.needToShowUpdateButton();
    }

    @Override
    @Subscribe
    public void nudgeSelectedEvent(NudgeSelectedEvent nudgeSelectedEvent) {
        super.nudgeSelectedEvent(nudgeSelectedEvent);
    }

    @Subscribe
    public void onCommentDeletedChild(CommentDeletedEvent commentDeletedEvent) {
        super.onCommentDeleted(commentDeletedEvent);
    }

    @Override
    public void onCreated() {
        super.onCreated();
    }

    @Override
    @Subscribe
    public void onFeedsLastModifiedDate(FeedsLastModifiedEvent feedsLastModifiedEvent) {
        // The check runs on the main looper one second after the event. Each event gets its own
        // handler, so clearing its queue after the run touches only this delayed task.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            setShowingNewUpdateButton(hasFeedsUpdates(feedsLastModifiedEvent.getLastModifiedDate(), feedsLastModifiedEvent.getSpotId(), feedsLastModifiedEvent.getGroupId()), true);
            handler.removeCallbacksAndMessages(null);
        }, 1000);
    }

    @Override
    public void onFetchGroupStickyFeeds(FetchGroupStickyFeedsEvent fetchGroupStickyFeedsEvent) {
        if (fragmentView != null) {
            // A reply with neither request nor feeds hides the sticky container and stops.
            if (fetchGroupStickyFeedsEvent.getFeedRequest() == null && fetchGroupStickyFeedsEvent.getStickyFeeds() == null) {
                fragmentView.hideStickyFeedsContainer();
                return;
            }
            // Clearing the fetching flag lets the next sticky page be requested.
            isFetchingStickyPosts = false;
            // pageNumber stays -1 when the request or its options are absent, and is passed on
            // as-is.
            int pageNumber = -1;
            if (fetchGroupStickyFeedsEvent.getFeedRequest() != null && fetchGroupStickyFeedsEvent.getFeedRequest().getOptions() != null) {

                pageNumber = fetchGroupStickyFeedsEvent.getFeedRequest().getOptions().getPageNumber();
            }


            if (fetchGroupStickyFeedsEvent.getStickyFeeds() == null || fetchGroupStickyFeedsEvent.getStickyFeeds().isEmpty()) {
                // An empty page after posts are already shown means the server has no more sticky
                // posts.
                if (mStickyPostList.size() > 0) {
                    isLoadedAllStickyPostsFromServer = true;
                }
                isStickyPostListEmpty(mStickyPostList);
                return;
            }

            Post post = (Post) fetchGroupStickyFeedsEvent.getStickyFeeds().get(0);

            // Only the first post is checked; replies for another spot or group are ignored.
            if (!isSameSpot(post.get_channel()) || !isSameGroup(post.get_group()))
                return;


            SCLogsManager.getSCLogger().logDebug("Group Sticky Posts Size: " + fetchGroupStickyFeedsEvent.getStickyFeeds().size());
            onFetchGroupStickyFeeds(fetchGroupStickyFeedsEvent.getStickyFeeds(), pageNumber, true);
        }
    }

    @Override
    public void onFetchPost(FetchGroupFeedEvent fetchGroupFeedEvent) {
        if (fragmentView != null) {
            // A reply with neither request nor list only hides the refresh spinner.
            if (fetchGroupFeedEvent.getFeedRequest() == null && fetchGroupFeedEvent.getFeedList() == null) {
                fragmentView.hideRefreshProgressBar();
                return;
            }
            onFetchPostResponse();
            int pageNumber = -1;
            if (fetchGroupFeedEvent.getFeedRequest() != null && fetchGroupFeedEvent.getFeedRequest().getOptions() != null) {

                pageNumber = fetchGroupFeedEvent.getFeedRequest().getOptions().getPageNumber();
            }


            if (fetchGroupFeedEvent.getFeedList() == null || fetchGroupFeedEvent.getFeedList().isEmpty()) {
                if (mPostList.size() > 0) {
                    // An empty page with posts already shown sends a REMOVE update at position
                    // equal to the list size, one past the last post.
                    updateContentAtIndex(mPostList.size(), "REMOVE");
                }
                isPostListEmpty(mPostList);

            } else {

                Post post = (Post) fetchGroupFeedEvent.getFeedList().get(0);

                // A reply for another spot or group is dropped after hiding the spinner.
                if (!isSameSpot(post.get_channel()) || !isSameGroup(post.get_group())) {
                    fragmentView.hideRefreshProgressBar();
                    return;
                }

                // The event's list is replaced by the merged list so local uploads stay at the top
                // of what the base class displays.
                fetchGroupFeedEvent.setFeedList(addUploadingPostsToPostList(fetchGroupFeedEvent.getFeedList()));

                onFetchPost(fetchGroupFeedEvent.getFeedList(), pageNumber, true);
            }

            fragmentView.hideRefreshProgressBar();
        }

    }

    @Subscribe
    public void onGroupUpdated(UpdateGroupInfoEvent updateGroupInfoEvent) {
        if (updateGroupInfoEvent != null && updateGroupInfoEvent.getGroup() != null)
            setGroups(updateGroupInfoEvent.getGroup());
    }

    @Subscribe
    public void onLikeCommentDisabledChild(LikeCommentDisabledEvent likeCommentDisabledEvent) {
        super.onLikeCommentDisabled(likeCommentDisabledEvent);
    }

    @Subscribe
    public void onPostCancelled(OnPostUploadCancelledEvent event) {
        onUploadCancelled(event.getPostId());
    }

    @Override
    @Subscribe
    public void onReloadPost(ReloadPostEvent reloadPostEvent) {
        super.onReloadPost(reloadPostEvent);
    }

    @Override
    @Subscribe
    public void onTranslateSuccess(TranslateSuccessEvent translateSuccessEvent) {
        super.onTranslateSuccess(translateSuccessEvent);
    }

    @Subscribe
    public void onViewsCountUpdated(ViewsUpdatedEvent viewsUpdatedEvent) {
        updateViewCount(viewsUpdatedEvent.getPostId(), viewsUpdatedEvent.getViewsCount());
    }

    @Override
    public void pause() {
        super.pause();
    }


    @Override
    public void refreshContentAtIndex(int position) {
        if (fragmentView != null) {
            fragmentView.refreshContentAtIndex(position);
        }
    }

    @Override
    public void refreshStickyPostsContentAtIndex(int position) {
        if (fragmentView != null) {
            fragmentView.refreshStickyPostsContentAtIndex(position);
        }
    }

    @Override
    public void registerEventBus() {
        try {
            // The flag is set before registering, and the base registration runs even if this one
            // throws.
            isSubscribed = true;
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        super.registerEventBus();
    }

    @Override
    public void removeAndInsertContentAtIndex(int removePosition, int insertPosition, boolean needToScrollToStart) {
        if (fragmentView != null) {
            fragmentView.removeAndInsertContentAtIndex(removePosition, insertPosition, needToScrollToStart);
        }
    }

    @Override
    public void removeAndInsertStickyPostsContentAtIndex(int removePosition, int insertPosition, boolean needToScrollToStart) {
        if (fragmentView != null) {
            fragmentView.removeAndInsertStickyPostsContentAtIndex(removePosition, insertPosition, needToScrollToStart);
        }
    }

    @Override
    @Subscribe
    public void removeStickyFeedsContainer(RemoveStickyFeedsContainerEvent removeStickyFeedsContainerEvent) {
        if (fragmentView != null && removeStickyFeedsContainerEvent.isGroupFeed()) {
            fragmentView.hideStickyFeedsContainer();
        }
    }

    @Subscribe
    public void reportComment(GroupCommentSpamReporter commentSpamReporter) {
        // Each reporter event replaces spamReporter, so getSpamReporter returns whichever report
        // type arrived last.
        spamReporter = commentSpamReporter;
    }

    @Subscribe
    public void reportFeed(GroupFeedSpamReporter feedSpamReporter) {
        spamReporter = feedSpamReporter;
    }

    @Override
    public void resume() {
        super.resume();
    }


    @Override
    public void runOnBackgroundThread(Runnable runnable) {
        super.runOnBackgroundThread(runnable);
    }

    @Override
    public boolean shouldAdminPostContent() {
        return isAdminUcgEnabled();
    }

    @Override
    public void shouldUserPostContent() {
        // Only an attached view is updated; the cast needs the view to implement the group view
        // contract.
        if (isAttached()) {
            // Either the user rule or the admin permission is enough to allow posting.
            if (isUcgEnabled() || isAdminUcgEnabled()) {
                ((GroupPostListPresenterContract.FragmentView) fragmentView).allowUserToPostContent();
            } else {
                ((GroupPostListPresenterContract.FragmentView) fragmentView).dontAllowUserToPostContent();
            }
        }
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void setUserActivityCountOnMenu() {

    }

    @Subscribe
    public void stickyFeedsPaginationEvent(StickyFeedsPaginationEvent stickyFeedsPaginationEvent) {
        loadNextStickyPosts(stickyFeedsPaginationEvent.getLastFirstVisibleItem());
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void unRegisterEventBus() {
        try {
            // Mirrors registerEventBus: the flag is cleared first and the base class is
            // unregistered even if this call throws.
            isSubscribed = false;
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        super.unRegisterEventBus();
    }


    @Override
    public void updateContentAtIndex(int position, String updateType) {
        if (fragmentView != null) {
            // Passes -1 as the view's second position argument.
            fragmentView.updateContentAtIndex(position, -1, updateType);
        }
    }

    @Subscribe
    public void updateSponsoredFeedOnActionFailedChild(ActionSetCallInfoFailed actionSetCallInfoFailed) {
        super.updateSponsoredFeedOnActionFailed(actionSetCallInfoFailed);
    }

    @Subscribe
    public void updateSponsoredFeedOnActionGetChild(ActionGetCallInfo actionGetCallInfo) {
        super.updateSponsoredFeedOnActionGet(actionGetCallInfo);
    }

    @Subscribe
    public void updateSponsoredFeedOnActionSetChild(ActionSetCallInfo actionSetCallInfo) {
        super.updateSponsoredFeedOnActionSet(actionSetCallInfo);
    }

    @Override
    public void updateStickyPostsContentAtIndex(int position, String updateType) {
        if (fragmentView != null) {
            fragmentView.updateStickyPostsContentAtIndex(position, -1, updateType);
        }
    }

    @Subscribe
    public void webAppSelectedChild(WebAppSelectedEvent webAppSelectedEvent) {
        super.webAppSelected(webAppSelectedEvent);
    }

    @Override
    @Subscribe
    public void onFetchPost(FetchPostByIdEvent fetchPostByIdEvent) {
        super.onFetchPost(fetchPostByIdEvent);
    }
}
