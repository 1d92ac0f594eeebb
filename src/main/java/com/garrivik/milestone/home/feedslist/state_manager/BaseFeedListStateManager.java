/*
 * Keeps a feed screen's two in-memory post lists, a main list and a sticky list that subclasses
 * supply, in step with the local post store and with the rows drawn for them. Most list-changing
 * methods queue their work as a heavy-weight background task. They find a post by id in the main
 * list first and then in the sticky list, change it in place, and ask the subclass to insert,
 * remove, move or redraw the matching row. They then call storePostInDb, which queues one more
 * background task. Comments live in each post's comment list, and replies live in their parent
 * comment's reply list. Other helpers patch queued offline comment requests, save a last-modified
 * marker per spot and group, and decide when to show an update badge.
 */
package com.garrivik.milestone.home.feedslist.state_manager;

import com.garrivik.milestone.core.OfflineRequestUtil;
import com.garrivik.milestone.core.data.OfflineRequest;
import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.core.feed.FeedUtil;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.RemoveStickyFeedsContainerEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.ReportCommentEvent;
import com.garrivik.milestone.events.socketio.ReactPostEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.feedslist.FeedListUtils;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.CommentCreateRequest;
import com.garrivik.milestone.models.request.NewLike;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.DateUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Declares no fields, so all state lives in the lists that getmPostList and getStickyPostsList
 * return and in the store. The abstract hooks are the only way this class tells the view what
 * changed.
 */
public abstract class BaseFeedListStateManager implements FeedListStateManager {


    /**
     * Matches by id without regard to case and stops at the first hit. Gives false for a null
     * comment, a comment with a null id, or a null or empty list.
     */
    private boolean isCommentAlreadyInList(NewComment comment, List<NewComment> list) {
        if (comment != null && comment.get_id() != null && list != null && !list.isEmpty()) {
            for (int i = 0, j = list.size(); i < j; i++) {
                NewComment item = list.get(i);
                if (comment.get_id().equalsIgnoreCase(item.get_id())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The lambdas passed here run on the heavy-weight background runner, not on the caller's
     * thread, so the caller returns before the list changes.
     */
    private void runOnbackgroundThread(Runnable runnable) {
        GarriVikBackgroundThread.runHeavyWeightTask(runnable);
    }

    /**
     * Removing and then adding at the same index keeps the comment's position, so [a, b, c] with a
     * new b stays [a, b', c]. Only the first match is replaced. Null inputs or no match leave the
     * list as it is.
     */
    private void updateCommentInCommentList(List<NewComment> commentList, NewComment comment) {
        if (commentList != null && comment != null) {
            for (int i = 0, j = commentList.size(); i < j; i++) {
                NewComment c = commentList.get(i);
                if (comment.get_id().equalsIgnoreCase(c.get_id())) {
                    commentList.remove(i);
                    commentList.add(i, comment);
                    return;
                }
            }
        }
    }

    /**
     * Redraws one main-list row with a payload tag. This class passes "UPLOAD_PROGRESS", "REMOVE",
     * "DELETE_COMMENT" or the type given to updatePostInList.
     */
    abstract void updateContentAtIndex(int index, String payload);

    /**
     * Sticky-list counterpart of updateContentAtIndex. Here the payloads are "REMOVE",
     * "DELETE_COMMENT" or the caller's type.
     */
    abstract void updateStickyPostsContentAtIndex(int index, String payload);

    /**
     * Full redraw of one sticky row, with no payload, used after comment lists change.
     */
    abstract void refreshStickyPostsContentAtIndex(int index);

    /**
     * Full redraw of one main-list row, with no payload.
     */
    abstract void refreshContentAtIndex(int index);

    @Override
    public Post getPostFromDb(String postId) {
        // Reads the stored post at once on the caller's thread, unlike storePostInDb, which queues
        // its write.
        return ActivityFeedUtil.getInstance().getPostFromDb(postId);
    }

    @Override
    public void storePostInDb(Post post) {
        // The write is queued. The feed type may be set on the caller's post object inside the
        // task, so that object can change after this method returns.
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            FeedUtil feedUtil = ActivityFeedUtil.getInstance();
            // A missing or empty feed type is filled first from the stored copy with the same id.
            // If there is no stored copy it becomes "feedTypeActivity". A post that already has a
            // type is stored as given.
            if (post.getFeedType() == null || post.getFeedType().isEmpty()) {
                Post postFromDb = feedUtil.getPostFromDb(post.get_id());
                if (postFromDb != null) {
                    post.setFeedType(postFromDb.getFeedType());
                } else {
                    post.setFeedType("feedTypeActivity");
                }
            }
            Logger.d("Storing post " + post);
            feedUtil.storePostInDb(post);
        });
    }

    @Override
    public void updatePostInListDontStoreUpdate(Post iPost) {
        // The incoming post's sticky flag picks the list. The matching entry is swapped for the
        // new object at the same index, with no redraw and no store. If the flag disagrees with
        // the list that holds the post, no entry matches and nothing changes.
        runOnbackgroundThread(() -> {
            List<Post> mList;
            if (iPost.isSticky()) {
                mList = getStickyPostsList();
            } else {
                mList = getmPostList();
            }
            if (mList == null || mList.isEmpty()) {
                return;
            }
            for (int i = 0, j = mList.size(); i < j; i++) {
                Post post = mList.get(i);
                if (post.get_id().equalsIgnoreCase(iPost.get_id())) {
                    mList.remove(i);
                    mList.add(i, iPost);
                    return;
                }
            }
        });
    }

    @Override
    public Post getPostFromPostList(String postId) {
        // Both lookups here and the two index lookups below delegate to GarriVikUtils, the first
        // pair on the main list and the second pair on the sticky list.
        return GarriVikUtils.getPostFromList(getmPostList(), postId);
    }

    @Override
    public Post getPostFromStickyPostList(String postId) {
        return GarriVikUtils.getPostFromList(getStickyPostsList(), postId);
    }

    @Override
    public int getPostIndexFromList(String postId) {
        return GarriVikUtils.getPostIndexFromList(getmPostList(), postId);
    }

    @Override
    public int getStickyPostIndexFromList(String postId) {
        return GarriVikUtils.getPostIndexFromList(getStickyPostsList(), postId);
    }

    @Override
    public void retryUploadOfPost(String requestId) {
        // Only the main list is searched, and requestId is used as the post id. The pause flag is
        // cleared on the caller's thread, then the row is redrawn with the upload-progress payload
        // so it can resume. An unknown id only logs a warning.
        Post iPost = getPostFromPostList(requestId);
        if (iPost != null) {
            int position = getPostIndexFromList(iPost.get_id());
            iPost.setPauseUpload(false);
            updateContentAtIndex(position, "UPLOAD_PROGRESS");
        } else {
            SCLogsManager.getSCLogger().logWarn("Post not found with id " + requestId);
        }
    }

    @Override
    public void addStickyPostToList(Post iPost, int position) {
        // position must lie between 0 and the list's size, or ArrayList.add throws
        // IndexOutOfBoundsException inside the task. After the add, the row is inserted with
        // scroll-to-start, then the post is stored.
        runOnbackgroundThread(() -> {
            List<Post> postList = getStickyPostsList();
            if (postList == null) {
                postList = new ArrayList<>();
            }
            postList.add(position, iPost);
            insertStickyPostsContentAtIndex(position, true);
            storePostInDb(iPost);
        });
    }

    /**
     * Keeps exactly one "next" comment in slot 1 after the first entry. For [a] and c this gives
     * [a, c]; for [a, b, d] it gives [a, c, d]. An empty list (its only comment was removed) gets
     * c as its first entry: [c].
     */
    public void addNextComment(List<NewComment> newCommentList, NewComment comment) {
        if (comment == null || newCommentList == null) {
            return;
        }
        if (newCommentList.size() > 1) {
            newCommentList.set(1, comment);
        } else {
            newCommentList.add(comment);
        }
    }

    @Override
    public void updateCommentsForPost(List<NewComment> newCommentList, String postId) {
        // The post's existing comment list object is cleared and refilled rather than replaced, so
        // anything holding that reference sees the new contents. The list is then reversed, so
        // incoming [c1, c2, c3] becomes [c3, c2, c1]. The post's comment count is not touched. A
        // post in neither list is ignored.
        runOnbackgroundThread(() -> {
            Post post = getPostFromPostList(postId);
            if (post != null) {
                List<NewComment> commentList = post.get_comments();
                if (commentList == null) {
                    commentList = new ArrayList<>();
                    post.set_comments(commentList);
                }
                commentList.clear();
                commentList.addAll(newCommentList);
                Collections.reverse(commentList);
                // The row is redrawn before the queued store, so the screen updates without
                // waiting for the write.
                refreshContentAtIndex(getPostIndexFromList(postId));
                storePostInDb(post);
            } else {
                Post stickyPost = getPostFromStickyPostList(postId);
                if (stickyPost != null) {
                    List<NewComment> commentList = stickyPost.get_comments();
                    if (commentList == null) {
                        commentList = new ArrayList<>();
                        stickyPost.set_comments(commentList);
                    }
                    commentList.clear();
                    commentList.addAll(newCommentList);
                    Collections.reverse(commentList);
                    refreshStickyPostsContentAtIndex(getStickyPostIndexFromList(postId));
                    storePostInDb(stickyPost);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread. The post is looked for in the main list, then in the sticky
     * list, and the actual removal is left to FeedListStateManageUtils. The list it returns is
     * what callers such as removeCommentAndAddNextComment go on to change.
     */
    public List<NewComment> removeComment(String postId, String commentId) {
        Post iPost = GarriVikUtils.getPostFromList(getmPostList(), postId);
        List<NewComment> newCommentList;
        if (iPost == null) {
            Post iStickyPost = GarriVikUtils.getPostFromList(getStickyPostsList(), postId);
            newCommentList = FeedListStateManageUtils.removeComment(postId, commentId, iStickyPost);
        } else {
            newCommentList = FeedListStateManageUtils.removeComment(postId, commentId, iPost);
        }
        return newCommentList;
    }

    public void removeCommentAndAddNextComment(String postId, String commentId, NewComment nextComment) {
        // Neither step redraws a row or stores the post. A null list or null next comment makes
        // addNextComment do nothing.
        List<NewComment> commentList = removeComment(postId, commentId);
        addNextComment(commentList, nextComment);
    }


    @Override
    public void updatePostInList(Post iPost, String type) {
        // Same search as updatePostInListDontStoreUpdate, but after the swap the row is redrawn
        // with the caller's payload type and the post is stored. Only the first entry with a
        // matching id is handled.
        runOnbackgroundThread(() -> {
            if (iPost.isSticky()) {
                List<Post> stickyPostsList = getStickyPostsList();
                if (stickyPostsList == null || stickyPostsList.isEmpty()) {
                    return;
                }
                for (int i = 0, j = stickyPostsList.size(); i < j; i++) {
                    Post post = stickyPostsList.get(i);
                    if (post.get_id().equalsIgnoreCase(iPost.get_id())) {
                        stickyPostsList.remove(i);
                        stickyPostsList.add(i, iPost);
                        updateStickyPostsContentAtIndex(i, type);
                        storePostInDb(iPost);
                        return;
                    }
                }

            } else {
                List<Post> mPostList = getmPostList();
                if (mPostList == null || mPostList.isEmpty()) {
                    return;
                }
                for (int i = 0, j = mPostList.size(); i < j; i++) {
                    Post post = mPostList.get(i);
                    if (post.get_id().equalsIgnoreCase(iPost.get_id())) {
                        mPostList.remove(i);
                        mPostList.add(i, iPost);
                        updateContentAtIndex(i, type);
                        storePostInDb(iPost);
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void removePostFromPostList(String postId) {
        // The stored copy and any offline request keyed by this id are deleted before the lists
        // are touched, so both happen even when the post is in neither list.
        runOnbackgroundThread(() -> {
            deletePostFromDb(postId);
            OfflineRequestUtil.getInstance().deleteOfflineRequestByRequestResponseId(postId);
            Post iPost = getPostFromPostList(postId);
            if (iPost != null) {
                // The position is taken before removal, so the view is told which old row to drop.
                // When the last main-list post goes, the no-feed animation runs instead of a row
                // removal.
                int position = getmPostList().indexOf(iPost);
                getmPostList().remove(position);
                if (getmPostList().isEmpty()) {
                    startNoFeedAnimation();
                } else {
                    updateContentAtIndex(position, "REMOVE");
                }
            } else {
                Post stickyPost = getPostFromStickyPostList(postId);
                if (stickyPost != null) {
                    int stickyPosition = getStickyPostsList().indexOf(stickyPost);
                    getStickyPostsList().remove(stickyPosition);
                    if (getStickyPostsList().isEmpty()) {
                        // When the sticky list empties, the whole sticky container is removed by
                        // event. The two flags say whether this manager is the activity manager or
                        // the group manager, for example true, false for
                        // ActivityFeedListStateManager.
                        BusProvider.getInstance().post(new RemoveStickyFeedsContainerEvent(this
                                instanceof ActivityFeedListStateManager,
                                this instanceof GroupFeedListStateManager));
                    } else {
                        updateStickyPostsContentAtIndex(stickyPosition, "REMOVE");
                    }
                }
            }
        });
    }

    @Override
    public void editPost(Post iPost) {
        // Stores the edited post first, then picks the sticky or main list by the post's own flag.
        // A post not yet in the list goes to the top. Otherwise the current sorting order decides
        // between an in-place refresh ("RECENT") and a move ("UPDATED"). Under any other order the
        // list is not changed.
        runOnbackgroundThread(() -> {
            if (iPost != null) {
                storePostInDb(iPost);
                List<Post> tempList = getmPostList();

                if (iPost.isSticky()) {
                    tempList = getStickyPostsList();
                }
                if (tempList == null) {
                    tempList = new ArrayList<>();
                }
                // Worked out before the membership check and used only when the post is found.
                int position = GarriVikUtils.getPostIndexFromList(tempList, iPost.get_id());
                // Not found in the chosen list (the lookup gives -1): insert it at the top and
                // animate it in.
                if (GarriVikUtils.getPostFromList(tempList, iPost.get_id()) == null) {
                    tempList.add(0, iPost);
                    if (iPost.isSticky()) {
                        insertStickyPostsContentAtIndex(0, true);
                    } else {
                        insertContentAtIndex(0, true);
                    }
                } else {
                    if (ObjectHelper.isSame(SpotHomeUtilsMemoryCache.getInstance()
                            .getSortingOrder(), "RECENT")) {

                        // "RECENT" order keeps the post where it is. Only its object and row are
                        // replaced.
                        tempList.set(position, iPost);
                        if (iPost.isSticky()) {
                            refreshStickyPostsContentAtIndex(position);
                        } else {
                            refreshContentAtIndex(position);
                        }
                    } else if (ObjectHelper.isSame(SpotHomeUtilsMemoryCache.getInstance()
                            .getSortingOrder(), "UPDATED")) {

                        // "UPDATED" order moves the post to the first index holding a non-sticky
                        // post. For [S1, S2, A, B] with B edited at 3, i is 2: removing at 3 and
                        // inserting at 2 gives [S1, S2, B, A], and the view moves row 3 to row 2
                        // without scrolling.
                        for (int i = 0, j = tempList.size(); i < j; i++) {
                            Post post = tempList.get(i);
                            if (!post.isSticky()) {
                                tempList.remove(position);
                                tempList.add(i, iPost);
                                if (iPost.isSticky()) {
                                    removeAndInsertStickyPostsContentAtIndex(position, i, false);
                                } else {

                                    removeAndInsertContentAtIndex(position, i, false);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void addPostToList(Post post, int position) {
        runOnbackgroundThread(() -> {
            // Same rules as addStickyPostToList: position must be within 0 and size. The insert
            // scrolls to the start, and the post is stored afterwards.
            List<Post> postList = getmPostList();
            if (postList == null) {
                postList = new ArrayList<>();
            }
            postList.add(position, post);
            insertContentAtIndex(position, true);
            storePostInDb(post);
        });
    }

    @Override
    public Post getPostFromPostList(int index) {
        // The cast is needed because getmPostList returns a raw List. Runs on the caller's thread,
        // and an index out of range throws.
        return (Post) getmPostList().get(index);
    }

    @Override
    public void addCommentInPostList(NewComment comment) {
        // Runs on the caller's thread; only the store it ends with is queued. A comment with no
        // post id is ignored.
        if (comment == null || comment.get_post() == null) {
            return;
        }
        Post postFromPostList = getPostFromPostList(comment.get_post());

        if (postFromPostList != null) {
            // A non-empty parent id marks the comment as a reply, which goes under its parent
            // comment instead of into the post's top-level list.
            boolean reply = ObjectHelper.isNotEmpty(comment.getParent());

            if (!reply) {
                List<NewComment> commentList = postFromPostList.get_comments();
                if (commentList == null) {
                    commentList = new ArrayList<>();
                    postFromPostList.set_comments(commentList);
                }
                // A comment already present, matched by id, is replaced in place and no count
                // changes. This makes repeated delivery of the same comment harmless.
                if (isCommentAlreadyInList(comment, commentList)) {
                    //Comment already in the list, simply update the comment which is in the list.
                    updateCommentInCommentList(commentList, comment);
                } else {
                    if (ObjectHelper.isEmpty(comment.getParent())) {
                        //This is not a comment reply.
                        commentList.add(0, comment);

                        // The post's count rises only for a new comment whose author is known and
                        // is not the current user. For example, a count of 5 becomes 6 for another
                        // user's comment and stays 5 for the current user's.
                        if (!ObjectHelper.isEmpty(comment.get_user())) {
                            if (!ObjectHelper.isSame(comment.get_user().get_id(), UserUtil.getInstance().getCurrentUserId())) {
                                postFromPostList.setComments(postFromPostList.getComments() + 1);
                            }
                        }
                    }
                }
                // Redraw and store happen for both the update and the insert path.
                int index = getPostIndexFromList(postFromPostList.get_id());
                refreshContentAtIndex(index);

                storePostInDb(postFromPostList);
            } else {
                List<NewComment> commentList = postFromPostList.get_comments();
                // A fresh list here is not attached to the post. It is empty, so the parent search
                // below finds nothing and the method returns early.
                if (commentList == null) commentList = new ArrayList<>();
                NewComment parentComment = null;
                for (NewComment cm : commentList) {
                    if (ObjectHelper.isSame(cm.get_id(), comment.getParent())) {
                        parentComment = cm;
                        break;
                    }
                }

                // If the parent is not among the loaded top-level comments, the reply is dropped:
                // nothing is redrawn or stored.
                if (parentComment == null) {
                    SCLogsManager.getSCLogger().logDebug("Reply parent comment unavailable");
                    return;
                }
                // New replies are appended at the end of the parent's reply list, while new
                // top-level comments go to the front. The parent's own count rises by one whoever
                // wrote the reply.
                if (isCommentAlreadyInList(comment, parentComment.getReplyOnComment())) {
                    updateCommentInCommentList(parentComment.getReplyOnComment(), comment);
                } else {
                    parentComment.getReplyOnComment().add(comment);
                    parentComment.setComments(parentComment.getComments() + 1);
                }

                int index = getPostIndexFromList(postFromPostList.get_id());
                refreshContentAtIndex(index);

                storePostInDb(postFromPostList);
            }
        } else {
            // The sticky branch does not check for a parent, so a reply to a sticky post is added
            // at the front of the top-level list like any other comment. Its count follows the
            // same author rule as the main list.
            Post stickyPost = getPostFromStickyPostList(comment.get_post());
            if (stickyPost != null) {
                List<NewComment> commentList = stickyPost.get_comments();
                if (commentList == null) {
                    commentList = new ArrayList<>();
                    stickyPost.set_comments(commentList);
                }
                if (isCommentAlreadyInList(comment, commentList)) {
                    //Comment already in the list, simply update the comment which is in the list.
                    updateCommentInCommentList(commentList, comment);
                } else {
                    commentList.add(0, comment);
                    if (!ObjectHelper.isEmpty(comment.get_user())) {
                        if (!ObjectHelper.isSame(comment.get_user().get_id(), UserUtil.getInstance()
                                .getCurrentUserId())) {
                            stickyPost.setComments(stickyPost.getComments() + 1);
                        }
                    }
                }

                int index = getStickyPostIndexFromList(stickyPost.get_id());
                refreshStickyPostsContentAtIndex(index);

                storePostInDb(stickyPost);
            }
        }
    }

    /**
     * Replaces a comment (or a reply, under its parent) that a loaded post already holds, then
     * redraws and stores that post. Nothing is added and no count changes.
     */
    @Override
    public void updateCommentInPostList(NewComment comment) {
        if (comment == null || comment.get_post() == null) {
            return;
        }
        Post post = getPostFromPostList(comment.get_post());
        // A post missing from the main list is looked for in the sticky list, and this flag later
        // picks which row to redraw.
        boolean sticky = post == null;
        if (sticky) {
            post = getPostFromStickyPostList(comment.get_post());
        }
        if (post == null || post.get_comments() == null) {
            return;
        }
        List<NewComment> commentList = post.get_comments();
        // The reply list is used only when the parent is found among top-level comments. Otherwise
        // the search falls back to the top-level list, where a reply id usually matches nothing
        // and only the redraw and store happen.
        if (ObjectHelper.isNotEmpty(comment.getParent())) {
            for (NewComment cm : post.get_comments()) {
                if (ObjectHelper.isSame(cm.get_id(), comment.getParent())) {
                    commentList = cm.getReplyOnComment();
                    break;
                }
            }
        }
        updateCommentInCommentList(commentList, comment);
        if (sticky) {
            refreshStickyPostsContentAtIndex(getStickyPostIndexFromList(post.get_id()));
        } else {
            refreshContentAtIndex(getPostIndexFromList(post.get_id()));
        }
        storePostInDb(post);
    }

    @Override
    public void addCommentInDb(NewComment newComment) {
        if (newComment == null || newComment.get_post() == null) {
            return;
        }
        Post iPost = getPostFromDb(newComment.get_post());

        if (iPost != null) {
            List<NewComment> commentList = iPost.get_comments();
            if (commentList == null) {
                commentList = new ArrayList<>();
                iPost.set_comments(commentList);
            }
            // A duplicate id is skipped entirely, with no replace and no store. A new comment goes
            // to the front and raises the count by one whoever wrote it, unlike the author check
            // in addCommentInPostList.
            if (!isCommentAlreadyInList(newComment, commentList)) {
                commentList.add(0, newComment);
                iPost.setComments(iPost.getComments() + 1);
                storePostInDb(iPost);
            }
        }
    }

    @Override
    public void removeCommentInPost(Post iPost, String commentId) {
        // These guards run on the caller's thread before anything is queued, so a post without a
        // comment list or a null id queues nothing.
        if (iPost == null || iPost.get_comments() == null || commentId == null) {
            return;
        }
        runOnbackgroundThread(() -> {
            List<NewComment> commentList = iPost.get_comments();
            // The index comes from the main list, or from the sticky list when the post is not in
            // the main list. The redraw and store below run even when no comment matched; the count
            // drops only on a match.
            int postIndex = GarriVikUtils.getPostIndexFromList(getmPostList(), iPost.get_id());

            for (int i = 0, j = commentList.size(); i < j; i++) {
                NewComment comment = commentList.get(i);
                // Only the first match is removed, and the count drops by exactly one. For
                // example, a count of 3 becomes 2.
                if (comment.get_id().equalsIgnoreCase(commentId)) {
                    iPost.setComments(iPost.getComments() - 1);
                    commentList.remove(i);
                    break;
                }
            }
            if (postIndex < 0) {
                updateStickyPostsContentAtIndex(getStickyPostIndexFromList(iPost.get_id()), "DELETE_COMMENT");
            } else {
                updateContentAtIndex(postIndex, "DELETE_COMMENT");
            }
            storePostInDb(iPost);
        });
    }

    @Override
    public void updateUserNameInFeedsList(String userName) {
        runOnbackgroundThread(() -> {
            List<Post> mList = getmPostList();
            if (mList == null || mList.isEmpty()) return;

            String userId = UserUtil.getInstance().getUserInfo().get_id();
            int size = mList.size();

            for (int i = 0; i < size; i++) {
                if (mList.get(i).get_user() != null) {
                    String id = mList.get(i).get_user().get_id();
                    if (userId.equalsIgnoreCase(id)) {
                        mList.get(i).get_user().setName(userName);
                        refreshContentAtIndex(i);
                    }
                }
            }
        });
    }

    public void reactPost(ReactPostEvent event) {
        // A like on a post in the current spot goes to reactPost and any other like that carries a
        // comment goes to reactComment. A GroupFeedListStateManager instance takes the event when
        // one exists; otherwise this manager does. A post like for another spot that also carries
        // a comment takes the comment path. A post like for another spot with no comment is
        // ignored.
        if (event != null) {
            NewLike iLike = event.getLike();
            if (iLike != null) {
                if (iLike.get_post() != null && isSameSpot(iLike.get_post().get_channel())) {
                    if (GroupFeedListStateManager.getInstance() != null) {
                        ((GroupFeedListStateManager) GroupFeedListStateManager.getInstance())
                                .reactPost(iLike, event.isReacted());
                    } else {
                        reactPost(iLike, event.isReacted());
                    }
                } else if (iLike.get_comment() != null) {
                    //Update the comment here with like info and the count of the likes.
                    if (GroupFeedListStateManager.getInstance() != null) {
                        ((GroupFeedListStateManager) GroupFeedListStateManager.getInstance())
                                .reactComment(iLike, event.isReacted());
                    } else {
                        reactComment(iLike, event.isReacted());
                    }
                }
            }
        }
    }

    @Override
    public void rearrangeReadReceiptPost(Post post) {
        // The post is stored first. If it is in the main list it is moved to its ordered place. If
        // it is in the sticky list it is moved out of the sticky list into the main list.
        runOnbackgroundThread(() -> {
            if (post != null) {
                storePostInDb(post);
                List<Post> mPostList = getmPostList();
                Post iPost = GarriVikUtils.getPostFromList(mPostList, post.get_id());
                if (iPost != null) {
                    int currentPosition = GarriVikUtils.getPostIndexFromList(mPostList, post.get_id());
                    // newPosition counts the other posts that come before the first post comparing
                    // greater than this one, which equals its index once it is removed. For [A, P,
                    // B, C] with A and B not greater and C greater, P is skipped, the count
                    // reaches 2, and C stops the loop. Removing P at 1 and inserting at 2 gives
                    // [A, B, P, C], and the view moves row 1 to row 2.
                    int newPosition = 0;
                    for (int i = 0, j = mPostList.size(); i < j; i++) {
                        if (ObjectHelper.isSame(mPostList.get(i).get_id(), post.get_id())) {
                            //same post id, continue to the next post.
                            continue;
                        }
                        if (mPostList.get(i).compareTo(post) > 0) {
                            break;
                        }
                        newPosition++;
                    }
                    mPostList.remove(currentPosition);
                    mPostList.add(newPosition, post);
                    removeAndInsertContentAtIndex(currentPosition, newPosition, false);
                } else {
                    Post stickyPost = getPostFromStickyPostList(post.get_id());
                    if (stickyPost != null) {
                        // The sticky row is removed and redrawn first. The same object is then
                        // appended to the main list, the whole list is sorted by Post's natural
                        // order, and the row is inserted at the sorted index without scrolling.
                        int pos = getStickyPostIndexFromList(post.get_id());
                        List<Post> stickyList = getStickyPostsList();
                        stickyList.remove(pos);
                        updateStickyPostsContentAtIndex(pos, "REMOVE");
                        List<Post> mList = getmPostList();
                        mList.add(stickyPost);
                        Collections.sort(mList);
                        int p = mList.indexOf(stickyPost);
                        insertContentAtIndex(p, false);
                    }
                }
            }
        });
    }

    /**
     * Applies a post reaction to the held lists. reactPost(ReactPostEvent) calls it when no group
     * manager instance exists.
     */
    abstract void reactPost(NewLike iLike, boolean isReacted);

    abstract void reactComment(NewLike iLike, boolean isReacted);

    public void removeComment(ReportCommentEvent event) {

    }

    /**
     * Shown when removePostFromPostList empties the main list, in place of a row removal.
     */
    abstract void startNoFeedAnimation();

    protected void updateLastModifiedDate(Post iPost) {
        // A null or empty post is ignored.
        if (ObjectHelper.isEmpty(iPost)) return;
        // The marker is the post's modified time plus two seconds. Calendar is lenient by default,
        // so 10:00:59 rolls over to 10:01:01.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(iPost.getModifiedAt());
        int second = calendar.get(Calendar.SECOND);
        if (iPost.isSticky()) {
            calendar.set(Calendar.SECOND, second + 2);
        } else {
            calendar.set(Calendar.SECOND, second + 2);
        }
        String currentSpotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        Date lastModifiedDate = calendar.getTime();
        String lastModified = DateUtils.dateAsString(lastModifiedDate);
        // The marker is always saved for the current spot. A post with a group also saves a marker
        // for that group in the current spot.
        if (ObjectHelper.isEmpty(iPost.get_group())) {
            PreferenceManager.setLastModifiedDate(lastModified, currentSpotId);
        } else {
            PreferenceManager.setLastModifiedDateGroup(lastModified, currentSpotId, iPost.get_group());
            PreferenceManager.setLastModifiedDate(lastModified, currentSpotId);
        }
    }

    @Override
    public void addPostInListOnUpdatedTimeCheckConditionSuccess(Post post) {
        // Adds a post only if it belongs to the current spot. In a non-empty list the post must be
        // absent and newer than the list's latest post; in an empty list there is no time check.
        // The marker is updated and the post stored either way. A custom-targeted post is stored
        // but never put in the list or drawn. A null list means nothing happens.
        runOnbackgroundThread(() -> {
            if (post != null) {
                if (post.isSticky()) {
                    List<Post> stickyPost = getStickyPostsList();
                    if (stickyPost == null) {
                        return;
                    }
                    if (!stickyPost.isEmpty()) {
                        if (GarriVikUtils.getPostFromList(getStickyPostsList(), post.get_id()) == null) {
                            // The new post takes the latest post's index and pushes it down. For
                            // example, latest post at 0 modified at 10:00 and an incoming post at
                            // 10:05 means the new post is inserted at 0 without scrolling.
                            int index = FeedListUtils.getLatestPostIndex(stickyPost);
                            if (index >= 0) {
                                Post latestPost = stickyPost.get(index);
                                if (latestPost != null &&
                                        post.getModifiedAt() != null &&
                                        latestPost.getModifiedAt().getTime() < post.getModifiedAt().getTime() &&
                                        post.get_channel().equalsIgnoreCase(SpotHomeUtilsMemoryCache
                                                .getInstance().getCurrentSpotId())) {
                                    updateLastModifiedDate(post);
                                    storePostInDb(post);
                                    if (!post.isCustomTargeted()) {
                                        stickyPost.add(index, post);
                                        insertStickyPostsContentAtIndex(index, false);
                                    }
                                }
                            }
                        }
                    } else {
                        //The feedlist is empty, add the post in the list with no animation.
                        if (post.get_channel().equalsIgnoreCase(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId())) {

                            updateLastModifiedDate(post);
                            storePostInDb(post);
                            if (!post.isCustomTargeted()) {
                                stickyPost.add(0, post);
                                insertStickyPostsContentAtIndex(0, false);
                            }
                        }
                    }
                } else {
                    List<Post> mList = getmPostList();
                    if (mList == null) {
                        return;
                    }
                    if (!mList.isEmpty()) {
                        if (GarriVikUtils.getPostFromList(getmPostList(), post.get_id()) == null) {
                            int index = FeedListUtils.getLatestPostIndex(mList);
                            if (index >= 0) {
                                Post latestPost = mList.get(index);
                                if (latestPost != null &&
                                        post.getModifiedAt() != null &&
                                        latestPost.getModifiedAt().getTime() < post.getModifiedAt().getTime() &&
                                        post.get_channel().equalsIgnoreCase(SpotHomeUtilsMemoryCache
                                                .getInstance().getCurrentSpotId())) {
                                    // In the main list the store comes after the insert, while the
                                    // sticky branch stores first. Both store in every accepted
                                    // case.
                                    updateLastModifiedDate(post);
                                    if (!post.isCustomTargeted()) {
                                        mList.add(index, post);
                                        insertContentAtIndex(index, false);
                                    }
                                    storePostInDb(post);
                                }
                            }
                        }
                    } else {
                        //The feedlist is empty, add the post in the list with no animation.
                        if (post.get_channel().equalsIgnoreCase(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId())) {

                            // An empty main list takes the post at index 0 with no animation and
                            // no time check.
                            updateLastModifiedDate(post);
                            if (!post.isCustomTargeted()) {
                                mList.add(0, post);
                                insertContentAtIndex(0, false);
                            }
                            storePostInDb(post);
                        }
                    }

                }
            }
        });
    }

    @Override
    public void revertPostFromPostList(String postId, Post post) {
        // The delete comes before the store of the original post, so when both share the id the
        // original is what remains. Both run on the background runner.
        runOnbackgroundThread(() -> {
            deletePostFromDb(postId);
            deletePostFromOriginalPostDb(postId, post);
        });
    }

    @Override
    public List<Post> getReadReceiptPostList(String postId) {
        // Both read-receipt lookups pass the matching list and the id to GarriVikUtils.
        return GarriVikUtils.getReadReceiptPostFromList(getmPostList(), postId);
    }

    @Override
    public List<Post> getReadReceiptStickyPostList(String postId) {
        return GarriVikUtils.getReadReceiptPostFromList(getStickyPostsList(), postId);
    }

    /**
     * needToScrollToStart is true for user-driven additions (addPostToList, addStickyPostToList,
     * new posts in editPost) and false for insertions driven by sync or sorting.
     */
    abstract void insertStickyPostsContentAtIndex(int index, boolean needToScrollToStart);

    abstract void insertContentAtIndex(int index, boolean needToScrollToStart);

    /**
     * Returns a raw List, which is why getPostFromPostList(int) casts its result.
     */
    abstract List getmPostList();

    abstract List<Post> getStickyPostsList();

    abstract void insertStickyPostsContent();

    /**
     * Called after a reverted post is written back, so the subclass can rebuild its main content.
     */
    abstract void insertContent();

    abstract void removeAndInsertContentAtIndex(int oldPosition, int newPosition, boolean needToScrollToStart);

    abstract void removeAndInsertStickyPostsContentAtIndex(int oldPosition, int newPosition, boolean needToScrollToStart);

    abstract void showUpdateBadge();

    public void deletePostFromOriginalPostDb(String postId, Post originalPost) {
        // Writes straight through ActivityFeedUtil on the current thread, without the feed-type
        // fill that storePostInDb adds, then asks the subclass to insert content.
        ActivityFeedUtil.getInstance().storePostInDb(originalPost);
        insertContent();
    }

    public void deletePostFromDb(String postId) {
        // Synchronous delete on the caller's thread. Callers in this class call it from inside a
        // background task.
        ActivityFeedUtil.getInstance().deletePostFromDb(postId);
    }

    protected void handleCommentUploadFailed(String requestId, boolean pause) {
        //Get the request Json saved in the DB, and modify it with the new value for resume.
        OfflineRequestUtil instance = OfflineRequestUtil.getInstance();
        // Does nothing when no offline request is stored for requestId.
        OfflineRequest offlineRequestByRequestId = instance.getOfflineRequestByRequestId(requestId);
        if (offlineRequestByRequestId != null) {
            // The stored request is a JSON object whose "request" field holds another JSON
            // document as a string.
            String request = offlineRequestByRequestId.getRequest();
            try {
                JSONObject jObject = new JSONObject(request);
                // The String cast throws ClassCastException if "request" is not a string; the
                // catch below logs that and nothing is stored.
                JSONObject jsonObject = new JSONObject((String) jObject.get("request"));
                // Only comment-create requests, whose inner JSON has both "_post" and
                // "isUploadPaused", are changed. The inner JSON goes through Gson, the pause flag
                // is set, and the result is written back as a string before the whole request is
                // stored again.
                if (jsonObject.has("_post") && jsonObject.has("isUploadPaused")) {
                    CommentCreateRequest createRequest = JsonParseUtils.getGson().fromJson(jsonObject.toString(),
                            CommentCreateRequest.class);
                    createRequest.setUploadPaused(pause);
                    jObject.put("request", JsonParseUtils.getGson().toJson(createRequest));
                    offlineRequestByRequestId.setRequest(jObject.toString());
                    instance.storeOfflineRequest(offlineRequestByRequestId);
                }
            } catch (Exception e) {
                // Any parse, cast or serialization failure is logged, and the stored request stays
                // unchanged.
                SCLogsManager.getSCLogger().logError(e);
            }
        }
    }

    public boolean isSameSpot(String spotId) {
        // Null gives false, and a non-null id is compared with the current spot id ignoring case.
        return spotId != null && spotId.equalsIgnoreCase(SpotHomeUtilsMemoryCache.getInstance()
                .getCurrentSpotId());
    }

    public boolean isSameUser(String userId) {
        // Null gives false, and a non-null id is compared with the signed-in user's id ignoring
        // case.
        return userId != null && userId.equalsIgnoreCase(UserUtil.getInstance().getUserInfo().get_id());
    }

    public boolean shouldShowNewUpdateBadgeOnReportSpam(String id) {
        // Showing the badge is a side effect of the true result, so a caller cannot ask the
        // question without showing it.
        if (isSameUser(id)) {
            //Same user report, no need to show the badge.
            return false;
        } else {
            //Report by others, show the badge.
            showUpdateBadge();
            return true;
        }
    }

    public boolean isPostFromDifferentUser(String id, String userId) {
        // id is a spot id here. The badge shows only for the current spot and a different user,
        // and a null userId counts as different.
        if (isSameSpot(id) && !isSameUser(userId)) {
            showUpdateBadge();
            return true;
        }
        return false;
    }
}
