/*
 * The contract for the state of a feed list. It covers keeping posts and sticky posts in a list
 * and in the local store, updating comments inside posts, rearranging posts by read receipt, and
 * registering and unregistering bus events. The two int constants name the feed list types.
 */
package com.garrivik.milestone.home.feedslist.state_manager;

import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.Post;

import java.util.List;

public interface FeedListStateManager {
    String STATE = "STATE";
    /**
     * Group feed is 1 and activity feed is 0; the factory uses these values to pick the state
     * manager, and any other value also gives the activity feed manager.
     */
    int GROUP_FEED_LIST = 1;
    int ACTIVITY_FEED_LIST = 0;

    void destroyInstance();

    boolean isPresenterSubscribed();

    void registerBusEvent();

    void rearrangeReadReceiptPost(final Post nowReadPost);

    void unRegisterBusEvent();

    void updateUserNameInFeedsList(String statusMsg);

    void updateCommentsForPost(final List<NewComment> newCommentList, final String postId);

    void updatePostInListDontStoreUpdate(final Post postObject);

    void removeCommentInPost(Post post, final String commentId);

    void updatePostInList(final Post postObject, final String action);

    Post getPostFromDb(String postId);

    void revertPostFromPostList(String currentPostId, Post serverPost);

    void removePostFromPostList(String currentPostId);

    /**
     * Posts can be looked up in the list by id or by position. Sticky posts have their own lookup
     * and index methods.
     */
    Post getPostFromPostList(String currentPostId);

    int getPostIndexFromList(String currentPostId);

    void storePostInDb(Post post);

    void retryUploadOfPost(String currentPostId);

    Post getPostFromStickyPostList(String currentPostId);

    int getStickyPostIndexFromList(String currentPostId);

    void addStickyPostToList(Post post, int index);

    void addPostToList(Post post, int index);

    void editPost(Post currentPostId);

    List<Post> getReadReceiptStickyPostList(String postId);

    List<Post> getReadReceiptPostList(String postId);

    Post getPostFromPostList(int position);

    void addCommentInPostList(NewComment newComment);

    void updateCommentInPostList(NewComment comment);

    void addCommentInDb(NewComment newComment);

    /**
     * Adds the post to the list once its updated-time check has passed.
     */
    void addPostInListOnUpdatedTimeCheckConditionSuccess(final Post postObject);
}
