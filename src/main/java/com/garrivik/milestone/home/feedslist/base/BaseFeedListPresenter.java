/*
 * Keeps two in-memory post lists for one spot, a regular feed and a sticky feed, and keeps them in
 * step with an attached list view and the local store. Pages are requested through subclass fetch
 * methods built from fetchFeedListThread, and the subclass hands each result back to onFetchPost
 * or onFetchGroupStickyFeeds, which merge it and notify the view by index. Otto bus handlers apply
 * likes, reactions, pins, translations and sponsored-action results to the matching post, persist
 * it with storePostInDbAsync and refresh its row. Page counters, start-id lists and the
 * loadingMore, isBooting and badge flags are shared by these paths; create sets isBooting, and the
 * first page result clears it.
 */
package com.garrivik.milestone.home.feedslist.base;

import android.os.Handler;
import android.os.Looper;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.OnAppInForegroundReloadPost;
import com.garrivik.milestone.core.user.event.PinUnpinEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.CommentDeletedEvent;
import com.garrivik.milestone.events.LikeCommentDisabledEvent;
import com.garrivik.milestone.events.LoaderTimeOutEvent;
import com.garrivik.milestone.events.NudgeSelectedEvent;
import com.garrivik.milestone.events.httpevent.ActionGetCallInfo;
import com.garrivik.milestone.events.httpevent.ActionSetCallInfo;
import com.garrivik.milestone.events.httpevent.WebAppSelectedEvent;
import com.garrivik.milestone.events.socketio.ActionSetCallInfoFailed;
import com.garrivik.milestone.events.socketio.FeedsLastModifiedEvent;
import com.garrivik.milestone.events.socketio.FetchPostByIdEvent;
import com.garrivik.milestone.events.socketio.LikePostDetailEvent;
import com.garrivik.milestone.events.socketio.OnGroupFeedRecentActivity;
import com.garrivik.milestone.events.socketio.ReactPostDetailEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.feedslist.report.ISpamReporter;
import com.garrivik.milestone.home.feedslist.state_manager.FeedListStateManager;
import com.garrivik.milestone.models.Action;
import com.garrivik.milestone.models.LikesData;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.Poll;
import com.garrivik.milestone.models.PollAnswerOption;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SponsoredData;
import com.garrivik.milestone.models.request.CommentOptionRequest;
import com.garrivik.milestone.models.request.FeedOptionRequest;
import com.garrivik.milestone.models.request.FeedRequest;
import com.garrivik.milestone.models.request.LikeOptionRequest;
import com.garrivik.milestone.models.request.NewLike;
import com.garrivik.milestone.models.request.SortField;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.translate.TranslateUtil;
import com.garrivik.milestone.translate.events.ReloadPostEvent;
import com.garrivik.milestone.translate.events.TranslateFailureEvent;
import com.garrivik.milestone.translate.events.TranslateSuccessEvent;
import com.garrivik.milestone.translate.models.PostWithIndexPair;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.DateUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.WebAppUtils;
import com.garrivik.milestone.utils.thread.CoroutinesTask;
import com.squareup.otto.Subscribe;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Subclasses supply the four abstract fetch and load methods and route server results back into
 * the callback methods here. Row changes are reported through the inherited updateContentAtIndex,
 * insertContentAtIndex, insertContent and their sticky counterparts. Each index passed to them is
 * a position in the list named by the method, not in a combined list.
 */
public abstract class BaseFeedListPresenter extends SpotHomeBasePresenter implements BasePostListPresenterContract {

    /**
     * Regular posts in display order. Besides real posts it may hold a type-12 tail item appended
     * during pagination, or a single type-13 item added by showNoFeedsView. getStartId and
     * removeNoFeedsView look for those types by position.
     */
    public List<Post> mPostList = new ArrayList<>();
    /**
     * Posts flagged sticky. pinPost moves a post between this list and mPostList, so one post id
     * is expected to sit in only one of the two lists.
     */
    public List<Post> mStickyPostList = new ArrayList<>();
    /**
     * Set by attachView and cleared by detachView. Several handlers guard their calls with a null
     * check for the time between the two.
     */
    public BasePostListFragmentViewContract fragmentView;
    /**
     * Set by checkForLoadMore and cleared when a non-empty page arrives or in onFetchPostResponse.
     * While it is true, no further regular page is requested.
     */
    public boolean loadingMore = false;
    /**
     * Set by loadNextStickyPosts. While it is true, loadNextStickyPosts will not request another
     * sticky page.
     */
    public boolean isFetchingStickyPosts = false;
    /**
     * Set by reLoadFeeds. On a page-0 result that arrives while the update badge is showing,
     * onFetchPost replaces the list only if this is true, and then resets it to false.
     */
    public boolean toUpdateUI = false;
    /**
     * Index of the last regular page requested. sendPaginationRequest increments it and
     * doRefreshContent resets it to 0.
     */
    public int currentPage = 0;
    /**
     * Sticky counterpart of currentPage, incremented by sendStickyFeedsPaginationRequest and reset
     * by doRefreshContent.
     */
    public int stickyFeedsCurrentPage = 0;
    /**
     * Reset to -1 by doRefreshContent and onCreated. It is not read anywhere in this class.
     */
    public int previousPage = -1;
    /**
     * Created lazily by doRefreshContent. Each refresh appends every post whose isUploading is
     * true, and entries from earlier refreshes stay in the list.
     */
    public List<Post> mUploadingFeeds = null;
    /**
     * Set when a page after the first comes back empty, and reset when any non-empty page arrives.
     * While it is true, checkForLoadMore stops requesting.
     */
    private boolean isLoadedAllPostsFromServer = false;
    /**
     * Start ids already used for sticky pagination. Access it through getStickyFeedIdList, which
     * creates it on demand. It is cleared whenever a sticky page-0 request is built.
     */
    public List<String> stickyFeedIdList = null;
    /**
     * Local state of the new-update badge. setShowingNewUpdateButton changes it and shows or hides
     * the badge on the view. setShowNewUpdateButton changes only the flag.
     */
    private boolean showingNewUpdateButton = false;
    /**
     * Start ids already used for regular pagination. It is created on demand by getFeedIdList and
     * cleared when a regular page-0 request is built. hasStartId checks it to avoid asking twice
     * for the page after the same tail post.
     */
    public List<String> feedIdList = null;
    /**
     * Sticky counterpart of isLoadedAllPostsFromServer. It is reset when a non-empty sticky page
     * arrives, and it blocks loadNextStickyPosts while true.
     */
    protected boolean isLoadedAllStickyPostsFromServer = false;
    /**
     * Assigned outside this class. It is used only on the sticky read-receipt path of
     * updateSponsoredFeedOnActionSet, to reorder the accepted post.
     */
    protected FeedListStateManager feedListStateManager;
    /**
     * fetchPost sends through this field. Other service calls in this class go to
     * FeedApiService.getInstance directly.
     */
    public IFeedService feedService = FeedApiService.getInstance();
    /**
     * True from create until the first page result has been merged. While it is true,
     * checkForLoadMore and loadNextStickyPosts do nothing and resume does not show the empty-feed
     * view.
     */
    public boolean isBooting = false;
    /**
     * Returned by isSubscribed. This class only reads it.
     */
    protected boolean isSubscribed = false;
    /**
     * Optional. reportSpam does nothing while it is null.
     */
    public ISpamReporter spamReporter;

    /**
     * Runs right after sendPaginationRequest. It appends a fresh Post of type 12 at the tail and
     * reports its insertion at the last index. The guard ensures only one such item is added. An
     * empty list gets none, because pagination only starts from a list of at least 20 posts.
     */
    private void checkWhetherToShowPaginationProgressBar() {
        if (mPostList != null && !mPostList.isEmpty() && !isPaginationProgressBarVisible()) {
            Post progressModel = new Post();
            progressModel.setPostType(12);
            mPostList.add(progressModel);
            insertContentAtIndex(mPostList.size() - 1, false);
        }
    }

    /**
     * Parses a sponsored action's result JSON into a Post with the shared Gson instance. A parse
     * exception is logged and null is returned, so the caller receives null instead of an
     * exception.
     */
    private Post fetchPostToRefresh(String result) {
        Gson gson = JsonParseUtils.getGson();
        Post post = null;
        try {
            post = gson.fromJson(result, Post.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        return post;
    }

    /**
     * Single-post version of SponsoredActionGetTask's loop, run on the calling thread. For a
     * sponsored, non-poll post, each action with a non-empty getState path gets a JSON body with
     * the spot, user, event and app ids, plus actionId when present. Only SUBMIT actions send it
     * to actionGetCall. The replies come back as ActionGetCallInfo events. Any exception, such as
     * one thrown for a missing type, is logged as a warning and ends the loop.
     */
    private void fetchSponsoredPostStatus(Post feed) {
        try {
            if (feed.getType().equalsIgnoreCase(BaseConstants.FEED_TYPE_SPONSORED) && !ActivityFeedUtil.getInstance().isPollFeed(feed)) {
                SponsoredData data = feed.getSponsoredData();
                if (ObjectHelper.isEmpty(data) || ObjectHelper.isEmpty(data.getActions()))
                    return;
                for (int j = 0; j < data.getActions().size(); j++) {
                    Action action = data.getActions().get(j);
                    if (action.getGetState() != null && !action.getGetState().isEmpty()) {
                        JSONObject actionsJson = new JSONObject();
                        actionsJson.put("channelId", SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
                        actionsJson.put("userId", UserUtil.getInstance().getCurrentUserId());
                        actionsJson.put("eventId", data.getEventId());
                        actionsJson.put("appId", data.getAppId());
                        if (action.getActionId() != null && !action.getActionId().isEmpty()) {
                            actionsJson.put("actionId", action.getActionId());
                        }
                        // Actions of other types build the JSON body but send nothing.
                        if (action.getActionType().equalsIgnoreCase("SUBMIT")) {
                            String actionPath = action.getGetState();
                            FeedApiService.getInstance().actionGetCall(actionPath, actionsJson, feed.get_id(), action.getActionId());
                        }
                    }
                }
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Looks the post up in the feed list first and then in the sticky list.
     */
    private PostWithIndexPair getPostWithIndex(String id) {
        // The returned index is a position in whichever list held the post, so callers choose the
        // list by the post's sticky flag. The result is null when the id is not in mPostList and
        // the sticky list is empty. It is a pair with a null post and index -1 when neither list
        // contains the id. Callers therefore check both the pair and the index.
        int i = GarriVikUtils.getIndexOfPostFromList(mPostList, id);
        Post post = null;
        if (i != -1 && !ObjectHelper.isEmpty(mPostList)) {
            post = mPostList.get(i);
        } else if (i == -1 && !ObjectHelper.isEmpty(mStickyPostList)) {
            i = GarriVikUtils.getIndexOfPostFromList(mStickyPostList, id);
            if (i != -1) {
                post = mStickyPostList.get(i);
            }
        } else {
            return null;
        }
        return new PostWithIndexPair(post, i);
    }

    /**
     * Copies the group info of the post already on screen onto the post parsed from an action
     * result, so a refreshed row keeps it. The refreshed post is changed in place.
     */
    private void getRefreshPost(Post currentPost, Post refreshPost) {
        if (currentPost.getGroupInfo() != null) {
            refreshPost.setGroupInfo(currentPost.getGroupInfo());
        }
    }

    /**
     * Decides whether to show the new-update badge. When the list is empty or holds only the
     * type-13 placeholder, the server date is stored first, so it is then compared with itself. If
     * no date is stored for the spot, page 0 is fetched and false is returned. Otherwise it
     * returns whether serverDate is after the stored date. For example, a stored 10:00 and a
     * server 10:05 give true.
     */
    private boolean hasFeedsUpdates(String serverDate, String spotId) {
        if (ObjectHelper.isEmpty(mPostList) || 1 == mPostList.size() && 13 == mPostList.get(0).getPostType()) {
            PreferenceManager.setLastModifiedDate(serverDate, spotId);
        }

        String previousDate = PreferenceManager.getLastModifiedDate(spotId);

        SCLogsManager.getSCLogger().logDebug("Local modified date: " + previousDate);
        SCLogsManager.getSCLogger().logDebug("Server modified date: " + serverDate);

        if (previousDate == null) {
            fetchFeedListForPage(0);
            return false;
        } else {
            return DateUtils.datesAfter(serverDate, previousDate);
        }
    }

    /**
     * True only when the last item is the type-12 tail item.
     * checkWhetherToShowPaginationProgressBar uses it to avoid adding a second one.
     */
    private boolean isPaginationProgressBarVisible() {
        if (mPostList != null && !mPostList.isEmpty()) {
            int index = mPostList.size() - 1;
            return mPostList.get(index).getPostType() == 12;
        }

        return false;
    }

    /**
     * get new content call on new update button click or on swipe to refresh
     */
    private void reLoadFeeds() {
        // toUpdateUI is set before the refresh starts, so a page-0 result that finds the badge
        // showing still replaces the list.
        toUpdateUI = true;
        fragmentView.showRefreshProgressBar();
        doRefreshContent();
        // doRefreshContent only queues background work, so the spinner shown just above would
        // otherwise stay up with no response to end it.
        if (!NetworkUtils.isNetworkConnected()) {     //hide the refresh progress bar right away when offline
            fragmentView.hideRefreshProgressBar();
        }
    }

    /**
     * Changes only the model and does not notify the adapter. onFetchPostResponse calls
     * showRecyclerView right after it.
     */
    private void removePaginationProgressBar() {
        if (mPostList != null && !mPostList.isEmpty()) {
            int index = mPostList.size() - 1;
            if (mPostList.get(index).getPostType() == 12) {
                mPostList.remove(index);
            }
        }
    }

    /**
     * Merges a poll result into the post's existing poll in place. The merge happens only when the
     * response has at least one user answer and at least one answer option. It copies the user's
     * answers, marks the poll as participated, and copies counts onto local options whose id
     * matches case-insensitively. For example, local A(3), B(1) and response A(4) give A(4), B(1).
     * On a parse failure the same feed is returned unchanged.
     */
    private Post setUpdatedPollData(Post feed, String result) {
        Gson gson = JsonParseUtils.getGson();
        Poll poll;
        try {
            poll = gson.fromJson(result, Poll.class);
            if (poll != null && feed != null && feed.getSponsoredData() != null &&
                    feed.getSponsoredData().getPoll() != null && poll.getUserPollAnswers() != null &&
                    poll.getUserPollAnswers().size() > 0 && poll.getAnswerOptions() != null &&
                    poll.getAnswerOptions().size() > 0) {
                feed.getSponsoredData().getPoll().setUserPollAnswers(poll.getUserPollAnswers());
                feed.getSponsoredData().getPoll().setParticipated(true);
                List<PollAnswerOption> options = feed.getSponsoredData().getPoll().getAnswerOptions();
                if (options != null) {
                    for (PollAnswerOption localOption : options) {
                        for (PollAnswerOption responseOption : poll.getAnswerOptions()) {
                            if (responseOption.getId() != null && responseOption.getId().equalsIgnoreCase(localOption.getId())) {
                                localOption.setCount(responseOption.getCount());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        return feed;
    }

    /**
     * Appends one placeholder of the given type to the list passed in and pushes the whole list
     * through the view's background-thread notify method. showNoFeedsView passes the cleared
     * mPostList, and showNoInternetView passes a throwaway list.
     */
    private void showView(int postType, List<Post> mPostList) {
        Post post = new Post();
        post.setPostType(postType);
        mPostList.add(post);
        if (fragmentView != null) {
            fragmentView.notifyDataOnAdapterFromBgThread(mPostList);
        }
    }

    /**
     * Saves the modified date of the newest post in the server response as the last modified date.
     */
    private void updateLastModifiedDateFromServerResponse(List<Post> postList, boolean isGroup) {
        // The first post is taken as the newest, which holds as long as the server returns posts
        // in the requested sort order. Group feeds store the date per group with no comparison.
        // Otherwise the date is stored only when none is saved yet or it is newer. For example, a
        // stored 09:00 and a first post at 09:30 save 09:30, while a stored 10:00 is kept.
        if (ObjectHelper.isEmpty(postList)) {
            return;
        }
        boolean canSave = false;
        Post latestPost = postList.get(0);
        String serverDate = DateUtils.dateAsString(latestPost.getModifiedAt());

        String previousDate = PreferenceManager.getLastModifiedDate(getCurrentSpotId());

        Logger.d("spot id modified date: " + getCurrentSpotId());
        SCLogsManager.getSCLogger().logDebug("Local modified date: " + previousDate);
        SCLogsManager.getSCLogger().logDebug("Server modified date: " + serverDate);

        if (ObjectHelper.isEmpty(previousDate)) {       //no local date saved yet
            canSave = true;
        } else {
            canSave = DateUtils.datesAfter(serverDate, previousDate);
        }
        if (isGroup) {
            PreferenceManager.setLastModifiedDateGroup(serverDate, getCurrentSpotId(), latestPost.get_group());
        } else if (canSave) {                    //only save the newer server date
            Logger.d("Saving modified date: " + serverDate);
            PreferenceManager.setLastModifiedDate(serverDate, getCurrentSpotId());
        }
    }

    /**
     * Duplicates are not filtered. hasStartId only needs one match.
     */
    public void addStartIdToFeedIdList(String startId) {
        getFeedIdList().add(startId);
    }

    public void addStartIdToStickyFeedIdList(String startId) {
        getStickyFeedIdList().add(startId);
    }

    /**
     * A view that does not implement BasePostListFragmentViewContract causes a ClassCastException
     * here.
     */
    @Override
    public void attachView(BaseView view) {
        fragmentView = (BasePostListFragmentViewContract) view;
    }

    @Override
    public void checkForLoadMore(int lastVisiblePosition) {
        // Fires only when the list holds at least one full page of 20, the user can see its last
        // index, nothing is in flight, the end has not been reached, the current tail id has not
        // been requested, and the first load is done. For example, with 20 posts and last visible
        // position 19, page 1 is requested. The start id is recorded by sendPaginationRequest
        // before the tail item is added.
        if (ObjectHelper.getSize(mPostList) >= 20 && lastVisiblePosition >= mPostList.size() - 1 &&
                !isLoadedAllPostsFromServer && !loadingMore && !hasStartId(getFeedIdList()) && !isBooting) {
            loadingMore = true;
            sendPaginationRequest();
            checkWhetherToShowPaginationProgressBar();
        }
    }

    @Override
    public void checkForNewUpdates(String groupId) {
        // Builds the request off the main thread and hands it to the subclass's
        // fetchLastModifiedDate. Unlike fetchFeedListThread, it sets no page size or number and
        // includes the group id only when one is given.
        runOnBackgroundThread(() -> {
            FeedRequest request = new FeedRequest();
            //from whom feeds details
            request.set_id(getCurrentSpotId());
            request.set_user(UserUtil.getInstance().getUserInfo().get_id());//feed fetched for current user
            request.set_channel(getCurrentSpotId());
            if (groupId != null) {
                request.set_group(groupId);
            }
            FeedOptionRequest feedOption = new FeedOptionRequest();
            SortField sortField = new SortField();
            // check for settings of is spot is not empty
            if (!ObjectHelper.isEmpty(getCurrentSpot()) && !ObjectHelper.isEmpty(getCurrentSpot().getPreferences()) && !ObjectHelper.isEmpty(getCurrentSpot().getPreferences().getPost_sorting_order())) {
                sortField.setSticky(-1);
                if (ObjectHelper.isSame(getCurrentSpot().getPreferences().getPost_sorting_order(), "UPDATED")) {
                    sortField.setModifiedAt(-1);
                } else if (ObjectHelper.isSame(getCurrentSpot().getPreferences().getPost_sorting_order(), "RECENT")) {
                    sortField.setCreatedAt(-1);
                }
            } else {
                sortField.setSticky(-1);
                sortField.setModifiedAt(-1);
            }
            feedOption.setSortField(sortField);
            request.setOptions(feedOption);
            fetchLastModifiedDate(request);
        });
    }

    @Override
    public void clearData() {
        super.clearData();
    }

    @Override
    public void create() {
        // Marks the presenter as booting until the first page result is merged in onFetchPost,
        // which holds back pagination and the delayed empty view in resume.
        super.create();
        isBooting = true;
        PreferenceManager.setRefresh(false);
    }

    @Override
    public void detachView() {
        // Handlers that check fragmentView skip their view calls after this.
        fragmentView = null;
    }

    @Override
    public void doRefreshContent() {
        //reset the pagination state
        currentPage = 0;
        previousPage = -1;
        stickyFeedsCurrentPage = 0;
        setShowingNewUpdateButton(false, false);
        // Posts still uploading are collected into mUploadingFeeds before the fetch replaces the
        // list contents.
        List<Post> realPostList = getFeedList();
        if (realPostList != null && realPostList.size() > 0) {
            for (Post post : realPostList) {
                if (post != null && post.isUploading()) {
                    if (mUploadingFeeds == null) {
                        mUploadingFeeds = new ArrayList<>();
                    }
                    mUploadingFeeds.add(post);
                }
            }
        }
        SCLogsManager.getSCLogger().logDebug("refreshing content with page " + currentPage);
        SCLogsManager.getSCLogger().logDebug("refreshing sticky content with page " + stickyFeedsCurrentPage);
        fetchFeedListForPage(currentPage);
        // The sticky fetch starts one second after the regular one. new Handler() binds to the
        // calling thread's Looper, so this method has to run on a thread that has one, such as the
        // main thread.
        new Handler().postDelayed(() -> fetchStickyFeedListForPage(stickyFeedsCurrentPage), 1000);
    }

    /**
     * Builds the feed request for the given page and fetches the feed list on a background task.
     */
    @Override
    public void fetchFeedListForPage(int pageNumber) {
        // Runs before the background task, so the stored flag and the badge are reset even if no
        // request can be built.
        if (pageNumber == 0) {  //first page: reset the reload flag for the social feed
            PreferenceManager.saveReloadSocialFeed(getCurrentSpotId(), false);
            setShowingNewUpdateButton(false, false);
        }
        new CoroutinesTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... temp) {
                // A null request, returned when there is no user info, means nothing is sent for
                // this page.
                FeedRequest feedRequest = fetchFeedListThread(pageNumber, false);
                if (ObjectHelper.isNotEmpty(feedRequest)) {
                    fetchFeedList(feedRequest);
                }
                return null;
            }
        }.execute();
    }

    /**
     * Despite its name, this method only builds the request, on whatever thread calls it. Sticky
     * pages hold 100 posts and regular pages 20. Each post comes with its first comment, its first
     * three likes and view data. For example, regular page 2 with tail post id "p40" gives page
     * number 2, size 20 and startId "p40".
     */
    public FeedRequest fetchFeedListThread(int pageNumber, boolean sticky) {
        FeedRequest request = new FeedRequest();
        if (!ObjectHelper.isNotEmpty(UserUtil.getInstance()) || !ObjectHelper.isNotEmpty(UserUtil.getInstance().getUserInfo())) {
            return null;
        }
        request.set_user(UserUtil.getInstance().getUserInfo().get_id());//feed fetched for current user
        request.set_id(getCurrentSpotId());//feed from whom is fetched
        request.set_channel(getCurrentSpotId());
        FeedOptionRequest feedOption = new FeedOptionRequest();
        feedOption.setPageSize(sticky ? 100 : 20);
        feedOption.setPageNumber(pageNumber);
        // A page-0 request starts pagination over, so the matching list of used start ids is
        // cleared. Otherwise hasStartId could block the first page after a refresh.
        if (pageNumber == 0) {
            if (sticky) {
                if (stickyFeedIdList != null) {
                    stickyFeedIdList.clear();
                }
            } else {
                if (feedIdList != null) {
                    feedIdList.clear();
                }
            }
        }
        String currentStartId = sticky ? getStickyFeedsStartId() : getStartId();
        // Page 0 never carries a start id. Later pages send the id of the last real post, and
        // getStartId skips a type-12 tail item.
        if (pageNumber != 0 && currentStartId != null && !currentStartId.isEmpty()) {
            feedOption.setStartId(currentStartId);
        }
        CommentOptionRequest commentOption = new CommentOptionRequest();
        commentOption.setPageSize(1);
        commentOption.setPageNumber(0);

        LikeOptionRequest likeOption = new LikeOptionRequest();
        likeOption.setPageSize(3);
        likeOption.setPageNumber(0);
        feedOption.setCommentsOptions(commentOption);
        feedOption.setLikesOptions(likeOption);
        feedOption.setViewsOptions(true);
        SortField sortField = new SortField();

        // check for settings of is spot is not empty
        if (!ObjectHelper.isEmpty(getCurrentSpot()) && !ObjectHelper.isEmpty(getCurrentSpot().getPreferences()) && !ObjectHelper.isEmpty(getCurrentSpot().getPreferences().getPost_sorting_order())) {
            sortField.setSticky(-1);
            if (ObjectHelper.isSame(getCurrentSpot().getPreferences().getPost_sorting_order(), "UPDATED")) {
                sortField.setModifiedAt(-1);
            } else if (ObjectHelper.isSame(getCurrentSpot().getPreferences().getPost_sorting_order(), "RECENT")) {
                sortField.setCreatedAt(-1);
            }
        } else {
            sortField.setSticky(-1);
            sortField.setModifiedAt(-1);
        }
        feedOption.setSortField(sortField);
        request.setOptions(feedOption);
        // Overwrites the channel set above with the id held in the memory cache.
        request.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        return request;
    }

    /**
     * Requests one post by id as a one-item page with the same comment, like and view options as
     * the feed. forceSocket is passed on as the request's force flag. onReloadPost passes true and
     * resetTranscodeStatusInPost passes false.
     */
    public void fetchPost(String postId, boolean forceSocket) {
        FeedRequest request = new FeedRequest();
        request.set_id(postId);
        request.set_user(UserUtil.getInstance().getCurrentUserId());//feed fetched for current user
        request.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());

        FeedOptionRequest feedOption = new FeedOptionRequest();
        feedOption.setPageNumber(0);
        feedOption.setPageSize(1);

        CommentOptionRequest commentOption = new CommentOptionRequest();
        commentOption.setPageSize(1);
        commentOption.setPageNumber(0);

        LikeOptionRequest likeOption = new LikeOptionRequest();
        likeOption.setPageSize(3);
        likeOption.setPageNumber(0);

        feedOption.setCommentsOptions(commentOption);
        feedOption.setLikesOptions(likeOption);
        feedOption.setViewsOptions(true);
        request.setOptions(feedOption);
        request.setForce(forceSocket);
        feedService.getFeed(request);
    }

    @Override
    public void fetchStickyFeedListForPage(int pageNumber) {
        new CoroutinesTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... temp) {
                FeedRequest feedRequest = fetchFeedListThread(pageNumber, true);
                if (ObjectHelper.isNotEmpty(feedRequest)) {
                    fetchStickyFeedList(feedRequest);
                }
                return null;
            }
        }.execute();
    }

    public Spot getCurrentSpot() {
        return SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo();
    }

    /**
     * Creates the list on first use, so callers use this getter and never see null.
     */
    public List<String> getFeedIdList() {
        if (feedIdList == null) {
            feedIdList = new ArrayList<>();
        }
        return feedIdList;
    }

    /**
     * Id of the last real post in mPostList, or null when the list is empty. A type-12 tail item
     * is skipped when there is a post before it. For example, [a, b, tail] gives "b", while [tail]
     * alone gives the tail item's own id.
     */
    public String getStartId() {
        if (mPostList != null && mPostList.size() > 0) {
            if (mPostList.get(mPostList.size() - 1) != null && mPostList.get(mPostList.size() - 1).getPostType() == 12 && mPostList.size() > 1) {
                int size = mPostList.size();
                return mPostList.get(size - 2).get_id();
            }
            int size = mPostList.size();
            return mPostList.get(size - 1).get_id();
        }
        return null;
    }

    public List<String> getStickyFeedIdList() {
        if (stickyFeedIdList == null) {
            stickyFeedIdList = new ArrayList<>();
        }
        return stickyFeedIdList;
    }

    /**
     * Sticky counterpart of getStartId, with the same handling of a type-12 tail item.
     */
    public String getStickyFeedsStartId() {
        if (mStickyPostList != null && mStickyPostList.size() > 0) {
            if (mStickyPostList.get(mStickyPostList.size() - 1) != null && mStickyPostList.get(mStickyPostList.size() - 1).getPostType() == 12 && mStickyPostList.size() > 1) {
                int size = mStickyPostList.size();
                return mStickyPostList.get(size - 2).get_id();
            }
            int size = mStickyPostList.size();
            return mStickyPostList.get(size - 1).get_id();
        }
        return null;
    }

    /**
     * Case-insensitive check of whether the current tail id was already used for a page request.
     * sendPaginationRequest records the id before fetching, so scrolling again before the page
     * arrives does not repeat the request. For example, ids [b] with tail b give true, and a tail
     * of z after the page arrives gives false.
     */
    public boolean hasStartId(List<String> ids) {
        if (ids == null) return false;
        boolean hasStartId = false;
        String startId = getStartId();

        if (ids.isEmpty() || startId == null)
            return false;

        for (int i = 0; i < ids.size(); i++) {

            if (ids.get(i).equalsIgnoreCase(startId)) {
                return true;
            }
        }
        return hasStartId;
    }

    /**
     * Same check as hasStartId, made against the sticky tail id from getStickyFeedsStartId.
     */
    public boolean hasStickyStartId(List<String> ids) {
        if (ids == null) return false;
        boolean hasStartId = false;
        String startId = getStickyFeedsStartId();

        if (ids.isEmpty() || startId == null)
            return false;

        for (int i = 0; i < ids.size(); i++) {

            if (ids.get(i).equalsIgnoreCase(startId)) {
                return true;
            }
        }
        return hasStartId;
    }

    @Override
    public boolean isAttached() {
        return fragmentView != null;
    }

    @Override
    public void isPostListEmpty(List<Post> list) {
        // A null or empty list leads to showNoFeedsView, which clears mPostList and puts in the
        // type-13 placeholder.
        if (list == null || list.isEmpty()) {
            showNoFeedsView();
        }
    }

    /**
     * A null id never matches. Otherwise it compares case-insensitively with the spot id held in
     * the memory cache.
     */
    public boolean isSameSpot(String spotId) {
        return spotId != null && spotId.equalsIgnoreCase(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
    }

    public boolean isShowingNewUpdateButton() {
        return showingNewUpdateButton;
    }

    @Override
    public void isStickyPostListEmpty(List<Post> list) {
        if (list == null || list.isEmpty()) {
            if (fragmentView != null) {
                fragmentView.hideStickyFeedsContainer();
            }
        }
    }

    @Override
    public boolean isSubscribed() {
        return isSubscribed;
    }

    @Override
    public void likePost(NewLike like, boolean isAdded) {
        if (like != null) {
            if (like.get_post() != null) {
                Post post = GarriVikUtils.getPostFromList(mPostList, like.get_post().get_id());
                int position = -1;
                if (post != null) {
                    position = GarriVikUtils.getPostIndexFromList(mPostList, post.get_id());
                } else {
                    post = GarriVikUtils.getPostFromList(mStickyPostList, like.get_post().get_id());
                    if (post != null) {
                        position = GarriVikUtils.getPostIndexFromList(mStickyPostList, post.get_id());
                    } else {
                        SCLogsManager.getSCLogger().logWarn(BaseConstants.UPDATE_POST_IS_NULL);
                    }
                }
                if (post == null) {
                    return;
                }
                List<LikesData> postLikes = post.get_likes();
                // This runs before the duplicate check below, so an early return there still
                // leaves the server's value on the model, without a store or a row refresh.
                post.setLikes(like.get_post().getLikes());
                if (!isAdded) {
                    // Removal compares the plain user id string and stops after the first match,
                    // so at most one entry is removed per event.
                    for (int i = 0; i < postLikes.size(); i++) {
                        if (postLikes.get(i).getUser().equalsIgnoreCase(like.get_user())) {
                            postLikes.remove(i);
                            break;
                        }
                    }
                } else {
                    // Addition compares the nested user object ids. A match returns before the
                    // store, the view update and the bus events.
                    for (int i = 0; i < postLikes.size(); i++) {
                        if (postLikes.get(i).get_user().get_id().equalsIgnoreCase(like.getUserDetails().get_id())) {
                            return;
                        }
                    }
                    LikesData data = new LikesData();
                    data.set_id(like.get_id());
                    data.set_channel(like.get_channel());
                    data.set_post(like.get_post().get_id());
                    data.setUser(like.get_user());
                    data.setCreatedAt(like.getCreatedAt());
                    data.setModifiedAt(like.getModifiedAt());
                    NewUser user = new NewUser();
                    user.set_id(like.getUserDetails().get_id());
                    user.setEmail(like.getUserDetails().getEmail());
                    user.setName(like.getUserDetails().getName());
                    if (like.getUserDetails().getProfileImage() != null) {
                        user.setProfileImage(like.getUserDetails().getProfileImage());
                    }
                    if (like.getUserDetails().getPoints() != null) {
                        user.setPoints(like.getUserDetails().getPoints());
                    }
                    data.set_user(user);
                    postLikes.add(0, data);
                }
                post.set_likes(postLikes);
                ActivityFeedUtil.getInstance().storePostInDbAsync(post);
                // position was taken from the list where the post was found, and that list matches
                // the sticky flag.
                if (post.isSticky()) {
                    updateStickyPostsContentAtIndex(position, "LIKE_POST");
                } else {
                    updateContentAtIndex(position, "LIKE_POST");
                }
                BusProvider.getInstance().post(new OnGroupFeedRecentActivity(post, false));
                BusProvider.getInstance().post(new LikePostDetailEvent(like, post, isAdded));
            }
        }
    }

    @Override
    public void loadNextStickyPosts(int lastVisiblePosition) {
        if (ObjectHelper.getSize(mStickyPostList) >= 20 && lastVisiblePosition >=
                mStickyPostList.size() - 10 && !isBooting && !isLoadedAllStickyPostsFromServer && !isFetchingStickyPosts
                && !hasStickyStartId(getStickyFeedIdList())) {
            isFetchingStickyPosts = true;
            sendStickyFeedsPaginationRequest();
        }
    }

    @Override
    @Subscribe
    public void loaderTimeout(LoaderTimeOutEvent event) {
        // The timer is stopped only while a view is attached. The no-internet placeholder is shown
        // only when there are no posts, and it leaves mPostList unchanged.
        if (fragmentView != null) {
            fragmentView.stopTimer();
            if (mPostList == null || mPostList.isEmpty()) {
                showNoInternetView();
            }
        }
    }

    @Subscribe
    public void nudgeSelectedEvent(NudgeSelectedEvent event) {
        // Any exception, including one from a null fragmentView, is logged.
        try {
            fragmentView.loadUiBasedOnNudges(event.getSponsoredData(), event.getPosition());
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Subscribe
    public void onCommentDeleted(CommentDeletedEvent event) {
        fragmentView.showErrorMessage(event.getMessage());
    }

    @Override
    public void onCreated() {
        // Resets previousPage after the parent's setup.
        super.onCreated();
        previousPage = -1;
    }

    public void onFeedsLastModifiedDate(FeedsLastModifiedEvent event) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            setShowingNewUpdateButton(hasFeedsUpdates(event.getLastModifiedDate(), event.getSpotId()), true);
            handler.removeCallbacksAndMessages(null);
        }, 1000);
    }

    /**
     * Merges a sticky page. Later pages are appended and inserted from the old size, and page 0
     * replaces the list. Sponsored GET requests start for the new posts in the background. An
     * empty or null page changes nothing and does not set isLoadedAllStickyPostsFromServer.
     */
    public void onFetchGroupStickyFeeds(List<Post> postList, int pageNumber, boolean isGroup) {
        if (mStickyPostList == null) {
            mStickyPostList = new ArrayList<>();
        }
        if (postList != null && !postList.isEmpty()) {
            isLoadedAllStickyPostsFromServer = false;
            new SponsoredActionGetTask(postList).execute();
            if (pageNumber > 0) {
                int startIndex = mStickyPostList.size();
                mStickyPostList.addAll(postList);
                insertStickyPostsContentAtIndex(startIndex, false);
            } else {
                mStickyPostList.clear();
                mStickyPostList.addAll(postList);
                insertStickyPostsContent();
            }
        }
    }

    /**
     * Merges a regular page. Page 0 saves the newest modified date. It then keeps the current list
     * when the badge is showing and the user has not asked for a reload, or when the contents are
     * the same. Otherwise it replaces the list. Later pages are appended. An empty page marks the
     * end only when it is past page 0. For example, at boot a page 0 of 20 new posts replaces the
     * list and clears isBooting.
     */
    public void onFetchPost(List<Post> postList, int pageNumber, boolean isGroup) {
        if (mPostList == null) {
            mPostList = new ArrayList<>();
        }
        if (postList != null && !postList.isEmpty()) {
            isLoadedAllPostsFromServer = false;
            new SponsoredActionGetTask(postList).execute();
            loadingMore = false;
            SCLogsManager.getSCLogger().logInfo("currentPage " + currentPage + ", isNotificationVisible " + isShowingNewUpdateButton());
            if (pageNumber == 0) {
                updateLastModifiedDateFromServerResponse(postList, isGroup);
                if (isShowingNewUpdateButton()) {
                    // While the badge is showing, a page-0 result that the user has not asked for
                    // (toUpdateUI false) leaves the visible list as it is and keeps isBooting set.
                    if (!toUpdateUI) {
                        return;
                    }
                    toUpdateUI = false;
                    // Two-way containsAll compares contents as sets through Post.equals, so a page
                    // that differs only in order or duplicates is not redrawn.
                    if (mPostList.containsAll(postList) && postList.containsAll(mPostList)) {
                        return;
                    }
                    mPostList.clear();
                    mPostList.addAll(postList);
                    insertContent();
                } else {
                    if (mPostList.containsAll(postList) && postList.containsAll(mPostList)) {
                        isBooting = false;
                        return;
                    }
                    mPostList.clear();
                    mPostList.addAll(postList);
                    insertContent();
                }

            } else {
                int startIndex = mPostList.size();
                mPostList.addAll(postList);
                insertContentAtIndex(startIndex, false);
            }
            // Reached after a list replacement or any append. It ends booting, so pagination and
            // the delayed empty view in resume are enabled.
            if (isBooting || pageNumber >= 1) {
                isBooting = false;
            }
        } else {
            if (pageNumber > 0) {
                isLoadedAllPostsFromServer = true;
            }
            // The REMOVE notice is sent with mPostList.size(), one past the last index. An empty
            // list then gets the no-feeds placeholder.
            updateContentAtIndex(mPostList.size(), "REMOVE");
            isPostListEmpty(mPostList);
        }
    }

    @Override
    public void onFetchPostResponse() {
        loadingMore = false;                      //to turn autoload on
        fragmentView.stopTimer();
        removePaginationProgressBar();
        fragmentView.showRecyclerView();
    }

    @Subscribe
    public void onLikeCommentDisabled(LikeCommentDisabledEvent event) {
        fragmentView.showErrorMessage(event.getMessage());
    }

    @Override
    public void onNewUpdateClick() {
        reLoadFeeds();
    }

    @Subscribe
    public void onReloadPost(ReloadPostEvent onReloadTranslation) {
        SCLogsManager.getSCLogger().logInfo("On reloadPostEvent ");
        if (onReloadTranslation != null) {
            try {
                PostWithIndexPair postWithIndexPair = getPostWithIndex(onReloadTranslation.getPostId());
                if (postWithIndexPair == null || postWithIndexPair.getIndex() <= -1) {
                    return;
                }
                int index = postWithIndexPair.getIndex();
                Post feed = postWithIndexPair.getPost();

                // The reply branch stores the post and refreshes its row only when an original
                // reply was found. A post with no comments is left alone, without a refetch.
                if (ObjectHelper.isNotEmpty(onReloadTranslation.getParentId())) {
                    SCLogsManager.getSCLogger().logDebug("Setting reply reload event here");
                    if (feed != null && ObjectHelper.isNotEmpty(feed.get_comments())) {
                        NewComment replyNonTranslated = TranslateUtil.getInstance().
                                getNonTranslatedCommentReply(feed.get_comments(), onReloadTranslation.getSource(),
                                        onReloadTranslation.getCommentId(), onReloadTranslation.getParentId());
                        if (replyNonTranslated == null) {
                            fetchPost(onReloadTranslation.getPostId(), true);
                        } else {
                            ActivityFeedUtil.getInstance().storePostInDbAsync(feed);
                            if (feed.isSticky()) {
                                updateStickyPostsContentAtIndex(index, "COMMENT_LIKE");
                            } else {
                                updateContentAtIndex(index, "COMMENT_LIKE");
                            }
                        }
                    }
                } else if (!ObjectHelper.isEmpty(onReloadTranslation.getCommentId())) {
                    if (feed != null && feed.get_comments() != null) {
                        Post commentNonTranslated = TranslateUtil.getInstance().getNonTranslatedComment(feed, onReloadTranslation.getSource(), onReloadTranslation.getCommentId());
                        if (commentNonTranslated != null) {
                            ActivityFeedUtil.getInstance().storePostInDbAsync(commentNonTranslated);
                            if (feed.isSticky()) {
                                updateStickyPostsContentAtIndex(index, "COMMENT_LIKE");
                            } else {
                                updateContentAtIndex(index, "COMMENT_LIKE");
                            }
                        } else {
                            fetchPost(onReloadTranslation.getPostId(), true);
                        }
                    }
                } else {
                    Post postNonTranslated = TranslateUtil.getInstance().getNonTranslatedPost(feed, onReloadTranslation.getSource());
                    if (postNonTranslated != null) {
                        if (postNonTranslated.isSticky()) {
                            // The list is picked by the returned post's sticky flag, and index is
                            // its position in the list where getPostWithIndex found it. The
                            // original object replaces the translated one, and only that row is
                            // redrawn.
                            mStickyPostList.set(index, postNonTranslated);
                            fragmentView.refreshStickyPostsContentAtIndex(index);
                        } else {
                            mPostList.set(index, postNonTranslated);
                            fragmentView.refreshContentAtIndex(index);
                        }
                        ActivityFeedUtil.getInstance().storePostInDbAsync(postNonTranslated);
                    } else {
                        fetchPost(onReloadTranslation.getPostId(), true);
                    }
                }
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logError(e);
            }
        }
    }

    @Override
    public void onSwipeToRefresh() {
        reLoadFeeds();
    }

    @Subscribe
    public void onTranslateFailure(TranslateFailureEvent translateFailureEvent) {
    }

    @Subscribe
    public void onTranslateSuccess(TranslateSuccessEvent onTranslatedEvent) {
        SCLogsManager.getSCLogger().logInfo("On TranslateSuccessEvent ");
        try {
            if (ObjectHelper.isEmpty(onTranslatedEvent.getPostId())) {
                return;
            }

            PostWithIndexPair container = getPostWithIndex(onTranslatedEvent.getPostId());
            if (container != null && container.getIndex() > -1) {

                int index = container.getIndex();
                Post feed = container.getPost();
                if (ObjectHelper.isNotEmpty(onTranslatedEvent.getReplyId())) {
                    SCLogsManager.getSCLogger().logDebug("Setting reply translation");
                    if (feed != null && ObjectHelper.isNotEmpty(feed.get_comments())) {
                        Post feedAfterTranslate = TranslateUtil.getInstance().
                                getTranslatedCommentReply(feed, onTranslatedEvent.getTarget(), onTranslatedEvent.getCommentId(),
                                        onTranslatedEvent.getReplyId());
                        ActivityFeedUtil.getInstance().storePostInDbAsync(feedAfterTranslate);
                        if (feed.isSticky()) {
                            updateStickyPostsContentAtIndex(index, "COMMENT_LIKE");
                        } else {
                            updateContentAtIndex(index, "COMMENT_LIKE");
                        }
                    }
                } else if (!ObjectHelper.isEmpty(onTranslatedEvent.getCommentId())) {
                    if (feed != null && feed.get_comments() != null) {
                        Post feedAfterTranslate = TranslateUtil.getInstance().getTranslatedComment(feed, onTranslatedEvent.getTarget(), onTranslatedEvent.getCommentId());
                        ActivityFeedUtil.getInstance().storePostInDbAsync(feedAfterTranslate);
                        if (feed.isSticky()) {
                            updateStickyPostsContentAtIndex(index, "COMMENT_LIKE");
                        } else {
                            updateContentAtIndex(index, "COMMENT_LIKE");
                        }
                    }
                } else {
                    Post feedAfterTranslate = TranslateUtil.getInstance().getTranslatedPost(feed, onTranslatedEvent.getTarget());
                    ActivityFeedUtil.getInstance().storePostInDbAsync(feedAfterTranslate);
                    // The list is chosen by the sticky flag of the post already held, and the
                    // translated copy takes its place at the same index.
                    if (feed.isSticky()) {
                        mStickyPostList.set(index, feedAfterTranslate);
                        fragmentView.refreshStickyPostsContentAtIndex(index);
                    } else {
                        mPostList.set(index, feedAfterTranslate);
                        fragmentView.refreshContentAtIndex(index);
                    }
                }
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * only to be used while uploading the post in case upload is canceled
     *
     * @param postId of the post which is to be removed
     */
    protected void onUploadCancelled(String postId) {
        // The lookup covers only mPostList, so a post that is not there is left alone. Otherwise
        // the row at that index is reported removed, and the first post whose id matches
        // case-insensitively is removed from the list.
        int index = GarriVikUtils.getIndexOfPostFromList(mPostList, postId);
        if (index == -1) {
            return;
        }
        updateContentAtIndex(index, "REMOVE");
        if (mPostList == null || mPostList.size() <= 0) {
            return;
        }
        for (int j = 0; j < mPostList.size(); j++) {
            if (mPostList.get(j).get_id().equalsIgnoreCase(postId)) {
                mPostList.remove(j);
                break;
            }
        }
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void pinPost(PinUnpinEvent pinUnPinEvent) {
        Post post = pinUnPinEvent.getPost();
        int index;
        if (post != null) {
            if (post.isSticky() && ObjectHelper.isExactlySame(pinUnPinEvent.getPath(), "/post/pin")) {
                Post currentPost = GarriVikUtils.getPostFromList(mPostList, post.get_id());
                if (currentPost != null) {
                    currentPost.setSticky(true);
                    ActivityFeedUtil.getInstance().storePostInDbAsync(currentPost);
                    if (post.isSticky()) {
                        index = GarriVikUtils.getIndexOfPostFromList(mPostList, post.get_id());
                        mPostList.remove(currentPost);
                        updateContentAtIndex(index, "REMOVE");
                        mStickyPostList.add(currentPost);
                        // The index is read after sorting, so the insertion notice matches the
                        // post's final position in the sticky list.
                        Collections.sort(mStickyPostList);
                        insertStickyPostsContentAtIndex(mStickyPostList.indexOf(currentPost), pinUnPinEvent.getUserPin());
                    }
                } else {
                    SCLogsManager.getSCLogger().logWarn(BaseConstants.UPDATE_POST_IS_NULL);
                }
            } else if (!post.isSticky() && ObjectHelper.isExactlySame(pinUnPinEvent.getPath(), "/post/unpin")) {
                Post currentPost = GarriVikUtils.getPostFromList(mStickyPostList, post.get_id());
                if (currentPost != null) {
                    currentPost.setSticky(false);
                    ActivityFeedUtil.getInstance().storePostInDbAsync(currentPost);
                    index = GarriVikUtils.getIndexOfPostFromList(mStickyPostList, post.get_id());
                    mStickyPostList.remove(currentPost);
                    updateStickyPostsContentAtIndex(index, "REMOVE");
                    mPostList.add(currentPost);
                    Collections.sort(mPostList);
                    insertContentAtIndex(mPostList.indexOf(currentPost), pinUnPinEvent.getUserPin());
                } else {
                    SCLogsManager.getSCLogger().logWarn(BaseConstants.UPDATE_POST_IS_NULL);
                }
            }
        } else if (pinUnPinEvent.getPostId() != null && pinUnPinEvent.getPath() != null && pinUnPinEvent.getError() != null) {
            // A failed pin leaves the post in the regular list, so only its flag is reset and its
            // row refreshed.
            if (ObjectHelper.isExactlySame(pinUnPinEvent.getPath(), "/post/pin")) {
                Post currentPost = GarriVikUtils.getPostFromList(mPostList, pinUnPinEvent.getPostId());
                if (currentPost != null) {
                    currentPost.setSticky(false);
                    updateContentAtIndex(GarriVikUtils.getPostIndexFromList(mPostList, currentPost.get_id()), "PIN_POST");
                    ActivityFeedUtil.getInstance().storePostInDbAsync(currentPost);
                    if (fragmentView != null) {
                        fragmentView.showErrorMessage(pinUnPinEvent.getError());
                    }
                } else {
                    SCLogsManager.getSCLogger().logWarn(BaseConstants.UPDATE_POST_IS_NULL);
                }
            } else if (ObjectHelper.isExactlySame(pinUnPinEvent.getPath(), "/post/unpin")) {
                // A failed unpin leaves the post in the sticky list, so its flag is set back to
                // true.
                Post currentPost = GarriVikUtils.getPostFromList(mStickyPostList, pinUnPinEvent.getPostId());
                if (currentPost != null) {
                    currentPost.setSticky(true);
                    updateStickyPostsContentAtIndex(GarriVikUtils.getPostIndexFromList(mStickyPostList, currentPost.get_id()), "PIN_POST");
                    ActivityFeedUtil.getInstance().storePostInDbAsync(currentPost);
                    if (fragmentView != null) {
                        fragmentView.showErrorMessage(pinUnPinEvent.getError());
                    }
                } else {
                    SCLogsManager.getSCLogger().logWarn(BaseConstants.UPDATE_POST_IS_NULL);
                }
            } else {
                SCLogsManager.getSCLogger().logWarn("Invalid Path for PinUnpin Event");
            }
        }
    }

    @Override
    public void reactComment(NewLike like, boolean isAdded) {
        if (like != null) {
            if (like.get_comment() == null) {
                return;
            }
            Post post = GarriVikUtils.getPostFromList(mPostList, like.get_comment().get_post());
            if (post != null && post.get_comments() != null) {
                NewComment currentComment = GarriVikUtils.getCommentFromList(post.get_comments(), like.get_comment().get_id());
                if (currentComment != null) {
                    currentComment.setReactions(like.get_comment().getReactions());
                }
                if (currentComment != null && isAdded && ObjectHelper.isSame(like.get_user(), UserUtil.getInstance().getUserInfo().get_id())) {
                    currentComment.setUserReacted(true);
                }
                ActivityFeedUtil.getInstance().storePostInDbAsync(post);
                updateContentAtIndex(GarriVikUtils.getPostIndexFromList(mPostList, post.get_id()), "COMMENT_LIKE");
                BusProvider.getInstance().post(new ReactPostDetailEvent(like, post, isAdded));
            } else {
                post = GarriVikUtils.getPostFromList(mStickyPostList, like.get_comment().get_post());
                if (post != null && post.get_comments() != null) {
                    NewComment currentComment = GarriVikUtils.getCommentFromList(post.get_comments(), like.get_comment().get_id());
                    if (currentComment != null) {
                        currentComment.setReactions(like.get_comment().getReactions());
                    }
                    if (currentComment != null && isAdded && ObjectHelper.isSame(like.get_user(), UserUtil.getInstance().getUserInfo().get_id())) {
                        currentComment.setUserReacted(true);
                    }
                    ActivityFeedUtil.getInstance().storePostInDbAsync(post);
                    updateStickyPostsContentAtIndex(GarriVikUtils.getPostIndexFromList(mStickyPostList, post.get_id()), "COMMENT_LIKE");
                    BusProvider.getInstance().post(new ReactPostDetailEvent(like, post, isAdded));
                } else {
                    SCLogsManager.getSCLogger().logWarn(BaseConstants.UPDATE_POST_IS_NULL);
                }
            }
        }
    }

    @Override
    public void reactPost(NewLike like, boolean isAdded) {
        if (like != null) {
            if (like.get_post() != null) {
                Post post = GarriVikUtils.getPostFromList(mPostList, like.get_post().get_id());
                int position = -1;
                if (post != null) {
                    position = GarriVikUtils.getPostIndexFromList(mPostList, post.get_id());
                } else {
                    //Handling sticky posts reacts
                    post = GarriVikUtils.getPostFromList(mStickyPostList, like.get_post().get_id());
                    if (post != null) {
                        position = GarriVikUtils.getPostIndexFromList(mStickyPostList, post.get_id());
                    } else {
                        SCLogsManager.getSCLogger().logWarn(BaseConstants.UPDATE_POST_IS_NULL);
                    }
                }
                // position is -1 only when the post was not found, and this null check keeps that
                // case away from the index updates.
                if (post != null) {
                    List<LikesData> postLikes = post.get_reactions();
                    post.setReactions(like.get_post().getReactions());
                    if (isAdded) {
                        for (int i = 0; i < postLikes.size(); i++) {
                            if (postLikes.get(i).get_user().get_id().equalsIgnoreCase(like.getUserDetails().get_id())) {
                                return;
                            }
                        }
                        LikesData data = new LikesData();
                        data.set_id(like.get_id());
                        data.set_channel(like.get_channel());
                        data.set_post(like.get_post().get_id());
                        data.setUser(like.get_user());
                        data.setCreatedAt(like.getCreatedAt());
                        data.setModifiedAt(like.getModifiedAt());
                        NewUser user = new NewUser();
                        user.set_id(like.getUserDetails().get_id());
                        user.setEmail(like.getUserDetails().getEmail());
                        user.setName(like.getUserDetails().getName());
                        if (like.getUserDetails().getProfileImage() != null) {
                            user.setProfileImage(like.getUserDetails().getProfileImage());
                        }
                        if (like.getUserDetails().getPoints() != null) {
                            user.setPoints(like.getUserDetails().getPoints());
                        }
                        data.set_user(user);
                        postLikes.add(0, data);
                        post.set_reactions(postLikes);
                    } else if (!isAdded) {
                        for (int i = 0; i < postLikes.size(); i++) {
                            if (postLikes.get(i).getUser().equalsIgnoreCase(like.get_user())) {
                                postLikes.remove(i);
                                break;
                            }
                        }
                        post.set_reactions(postLikes);
                    }
                    ActivityFeedUtil.getInstance().storePostInDbAsync(post);

                    if (post.isSticky()) {
                        updateStickyPostsContentAtIndex(position, "LIKE_POST");
                    } else {
                        updateContentAtIndex(position, "LIKE_POST");
                    }
                    BusProvider.getInstance().post(new OnGroupFeedRecentActivity(post, false));
                    BusProvider.getInstance().post(new ReactPostDetailEvent(like, post, isAdded));
                } else {
                    SCLogsManager.getSCLogger().logWarn(BaseConstants.UPDATE_POST_IS_NULL);
                }
            }
        }
    }

    @Override
    public void removeNoFeedsView() {
        List<Post> postList = getFeedList();
        if (postList == null || postList.isEmpty()) {
            return;
        }
        if (1 == postList.size() && 13 == postList.get(0).getPostType()) {
            return;
        }
        for (int i = 0; i < postList.size(); i++) {
            Post feed = postList.get(i);
            if (ObjectHelper.isEmpty(feed)) {
                return;
            }

            if (feed.getPostType() == 13) {
                postList.remove(i);
                updateContentAtIndex(i, "REMOVE");
                return;
            }
        }
    }

    /**
     * Called from a background task with the non-null request built for the page. The result is
     * expected to come back through onFetchPost.
     */
    public abstract void fetchFeedList(FeedRequest feedRequest);

    @Override
    public void reportSpam(String postId) {
        if (spamReporter != null) {
            spamReporter.reportSpam(postId);
        }
    }

    /**
     * Called on a background thread from checkForNewUpdates. The request has no paging set.
     */
    public abstract void fetchLastModifiedDate(FeedRequest feedRequest);

    /**
     * Sticky counterpart of fetchFeedList. It is called from a background task with a request
     * whose page size is 100.
     */
    public abstract void fetchStickyFeedList(FeedRequest feedRequest);

    /**
     * Not called within this class.
     */
    public abstract void getFeedListFromDb();

    @Subscribe
    public void resetTranscodeStatusInPost(OnAppInForegroundReloadPost onAppInForegroundReloadPost) {
        Set<String> transCodePostIds = PreferenceManager.getTranscodePostIds();
        if (transCodePostIds == null || transCodePostIds.size() == 0) {
            return;
        }
        for (String postId : transCodePostIds) {
            fetchPost(postId, false);
        }
    }

    @Override
    public void resume() {
        super.resume();
        // A presenter that has finished booting but has no posts shows the empty-feed view after
        // one second on the main looper, unless posts arrived during the wait.
        if ((!isBooting) && ObjectHelper.isEmpty(mPostList)) {
            // after a short delay, show the empty feed view if there are still no posts
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (mPostList.isEmpty()) {
                    startAnimation();
                }
            }, 1000);
        }
    }

    @Override
    public void runOnBackgroundThread(Runnable runnable) {
        super.runOnBackgroundThread(runnable);
    }

    public void sendPaginationRequest() {
        // Increments the page before fetching, so page 1 follows the first load. The tail id is
        // recorded first so that hasStartId blocks repeat requests for the same tail until the
        // page lands.
        currentPage++;
        String startid = getStartId();
        if (startid != null && !startid.isEmpty()) {
            addStartIdToFeedIdList(startid);
        }
        SCLogsManager.getSCLogger().logInfo("FeedsList request from pagination");
        fetchFeedListForPage(currentPage);
    }

    public void sendStickyFeedsPaginationRequest() {
        // Sticky counterpart of sendPaginationRequest. It increments the sticky page and records
        // the sticky tail id before fetching.
        stickyFeedsCurrentPage++;
        String startid = getStickyFeedsStartId();
        if (startid != null && !startid.isEmpty()) {
            addStartIdToStickyFeedIdList(startid);
        }
        fetchStickyFeedListForPage(stickyFeedsCurrentPage);
    }

    @Override
    public void setShowNewUpdateButton(boolean value) {
        this.showingNewUpdateButton = value;
    }

    public void setShowingNewUpdateButton(boolean showingNewUpdateButton, final boolean success) {
        // Does nothing when the state is unchanged, so the view is told only about changes.
        // success reaches showUpdateBadge, and hiding takes no argument. With no view attached,
        // the flag still changes and only a log line is written.
        if (isShowingNewUpdateButton() == showingNewUpdateButton) return;
        this.showingNewUpdateButton = showingNewUpdateButton;
        if (showingNewUpdateButton) {
            if (fragmentView != null) {
                fragmentView.showUpdateBadge(success);
                SCLogsManager.getSCLogger().logInfo("showUpdateBadge()");
            } else {
                SCLogsManager.getSCLogger().logInfo("showUpdateBadge() fragmnetView Null");
            }

        } else {
            if (fragmentView != null) {
                fragmentView.hideUpdateBadge();
                SCLogsManager.getSCLogger().logInfo("hideUpdateBadge()");
            } else {
                SCLogsManager.getSCLogger().logInfo("hideUpdateBadge() fragmnetView Null");
            }
        }
    }

    @Override
    public void showNoFeedsView() {
        // After this call mPostList holds exactly the one type-13 placeholder. hasFeedsUpdates and
        // removeNoFeedsView treat that one-item state as an empty feed.
        mPostList.clear();
        showView(13, mPostList);
    }

    @Override
    public void showNoInternetView() {
        // Uses a throwaway list, so mPostList keeps its posts while the view shows only the
        // type-14 placeholder.
        List<Post> temp = new ArrayList<>();
        showView(14, temp);
    }

    @Override
    public void showUpdateBadge() {
        setShowingNewUpdateButton(true, false);
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void startAnimation() {
        // Shows the empty-feed view.
        showNoFeedsView();
    }

    @Override
    public void stop() {
        super.stop();
    }

    public void stopAnimation() {
    }

    @Subscribe
    public void updateSponsoredFeedOnActionFailed(ActionSetCallInfoFailed event) {
        if (event == null) {
            return;
        }
        if (GarriVikUtils.getPostFromList(mPostList, event.getId()) != null) {
            int i = GarriVikUtils.getPostIndexFromList(mPostList, event.getId());
            Post postModel = mPostList.get(i);
            List<Action> actions = postModel.getSponsoredData().getActions();
            if (actions != null && actions.size() > 0) {
                for (int j = 0; j < actions.size(); j++) {
                    actions.get(j).setWaiting(false);
                }
            }
            mPostList.set(i, postModel);
            insertContent();
            if (event.getMessage() != null && !event.getMessage().isEmpty()) {
                fragmentView.showErrorMessage(event.getMessage());
            } else {
                fragmentView.showErrorMessage(R.string.err_try_again_later);
            }
        } else if (GarriVikUtils.getPostFromList(mStickyPostList, event.getId()) != null) {
            int i = GarriVikUtils.getPostIndexFromList(mStickyPostList, event.getId());
            Post postModel = mStickyPostList.get(i);
            List<Action> actions = postModel.getSponsoredData().getActions();
            if (actions != null && actions.size() > 0) {
                for (int j = 0; j < actions.size(); j++) {
                    actions.get(j).setWaiting(false);
                }
            }
            mStickyPostList.set(i, postModel);
            insertStickyPostsContent();
            if (event.getMessage() != null && !event.getMessage().isEmpty()) {
                fragmentView.showErrorMessage(event.getMessage());
            } else {
                fragmentView.showErrorMessage(R.string.err_try_again_later);
            }
        }
    }

    @Subscribe
    public void updateSponsoredFeedOnActionGet(ActionGetCallInfo event) {
        if (event == null) {
            return;
        }
        try {
            Post postModel = GarriVikUtils.getPostFromList(mPostList, event.getId());
            if (postModel != null) {
                int i = GarriVikUtils.getPostIndexFromList(mPostList, postModel.get_id());
                List<Action> actions = postModel.getSponsoredData().getActions();
                for (int j = 0; j < actions.size(); j++) {
                    Action action = actions.get(j);
                    if (ObjectHelper.isSame(action.getActionId(), event.getActionId())) {
                        action.setWaiting(false);
                        String responsePath = action.getResponsePath().toLowerCase();
                        if (event.getResult() != null && event.getResult().get(responsePath) != null && event.getResult().get(responsePath).getAsBoolean()) {
                            action.setStatus(action.getSelectedState());
                        } else {
                            action.setStatus(action.getNormalState());
                        }
                        //storing this updated post locally.
                        ActivityFeedUtil.getInstance().storePostInDbAsync(postModel);
                        updateContentAtIndex(i, "SPONSORED_ACTION");
                    }
                }
            } else {
                postModel = GarriVikUtils.getPostFromList(mStickyPostList, event.getId());
                if (postModel != null) {
                    int i = GarriVikUtils.getPostIndexFromList(mStickyPostList, postModel.get_id());
                    List<Action> actions = postModel.getSponsoredData().getActions();
                    for (int j = 0; j < actions.size(); j++) {
                        Action action = actions.get(j);
                        if (ObjectHelper.isSame(action.getActionId(), event.getActionId())) {
                            action.setWaiting(false);
                            String responsePath = action.getResponsePath().toLowerCase();
                            if (event.getResult() != null && event.getResult().get(responsePath) != null && event.getResult().get(responsePath).getAsBoolean()) {
                                action.setStatus(action.getSelectedState());
                            } else {
                                action.setStatus(action.getNormalState());
                            }
                            //storing this updated post locally.
                            ActivityFeedUtil.getInstance().storePostInDbAsync(postModel);
                            updateStickyPostsContentAtIndex(i, "SPONSORED_ACTION");
                        }
                    }
                }
            }

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }

    }

    @Subscribe
    public void updateSponsoredFeedOnActionSet(ActionSetCallInfo event) {
        try {
            if (event == null) {
                fragmentView.showErrorMessage(R.string.some_error_occurred);
                return;
            }
            List<Post> postModels = GarriVikUtils.getReadReceiptPostFromList(mPostList, event.getId());
            for (Post postModel : postModels) {
                if (postModel != null) {
                    Post model;
                    int index = GarriVikUtils.getPostIndexFromList(mPostList, postModel.get_id());
                    // The poll branch needs the post to be in mPostList. The poll is merged in
                    // place, so the row at the same index is refreshed.
                    if (index > -1 && postModel.getSponsoredData() != null && "POLL".equalsIgnoreCase(postModel.getSponsoredData().getAppName()) && postModel.getSponsoredData().getPoll() != null) {
                        model = setUpdatedPollData(postModel, event.getResult().toString());
                        updateContentAtIndex(index, "SPONSORED_ACTION");
                        //storing this updated post locally.
                        ActivityFeedUtil.getInstance().storePostInDbAsync(model);
                    } else if (postModel.getOnAction() != null && postModel.getOnAction().equalsIgnoreCase("refresh")) {
                        // The parsed post takes the place of the old one after receiving its group
                        // info. fetchPostToRefresh returns null when parsing fails.
                        model = fetchPostToRefresh(event.getResult().toString());
                        getRefreshPost(postModel, model);
                        mPostList.set(index, model);
                        fragmentView.refreshContentAtIndex(index);
                        //storing this updated post locally.
                        ActivityFeedUtil.getInstance().storePostInDbAsync(model);
                    } else {
                        // Only the first action's response path decides the outcome, through its
                        // lowercased key in the result.
                        Action action = postModel.getSponsoredData().getActions().get(0);
                        action.setWaiting(false);
                        if (index != -1) {
                            try {
                                if (event.getResult().get(action.getResponsePath().toLowerCase()) != null && event.getResult().get(action.getResponsePath().toLowerCase()).getAsBoolean()) {
                                    action.setStatus(action.getSelectedState());
                                    // Marks every read-receipt action on the post as accepted and
                                    // adds one to readCount for each action that was not accepted
                                    // yet. For example, two unaccepted actions and a readCount of
                                    // 5 give 7. Actions already accepted add nothing.
                                    if (action.isReadReceiptEnabled()) {
                                        if (postModel.getSponsoredData() != null && postModel.getSponsoredData().getActions() != null &&
                                                postModel.getSponsoredData().getActions().size() > 0) {
                                            for (Action action1 : postModel.getSponsoredData().getActions()) {
                                                if (action1.isReadReceiptEnabled()) {
                                                    if (action1.getUserAccepted() == false) {
                                                        action1.setUserAccepted(true);
                                                        postModel.setReadCount(postModel.getReadCount() + 1);
                                                    }
                                                }
                                            }
                                        }
                                        updateContentAtIndex(index, "SPONSORED_ACTION_AND_ACCEPTCOUNT");
                                        //storing this updated post locally.
                                        ActivityFeedUtil.getInstance().storePostInDbAsync(postModel);
                                    } else {
                                        updateContentAtIndex(index, "SPONSORED_ACTION");
                                    }

                                } else {
                                    // A false or missing key resets the status and shows the
                                    // result's message in a dialog, when there is one.
                                    action.setStatus(action.getNormalState());
                                    if (event.getResult().get("message") != null) {
                                        fragmentView.showDialogMessage(event.getResult().get("message").getAsString());
                                    }
                                    updateContentAtIndex(index, "SPONSORED_ACTION");
                                }


                            } catch (Exception e) {
                                action.setStatus(action.getNormalState());
                                if (event.getResult().get("message") != null) {
                                    fragmentView.showDialogMessage(event.getResult().get("message").getAsString());
                                }
                                updateContentAtIndex(index, "SPONSORED_ACTION");
                                SCLogsManager.getSCLogger().logWarn(e);
                            }
                        }
                    }
                }
            }
            // The same handling repeated for sticky posts. The index starts from the event id, and
            // the poll branch looks it up again by the post's own id.
            postModels = GarriVikUtils.getReadReceiptPostFromList(mStickyPostList, event.getId());
            for (Post postModel : postModels) {
                if (postModel != null) {
                    Post model;
                    int index = GarriVikUtils.getPostIndexFromList(mStickyPostList, event.getId());
                    if (postModel.getSponsoredData() != null && "POLL".equalsIgnoreCase(postModel.getSponsoredData().getAppName()) && postModel.getSponsoredData().getPoll() != null) {
                        model = setUpdatedPollData(postModel, event.getResult().toString());
                        index = GarriVikUtils.getPostIndexFromList(mStickyPostList, postModel.get_id());
                        mStickyPostList.set(index, model);
                        if (index > -1) {
                            fragmentView.refreshStickyPostsContentAtIndex(index);
                        }
                        //storing this updated post locally.
                        ActivityFeedUtil.getInstance().storePostInDbAsync(model);
                    } else if (postModel.getOnAction() != null && postModel.getOnAction().equalsIgnoreCase("refresh")) {
                        model = fetchPostToRefresh(event.getResult().toString());
                        mStickyPostList.set(index, model);
                        fragmentView.refreshStickyPostsContentAtIndex(index);
                        //storing this updated post locally.
                        ActivityFeedUtil.getInstance().storePostInDbAsync(model);
                    } else {
                        Action action = postModel.getSponsoredData().getActions().get(0);
                        action.setWaiting(false);
                        if (index != -1) {
                            try {
                                if (event.getResult().get(action.getResponsePath().toLowerCase()) != null && event.getResult().get(action.getResponsePath().toLowerCase()).getAsBoolean()) {
                                    action.setStatus(action.getSelectedState());
                                    if (action.isReadReceiptEnabled()) {
                                        if (postModel.getSponsoredData() != null && postModel.getSponsoredData().getActions() != null &&
                                                postModel.getSponsoredData().getActions().size() > 0) {
                                            for (Action action1 : postModel.getSponsoredData().getActions()) {
                                                if (action1.isReadReceiptEnabled()) {
                                                    if (action1.getUserAccepted() == false) {
                                                        action1.setUserAccepted(true);
                                                        postModel.setReadCount(postModel.getReadCount() + 1);
                                                    }
                                                }
                                            }
                                        }
                                        updateStickyPostsContentAtIndex(index, "SPONSORED_ACTION_AND_ACCEPTCOUNT");
                                        //storing this updated post locally.
                                        ActivityFeedUtil.getInstance().storePostInDbAsync(postModel);
                                        //rearranging sticky post
                                        feedListStateManager.rearrangeReadReceiptPost(postModel);
                                    } else {
                                        updateStickyPostsContentAtIndex(index, "SPONSORED_ACTION");
                                    }
                                } else {
                                    action.setStatus(action.getNormalState());
                                    if (event.getResult().get("message") != null) {
                                        fragmentView.showDialogMessage(event.getResult().get("message").getAsString());
                                    }
                                    updateStickyPostsContentAtIndex(index, "SPONSORED_ACTION");
                                }


                            } catch (Exception e) {
                                action.setStatus(action.getNormalState());
                                if (event.getResult().get("message") != null) {
                                    fragmentView.showDialogMessage(event.getResult().get("message").getAsString());
                                }
                                updateStickyPostsContentAtIndex(index, "SPONSORED_ACTION");
                                SCLogsManager.getSCLogger().logWarn(e);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Sets the view count of a post in either list and redraws only its row. An unchanged count
     * returns early. The post is removed and re-added at the same index, so its position stays the
     * same. For example, views 10 and count 12 set 12 and refresh that one row.
     */
    protected void updateViewCount(String postId, int count) {
        Post postToRefresh = GarriVikUtils.getPostFromList(getFeedList(), postId);
        if (postToRefresh != null) {
            int index = GarriVikUtils.getIndexOfPostFromList(getFeedList(), postId);
            if (postToRefresh.getViews() == count) {
                return;
            }
            postToRefresh.setViews(count);
            getFeedList().remove(index);
            getFeedList().add(index, postToRefresh);
            fragmentView.refreshContentAtIndex(index);
        } else {
            postToRefresh = GarriVikUtils.getPostFromList(getStickyFeedList(), postId);
            if (postToRefresh != null) {
                int index = GarriVikUtils.getIndexOfPostFromList(getStickyFeedList(), postId);
                if (postToRefresh.getViews() == count) {
                    return;
                }
                postToRefresh.setViews(count);
                getStickyFeedList().remove(index);
                getStickyFeedList().add(index, postToRefresh);
                fragmentView.refreshStickyPostsContentAtIndex(index);
            }
        }
    }

    @Subscribe
    public void webAppSelected(WebAppSelectedEvent event) {
        try {
            if (event.getSponsoredData().getActions().get(event.getPosition()).isExternal()) {
                //external
                SponsoredData sponsoredData = event.getSponsoredData();
                int position = event.getPosition();
                String url = sponsoredData.getActions().get(position).getUrl();
                fragmentView.loadChromeCustomTab(url);
            } else {
                //internal
                String url = WebAppUtils.webAppUrlBuilder(event);
                fragmentView.loadWebActivity(url, event.getSponsoredData().getAppName(), event.getSponsoredData().getAppId());
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Subscribe
    public void onFetchPost(FetchPostByIdEvent fetchPostByIdEvent) {
        SCLogsManager.getSCLogger().logDebug("fetchPost");
        Post fetchedPost = fetchPostByIdEvent.getPost();
        fetchSponsoredPostStatus(fetchedPost);
        boolean shouldDelete = false;
        if (fetchedPost.getTranscodeStatus() == null) {
            shouldDelete = PreferenceManager.removeFromTranscodePostIds(fetchedPost.get_id());
        }
        if (shouldDelete || fetchPostByIdEvent.isForce()) {
            PostWithIndexPair container = getPostWithIndex(fetchedPost.get_id());
            int index = -1;
            if (container != null) {
                index = container.getIndex();
            }
            // index refers to the list where the old copy was found, and the list is chosen by the
            // fetched post's sticky flag. A sticky row gets a full refresh plus a COMMENT_LIKE
            // update, and a regular row gets UPLOAD_PROGRESS.
            if (index > -1 && fetchedPost.isSticky()) {
                mStickyPostList.set(index, fetchedPost);
                fragmentView.refreshStickyPostsContentAtIndex(index);
                updateStickyPostsContentAtIndex(index, "COMMENT_LIKE");
            } else if (index > -1) {
                mPostList.set(index, fetchedPost);
                fragmentView.refreshContentAtIndex(index);
                updateContentAtIndex(index, "UPLOAD_PROGRESS");
            }
            ActivityFeedUtil.getInstance().storePostInDbAsync(fetchedPost);
        }
    }

    /**
     * Static, so it holds no reference to the presenter. For each sponsored, non-poll post in the
     * page, it sends the same getState requests as fetchSponsoredPostStatus, in the background.
     * One try block wraps the whole loop, so an exception on one post skips the posts after it.
     */
    private static class SponsoredActionGetTask extends CoroutinesTask<Void, Void, Void> {
        /**
         * Holds the same list object the caller passed in. onFetchPost passes the page list, not
         * mPostList.
         */
        List<Post> postList = null;

        SponsoredActionGetTask(List<Post> postList) {
            this.postList = postList;
        }

        @Override
        protected Void doInBackground(Void... temp) {
            try {
                if (postList != null && postList.size() > 0) {
                    for (Post postModel : postList) {
                        if (postModel.getType().equalsIgnoreCase(BaseConstants.FEED_TYPE_SPONSORED) && !ActivityFeedUtil.getInstance().isPollFeed(postModel)) {
                            SponsoredData data = postModel.getSponsoredData();
                            // Posts without sponsored data or actions are skipped, and the rest of
                            // the page is still processed.
                            if (ObjectHelper.isEmpty(data) || ObjectHelper.isEmpty(data.getActions()))
                                continue;
                            for (int j = 0; j < data.getActions().size(); j++) {
                                Action action = data.getActions().get(j);
                                if (action.getGetState() != null && !action.getGetState().isEmpty()) {
                                    JSONObject actionsJson = new JSONObject();
                                    actionsJson.put("channelId", SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
                                    actionsJson.put("userId", UserUtil.getInstance().getCurrentUserId());
                                    actionsJson.put("eventId", data.getEventId());
                                    actionsJson.put("appId", data.getAppId());
                                    if (action.getActionId() != null && !action.getActionId().isEmpty()) {
                                        actionsJson.put("actionId", action.getActionId());
                                    }
                                    if (action.getActionType().equalsIgnoreCase("SUBMIT")) {
                                        String actionPath = action.getGetState();
                                        FeedApiService.getInstance().actionGetCall(actionPath, actionsJson,
                                                postModel.get_id(), action.getActionId());
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
