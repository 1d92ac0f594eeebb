/*
 * Keeps the activity feed in step with events from the Otto bus: socket post and comment events,
 * upload progress, spot joins and exits, profile updates, alert counts and authorisation failures.
 * One instance lives in a static field; createInstance unregisters any previous instance, then
 * builds and registers a new one, and clearStateManagerData or destroyInstance take it down. Most
 * post handlers follow one path: look the post up in the presenter's main list, then in its sticky
 * list, change it, store it in the database, and ask the presenter to redraw that row with an
 * action tag such as UPLOAD_PROGRESS. Comment, post and delete events are also forwarded to
 * GroupFeedListStateManager when that manager has a live instance. The lists and every insert or
 * update hook belong to the presenter, so it must be set while events arrive.
 */
package com.garrivik.milestone.home.feedslist.state_manager;

import android.text.TextUtils;

import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.app_usage.AppUsageManager;
import com.garrivik.milestone.core.data.DBUtil;
import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.core.network.socket.SocketConnectionEvent;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.spot.SpotUtil;
import com.garrivik.milestone.core.spot.event.ReadAllEvent;
import com.garrivik.milestone.core.spot.event.ReadAllSubEvent;
import com.garrivik.milestone.core.spot.event.SpotExitEvent;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.EnableDisableCommentPostEvent;
import com.garrivik.milestone.core.user.event.FetchStickyFeedsEvent;
import com.garrivik.milestone.core.user.event.OnMandatoryCustomAttributesEvent;
import com.garrivik.milestone.core.user.event.PinUnpinEvent;
import com.garrivik.milestone.core.user.event.SpotDetailLoaded;
import com.garrivik.milestone.core.user.event.UserAlertUnreadCountEvent;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.ChannelDeleted;
import com.garrivik.milestone.events.ChannelJoinOnResumeOrInternetChangeEvent;
import com.garrivik.milestone.events.DeleteCommentEvent;
import com.garrivik.milestone.events.FileExtensionNotSupported;
import com.garrivik.milestone.events.GroupLeaveEvent;
import com.garrivik.milestone.events.RegistrationRequiredEvent;
import com.garrivik.milestone.events.ReportCommentEvent;
import com.garrivik.milestone.events.ReportSpamComment;
import com.garrivik.milestone.events.SpotUpdatedEvent;
import com.garrivik.milestone.events.StartWorkManager;
import com.garrivik.milestone.events.UnauthorizedAccess;
import com.garrivik.milestone.events.UpdateProfileFromServerEvent;
import com.garrivik.milestone.events.UserdeletedEvent;
import com.garrivik.milestone.events.socketio.ChannelJoinEvent;
import com.garrivik.milestone.events.socketio.CreateCommentEvent;
import com.garrivik.milestone.events.socketio.CreateFeedPostErrorEvent;
import com.garrivik.milestone.events.socketio.CreateGroupCommentEvent;
import com.garrivik.milestone.events.socketio.CreateGroupPostEvent;
import com.garrivik.milestone.events.socketio.CreatePostEvent;
import com.garrivik.milestone.events.socketio.DeletePostEvent;
import com.garrivik.milestone.events.socketio.EditPostEvent;
import com.garrivik.milestone.events.socketio.FetchChannelById;
import com.garrivik.milestone.events.socketio.FetchFeedEvent;
import com.garrivik.milestone.events.socketio.ReactPostEvent;
import com.garrivik.milestone.events.socketio.ReportSpamEvent;
import com.garrivik.milestone.events.socketio.UpdateAlertCountEvent;
import com.garrivik.milestone.events.socketio.UserActivityFeedAddEventOnActivityFragment;
import com.garrivik.milestone.events.socketio.UserAlertAddEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.feedslist.PostListFragmentPresenterContract;
import com.garrivik.milestone.home.feedslist.PostListPresenter;
import com.garrivik.milestone.models.GroupInfo;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SpotPrefrences;
import com.garrivik.milestone.models.request.CommentCreateResponse;
import com.garrivik.milestone.models.request.NewLike;
import com.garrivik.milestone.models.response.DeleteCommentResponse;
import com.garrivik.milestone.models.response.UserProfileModel;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.DateUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.SubmitTask;
import com.garrivik.milestone.utils.uploadProgress.DisableCancelUpload;
import com.garrivik.milestone.utils.uploadProgress.ShowRetryUploadPost;
import com.garrivik.milestone.utils.uploadProgress.UploadProgressToServer;
import com.garrivik.milestone.utils.uploadProgress.UploadSizeExceedEvent;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.regex.Pattern;

public class ActivityFeedListStateManager extends BaseFeedListStateManager {
    /**
     * The one live manager, reached through getInstance by this class's own handlers and by static
     * callers; createInstance replaces it as a whole.
     */
    private static FeedListStateManager feedListStateManager;
    private PostListFragmentPresenterContract.Presenter presenter;
    /**
     * Set by onUnauthorizedAccess and reset to false by registerBusEvent; onFetchChannelById acts
     * on a spot-info reply only while it is true.
     */
    private boolean isUnauthorised = false;
    /**
     * Kept per instance, so every manager made by createInstance treats its own first handled join
     * as the boot-up join.
     */
    private boolean isBootUp = true;

    /**
     * Private, so instances come only from createInstance, which also registers them on the bus.
     */
    private ActivityFeedListStateManager(PostListFragmentPresenterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Unregisters the current instance before dropping the static reference; with no instance it
     * does nothing, which lets createInstance call it first every time.
     */
    public static void clearStateManagerData() {
        if (feedListStateManager != null) {
            getInstance().unRegisterBusEvent();
            feedListStateManager = null;
        }
    }

    /**
     * The old manager is unregistered before the new one is built, so the two are not both
     * subscribed; the new one is stored before registerBusEvent, which also clears isUnauthorised.
     */
    public static FeedListStateManager createInstance(PostListFragmentPresenterContract.Presenter presenter) {
        clearStateManagerData();
        feedListStateManager = new ActivityFeedListStateManager(presenter);
        feedListStateManager.registerBusEvent();
        return feedListStateManager;
    }

    /**
     * Returns null before the first createInstance and after clearStateManagerData.
     */
    public static FeedListStateManager getInstance() {
        return feedListStateManager;
    }

    private SpotHomeUtilsMemoryCache getSpotHomeUtils() {
        return SpotHomeUtilsMemoryCache.getInstance();
    }


    /**
     * A deleted user takes the same path as an unauthorised session: the event's message is
     * wrapped in an UnauthorizedAccess and passed on, so the token is deleted and the presenter
     * redirects.
     */
    public void OnUserDeleted(UserdeletedEvent userdeletedEvent) {
        UnauthorizedAccess access = new UnauthorizedAccess(userdeletedEvent.getMsg());
        onUnauthorizedAccess(access);
    }

    /**
     * Replaces the cached spot that has the same id, ignoring case, by removing it and appending
     * the new copy at the end, then stores the list. Example: spots [A, B, C] with an updated B'
     * become [A, C, B']. Nothing is stored when the id is null, the list is null or empty, or no
     * spot matches.
     */
    private void updateChannelList(Spot channelInfo) {
        String channelId = channelInfo.get_id();

        if (channelId != null) {
            List<Spot> spotList = SpotUtil.getInstance().getSpots();
            if (spotList == null || spotList.isEmpty()) return;

            int size = spotList.size();
            for (int i = 0; i < size; i++) {
                Spot tempModel = spotList.get(i);
                if (channelId.equalsIgnoreCase(tempModel.get_id())) {
                    // Returning right after the list is shortened keeps the loop from reading on
                    // with the size taken before the removal.
                    spotList.remove(i);
                    spotList.add(channelInfo);
                    SpotUtil.getInstance().storeSpots(spotList);
                    return;
                }
            }
        }
    }

    /**
     * Stores the modified date of the first post in the list as the last modified date
     * for the current spot, and for the post's group if it has one.
     */
    private void updateLastModifiedDate(List<Post> postList) {
        // Index 0 is taken as the newest post. Example: a first post in group G modified at T
        // stores T for the current spot and also for that spot and G; an empty or null list leaves
        // both preferences as they were.
        if (ObjectHelper.isEmpty(postList)) {
            return;
        }
        Post latestPost = postList.get(0);
        String modifiedDate = DateUtils.dateAsString(latestPost.getModifiedAt());
        if (!ObjectHelper.isEmpty(latestPost.get_group())) {
            PreferenceManager.setLastModifiedDateGroup(modifiedDate, getCurrentSpotId(), latestPost.get_group());
        }
        PreferenceManager.setLastModifiedDate(modifiedDate, getCurrentSpotId());
    }

    @Override
    public void destroyInstance() {
        // Clearing first unregisters from the bus, so handlers stop receiving events before the
        // presenter reference is dropped.
        clearStateManagerData();
        presenter = null;
    }

    /**
     * Fetch the current spot's info for the current user.
     */
    public void fetchChannel() {
        // Nothing is returned here; a FetchChannelById reply is acted on by onFetchChannelById
        // only while isUnauthorised is true.
        SpotApiService.getInstance().getSpotInfoById(getCurrentSpotId());
    }

    @Subscribe
    public void fileExtensionNotSupported(FileExtensionNotSupported event) {
        // Flags the post whose attachment type was rejected. The main list is searched first, then
        // the sticky list; the post is stored and its row redrawn with UPLOAD_PROGRESS in
        // whichever list holds it, and an id found in neither list is ignored.
        if (event != null) {
            Post post = getPostFromPostList(event.getFeedId());
            if (post == null) {
                post = getPostFromStickyPostList(event.getFeedId());
            }
            if (post != null) {
                post.setFileExtensionNotSupported(true);
                storePostInDb(post);
                if (post.isSticky()) {
                    int postIndex = GarriVikUtils.getPostIndexFromList(getStickyPostsList(), post.get_id());
                    updateStickyPostsContentAtIndex(postIndex, "UPLOAD_PROGRESS");
                } else {
                    int postIndex = GarriVikUtils.getPostIndexFromList(getmPostList(), post.get_id());
                    updateContentAtIndex(postIndex, "UPLOAD_PROGRESS");
                }
            }
        }
    }

    /**
     * Null when the memory cache is unavailable; callers pass the value straight on to preferences
     * and the spot API.
     */
    public String getCurrentSpotId() {
        if (getSpotHomeUtils() != null) {
            return getSpotHomeUtils().getCurrentSpotId();
        }
        return null;
    }

    /**
     * This accessor and the insert, update, refresh and react hooks below satisfy the base class
     * by delegating to the presenter, so the lists read and changed in this class are the
     * presenter's own lists and these calls need a non-null presenter.
     */
    @Override
    List<Post> getStickyPostsList() {
        return presenter.getStickyFeedList();
    }

    @Override
    List<Post> getmPostList() {
        return presenter.getFeedList();
    }

    @Override
    void insertContent() {
        presenter.insertContent();
    }

    @Override
    void insertContentAtIndex(int itemIndex, boolean needToScrollToStart) {
        presenter.insertContentAtIndex(itemIndex, needToScrollToStart);
    }

    @Override
    void insertStickyPostsContent() {
        presenter.insertStickyPostsContent();
    }

    @Override
    void insertStickyPostsContentAtIndex(int itemIndex, boolean needToScrollToStart) {
        presenter.insertStickyPostsContentAtIndex(itemIndex, needToScrollToStart);
    }

    @Override
    public boolean isPresenterSubscribed() {
        // Null-safe, unlike the other delegates, so it reports false after destroyInstance.
        return presenter != null && presenter.isSubscribed();
    }

    /**
     * Received on adding comment successfully.
     */
    @Subscribe
    public void onAddComment(CreateCommentEvent event) {
        // Only comments that pass isPostFromDifferentUser for the post's channel and the
        // commenter's id are applied; the group manager, if alive, gets the same response wrapped
        // as a CreateGroupCommentEvent before the activity list is touched.
        if (event != null && event.getComment() != null) {
            CommentCreateResponse responseObj = event.getComment();
            if (responseObj != null && responseObj.get_user() != null && responseObj.get_post() != null && isPostFromDifferentUser(responseObj.get_post().get_channel(), responseObj.get_user().get_id())) {
                if (GroupFeedListStateManager.getInstance() != null){
                    ((GroupFeedListStateManager)GroupFeedListStateManager.getInstance()).onAddComment(new CreateGroupCommentEvent(responseObj));
                }
                NewComment newComment = FeedListStateManageUtils.createNewCommentFromCommentCreateResponse(responseObj);
                // While the presenter shows an update button the visible list is left alone and
                // the comment goes only to the database; otherwise it is added to the listed post.
                if (!presenter.needTopShowUpdateButton()) {
                    addCommentInPostList(newComment);
                } else {
                    addCommentInDb(newComment);
                }

                updateLastModifiedDate(responseObj.get_post());
            }

        }
    }

    @Subscribe
    public void onChannelDeleted(ChannelDeleted event) {
        // Removes the current spot from the cached spot list and reloads the channel list; nothing
        // in the event itself is read.
        GarriVikUtils.removeChannel(SpotUtil.getInstance().getSpots(), SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        presenter.loadChannelList();

    }

    @Subscribe
    public void onChannelJoin(ChannelJoinEvent event) {
        SpotHomeUtilsMemoryCache spotHomeUtils = getSpotHomeUtils();
        // Join replies that shouldHandleSpotJoinResponse rejects are ignored entirely, including
        // the follow-up refreshes below.
        if (spotHomeUtils != null && spotHomeUtils.shouldHandleSpotJoinResponse(event)) {
            ISpotService spotService = SpotApiService.getInstance();
            SpotPrefrences oldPreference = event.getSpot().getUser().getUserSpotPreferences();
            SpotPrefrences newPreference = event.getSpot().getPreferences();
            // Compares the user's stored preferences for this channel with the fresh ones from the
            // reply; a change posts SpotUpdatedEvent(1, null), which the log line ties to showing
            // a dialog.
            boolean isPreferencesChanged = getSpotHomeUtils()
                    .hasUserSpotPreferencesChanged(event.getChannelDBID(), oldPreference, newPreference);
            boolean isSortingChanged = SpotHomeUtilsMemoryCache.getInstance().verifyAndSaveSortingChange(getSpotHomeUtils().getCurrentSpotInfo(), event.getSpot());
            if (isPreferencesChanged) {
                SCLogsManager.getSCLogger().logDebug("Displaying dialog - preferences changed");
                BusProvider.getInstance().post(new SpotUpdatedEvent(1, null));
            }
            // If preferences or sorting have changed then update Spot Info.
            if (isPreferencesChanged || isSortingChanged) {
                spotService.getSpotInfoById(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            }

            // The first join after boot-up is not announced; later joins are.
            if (isBootUp) {
                isBootUp = false;
            } else {
                BusProvider.getInstance().post(new ChannelJoinOnResumeOrInternetChangeEvent());
            }


            // After every handled join the unread alert count, the user profile and the admin
            // details are requested again; getUserInfo must return a user here because its id is
            // read without a check.
            spotService.getUnreadAlertCount(event.getChannelDBID());

            UserService.getInstance().getUserProfile();

            spotService.getAdminDetails(event.getChannelDBID(), UserUtil.getInstance().getUserInfo().get_id());


        }
    }

    /**
     * @param event response from server
     */
    @Subscribe
    public void onCommentEnableDisablePost(EnableDisableCommentPostEvent event) {
        Logger.d("edit post event: " + event);
        // Only the server's preferences are copied onto the listed post; a post absent from both
        // lists is ignored and the database is not touched for it. Otherwise the row is redrawn
        // with ENABLE_DISABLE_COMMENT.
        if (event != null && event.getPost() != null) {
            Post post = getPostFromPostList(event.getPost().get_id());
            if (post == null) {
                post = getPostFromStickyPostList(event.getPost().get_id());
            }
            if (post == null) {
                return;
            } else {
                post.setPreferences(event.getPost().getPreferences());
                storePostInDb(post);
                if (post.isSticky()) {
                    int postIndex = getStickyPostIndexFromList(post.get_id());
                    updateStickyPostsContentAtIndex(postIndex, "ENABLE_DISABLE_COMMENT");
                } else {
                    int postIndex = getPostIndexFromList(post.get_id());
                    updateContentAtIndex(postIndex, "ENABLE_DISABLE_COMMENT");
                }

                updateLastModifiedDate(event.getPost());
            }
        }
    }

    @Subscribe
    public void onCreateNewPost(CreatePostEvent event) {
        // The post and its author are both required; without them nothing happens, including the
        // last-modified update at the end.
        if (event != null && event.getPost() != null && event.getPost().get_user() != null) {
            Post post = event.getPost();
            /*If post is created by another user.*/
            if (isPostFromDifferentUser(event.getPost().get_channel(), event.getPost().get_user().get_id())) {
                // Posts from other users are tagged as activity posts and stored even when the
                // visible list is not changed.
                post.setFeedType("feedTypeActivity");
                storePostInDb(post);

                // The visible list changes only when the presenter is a PostListPresenter, no
                // update button is showing and the list exists; otherwise the post stays only in
                // the database.
                if (presenter instanceof PostListPresenter && !presenter.needTopShowUpdateButton() && getmPostList() != null) {
                    int currentPos = 0;
                    int newIndex;
                    // A sponsored IDEABOX post whose id is already in the main or sticky list
                    // replaces that entry and moves it, instead of being inserted a second time.
                    if (!TextUtils.isEmpty(post.getType()) && BaseConstants.FEED_TYPE_SPONSORED.equalsIgnoreCase(post.getType()) && post.getSponsoredData() != null && BaseConstants.IDEABOX.equalsIgnoreCase(post.getSponsoredData().getAppName())) {
                        if (getPostFromPostList(post.get_id()) != null) {
                            // Check if the post we are considering is present
                            // If yes, grab the index, remove the post from the position
                            for (Post currentPost : getmPostList()) {
                                if (post.get_id().equalsIgnoreCase(currentPost.get_id())) {
                                    // An incoming copy with no comments takes the comments, like
                                    // counts, views, the user's like and the sticky flag from the
                                    // shown copy, so those are not reset.
                                    if (post.get_comments().isEmpty()) {
                                        post.set_comments(currentPost.get_comments());
                                        post.setLikes(currentPost.getLikes());
                                        post.set_likes(currentPost.get_likes());
                                        post.setViews(currentPost.getViews());
                                        post.setUserLiked(currentPost.isUserLiked());
                                        post.setSticky(currentPost.isSticky());
                                    }
                                    // The target index is worked out while the old entry is still
                                    // in the list, then the old entry is removed and the new copy
                                    // inserted there.
                                    newIndex = GarriVikUtils.getIndexOfSyncedPost(getmPostList(), post);
                                    getmPostList().remove(currentPost);
                                    getmPostList().add(newIndex, post);
                                    // The presenter gets both the old and the new position so it
                                    // can move one row; the return skips the plain insert and the
                                    // SubmitTask below.
                                    removeAndInsertContentAtIndex(currentPos, newIndex, true);
                                    updateLastModifiedDate(post);
                                    return;
                                }
                                currentPos++;
                            }
                        } else if (getPostFromStickyPostList(post.get_id()) != null) {
                            // Same for a post that is already in the sticky list.
                            for (Post currentPost : getStickyPostsList()) {
                                if (post.get_id().equalsIgnoreCase(currentPost.get_id())) {
                                    if (post.get_comments().isEmpty()) {
                                        post.set_comments(currentPost.get_comments());
                                        post.setLikes(currentPost.getLikes());
                                        post.set_likes(currentPost.get_likes());
                                        post.setViews(currentPost.getViews());
                                        post.setUserLiked(currentPost.isUserLiked());
                                        post.setSticky(currentPost.isSticky());
                                    }
                                    newIndex = GarriVikUtils.getIndexOfSyncedPost(getStickyPostsList(), post);
                                    getStickyPostsList().remove(currentPost);
                                    getStickyPostsList().add(newIndex, post);
                                    removeAndInsertStickyPostsContentAtIndex(currentPos, newIndex, true);
                                    updateLastModifiedDate(post);
                                    return;
                                }
                                currentPos++;
                            }
                        }
                    }


                    // New sticky posts go to the top of the sticky list; others go where
                    // getIndexOfSyncedPost places them in the main list, and both inserts ask to
                    // scroll to the start.
                    if (post.isSticky()) {
                        getStickyPostsList().add(0, post);
                        insertStickyPostsContentAtIndex(0, true);
                    } else {
                        newIndex = GarriVikUtils.getIndexOfSyncedPost(getmPostList(), post);
                        getmPostList().add(newIndex, post);
                        insertContentAtIndex(newIndex, true);
                    }
                    // SubmitTask is started only after the post has been placed in one of the
                    // lists.
                    new SubmitTask(post).execute();
                }
            }

            /*If post is created by current user.*/
            else {
                // For the user's own single-attachment post, a transcode status adds the id to the
                // stored transcode set and no status removes it, so the set follows the server's
                // latest state for that post.
                if (event.getPost().getAttachments() != null && event.getPost().getAttachments().size() == 1) {
                    if (event.getPost().getTranscodeStatus() != null) {
                        PreferenceManager.addToTranscodePostIds(event.getPost().get_id());
                    } else {
                        PreferenceManager.removeFromTranscodePostIds(event.getPost().get_id());
                    }
                }
                /*Use the post already in the list, if there is one*/
                Post postFromPostList = getPostFromPostList(event.getPost().get_id());
                // The object the list already holds becomes the one updated and stored, so the
                // list and the database share it.
                if (!ObjectHelper.isEmpty(postFromPostList)) {
                    post = postFromPostList;
                }
                // Sponsored posts made by the user are inserted as entries of their own, sticky
                // ones at the top and others at the synced index, and only when the matching list
                // exists; the method then returns after the last-modified update.
                if (!TextUtils.isEmpty(post.getType()) && BaseConstants.FEED_TYPE_SPONSORED.equalsIgnoreCase(post.getType())) {
                    SCLogsManager.getSCLogger().logDebug("CreatePostEvent", "Post has been created by the user from micro apps - Sponsored Post");
                    //Update user post with feed type == Activity
                    post.setFeedType("feedTypeActivity");
                    storePostInDb(post);
                    if (post.isSticky()) {
                        if (getStickyPostsList() != null) {
                            getStickyPostsList().add(0, post);
                            insertStickyPostsContentAtIndex(0, true);
                            new SubmitTask(post).execute();
                        }
                    } else {
                        if (getmPostList() != null) {
                            int index = GarriVikUtils.getIndexOfSyncedPost(getmPostList(), post);
                            getmPostList().add(index, post);
                            insertContentAtIndex(index, true);
                            new SubmitTask(post).execute();
                        }
                    }
                    updateLastModifiedDate(post);
                    return;
                } else {

                    SCLogsManager.getSCLogger().logDebug("CreatePostEvent", "Post has been created by the user - Normal Post");

                    // Own normal posts take the server's attachments and transcode fields, are
                    // marked not in sync and set to 100 percent uploaded before being stored.
                    post.setAttachments(event.getPost().getAttachments());
                    post.setInSync(false);
                    post.setFeedType("feedTypeActivity");
                    //Set percent as 100.
                    post.setUploadPercent(100);
                    post.setTranscodeStatus(event.getPost().getTranscodeStatus());
                    post.setTranscodeId(event.getPost().getTranscodeId());
                    // The old position is read before the list is changed, because the move below
                    // needs it.
                    int index = GarriVikUtils.getPostIndexFromList(getmPostList(), post.get_id());


                    storePostInDb(post);


                    if (!ObjectHelper.isEmpty(getmPostList())) {
                        int newIndex = GarriVikUtils.getIndexOfSyncedPost(getmPostList(), post);
                        // The row moves only when the synced index is past the top and the post
                        // was found. Example: found at 3 with a synced index of 1 removes it at 3,
                        // inserts it at 1 and moves row 3 to 1 without scrolling; a synced index
                        // of 0 only redraws the row at its old index with UPLOAD_PROGRESS.
                        if (newIndex > 0 && index >= 0) {
                            getmPostList().remove(index);
                            getmPostList().add(newIndex, post);

                            removeAndInsertContentAtIndex(index, newIndex, false);
                        } else {
                            updateContentAtIndex(index, "UPLOAD_PROGRESS");
                        }
                    } else {
                        updateContentAtIndex(index, "UPLOAD_PROGRESS");
                    }
                }

            }

            // Reached by the other-user path, whether or not the list changed, and by the normal
            // own-post path; the sponsored own-post path and the IDEABOX replacement return
            // earlier after their own update.
            updateLastModifiedDate(post);
        }

    }

    @Subscribe
    public void onCreateNewPostError(CreateFeedPostErrorEvent errorEvent) {
        SCLogsManager.getSCLogger().logDebug("onCreateNewPostError " + errorEvent.getErrorMsg());
        // Removes whichever post sits at index 0 of the main list, then has the presenter load the
        // group fragment with the error code and message; an empty or null list throws, and the
        // exception is caught and logged, so the presenter call is then skipped.
        try {
            removePostFromPostList(getmPostList().get(0).get_id());
            presenter.loadGroupFragment(errorEvent.getErrorCode(), errorEvent.getErrorMsg());
        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logDebug("onCreateNewPostError " + ex.getMessage());
        }
    }

    /**
     * Received on deleting comment successfully.
     */
    @Subscribe
    public void onDeleteComment(DeleteCommentEvent event) {
        if (event != null) {
            // The group manager, if alive, receives the event first, whatever the response holds.
            if (GroupFeedListStateManager.getInstance() != null){
                ((GroupFeedListStateManager)GroupFeedListStateManager.getInstance()).onDeleteComment(event);
            }
            DeleteCommentResponse responseObj = event.getDeleteCommentResponse();
            if (responseObj != null) {
                NewComment newComment = responseObj.getDeletedComment();
                List<NewComment> listComments = responseObj.getComments();

                // The first comment the server returned is passed as the next comment to show.
                // Example: returned comments [c5, c4] pass c5; a null or empty list passes null.
                removeCommentAndAddNextComment(newComment.get_post(), newComment.get_id(),
                        listComments != null && !listComments.isEmpty() ? listComments.get(0) : null);

                // The main list is checked before the sticky list, and the matching row is redrawn
                // with DELETE_COMMENT; a post in neither list gets no redraw.
                if (getPostFromPostList(newComment.get_post()) != null) {
                    int postIndex = getPostIndexFromList(event.getDeleteCommentResponse().getDeletedComment().get_post());
                    updateContentAtIndex(postIndex, "DELETE_COMMENT");
                } else if (getPostFromStickyPostList(newComment.get_post()) != null) {
                    int postIndex = getStickyPostIndexFromList(event.getDeleteCommentResponse().getDeletedComment().get_post());
                    updateStickyPostsContentAtIndex(postIndex, "DELETE_COMMENT");
                }
            }
        }

    }

    @Subscribe
    public void onDeletePost(DeletePostEvent event) {
        // A deletion that names its author, or one carrying exactly this task-conflict error text,
        // removes the post from the list and the database; the group manager gets the event
        // afterwards in every case, even a null one.
        if (event != null && event.getPost() != null && event.getPost().get_user() != null) {
            removePostFromPostList(event.getPost().get_id());
            deletePostFromDb(event.getPost().get_id());
        } else if (event != null && event.getPost() != null && ObjectHelper.isSame("You can not Accept / Reject, Task picked by someone else", event.getError())) {
            removePostFromPostList(event.getPost().get_id());
            deletePostFromDb(event.getPost().get_id());

        }
        if (GroupFeedListStateManager.getInstance() != null){
            ((GroupFeedListStateManager)GroupFeedListStateManager.getInstance()).onDeletePost(event);
        }
    }

    @Subscribe
    public void onDisableCancelUpload(DisableCancelUpload event) {
        // Marks the upload as already in the bucket; the lookup, store and UPLOAD_PROGRESS redraw
        // match the other upload handlers.
        if (event != null) {
            Post post = getPostFromPostList(event.getFeedId());
            if (post == null) {
                post = getPostFromStickyPostList(event.getFeedId());
            }
            if (post != null) {
                post.setUploadedToBucket(true);
                storePostInDb(post);
                if (post.isSticky()) {
                    int postIndex = GarriVikUtils.getPostIndexFromList(getStickyPostsList(), post.get_id());
                    updateStickyPostsContentAtIndex(postIndex, "UPLOAD_PROGRESS");
                } else {
                    int postIndex = GarriVikUtils.getPostIndexFromList(getmPostList(), post.get_id());
                    updateContentAtIndex(postIndex, "UPLOAD_PROGRESS");
                }
            }
        }
    }

    @Subscribe
    public void onEditPost(EditPostEvent event) {
        Logger.d("edit post event: " + event);
        // Only an already listed post is updated: the server's attachments and transcode fields
        // are copied, upload is set to 100 percent and unpaused, and edit mode is on only when a
        // transcode status is present.
        if (event != null && event.getPost() != null) {
            Post post = getPostFromPostList(event.getPost().get_id());
            if (post == null) {
                post = getPostFromStickyPostList(event.getPost().get_id());
            }
            if (post == null) {
                return;
            } else {
                post.setInSync(false);
                post.setAttachments(event.getPost().getAttachments());
                post.setUploadPercent(100);
                post.setPauseUpload(false);
                post.setTranscodeStatus(event.getPost().getTranscodeStatus());
                post.setTranscodeId(event.getPost().getTranscodeId());
                post.setEdit(!ObjectHelper.isEmpty(post.getTranscodeStatus()));

                storePostInDb(post);
                if (post.isSticky()) {
                    // An edited sticky post moves to the top of the sticky list; the list is
                    // changed only when the post is found, while the presenter move is requested
                    // in either case.
                    int newIndex = getStickyPostIndexFromList(post.get_id());
                    if (newIndex > -1) {
                        getStickyPostsList().remove(newIndex);
                        getStickyPostsList().add(0, post);
                    }
                    removeAndInsertStickyPostsContentAtIndex(newIndex, 0, true);
                } else {
                    // Regular posts keep their position and their row is only refreshed.
                    int index = getPostIndexFromList(post.get_id());
                    refreshContentAtIndex(index);
                }

                updateLastModifiedDate(event.getPost());
            }
        }
    }

    @Subscribe
    public void onFetchChannelById(FetchChannelById event) {
        // Acts only after onUnauthorizedAccess has set isUnauthorised: deletes the spot's token,
        // refreshes its cached entry, clears the last and current spot, then opens registration
        // for that spot.
        if (event != null && event.getSpotInfo() != null && isUnauthorised) {
            DBUtil.getInstance().deleteTokenForSpot(event.getSpotInfo().get_id());
            updateChannelList(event.getSpotInfo());
            SpotUtil.getInstance().storeLastSpotId(null);
            if (getSpotHomeUtils() != null) {
                getSpotHomeUtils().saveCurrentSpotInfo(null, AppHolder.getContext());
            }
            presenter.loadRegistrationPage(event.getSpotInfo());
        }
    }

    @Subscribe
    public void onFetchPost(FetchFeedEvent event) {
        // Fetch results, main and sticky, are handled wholly by the presenter.
        presenter.onFetchPost(event);
    }

    @Subscribe
    public void onFetchStickyFeeds(FetchStickyFeedsEvent event) {
        presenter.onFetchStickyFeeds(event);
    }

    /**
     * Removes the posts of the exited group from the activity feed list.
     */
    @Subscribe
    public void onGroupExit(GroupLeaveEvent event) {
        // Finds the left group's posts in the database for the current spot and removes each from
        // the list through the live instance; afterwards the last-modified date is taken from
        // whatever post is now first.
        String groupId = event.getGroup().get_id();
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        List<Post> postList = ActivityFeedUtil.getInstance().getPostListByGroupIdFromDb(spotId, groupId);
        int size = ObjectHelper.getSize(postList);
        for (int position = 0; position < size; position++) {
            Post post = postList.get(position);
            if (post != null) {
                getInstance().removePostFromPostList(post.get_id());
            }
        }
        updateLastModifiedDate(getmPostList());

    }

    @Subscribe
    public void onPinPost(PinUnpinEvent event) {
        // The presenter is null-checked here before pinning.
        if (event != null && event.getPostId() != null && presenter != null) {
            presenter.pinPost(event);
        }
    }

    @Subscribe
    public void onReactPost(ReactPostEvent event) {
        reactPost(event);
    }

    @Subscribe
    public void onRegistrationRequired(RegistrationRequiredEvent event) {
        // A registration demand takes the unauthorised path with the event's message.
        UnauthorizedAccess access = new UnauthorizedAccess(event.getMsg());
        onUnauthorizedAccess(access);
    }

    @Subscribe
    public void onReportComment(ReportCommentEvent event) {
        ReportSpamComment reportSpamComment = event.getReportSpamComment();
        // Only a report that carries its author removes the comment; any other report is logged
        // and the list is left unchanged.
        if (reportSpamComment != null && reportSpamComment.getSpamReport() != null &&
                reportSpamComment.getSpamReport().get_user() != null) {
            removeComment(event);
        } else {
            SCLogsManager.getSCLogger().logWarn("updating data without new updates " + reportSpamComment);
        }
    }

    @Subscribe
    public void onShowRetryUploadPost(ShowRetryUploadPost event) {
        // The pause flag comes from the event, so this handler both pauses and resumes the retry
        // state. An id found in neither post list is treated as a comment upload and handed to
        // handleCommentUploadFailed.
        if (event != null) {
            Post post = getPostFromPostList(event.getFeedId());
            if (post == null) {
                post = getPostFromStickyPostList(event.getFeedId());
            }
            if (post != null) {
                post.setPauseUpload(event.isUploadPaused());
                storePostInDb(post);
                if (post.isSticky()) {
                    int postIndex = GarriVikUtils.getPostIndexFromList(getStickyPostsList(), post.get_id());
                    updateStickyPostsContentAtIndex(postIndex, "UPLOAD_PROGRESS");
                } else {
                    int postIndex = GarriVikUtils.getPostIndexFromList(getmPostList(), post.get_id());
                    updateContentAtIndex(postIndex, "UPLOAD_PROGRESS");
                }
            } else {
                handleCommentUploadFailed(event.getFeedId(), event.isUploadPaused());
            }
        }
    }

    @Subscribe
    public void onSocketConnected(SocketConnectionEvent event) {
        // Only connect and reconnect events rejoin the current spot.
        if (event != null && (event.getAction() == SocketConnectionEvent.ACTION_SOCKET_CONNECTED || event.getAction() == SocketConnectionEvent.ACTION_SOCKET_RECONNECTED)) {
            // The returned instance is not used.
            StartWorkManager.getInstance();
            // Joins using the current spot id, which is null when the memory cache is unavailable.
            SpotApiService.getInstance().joinSpot(getCurrentSpotId());
        }
    }


    @Subscribe
    public void onSpotDetailLoaded(SpotDetailLoaded event) {
        // The loaded spot is saved only when its id matches the current spot's, and a null context
        // is passed with it.
        Spot currentSpot = getSpotHomeUtils().getCurrentSpotInfo();
        if (currentSpot != null && ObjectHelper.isSame(event.getSpot().get_id(), currentSpot.get_id())) {
            getSpotHomeUtils().saveCurrentSpotInfo(event.getSpot(), null);
        }
    }


    @Subscribe
    public void onSpotExited(SpotExitEvent spotExitEvent) {
        // Ends and syncs the usage session, deletes the spot and its posts locally, clears the
        // current spot info, then returns to the channel list.
        AppUsageManager.getInstance().markSessionEnd();
        AppUsageManager.getInstance().syncSessions();
        SpotUtil.getInstance().deleteSpot(spotExitEvent.getSpotId());
        ActivityFeedUtil.getInstance().deleteSpotPosts(spotExitEvent.getSpotId());
        if (getSpotHomeUtils() != null) {
            getSpotHomeUtils().saveCurrentSpotInfo(null, null);
        }
        presenter.loadChannelList();
    }

    public void onUnauthorizedAccess(UnauthorizedAccess event) {
        // Marks the access as unauthorised, so the fetched channel leads to the registration page.
        isUnauthorised = true;
        // Not annotated; reached from OnUserDeleted and onRegistrationRequired. The flag is set
        // before the fetch, so the reply can be acted on by onFetchChannelById.
        fetchChannel();
        // Example: a null message gives "Unauthenticated user, So Redirecting to Validation Page".
        String msg = event.getMsg() != null ? event.getMsg() : "Unauthenticated user";
        presenter.onUnAuthorizedAccess(msg + ", So Redirecting to Validation Page");
        // Delete the current spot's token.
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        if (!ObjectHelper.isEmpty(spotId)) {
            DBUtil.getInstance().deleteTokenForSpot(spotId);
        }
    }

    @Subscribe
    public void onUpdateProfileFromServerEvent(UpdateProfileFromServerEvent event) {
        // Copies the profile fields onto the stored user, saves the profile, then works out
        // whether mandatory fields are empty and both caches and broadcasts that result.
        UserProfileModel userProfileModel = event.getUserProfileModel();
        UserCreate userCreate = UserUtil.getInstance().getUserInfo();
        userCreate.setFirstName(userProfileModel.getFirstName());
        userCreate.setLastName(userProfileModel.getLastName());
        userCreate.setProfileImage(userProfileModel.getProfileImage());
        userCreate.setThumbNailImage(userProfileModel.getThumbNailImage());
        userCreate.setCustomUserDetailsList(userProfileModel.getCustomFieldData());
        userCreate.setExternalUID(userProfileModel.getExternalUID());
        UserUtil.getInstance().saveUserProfile(userProfileModel);
        boolean showUserView = UserUtil.getInstance().isMandatoryFieldEmpty(userProfileModel.get_id());
        SpotHomeUtilsMemoryCache.getInstance().setShowUserActionView(showUserView);
        BusProvider.getInstance().post(new OnMandatoryCustomAttributesEvent(showUserView));
        // Read, then cleared at once, so only the first profile update after the flag is set can
        // open the complete-profile page, and only when a mandatory field is empty and auth is
        // HYBRID.
        boolean justLoggedInHybrid = PreferenceManager.isJustLoggedInHybrid();
        PreferenceManager.setJustLoggedInHybrid(false);
        if (showUserView && (BaseConstants.appAuth.HYBRID == BaseConstants.getAppAuth()) && justLoggedInHybrid) {
            presenter.loadCompleteProfile(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo());
        }

    }

    @Subscribe
    public void onUploadFileLimitExceed(UploadSizeExceedEvent event) {
        // Flags the post as over the upload size limit; the lookup, store and UPLOAD_PROGRESS
        // redraw match the other upload handlers.
        if (event != null) {
            Post post = getPostFromPostList(event.getFeedId());
            if (post == null) {
                post = getPostFromStickyPostList(event.getFeedId());
            }
            if (post != null) {
                post.setExceededUploadLimit(true);
                storePostInDb(post);
                if (post.isSticky()) {
                    int postIndex = GarriVikUtils.getPostIndexFromList(getStickyPostsList(), post.get_id());
                    updateStickyPostsContentAtIndex(postIndex, "UPLOAD_PROGRESS");
                } else {
                    int postIndex = GarriVikUtils.getPostIndexFromList(getmPostList(), post.get_id());
                    updateContentAtIndex(postIndex, "UPLOAD_PROGRESS");
                }
            }
        }
    }

    @Subscribe
    public void onUploadProgressToserver(UploadProgressToServer event) {
        Logger.d("ActivityFeedList " + event.getPercent());

        // Any error message stops progress handling here.
        if (event.getErrorMessage() != null && !event.getErrorMessage().isEmpty()) {
            return;
        }

        // Zero percent or a finished upload is skipped too, so only in-flight percentages are
        // stored and drawn.
        if (event.getPercent() > 0 && !event.isUploadFinished()) {
            Post post = getPostFromPostList(event.getFeedId());
            if (post == null) {
                post = getPostFromStickyPostList(event.getFeedId());
            }
            if (post != null) {
                post.setUploadPercent(event.getPercent());
                storePostInDb(post);
                if (post.isSticky()) {
                    int postIndex = GarriVikUtils.getPostIndexFromList(getStickyPostsList(), post.get_id());
                    updateStickyPostsContentAtIndex(postIndex, "UPLOAD_PROGRESS");
                } else {
                    int postIndex = GarriVikUtils.getPostIndexFromList(getmPostList(), post.get_id());
                    updateContentAtIndex(postIndex, "UPLOAD_PROGRESS");
                }
            }

        }
    }

    @Subscribe
    public void onUserAlertAddEvent(UserAlertAddEvent event) {
        try {
            if (event != null && event.getUserAlert() != null) {
                // Matches action text such as "+3 more" or "+12 more"; a count starting with 0, as
                // in "+0 more", does not match.
                Pattern pattern = Pattern.compile("([+][1-9][0-9]*) more");
                // An alert with no action, or an action without the "+N more" text, adds one to
                // the unread count; a "+N more" action leaves the count as it was. The alert is
                // then forwarded to the activity fragment and the menu count refreshed.
                if (ObjectHelper.isEmpty(event.getUserAlert().getAction())) {
                    getSpotHomeUtils().setUnreadUpdateCount((getSpotHomeUtils().getUnreadUpdateCount() + 1));
                } else if (pattern.matcher(event.getUserAlert().getAction()).find()) {
                    getSpotHomeUtils().setUnreadUpdateCount(getSpotHomeUtils().getUnreadUpdateCount());
                } else {
                    getSpotHomeUtils().setUnreadUpdateCount((getSpotHomeUtils().getUnreadUpdateCount() + 1));
                }


                BusProvider.getInstance().post(new UserActivityFeedAddEventOnActivityFragment(event.getUserAlert()));
                setUserActivityCountOnMenu();
            }
        } catch (Exception ex) {
            // Any exception from the steps above is logged and not rethrown.
            SCLogsManager.getSCLogger().logWarn(ex);
        }

    }


    @Subscribe
    public void onUserAlertUnreadCountEvent(UserAlertUnreadCountEvent event) {

        // Negative counts are clamped to zero. Example: -1 becomes 0, while 7 stays 7.
        int unreadCount = event.getUnreadCount() >= 0 ? event.getUnreadCount() : 0;
        Logger.d("unreadcount", "received unread count: " + unreadCount);

        SpotHomeUtilsMemoryCache.getInstance().setUnreadUpdateCount(unreadCount);
        BusProvider.getInstance().post(new UpdateAlertCountEvent());

        setUserActivityCountOnMenu();
    }

    @Override
    void reactComment(NewLike newLike, boolean isReacted) {
        presenter.reactComment(newLike, isReacted);
    }

    @Override
    void reactPost(NewLike newLike, boolean isReacted) {
        presenter.reactPost(newLike, isReacted);
    }

    @Subscribe
    public void readAllReceived(ReadAllEvent event) {
        // Re-posted as ReadAllSubEvent for other subscribers.
        BusProvider.getInstance().post(new ReadAllSubEvent());
    }

    @Override
    void refreshContentAtIndex(int itemIndex) {
        presenter.refreshContentAtIndex(itemIndex);
    }

    @Override
    void refreshStickyPostsContentAtIndex(int itemIndex) {
        presenter.refreshStickyPostsContentAtIndex(itemIndex);
    }

    @Override
    public void registerBusEvent() {
        try {
            // Clears the unauthorised flag before registering; an exception from registering is
            // logged, not thrown.
            isUnauthorised = false;
            BusProvider.getInstance().register(this);
        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logWarn(ex);
        }

    }

    @Override
    void removeAndInsertContentAtIndex(int removeIndex, int insertIndex, boolean needToScrollToStart) {
        presenter.removeAndInsertContentAtIndex(removeIndex, insertIndex, needToScrollToStart);
    }

    @Override
    void removeAndInsertStickyPostsContentAtIndex(int removeIndex, int insertIndex, boolean needToScrollToStart) {
        presenter.removeAndInsertStickyPostsContentAtIndex(removeIndex, insertIndex, needToScrollToStart);
    }

    public void setUserActivityCountOnMenu() {
        // Skipped when the presenter is null.
        if (presenter != null) {
            presenter.setUserActivityCountOnMenu();
        }
    }

    @Override
    void showUpdateBadge() {
        presenter.showUpdateBadge();
    }

    @Override
    void startNoFeedAnimation() {
        // Mapped to the presenter's startAnimation.
        presenter.startAnimation();
    }

    @Override
    public void unRegisterBusEvent() {
        try {
            // Otto throws when this object is not registered; that is logged and ignored, so
            // clearStateManagerData can run on any instance.
            BusProvider.getInstance().unregister(this);
        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logWarn(ex);
        }

    }

    @Override
    void updateContentAtIndex(int itemIndex, String updateAction) {
        presenter.updateContentAtIndex(itemIndex, updateAction);
    }

    @Override
    void updateStickyPostsContentAtIndex(int itemIndex, String updateAction) {
        presenter.updateStickyPostsContentAtIndex(itemIndex, updateAction);
    }

    @Subscribe
    public void onCreateNewPost(CreateGroupPostEvent event) {
        if (event != null && event.getPost() != null ){
            // Builds a fresh GroupInfo from the post's group id and, when present, its name and
            // five preference flags, so only those fields remain on the post's group info.
            GroupInfo groupInfo = new GroupInfo();
            groupInfo.set_id(event.getPost().get_group());
            if (event.getPost().getGroupInfo() != null && !ObjectHelper.isEmpty(event.getPost().getGroupInfo().getName())) {
                groupInfo.setName(event.getPost().getGroupInfo().getName());
            }
            SpotPrefrences spotPrefrences = new SpotPrefrences();
            // Preferences are attached only when the incoming group info carries them; otherwise
            // the new GroupInfo has none, and each flag is copied only when it is not empty.
            if (!ObjectHelper.isEmpty(event.getPost().getGroupInfo()) && !ObjectHelper.isEmpty(event.getPost().getGroupInfo().getSpotPrefrences())) {
                if (!ObjectHelper.isEmpty(event.getPost().getGroupInfo().getSpotPrefrences().getSponsored_comment_enabled())){
                    spotPrefrences.setSponsored_comment_enabled(event.getPost().getGroupInfo().getSpotPrefrences().getSponsored_comment_enabled());
                }
                if (!ObjectHelper.isEmpty(event.getPost().getGroupInfo().getSpotPrefrences().getSponsored_like_enabled())){
                    spotPrefrences.setSponsored_like_enabled(event.getPost().getGroupInfo().getSpotPrefrences().getSponsored_like_enabled());
                }
                if (!ObjectHelper.isEmpty(event.getPost().getGroupInfo().getSpotPrefrences().getUgc_enabled())){
                    spotPrefrences.setUgc_enabled(event.getPost().getGroupInfo().getSpotPrefrences().getUgc_enabled());
                }
                if (!ObjectHelper.isEmpty(event.getPost().getGroupInfo().getSpotPrefrences().getLike_enabled())){
                    spotPrefrences.setLike_enabled(event.getPost().getGroupInfo().getSpotPrefrences().getLike_enabled());
                }
                if (!ObjectHelper.isEmpty(event.getPost().getGroupInfo().getSpotPrefrences().getComment_enabled())){
                    spotPrefrences.setComment_enabled(event.getPost().getGroupInfo().getSpotPrefrences().getComment_enabled());
                }
                groupInfo.setSpotPrefrences(spotPrefrences);
            }
            event.getPost().setGroupInfo(groupInfo);
            // The group manager, if alive, gets the rewritten post before the activity feed does.
            if (GroupFeedListStateManager.getInstance() != null) {
                ((GroupFeedListStateManager) GroupFeedListStateManager.getInstance()).onCreateNewPost(event);
            }
            /*
             * Creating new post event. For activity feed.
             */
            if (!event.getPost().isCustomTargeted()) {
                // Custom-targeted group posts stay out of the activity feed; others are wrapped as
                // a CreatePostEvent and passed straight to the other onCreateNewPost handler
                // rather than posted to the bus.
                CreatePostEvent createPostEvent = new CreatePostEvent(event.getPost());
                onCreateNewPost(createPostEvent);
            }
        }
    }

    /**
     * Subscribed with an empty body, so a ReportSpamEvent has no effect in this class.
     */
    @Subscribe
    public void onReportSpam(ReportSpamEvent event) {
    }
}
