/*
 * Drives the activity feed list screen by connecting FeedApiService requests, the Otto event bus
 * from BusProvider, and the fragment view. create() builds the list state manager, sets the feed
 * service, registers on the bus, and then loads cached regular and sticky posts on a background
 * task. When the cache is empty and the device is online, it requests page 0 instead. Fetch
 * results come back as events whose posts are merged into the shared mPostList and mStickyPostList
 * before the view is told to insert or update rows. Most view calls first check fragmentView for
 * null or check isAttached(), so events that arrive after detach are dropped.
 */
package com.garrivik.milestone.home.feedslist;

import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.core.feed.FeedUtil;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.event.FetchStickyFeedsEvent;
import com.garrivik.milestone.core.user.event.HideSpotlightListEvent;
import com.garrivik.milestone.core.user.event.OnAppInForegroundReloadPost;
import com.garrivik.milestone.core.user.event.PostSortingOrderChangedEvent;
import com.garrivik.milestone.core.user.event.RefreshPinnedPostsEvent;
import com.garrivik.milestone.core.user.event.RemoveStickyFeedsContainerEvent;
import com.garrivik.milestone.core.user.event.ScrollToTopEvent;
import com.garrivik.milestone.core.user.event.SpotlightPostClickEvent;
import com.garrivik.milestone.core.user.event.SpotlightPostEvent;
import com.garrivik.milestone.core.user.event.SpotlightPostFailureEvent;
import com.garrivik.milestone.core.user.event.SpotlightPostListEvent;
import com.garrivik.milestone.core.user.event.StickyFeedsPaginationEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.CommentDeletedEvent;
import com.garrivik.milestone.events.LikeCommentDisabledEvent;
import com.garrivik.milestone.events.LoaderTimeOutEvent;
import com.garrivik.milestone.events.NudgeSelectedEvent;
import com.garrivik.milestone.events.channelSwitching.ConnectionBackEvent;
import com.garrivik.milestone.events.channelSwitching.ConnectionLossEvent;
import com.garrivik.milestone.events.httpevent.ActionGetCallInfo;
import com.garrivik.milestone.events.httpevent.ActionSetCallInfo;
import com.garrivik.milestone.events.httpevent.WebAppSelectedEvent;
import com.garrivik.milestone.events.socketio.ActionSetCallInfoFailed;
import com.garrivik.milestone.events.socketio.FeedsLastModifiedEvent;
import com.garrivik.milestone.events.socketio.FetchFeedEvent;
import com.garrivik.milestone.events.socketio.FetchPostByIdEvent;
import com.garrivik.milestone.events.socketio.GoogleJoinEvent;
import com.garrivik.milestone.events.socketio.OnPostUploadCancelledEvent;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.feedslist.base.BaseFeedListPresenter;
import com.garrivik.milestone.home.feedslist.group.GroupPostListFragment;
import com.garrivik.milestone.home.feedslist.report.CommentSpamReporter;
import com.garrivik.milestone.home.feedslist.report.FeedSpamReporter;
import com.garrivik.milestone.home.feedslist.report.ISpamReporter;
import com.garrivik.milestone.home.feedslist.state_manager.ActivityFeedListStateManager;
import com.garrivik.milestone.home.groups.events.ViewsUpdatedEvent;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.FeedRequest;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.spotbots.models.SpotBotInfo;
import com.garrivik.milestone.translate.TranslateUtil;
import com.garrivik.milestone.translate.events.ReloadPostEvent;
import com.garrivik.milestone.translate.events.TranslateSuccessEvent;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.SubmitTask;
import com.garrivik.milestone.utils.thread.CoroutinesTask;
import com.squareup.otto.Subscribe;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PostListPresenter extends BaseFeedListPresenter implements PostListFragmentPresenterContract.Presenter {

    /**
     * The order matters because getFeedListFromDb runs a background task that reads feedService,
     * so the service must be set first. Registering on the bus before that load lets this
     * presenter receive the response events for any page-0 request the load sends.
     */
    private void initializePresenter() {
        feedService = FeedApiService.getInstance();
        registerEventBus();
        getFeedListFromDb();
    }

    /**
     * The manager is created with a reference to this presenter. detachView() destroys and nulls
     * it, so it exists only between create() and detachView().
     */
    private void initializeState() {
        feedListStateManager = ActivityFeedListStateManager.createInstance(this);
    }

    @Override
    public void clearData() {
        super.clearData();
    }

    /**
     * The base setup runs first, then the state manager is created, and only then do the service,
     * bus registration and cached load start.
     */
    @Override
    public void create() {
        super.create();
        initializeState();
        initializePresenter();
    }

    /**
     * The state manager is released before the base detach runs. Until create() runs again,
     * feedListStateManager is null.
     */
    @Override
    public void detachView() {
        feedListStateManager.destroyInstance();
        feedListStateManager = null;
        super.detachView();
    }

    @Override
    public void fetchLastModifiedDate() {

    }

    @Override
    public void fetchFeedList(FeedRequest feedRequest) {
        // The result is not returned here; the fetched posts are handled when the matching
        // FetchFeedEvent reaches onFetchPost(FetchFeedEvent).
        feedService.getFeedList(feedRequest);
    }

    @Override
    public void fetchLastModifiedDate(FeedRequest request) {
        feedService.fetchLastModified(request);
    }

    @Override
    public void fetchSpotlightPosts() {
        feedService.getSpotlightPosts();
    }

    //publish feedRequest for fetching sticky posts
    @Override
    public void fetchStickyFeedList(FeedRequest feedRequest) {
        feedService.getStickyFeedList(feedRequest);
    }

    /**
     * Returns the field itself, not a copy, so callers see later replacements in place and any
     * change they make is shared with the presenter.
     */
    @Override
    public List getFeedList() {
        return mPostList;
    }

    @Override
    public void getFeedListFromDb() {
        // Runs the database read and the branching below off the calling thread; the view
        // callbacks it reaches still check fragmentView for null.
        new CoroutinesTask<Void,Void,Void>(){
            @Override
            protected Void doInBackground(Void... voids) {
                // The pair holds the current spot's regular posts first and its sticky posts
                // second; both fields are replaced wholesale.
                Pair<List<Post>, List<Post>> feedPair = feedService.getFeedListFromDb(getCurrentSpotId());
                mPostList = feedPair.first;
                mStickyPostList = feedPair.second;

                // If cached posts exist, it checks for newer posts with no request (null), runs
                // SubmitTask over them and tells the view to show the whole list. If there are
                // none, it fetches page 0 when online, or else reports the list as empty.
                if (!ObjectHelper.isEmpty(mPostList)) {
                    checkForNewUpdates(null);
                    new SubmitTask(mPostList).execute();
                    insertContent();
                } else {
                    if (NetworkUtils.isNetworkConnected())
                        fetchFeedListForPage(0);
                    else
                        isPostListEmpty(mPostList);
                }
                // Runs after the view was told to insert. Each translated post is swapped at the
                // same index for its untranslated version, so the list size and the positions the
                // view already holds do not change.
                revertToOriginal(mPostList);


                // Follows the same pattern as the regular list: show the cached sticky posts,
                // otherwise fetch sticky page 0 when online, otherwise report the sticky list as
                // empty so the container can be hidden.
                if (!ObjectHelper.isEmpty(mStickyPostList)) {
                    SCLogsManager.getSCLogger().logDebug("Sticky Feeds List in DB with Size", mStickyPostList.size());

                    new SubmitTask(mStickyPostList).execute();
                    insertStickyPostsContent();
                } else {
                    if (NetworkUtils.isNetworkConnected()) {
                        SCLogsManager.getSCLogger().logDebug("No Sticky Posts inside DB Calling API");
                        fetchStickyFeedListForPage(0);
                    } else {
                        SCLogsManager.getSCLogger().logDebug("No Internet Connection removing Sticky Feeds Container");
                        isStickyPostListEmpty(mStickyPostList);
                    }
                }
                revertToOriginal(mStickyPostList);
                return null;
            }
        }.execute();
    }

    @Override
    public ISpamReporter getSpamReporter() {
        return spamReporter;
    }

    @Override
    public List<Post> getStickyFeedList() {
        return mStickyPostList;
    }

    /**
     * Builds a Gson that parses Date fields with DateTypeAdapter, parses a fixed JSON array
     * literal into a List<SpotBotInfo> and returns its first element. Any parse error is logged
     * and returns null. An empty array would make get(0) throw IndexOutOfBoundsException, which
     * the catch also turns into null.
     */
    @Override
    public SpotBotInfo getZenDeskSpot() {
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class,new DateTypeAdapter()).create();
        List<SpotBotInfo> spotBotInfoList = null;
        try {
            String jsonString = "[{\"_id\":\"57d8fa59b07cc8352b5cde9f\",\"modifiedAt\":\"2016-09-14T07:20:57.928Z\",\"_bot\":{\"_id\":\"57c6a59dba2814992fd8cc52\",\"modifiedAt\":\"2016-09-14T08:08:17.122Z\",\"name\":\"Zendesk Bot\",\"deleted\":\"false\",\"type\":\"ZENDESK\",\"description\":\"Zendesk Bot\",\"icon\":\"https:\\/\\/assets.example\\/www\\/public\\/assets\\/images\\/logos\\/zendesk144.png\",\"isInteractive\":true,\"isBackGround\":true,\"__v\":0,\"actionData\":[{\"key\":\"URL\",\"value\":\"http:\\/\\/localhost:3005\\/zendesk\"}]},\"channelId\":\"57b75bf86cb5e6ee08d565be\",\"data\":{\"client_id\":\"YOUR_CLIENT_ID\",\"client_secret\":\"YOUR_CLIENT_SECRET\",\"targetId\":20321449,\"triggerId\":76365285},\"__v\":0,\"targetGroups\":[],\"deleted\":false},{\"_id\":\"57d9306b1c00a98b464de75e\",\"modifiedAt\":\"2016-09-14T11:11:39.093Z\",\"_bot\":{\"_id\":\"57c6a59cba2814992fd8cc51\",\"modifiedAt\":\"2016-09-14T08:08:17.084Z\",\"name\":\"Facebook Bot\",\"deleted\":\"false\",\"type\":\"FACEBOOK\",\"description\":\"Facebook Bot\",\"icon\":\"https:\\/\\/cdn4.iconfinder.com\\/data\\/icons\\/social-messaging-ui-color-shapes-2-free\\/128\\/social-facebook-circle-128.png\",\"isInteractive\":false,\"isBackGround\":true,\"__v\":1,\"actionData\":[null]},\"channelId\":\"57b75bf86cb5e6ee08d565be\",\"__v\":0,\"targetGroups\":[],\"deleted\":false}]";
            // The anonymous TypeToken subclass keeps the generic element type, which erasure would
            // otherwise lose, so Gson builds SpotBotInfo objects rather than maps.
            Type type = new TypeToken<List<SpotBotInfo>>() {
            }.getType();
            spotBotInfoList = gson.fromJson(jsonString, type);
            if (spotBotInfoList != null) {
                return spotBotInfoList.get(0);
            } else {
                Logger.d("spotBotInfoList","No bot list found");
                SCLogsManager.getSCLogger().logInfo("No bot list found");
            }
        }catch (Exception e){
            SCLogsManager.getSCLogger().logError(e);
        }
        return null;
    }

    /**
     * -1 is passed through to the view as the position. isBooting is cleared even when no view is
     * attached.
     */
    @Override
    public void insertContent() {
        if (fragmentView != null) {
            fragmentView.insertContent(-1);
        }
        isBooting = false;
    }

    @Override
    public void insertContentAtIndex(int position, boolean needToScrollToStart) {
        if (fragmentView != null) {
            fragmentView.insertContentAtIndex(position, needToScrollToStart);
        }
    }

    @Override
    public void insertStickyPostsContent() {
        if (fragmentView != null) {
            fragmentView.insertStickyPostsContent(-1);
        }
    }

    @Override
    public void insertStickyPostsContentAtIndex(int position, boolean needToScrollToStart) {
        if (fragmentView != null) {
            fragmentView.insertStickyPostsContentAtIndex(position, needToScrollToStart);
        }
    }

    /**
     * These navigation methods, and onUnAuthorizedAccess, cast fragmentView to the contract's
     * FragmentView with no null check. They must only be called while a view of that type is
     * attached.
     */
    @Override
    public void loadChannelList() {
        ((PostListFragmentPresenterContract.FragmentView) fragmentView).loadChannelList();
    }

    @Override
    public void loadCompleteProfile(Spot channel) {
        ((PostListFragmentPresenterContract.FragmentView) fragmentView).loadCompleteProfile(channel);
    }

    @Override
    public void loadGroupFragment(int errorCode, String errorMsg) {
        ((PostListFragmentPresenterContract.FragmentView) fragmentView).loadGroupFragment(errorCode, errorMsg);
    }

    @Override
    public void loadRegistrationPage(Spot channel) {
        ((PostListFragmentPresenterContract.FragmentView) fragmentView).loadRegisterUserFragment(channel);
    }

    @Override
    public void loadSignInPage() {
        ((PostListFragmentPresenterContract.FragmentView) fragmentView).loadSignInPage();
    }

    /**
     * fragmentView is dereferenced without a null check, so this must only be called while a view
     * is attached.
     */
    @Override
    public boolean needTopShowUpdateButton() {

        return fragmentView.needToShowUpdateButton();
    }

    /**
     * Does nothing if the view is gone. When the request and the list are both null, it only stops
     * the refresh spinner.
     */
    @Override
    public void onFetchPost(FetchFeedEvent event) {
        if (fragmentView != null) {
            if (event.getFeedRequest() == null && event.getFeedList() == null) {
                fragmentView.hideRefreshProgressBar();
                return;
            }
            onFetchPostResponse();
            // The page stays -1 when the event carries no request or options. For example, a
            // request whose options say page 2 gives page = 2; page is only used when posts
            // arrived.
            int page = -1;
            if (event.getFeedRequest() != null && event.getFeedRequest().getOptions() != null) {
                page = event.getFeedRequest().getOptions().getPageNumber();
            }
            // Only the first post's channel is checked. A batch for another spot is ignored
            // entirely, but the spinner is still hidden. A null or empty batch instead sends a
            // REMOVE payload at index mPostList.size() and then runs the empty-list check.
            if (event.getFeedList() != null && !event.getFeedList().isEmpty()) {
                if (isSameSpot(event.getFeedList().get(0).get_channel())) {
                    List<Post> sortedPostList = addUploadingPostsToPostList(event.getFeedList());
                    event.setFeedList(sortedPostList);
                    onFetchPost(event.getFeedList(), page, false);
                }
            } else {
                updateContentAtIndex(mPostList.size(), "REMOVE");
                isPostListEmpty(mPostList);
            }
            fragmentView.hideRefreshProgressBar();
        }
    }


    /**
     * Mirrors onFetchPost for pinned posts. A response with neither a request nor posts hides the
     * sticky container.
     */
    @Override
    public void onFetchStickyFeeds(FetchStickyFeedsEvent event) {
        if (fragmentView != null) {
            if (event.getFeedRequest() == null && event.getStickyFeeds() == null) {
                fragmentView.hideStickyFeedsContainer();
                return;
            }
            // Clears the in-flight flag for every real response, whether or not it holds posts, so
            // another sticky page can be requested.
            isFetchingStickyPosts = false;
            int page = -1;
            if (event.getFeedRequest() != null && event.getFeedRequest().getOptions() != null) {
                page = event.getFeedRequest().getOptions().getPageNumber();
            }
            if (event.getStickyFeeds() != null && !event.getStickyFeeds().isEmpty()) {
                if (isSameSpot(event.getStickyFeeds().get(0).get_channel())) {
                    SCLogsManager.getSCLogger().logDebug("Activity Sticky Posts Size: " + event.getStickyFeeds().size());

                    onFetchGroupStickyFeeds(event.getStickyFeeds(), page, false);
                }
            } else {
                // An empty page only marks that everything has been loaded when some sticky posts
                // are already shown. With an empty list the flag is left unchanged and the empty
                // handling decides what happens.
                if (mStickyPostList.size() > 0) {
                    isLoadedAllStickyPostsFromServer = true;
                }
                isStickyPostListEmpty(mStickyPostList);
            }
        }
    }

    @Subscribe
    public void onHideSpotlightListEvent(HideSpotlightListEvent event) {
        if (isAttached()) {
            fragmentView.hideSpotlightDialog();
        }
    }

    @Subscribe
    public void onSpotlightFailure(SpotlightPostFailureEvent event) {
    }

    @Subscribe
    public void onSpotlightPost(SpotlightPostEvent event) {
        if (isAttached()) {
            // Posts not flagged as spotlight are ignored, even if a SpotlightPostEvent carried
            // them.
            if (event.getPost() != null && event.getPost().isSpotlight()) {
                fragmentView.addToSpotlightList(event.getPost());
            }
        }
    }

    @Subscribe
    public void onSpotlightPostClick(SpotlightPostClickEvent event) {
        if (isAttached()) {
            // Removing the post and hiding the sheet are independent. A click can hide the sheet
            // without removing anything when there is no id or markAsRead is false.
            if (ObjectHelper.isNotEmpty(event.getPostId()) && event.getMarkAsRead()) {
                fragmentView.removeSpotlightPost(event.getPostId());
            }
            if (event.getHideBottomSheet()) {
                fragmentView.hideSpotlightDialog();
            }
        }
    }

    @Subscribe
    public void onSpotlightPostList(SpotlightPostListEvent event) {
        if (isAttached()) {
            if (ObjectHelper.isNotEmpty(event.getPosts())) {
                fragmentView.showSpotlightPosts(event.getPosts());
            }
        }
    }

    @Override
    public void onUnAuthorizedAccess(String errorMessage) {
        ((PostListFragmentPresenterContract.FragmentView) fragmentView).onUnAuthorizedAccess(errorMessage);
    }

    /**
     * Unlike the spotlight handlers, this runs whether or not a view is attached and leaves any
     * view check to the base method.
     */
    @Subscribe
    public void onViewsCountUpdated(ViewsUpdatedEvent event) {
        updateViewCount(event.getPostId(), event.getViewsCount());
    }

    @Override
    public void pause() {
        super.pause();
    }

    /**
     * Merges a fresh page with posts still uploading, but only while mUploadingFeeds is non-empty;
     * otherwise the page is returned unchanged. Uploading posts are taken from the current list,
     * and each fetched post removes at most one uploading post with the same id. The fetched posts
     * are then appended after the uploading ones. For example, current [A(uploading, id a),
     * B(uploading, id b), C] with fetched [a, c] gives [B, a, c].
     */
    private List<Post> addUploadingPostsToPostList(List<Post> postList) {
        if (mUploadingFeeds != null && mUploadingFeeds.size() > 0) {
            List<Post> updatedPostList = new ArrayList<>();
            List<Post> feedList = getFeedList();
            //collect the posts that are still uploading
            if (feedList != null && feedList.size() > 0) {
                boolean hasclonePostInList = false;
                for (Post item : feedList) {
                    if (item != null && item.isUploading()) {  //check for uploading post flag
                        updatedPostList.add(item);
                        hasclonePostInList = true;
                    }
                }
                // If no uploading post is found in the current list, it falls through and returns
                // a copy of the fetched page without touching the database.
                if (hasclonePostInList) {
                    for (Post p : postList) {
                        //remove clone post from updated post list
                        for (int i = 0; i < ObjectHelper.getSize(updatedPostList); i++) {
                            Post post1 = updatedPostList.get(i);
                            if (ObjectHelper.isExactlySame(p.get_id(), post1.get_id())) {
                                updatedPostList.remove(post1);
                                break;
                            }
                        }
                    }
                    //addAll of new post
                    updatedPostList.addAll(postList);
                    // Clearing this makes the merge run once per set of uploads; later fetches
                    // take the early return.
                    mUploadingFeeds = null;
                    FeedUtil feedUtil = ActivityFeedUtil.getInstance();
                    // The call runs once with false and once with true, so the current spot's
                    // stored non-sticky activity posts are cleared for both values of that flag
                    // before the merged list is written. The database then matches what the view
                    // shows.
                    feedUtil.deleteSpotActivityNonStickyPosts(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(),
                            "feedTypeActivity", false);
                    feedUtil.deleteSpotActivityNonStickyPosts(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(),
                            "feedTypeActivity", true);
                    feedUtil.storePostsInDb(updatedPostList);
                    return updatedPostList;
                }
            }
            updatedPostList.addAll(postList);
            mUploadingFeeds = null;
            return updatedPostList;
        }else{
            return postList;
        }
    }

    @Override
    public void removeAndInsertContentAtIndex(int oldPosition, int newPosition, boolean needToScrollToStart) {
        if (fragmentView != null) {
            fragmentView.removeAndInsertContentAtIndex(oldPosition, newPosition, needToScrollToStart);
        }
    }

    @Override
    public void removeAndInsertStickyPostsContentAtIndex(int oldPosition, int newPosition, boolean needToScrollToStart) {
        if (fragmentView != null) {
            fragmentView.removeAndInsertStickyPostsContentAtIndex(oldPosition, newPosition, needToScrollToStart);
        }
    }

    @Override
    public void refreshContentAtIndex(int index) {
        if (fragmentView != null) {
            fragmentView.refreshContentAtIndex(index);
        }
    }

    /**
     * The sticky list is re-sent to the view only when it has posts; an empty list leaves the
     * container as it is.
     */
    @Subscribe
    public void refreshPinnedPostsEvent(RefreshPinnedPostsEvent event) {
        if (ObjectHelper.isNotEmpty(getStickyFeedList())) {
            insertStickyPostsContent();
        }
    }

    @Override
    public void refreshStickyPostsContentAtIndex(int index) {
        if (fragmentView != null) {
            fragmentView.refreshStickyPostsContentAtIndex(index);
        }
    }

    /**
     * isSubscribed is set before registering, so it stays true even if register throws. Any
     * exception is logged as a warning and swallowed.
     */
    @Override
    public void registerEventBus() {
        try {
            isSubscribed = true;
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void resume() {
        super.resume();
        // The preference checks run on a background thread. The refresh flag is consumed once,
        // along with the new-update badge, and a page-0 reload is requested only when the reload
        // flag for the current spot is set.
        runOnBackgroundThread(() -> {
            if (PreferenceManager.doRefresh()) {
                PreferenceManager.setRefresh(false);
                PreferenceManager.setShowNewUpdateBadgeInPostList(false);
            }
            if (PreferenceManager.isReloadSocialFeed(getCurrentSpotId())) {
                SCLogsManager.getSCLogger().logDebug("In presenter resume(): sorting order changed");
                fetchFeedListForPage(0);
            }
        });
    }

    @Override
    public void runOnBackgroundThread(Runnable runnable) {
        super.runOnBackgroundThread(runnable);
    }

    @Override
    public void setUserActivityCountOnMenu() {
        // A null view, or a view that is not a contract FragmentView, throws inside the try. Both
        // cases are logged as a null view and otherwise ignored.
        try {
            ((PostListFragmentPresenterContract.FragmentView) fragmentView).setUserActivityCountOnMenu();
        } catch (Exception e) {
            Logger.d("fragment view is null");
        }
    }

    /**
     * Replaces each translated post with its "en" untranslated version in place. Because remove(i)
     * is followed by add(i, …), the size stays fixed and the loop bound read once remains valid. A
     * post with no untranslated version is left as is.
     */
    private void revertToOriginal(List<Post> postList) {
        int size = ObjectHelper.getSize(postList);

        for (int i = 0; i < size; i++) {
            Post originalPost = postList.get(i);
            if (originalPost.isTranslated()) {
                Post nonTranslatedPost = TranslateUtil.getInstance().getNonTranslatedPost(originalPost, "en");
                if (nonTranslatedPost != null) {
                    postList.remove(i);
                    postList.add(i, nonTranslatedPost);
                } else {
                    Logger.d("translated post is null");
                }
            }
        }
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Subscribe
    public void stickyFeedsPaginationEvent(StickyFeedsPaginationEvent event) {
        loadNextStickyPosts(event.getLastFirstVisibleItem());
    }


    /**
     * isSubscribed is cleared before unregistering. Exceptions, such as unregistering when not
     * registered, are only logged.
     */
    @Override
    public void unRegisterEventBus() {
        try {
            isSubscribed = false;
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void updateContentAtIndex(int index, String payload) {
        if (fragmentView != null) {
            // -1 is always passed as the view's second index argument.
            fragmentView.updateContentAtIndex(index, -1, payload);
        }
    }

    @Override
    public void updateStickyPostsContentAtIndex(int index, String payload) {
        if (fragmentView != null) {
            fragmentView.updateStickyPostsContentAtIndex(index, -1, payload);
        }
    }

    @Subscribe
    public void onConnectionBack(ConnectionBackEvent event) {
        SCLogsManager.getSCLogger().logInfo("Stopping no internet animation");

    }

    @Override
    @Subscribe
    public void onReloadPost(ReloadPostEvent event) {
        // The spotlight copy is reloaded whenever a view is attached. The base list reload runs
        // only when the host activity's current fragment is SpotHomeFragment, which assumes
        // fragmentView is a PostListFragment inside a BaseActivity.
        if (isAttached()) {
            fragmentView.reloadSpotlightPost(event.getPostId(), event.getSource());
        }
        if (isAttached() && ((BaseActivity) ((PostListFragment) fragmentView).getActivity())
                .getCurrentFragment() instanceof SpotHomeFragment) {
            super.onReloadPost(event);
        }
    }

    @Override
    @Subscribe
    public void onTranslateSuccess(TranslateSuccessEvent event) {
        // The event is left unhandled while the current fragment is GroupPostListFragment. With no
        // view attached, it goes to the base handler.
        if (fragmentView != null && ((BaseActivity) ((PostListFragment) fragmentView).getActivity()).getCurrentFragment() instanceof GroupPostListFragment) {

        } else {
            super.onTranslateSuccess(event);
        }
    }

    @Override
    @Subscribe
    public void onFetchPost(FetchPostByIdEvent event) {
        // Uses the same gate as onTranslateSuccess: skipped while GroupPostListFragment is
        // current, otherwise handled by the base class.
        if (fragmentView != null && ((BaseActivity) ((PostListFragment) fragmentView).getActivity()).getCurrentFragment() instanceof GroupPostListFragment) {

        } else {
            super.onFetchPost(event);
        }
    }


    @Override
    @Subscribe
    public void onFeedsLastModifiedDate(FeedsLastModifiedEvent event) {
        super.onFeedsLastModifiedDate(event);
    }

    @Subscribe
    public void onGoogleChannelJoin(GoogleJoinEvent event) {
        // Called without a view check, so this handler needs an attached view.
        fragmentView.dismissProgressDialog();
        fragmentView.stopTimer();
    }

    @Subscribe
    public void onConnectionLost(ConnectionLossEvent event) {
    }

    @Subscribe
    public void onPostCancelled(OnPostUploadCancelledEvent event) {
        onUploadCancelled(event.getPostId());
    }

    @Subscribe
    public void onPostSortOrder(PostSortingOrderChangedEvent event) {
        SCLogsManager.getSCLogger().logDebug("In Post sorting order changed event");
        // Uses the same reload check as resume(), so a sort change reloads from page 0 only when
        // the preference for the current spot asks for it.
        if (PreferenceManager.isReloadSocialFeed(getCurrentSpotId())) {
            SCLogsManager.getSCLogger().logDebug("sorting order changed");
            fetchFeedListForPage(0);
        }
    }

    @Override
    @Subscribe
    public void removeStickyFeedsContainer(RemoveStickyFeedsContainerEvent event) {
        if (fragmentView != null) {
            // Only events marked for the activity feed hide the container here; other feeds'
            // events are ignored.
            if (event.getActivityFeed()) {
                fragmentView.hideStickyFeedsContainer();
            }
        }
    }

    /**
     * The reporter object posted on the bus is the event itself. The latest comment or feed
     * reporter received replaces the previous one and is what getSpamReporter() returns.
     */
    @Subscribe
    public void reportComment(CommentSpamReporter spamReporter) {
        this.spamReporter = spamReporter;
    }

    @Subscribe
    public void reportFeed(FeedSpamReporter spamReporter) {
        this.spamReporter = spamReporter;
    }

    @Subscribe
    public void webAppSelectedChild(WebAppSelectedEvent event) {
        super.webAppSelected(event);
    }

    @Subscribe
    public void updateSponsoredFeedOnActionSetChild(ActionSetCallInfo setCallInfo) {
        super.updateSponsoredFeedOnActionSet(setCallInfo);
    }

    @Subscribe
    public void updateSponsoredFeedOnActionGetChild(ActionGetCallInfo getCallInfo) {
        super.updateSponsoredFeedOnActionGet(getCallInfo);
    }

    @Subscribe
    public void updateSponsoredFeedOnActionFailedChild(ActionSetCallInfoFailed setCallInfo) {
        super.updateSponsoredFeedOnActionFailed(setCallInfo);
    }


    @Override
    @Subscribe
    public void nudgeSelectedEvent(NudgeSelectedEvent event) {
        super.nudgeSelectedEvent(event);
    }
    @Subscribe
    public void onLikeCommentDisabledChild(LikeCommentDisabledEvent event) {
        super.onLikeCommentDisabled(event);
    }

    @Subscribe
    public void onCommentDeletedChild(CommentDeletedEvent event) {
        super.onCommentDeleted(event);
    }

    @Subscribe
    public void loaderTimeoutChild(LoaderTimeOutEvent event) {
        super.loaderTimeout(event);
    }

    @Override
    @Subscribe
    public void resetTranscodeStatusInPost(OnAppInForegroundReloadPost event) {
        super.resetTranscodeStatusInPost(event);
    }

    @Override
    @Subscribe
    public void scrollToTopEvent(ScrollToTopEvent event) {
        // Only events with fragment type 15 scroll this list to the top, and only while a view is
        // attached; every other type is ignored.
        if (event.getFragmentType() == 15) {
            if (isAttached()) {
                fragmentView.scrollToPosition(0);
            }
        }
    }
}
