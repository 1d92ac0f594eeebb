/*
 * Keeps a group's feed, its sticky (pinned) list and the stored copies of its posts in step with
 * events delivered on an Otto bus: posts created, edited or deleted, comments, reactions, pins and
 * upload progress. One static instance is held at a time. createInstance unregisters and drops any
 * earlier one before binding a new manager to a presenter and registering it, so two managers
 * never handle the same event. Several handlers first check that the event belongs to the
 * presenter's current group. A handler changes the post model, writes it through storePostInDb,
 * and then asks the presenter to insert, move or redraw the matching row. The hooks required by
 * BaseFeedListStateManager read the presenter's lists and forward redraw requests to it.
 */
package com.garrivik.milestone.home.feedslist.state_manager;

import android.text.TextUtils;

import com.garrivik.milestone.core.user.event.EnableDisableCommentPostEvent;
import com.garrivik.milestone.core.user.event.FetchGroupStickyFeedsEvent;
import com.garrivik.milestone.core.user.event.PinUnpinEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.DeleteCommentEvent;
import com.garrivik.milestone.events.ReportSpamComment;
import com.garrivik.milestone.events.socketio.CreateGroupCommentEvent;
import com.garrivik.milestone.events.socketio.CreateGroupPostEvent;
import com.garrivik.milestone.events.socketio.DeletePostEvent;
import com.garrivik.milestone.events.socketio.EditPostEvent;
import com.garrivik.milestone.events.socketio.FetchGroupFeedEvent;
import com.garrivik.milestone.events.socketio.ReactPostEvent;
import com.garrivik.milestone.events.socketio.ReportGroupCommentEvent;
import com.garrivik.milestone.events.socketio.ReportSpamEvent;
import com.garrivik.milestone.home.feedslist.group.GroupPostListPresenter;
import com.garrivik.milestone.home.feedslist.group.GroupPostListPresenterContract;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.CommentCreateResponse;
import com.garrivik.milestone.models.request.NewLike;
import com.garrivik.milestone.models.response.DeleteCommentResponse;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.BaseConstants;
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

public class GroupFeedListStateManager extends BaseFeedListStateManager {

    /**
     * The single live manager, read through getInstance. It is null before createInstance and
     * after clearStateManagerData.
     */
    private static FeedListStateManager feedListStateManager;

    /**
     * Supplies the current group and both post lists. destroyInstance sets it to null after the
     * static instance has been unregistered.
     */
    private GroupPostListPresenterContract.Presenter presenter;

    public GroupFeedListStateManager(GroupPostListPresenterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Unregisters before forgetting the instance, because an unreferenced but still registered
     * manager would keep receiving bus events. The call goes through getInstance, so it is the
     * static instance that is unregistered, not necessarily the object that triggered the clear.
     * Nothing happens when no instance is held.
     */
    public static void clearStateManagerData() {
        if (feedListStateManager != null) {
            GroupFeedListStateManager.getInstance().unRegisterBusEvent();
            feedListStateManager = null;
        }
    }

    /**
     * The order is required. Clearing first unregisters the old manager, and registering last
     * means the new one only starts receiving events once its presenter is set.
     */
    public static FeedListStateManager createInstance(GroupPostListPresenterContract.Presenter presenter) {
        clearStateManagerData();
        feedListStateManager = new GroupFeedListStateManager(presenter);
        feedListStateManager.registerBusEvent();
        return feedListStateManager;
    }

    /**
     * Can return null, either before createInstance or after clearStateManagerData.
     */
    public static FeedListStateManager getInstance() {
        return feedListStateManager;
    }

    /**
     * Compares ids case-insensitively, so "AbC" matches a group id of "abc". A null id returns
     * false, so events without a group are treated as belonging to another group.
     */
    private boolean isSameGroup(String _id) {
        return _id != null && _id.equalsIgnoreCase(presenter.getGroups().get_id());
    }

    @Override
    public void destroyInstance() {
        clearStateManagerData();
        presenter = null;
    }

    /**
     * These overrides let the shared logic in BaseFeedListStateManager read and redraw the
     * presenter's regular and sticky lists. Each one only delegates.
     */
    @Override
    List<Post> getStickyPostsList() {
        return presenter.getStickyFeedList();
    }

    @Override
    List getmPostList() {
        return presenter.getFeedList();
    }

    @Override
    void insertContent() {
        presenter.insertContent();
    }

    @Override
    void insertContentAtIndex(int indexFeedPosition, boolean needToScrollToStart) {
        presenter.insertContentAtIndex(indexFeedPosition, needToScrollToStart);
    }

    @Override
    void insertStickyPostsContent() {
        presenter.insertStickyPostsContent();
    }

    @Override
    void insertStickyPostsContentAtIndex(int index, boolean needToScrollToStart) {
        presenter.insertStickyPostsContentAtIndex(index, needToScrollToStart);
    }

    /**
     * Returns false once destroyInstance has cleared the presenter, without asking it anything.
     */
    @Override
    public boolean isPresenterSubscribed() {
        return presenter != null && presenter.isSubscribed();
    }

    /**
     * Applies a comment arriving from the socket. It only acts for comments that have a user,
     * belong to a post in this group and pass isPostFromDifferentUser. The comment is converted to
     * a NewComment and stored, and the post's last-modified date is then advanced.
     */
    @Subscribe
    public void onAddComment(CreateGroupCommentEvent event) {
        if (event != null) {
            final CommentCreateResponse comment = event.getComment();
            if (comment != null) {
                // Any exception thrown while reading the nested comment, post or user fields is
                // logged as a warning. The event is then dropped instead of the exception leaving
                // the subscriber.
                try {
                    if (comment.get_user() != null && isSameGroup(comment.get_post().get_group()) && isPostFromDifferentUser(comment.get_post().get_channel(), comment.get_user().get_id())) {
                        NewComment newComment = FeedListStateManageUtils.createNewCommentFromCommentCreateResponse(comment);
                        addCommentInDb(newComment);
                        // While the presenter shows its update button, the visible list is left as
                        // it is and only the stored copy receives the comment.
                        if (!presenter.needToShowUpdateButton()) {
                            addCommentInPostList(newComment);
                        } else {
                            addCommentInDb(newComment);
                        }
                        updateLastModifiedDate(comment.get_post());
                    }
                } catch (Exception e) {
                    SCLogsManager.getSCLogger().logWarn(e);
                }
            }
        }
    }

    /**
     * Copies the comment-enable preferences into the post already on screen. The regular list is
     * searched first, then the sticky list. If neither list holds the post, nothing is stored or
     * redrawn.
     */
    @Subscribe
    public void onCommentEnableDisablePost(EnableDisableCommentPostEvent event) {
        Logger.d("edit post event: " + event);
        if (event != null && event.getPost() != null) {
            Post post = getPostFromPostList(event.getPost().get_id());
            if (post == null) {
                post = getPostFromStickyPostList(event.getPost().get_id());
            }
            if (post == null) {
                return;
            }
            post.setPreferences(event.getPost().getPreferences());

            storePostInDb(post);
            // The sticky flag decides which list's index lookup and which adapter update are used.
            // The payload "ENABLE_DISABLE_COMMENT" is passed through to the presenter's row
            // update.
            if (post.isSticky()) {
                updateStickyPostsContentAtIndex(getStickyPostIndexFromList(post.get_id()), "ENABLE_DISABLE_COMMENT");
            } else {
                updateContentAtIndex(getPostIndexFromList(post.get_id()), "ENABLE_DISABLE_COMMENT");
            }
            updateLastModifiedDate(event.getPost());
        }
    }

    /**
     * Handles a created post in three ways: another user's post in this group, the current user's
     * own post in this group, or a post from another group. Only the last case skips all list
     * changes. Except for the early returns, each path finishes by advancing the last-modified
     * date.
     */
    @Subscribe
    public void onCreateNewPost(CreateGroupPostEvent event) {
        if (event != null && event.getPost() != null && event.getPost().get_user() != null) {
            if (isSameGroup(event.getPost().get_group())) {
                if (isPostFromDifferentUser(event.getPost().get_channel(), event.getPost().get_user().get_id())) {

                    final Post createdPost = event.getPost();
                    // The incoming post is tagged with the activity feed type and stored before
                    // any list work. Because of this, the stored copy is updated even when the
                    // list is left alone.
                    createdPost.setFeedType("feedTypeActivity");
                    storePostInDb(createdPost);

                    // Lists change only when the presenter is a GroupPostListPresenter and no
                    // update button is shown. Otherwise the post reaches storage only.
                    if (presenter instanceof GroupPostListPresenter && !presenter.needToShowUpdateButton()) {
                        // A sponsored post whose app name matches IDEABOX may already be in one of
                        // the lists. In that case it replaces the listed entry in place instead of
                        // being inserted as new.
                        if (getmPostList() != null && !TextUtils.isEmpty(createdPost.getType())
                                && BaseConstants.FEED_TYPE_SPONSORED.equalsIgnoreCase(createdPost.getType())
                                && createdPost.getSponsoredData() != null && BaseConstants.IDEABOX.equalsIgnoreCase(createdPost.getSponsoredData().getAppName())) {
                            if (getPostFromPostList(createdPost.get_id()) != null) {
                                int i = 0;
                                for (Post post : (List<Post>) getmPostList()) {
                                    if (createdPost.get_id().equalsIgnoreCase(post.get_id())) {
                                        // When the incoming copy has no comments, the listed
                                        // copy's comments, likes, views, liked flag and sticky
                                        // flag are carried over so the replacement keeps those
                                        // values.
                                        if (createdPost.get_comments().isEmpty()) {
                                            createdPost.set_comments(post.get_comments());
                                            createdPost.setLikes(post.getLikes());
                                            createdPost.set_likes(post.get_likes());
                                            createdPost.setViews(post.getViews());
                                            createdPost.setUserLiked(post.isUserLiked());
                                            createdPost.setSticky(post.isSticky());
                                        }
                                        // The target index is computed while the old entry is
                                        // still in the list. The old entry is then removed and the
                                        // new one added at that index. For example, an old
                                        // position i of 3 and an updateIndex of 0 make the adapter
                                        // move row 3 to row 0.
                                        int updateIndex = GarriVikUtils.getIndexOfSyncedPost(getmPostList(), createdPost);
                                        getmPostList().remove(post);
                                        getmPostList().add(updateIndex, createdPost);
                                        removeAndInsertContentAtIndex(i, updateIndex, true);
                                        updateLastModifiedDate(createdPost);
                                        // Returning here skips the insert below and the final
                                        // last-modified update, which was already done just above.
                                        return;
                                    }
                                    i++;
                                }
                            } else if (getPostFromStickyPostList(createdPost.get_id()) != null) {
                                int k = 0;
                                for (Post post : getStickyPostsList()) {
                                    if (createdPost.get_id().equalsIgnoreCase(post.get_id())) {
                                        if (createdPost.get_comments().isEmpty()) {
                                            createdPost.set_comments(post.get_comments());
                                            createdPost.setLikes(post.getLikes());
                                            createdPost.set_likes(post.get_likes());
                                            createdPost.setViews(post.getViews());
                                            createdPost.setUserLiked(post.isUserLiked());
                                            createdPost.setSticky(post.isSticky());
                                        }
                                        int updateIndex = GarriVikUtils.getIndexOfSyncedPost(getStickyPostsList(), createdPost);
                                        getStickyPostsList().remove(post);
                                        getStickyPostsList().add(updateIndex, createdPost);
                                        removeAndInsertStickyPostsContentAtIndex(k, updateIndex, true);
                                        updateLastModifiedDate(createdPost);
                                        return;
                                    }
                                    k++;
                                }
                            }
                        }
                        // A sticky post not already in the sticky list goes on top at index 0. Any
                        // other post goes into the regular list at the position chosen by
                        // getIndexOfSyncedPost. The contains checks stop a repeated event from
                        // adding a second row.
                        if (createdPost.isSticky()) {
                            if (getStickyPostsList() != null && !getStickyPostsList().contains(createdPost)) {
                                getStickyPostsList().add(0, createdPost);
                                insertStickyPostsContentAtIndex(0, true);
                                new SubmitTask(createdPost).execute();
                            }
                        } else {
                            if (getmPostList() != null && !getmPostList().contains(createdPost)) {
                                int indexToAdd = GarriVikUtils.getIndexOfSyncedPost(getmPostList(), createdPost);
                                getmPostList().add(indexToAdd, createdPost);
                                insertContentAtIndex(indexToAdd, true);
                                new SubmitTask(createdPost).execute();
                            }
                        }
                    }
                } else {
                    // The current user's own post. A post with exactly one attachment is added to
                    // the stored set of transcoding post ids when it has a transcode status, and
                    // removed from that set otherwise.
                    if (event.getPost().getAttachments() != null && event.getPost().getAttachments().size() == 1) {
                        if (event.getPost().getTranscodeStatus() != null) {
                            PreferenceManager.addToTranscodePostIds(event.getPost().get_id());
                        } else {
                            PreferenceManager.removeFromTranscodePostIds(event.getPost().get_id());
                        }
                    }
                    // The object already in the list is preferred, so the row on screen is the one
                    // updated. The event's post is used only when the list has no entry for it.
                    Post createdPost = getPostFromPostList(event.getPost().get_id());
                    if (ObjectHelper.isEmpty(createdPost)) {
                        createdPost = event.getPost();
                    }
                    // The user's own sponsored post is inserted like another user's post. It then
                    // returns after updating the date, so the date update after this block is not
                    // repeated.
                    if (!TextUtils.isEmpty(createdPost.getType()) && BaseConstants.FEED_TYPE_SPONSORED.equalsIgnoreCase(createdPost.getType())) {
                        SCLogsManager.getSCLogger().logDebug("CreatePostEvent", "Post has been created by the user from micro apps - Sponsored Post");
                        createdPost.setFeedType("feedTypeActivity");
                        storePostInDb(createdPost);

                        if (createdPost.isSticky()) {
                            if (getStickyPostsList() != null && !getStickyPostsList().contains(createdPost)) {
                                getStickyPostsList().add(0, createdPost);
                                insertStickyPostsContentAtIndex(0, true);
                                new SubmitTask(createdPost).execute();
                            }
                        } else {
                            if (getmPostList() != null && !getmPostList().contains(createdPost)) {
                                int indexToAdd = GarriVikUtils.getIndexOfSyncedPost(getmPostList(), createdPost);
                                getmPostList().add(indexToAdd, createdPost);
                                insertContentAtIndex(indexToAdd, true);
                                new SubmitTask(createdPost).execute();
                            }
                        }

                        // Update Last Modified Date
                        updateLastModifiedDate(createdPost);
                        return;
                    } else {
                        // For a normal own post, attachments and transcode status and id are
                        // copied from the event. The post is marked not in sync with a 100 percent
                        // upload, which ends its progress display.
                        SCLogsManager.getSCLogger().logDebug("CreatePostEvent", "Post has been created by the user - Normal Post");
                        createdPost.setAttachments(event.getPost().getAttachments());
                        createdPost.setInSync(false);
                        createdPost.setFeedType("feedTypeActivity");
                        createdPost.setUploadPercent(100);
                        createdPost.setTranscodeStatus(event.getPost().getTranscodeStatus());
                        createdPost.setTranscodeId(event.getPost().getTranscodeId());
                        // The current position is taken before the list changes. A negative value
                        // means the post is not listed.
                        int replaceIndex = GarriVikUtils.getPostIndexFromList(getmPostList(), createdPost.get_id());
                        storePostInDb(createdPost);
                        if (!ObjectHelper.isEmpty(getmPostList())) {
                            int indexToAdd = GarriVikUtils.getIndexOfSyncedPost(getmPostList(), createdPost);
                            // With indexToAdd above 0 and the post not listed, it is inserted.
                            // With indexToAdd above 0 and the post listed, it is moved: a
                            // replaceIndex of 0 and an indexToAdd of 2 remove row 0, add the post
                            // at 2, and tell the adapter to move 0 to 2. In every other case the
                            // row at replaceIndex is only redrawn.
                            if (indexToAdd > 0 && replaceIndex < 0) {
                                getmPostList().add(indexToAdd, createdPost);
                                insertContentAtIndex(indexToAdd, true);
                            } else if (indexToAdd > 0) {
                                getmPostList().remove(replaceIndex);
                                getmPostList().add(indexToAdd, createdPost);
                                removeAndInsertContentAtIndex(replaceIndex, indexToAdd, false);
                            } else {
                                updateContentAtIndex(replaceIndex, "UPLOAD_PROGRESS");
                            }
                        } else {
                            // With an empty or missing list, there is nothing to reposition, so
                            // only a redraw at replaceIndex is requested.
                            updateContentAtIndex(replaceIndex, "UPLOAD_PROGRESS");
                        }
                    }
                }
            } else {
                // A post from another group is stored, marked not in sync with a full upload, and
                // never shown in this group's lists.
                Post post = event.getPost();
                post.setFeedType("feedTypeActivity");
                post.setUploadPercent(100);
                post.setInSync(false);
                storePostInDb(post);
            }
            // Update Last Modified Date
            updateLastModifiedDate(event.getPost());
        }
    }

    /**
     * Swaps the deleted comment on its post for the first of the remaining comments the response
     * returned, or for null when none were returned. Only the regular list's row is then redrawn,
     * with the payload "DELETE_COMMENT".
     */
    @Subscribe
    public void onDeleteComment(DeleteCommentEvent event) {
        if (event != null) {
            DeleteCommentResponse deleteCommentResponse = event.getDeleteCommentResponse();
            if (deleteCommentResponse != null) {
                NewComment comment = deleteCommentResponse.getDeletedComment();
                List<NewComment> comments = deleteCommentResponse.getComments();
                NewComment newComment = null;
                if (comments != null && !comments.isEmpty()) {
                    newComment = comments.get(0);
                }
                removeCommentAndAddNextComment(comment.get_post(), comment.get_id(), newComment);
                int adapterPos = GarriVikUtils.getPostIndexFromList(getmPostList(), event.getDeleteCommentResponse().getDeletedComment().get_post());
                // The post may be absent from the regular list. A negative position skips the
                // redraw.
                if (adapterPos > -1) {
                    updateContentAtIndex(adapterPos, "DELETE_COMMENT");
                }
            }
        }
    }

    /**
     * Removes the post from the list and from storage in two cases. The first is a post with a
     * user in this group. The second is any post whose event error equals the fixed message about
     * a task picked by someone else, whatever its group.
     */
    @Subscribe
    public void onDeletePost(DeletePostEvent event) {
        if (event != null && event.getPost() != null && event.getPost().get_user() != null && isSameGroup(event.getPost().get_group())) {
            removePostFromPostList(event.getPost().get_id());
            deletePostFromDb(event.getPost().get_id());
        } else if (event != null && event.getPost() != null && ObjectHelper.isSame("You can not Accept / Reject, Task picked by someone else", event.getError())) {
            removePostFromPostList(event.getPost().get_id());
            deletePostFromDb(event.getPost().get_id());
        }
    }

    /**
     * Marks the post as uploaded to the bucket. If the post is not listed, only the stored copy
     * changes and no row is redrawn. If it is listed, its row is also redrawn with
     * "UPLOAD_PROGRESS".
     */
    @Subscribe
    public void onDisableCancelUpload(DisableCancelUpload upload) {
        if (upload != null) {
            Post post = getPostFromPostList(upload.getFeedId());
            if (ObjectHelper.isEmpty(post)) {
                post = getPostFromDb(upload.getFeedId());
                if (!ObjectHelper.isEmpty(post)) {
                    post.setUploadedToBucket(true);
                    storePostInDb(post);
                }
            } else {
                int replaceIndex = GarriVikUtils.getPostIndexFromList(getmPostList(), post.get_id());
                post.setUploadedToBucket(true);
                storePostInDb(post);
                updateContentAtIndex(replaceIndex, "UPLOAD_PROGRESS");
            }
        }
    }

    /**
     * Finishes an edit on a post in either list: it is marked not in sync at 100 percent, and its
     * transcode status and id come from the event. The edit flag becomes true exactly when a
     * transcode status is present. A paused upload is resumed before the full row is redrawn.
     */
    @Subscribe
    public void onEditPost(EditPostEvent event) {
        if (event != null && event.getPost() != null) {
            Post post = getPostFromPostList(event.getPost().get_id());
            if (post == null) {
                post = getPostFromStickyPostList(event.getPost().get_id());
            }
            if (post != null) {
                post.setInSync(false);
                post.setUploadPercent(100);
                post.setTranscodeStatus(event.getPost().getTranscodeStatus());
                post.setTranscodeId(event.getPost().getTranscodeId());
                post.setEdit(!ObjectHelper.isEmpty(post.getTranscodeStatus()));
                post.setPauseUpload(false);
                storePostInDb(post);
                updateLastModifiedDate(event.getPost());
                if (post.isSticky()) {
                    refreshStickyPostsContentAtIndex(getStickyPostIndexFromList(post.get_id()));
                } else {
                    refreshContentAtIndex(getPostIndexFromList(post.get_id()));
                }
            }
        }
    }

    /**
     * Fetch results are handed to the presenter unchanged.
     */
    @Subscribe
    public void onFetchGroupPost(FetchGroupFeedEvent event) {
        presenter.onFetchPost(event);
    }

    @Subscribe
    public void onFetchGroupStickyPost(FetchGroupStickyFeedsEvent event) {
        presenter.onFetchGroupStickyFeeds(event);
    }

    /**
     * Pinning needs a post id and a presenter that has not yet been cleared by destroyInstance.
     */
    @Subscribe
    public void onPinPost(PinUnpinEvent event) {
        if (event != null && event.getPostId() != null && presenter != null) {
            presenter.pinPost(event);
        }
    }

    /**
     * Reactions are applied only when the liked post belongs to this group. The whole event is
     * then passed to reactPost.
     */
    @Subscribe
    public void onReactPost(ReactPostEvent event) {
        if (event != null && event.getLike() != null && event.getLike().get_post() != null && isSameGroup(event.getLike().get_post().get_group())) {
            reactPost(event);
        }
    }

    /**
     * Removes the comment only when the spam report has a user and is for this group. Any other
     * report is logged as a warning.
     */
    @Subscribe
    public void onReportComment(ReportGroupCommentEvent event) {
        ReportSpamComment reportSpamComment = event.getReportSpamComment();
        if (reportSpamComment != null && reportSpamComment.getSpamReport() != null &&
                reportSpamComment.getSpamReport().get_user() != null && isSameGroup(reportSpamComment.getSpamReport().get_group())) {
            removeComment(event);
        } else {
            SCLogsManager.getSCLogger().logWarn("updating data without new updates " + reportSpamComment);
        }
    }

    @Subscribe
    public void onReportSpam(ReportSpamEvent event) {

    }

    /**
     * Records whether the upload is paused. A listed post is stored and has its row redrawn. A
     * post that is not listed is loaded from storage, updated there if found, and not redrawn.
     */
    @Subscribe
    public void onShowRetryUploadPost(ShowRetryUploadPost post) {
        if (post != null) {
            Post feedPost = getPostFromPostList(post.getFeedId());
            if (feedPost != null) {
                int replaceIndex = GarriVikUtils.getPostIndexFromList(getmPostList(), feedPost.get_id());
                feedPost.setPauseUpload(post.isUploadPaused());
                storePostInDb(feedPost);
                updateContentAtIndex(replaceIndex, "UPLOAD_PROGRESS");
            } else if (ObjectHelper.isEmpty(feedPost)) {
                feedPost = getPostFromDb(post.getFeedId());
                if (feedPost != null) {
                    feedPost.setPauseUpload(post.isUploadPaused());
                    storePostInDb(feedPost);
                }
            }
        }
    }

    /**
     * Flags a post whose upload went over the size limit. A listed post also has its row redrawn,
     * and a post that is not listed only has its stored copy changed.
     */
    @Subscribe
    public void onUploadFileLimitExceed(UploadSizeExceedEvent event) {
        if (event != null) {
            Post feedPost = getPostFromPostList(event.getFeedId());
            if (feedPost == null) {
                feedPost = getPostFromDb(event.getFeedId());
                if (feedPost != null) {
                    feedPost.setExceededUploadLimit(true);
                    storePostInDb(feedPost);
                }
            } else {
                int replaceIndex = GarriVikUtils.getPostIndexFromList(getmPostList(), feedPost.get_id());
                feedPost.setExceededUploadLimit(true);
                storePostInDb(feedPost);
                updateContentAtIndex(replaceIndex, "UPLOAD_PROGRESS");
            }
        }
    }

    /**
     * Any event carrying an error message is ignored. Only progress above 0 on an unfinished
     * upload is recorded, so for example 45 is stored and redrawn while 0 is skipped. Completion
     * is handled by the create and edit events, which set 100.
     */
    @Subscribe
    public void onUploadProgressToserver(UploadProgressToServer server) {
        Logger.d("GroupFeedList " + server.getPercent());
        if (server.getErrorMessage() != null && !server.getErrorMessage().isEmpty()) {
            return;
        }

        if (server.getPercent() > 0 && !server.isUploadFinished()) {
            Post post = getPostFromPostList(server.getFeedId());
            if (ObjectHelper.isEmpty(post)) {
                post = getPostFromDb(server.getFeedId());
                if (!ObjectHelper.isEmpty(post)) {
                    post.setUploadPercent(server.getPercent());
                    storePostInDb(post);
                }
            } else {
                if (post != null) {
                    int replaceIndex = GarriVikUtils.getPostIndexFromList(getmPostList(), post.get_id());
                    post.setUploadPercent(server.getPercent());
                    storePostInDb(post);
                    updateContentAtIndex(replaceIndex, "UPLOAD_PROGRESS");
                }
            }
        }
    }

    @Override
    void reactComment(NewLike newLike, boolean isReact) {
        presenter.reactComment(newLike, isReact);
    }

    @Override
    void reactPost(NewLike newLike, boolean isReact) {
        presenter.reactPost(newLike, isReact);
    }

    @Override
    void refreshContentAtIndex(int index) {
        presenter.refreshContentAtIndex(index);
    }

    @Override
    void refreshStickyPostsContentAtIndex(int index) {
        presenter.refreshStickyPostsContentAtIndex(index);
    }

    /**
     * A failure to register is logged and not thrown, so createInstance still returns the new
     * instance.
     */
    @Override
    public void registerBusEvent() {
        try {

            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

    }

    /**
     * The presenter moves one row from indexToRemove to indexToInsert. Callers have already
     * changed the backing list to match.
     */
    @Override
    void removeAndInsertContentAtIndex(int indexToRemove, int indexToInsert, boolean needToScrollToStart) {
        presenter.removeAndInsertContentAtIndex(indexToRemove, indexToInsert, needToScrollToStart);
    }

    @Override
    void removeAndInsertStickyPostsContentAtIndex(int indexToRemove, int indexToInsert, boolean needToScrollToStart) {
        presenter.removeAndInsertStickyPostsContentAtIndex(indexToRemove, indexToInsert, needToScrollToStart);
    }

    @Override
    void showUpdateBadge() {
        presenter.showUpdateBadge();
    }

    /**
     * The no-feed animation hook maps to the presenter's startAnimation.
     */
    @Override
    void startNoFeedAnimation() {
        presenter.startAnimation();
    }

    /**
     * Unregister failures are logged, not thrown. Otto throws when the object was never
     * registered, and this keeps clearStateManagerData from failing.
     */
    @Override
    public void unRegisterBusEvent() {
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    void updateContentAtIndex(int index, String payload) {
        presenter.updateContentAtIndex(index, payload);
    }

    @Override
    void updateStickyPostsContentAtIndex(int index, String payload) {
        presenter.updateStickyPostsContentAtIndex(index, payload);
    }
}
