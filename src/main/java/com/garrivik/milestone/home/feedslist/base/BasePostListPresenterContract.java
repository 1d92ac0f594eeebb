package com.garrivik.milestone.home.feedslist.base;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.core.user.event.PinUnpinEvent;
import com.garrivik.milestone.core.user.event.RemoveStickyFeedsContainerEvent;
import com.garrivik.milestone.events.LoaderTimeOutEvent;
import com.garrivik.milestone.home.feedslist.report.ISpamReporter;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.NewLike;

import java.util.List;

/**
 * Presenter contract for the post list screen.
 * Defines actions such as like, react, report spam and pin, as well as feed loading and list updates.
 */
public interface BasePostListPresenterContract extends BasePresenter {

    /**
     * Spam reporter used for reporting posts
     *
     * @return
     */
    ISpamReporter getSpamReporter();

    /**
     * Get feedlist which populates the cardview container
     *
     * @return
     */
    List<Post> getFeedList();

    /**
     * check to fetch more data from server
     */
    void checkForLoadMore(int position);

    /**
     * Load feeds data for new page number
     *
     * @param requestPageNumber
     */
    void fetchFeedListForPage(int requestPageNumber);

    /**
     * @param postList
     */
    void isPostListEmpty(List<Post> postList);

    /**
     * hide nofeedsView view if visible
     */
    void removeNoFeedsView();

    /**
     * show no feeds view if ui is ready
     */
    void showNoFeedsView();

    /**
     * show no internet view if ui is ready
     */
    void showNoInternetView();

    /**
     * fetch for new update button
     *
     * @param oldPostId
     */
    void checkForNewUpdates(String oldPostId);

    /**
     * Like a new post
     *
     * @param newLike   ${@link NewLike} to be liked or disliked
     * @param likeOrDis true for like else dislike
     */
    void likePost(NewLike newLike, boolean likeOrDis);

    /**
     * React to a new post
     *
     * @param newLike  ${@link NewLike} to be liked or disliked
     * @param reactTrue
     */
    void reactPost(NewLike newLike, boolean reactTrue);

    /**
     * React to a new comment
     *
     * @param newLike  ${@link NewLike} to be liked or disliked
     * @param reactTrue
     */
    void reactComment(NewLike newLike, boolean reactTrue);

    /**
     * User has clicked on new update button
     */
    void onNewUpdateClick();

    /**
     * Set the state of UI elemt of activity view
     *
     * @param visibility
     */
    void setShowNewUpdateButton(boolean visibility);

    /**
     * Report this post for spam
     *
     * @param postId
     */
    void reportSpam(String postId);


    /**
     * pin or unpin a post
     *
     * @param event ${@link PinUnpinEvent}
     */
    void pinPost(PinUnpinEvent event);

    /**
     * set spot-count badge
     */
    void setUserActivityCountOnMenu();


    /**
     * perform swipe to refresh functionality
     */
    void onSwipeToRefresh();


    /**
     * starts animation
     */
    void startAnimation();

    /**
     * force show update button
     */
    void showUpdateBadge();

    /**
     * Get Sticky feedlist which populates the sticky cardview container
     *
     * @return
     */
    List<Post> getStickyFeedList();


    /**
     * fetch  sticky feeds for new page number
     * @param requestPageNumber
     */
    void fetchStickyFeedListForPage(int requestPageNumber);

    /**
     * @param postList
     */
    void isStickyPostListEmpty(List<Post> postList);

    /**
     * check when to load next page for sticky feeds
     * @param requestPageNumber
     */
    void loadNextStickyPosts(int requestPageNumber);

    /**
     * update an item at given position to sticky feeds
     * @param position
     * @param action
     */
    void updateStickyPostsContentAtIndex(int position, String action);

    /**
     * inserts items to sticky feeds
     */
    void insertStickyPostsContent();

    /**
     * refresh item at a position at sticky feeds
     * @param position
     */
    void refreshStickyPostsContentAtIndex(int position);

    /**
     * inserts items to sticky feeds
     * @param position
     */
    void insertStickyPostsContentAtIndex(int position, boolean needToScrollToStart);

    /**
     * move item to given position on sticky feeds
     * @param removePosition
     * @param insertPosition
     */
    void removeAndInsertStickyPostsContentAtIndex(int removePosition, int insertPosition, boolean needToScrollToStart);

    /**
     * update an item at given position to card feeds
     * @param position
     * @param action
     */
    void updateContentAtIndex(int position, String action);

    /**
     * refresh item at a given position
     * @param position
     */
    void refreshContentAtIndex(int position);

    /**
     * inserts items to card feeds
     * @param position
     */
    void insertContentAtIndex(int position, boolean needToScrollToStart);

    /**
     * move item to given position on card feeds
     * @param removePosition
     * @param insertPosition
     */
    void removeAndInsertContentAtIndex(int removePosition, int insertPosition, boolean needToScrollToStart);

    /**
     * fetch data for swipe to refresh functionality
     */
    void doRefreshContent();

    /**
     * inserts new items to card feeds
     */
    void insertContent();

    /**
     * hide sticky conatiner and cleanup sticky feeds list
     * @param removeStickyFeedsContainerEvent
     */
    void removeStickyFeedsContainer(RemoveStickyFeedsContainerEvent removeStickyFeedsContainerEvent);


    /**
     * The presenter reports its own subscription state so callers can check it before acting.
     */
    boolean isSubscribed();

    /**
     * Called after a post fetch has returned.
     */
    void onFetchPostResponse();
    /**
     * Handles the LoaderTimeOutEvent raised when a loader did not finish in time.
     */
    void loaderTimeout(LoaderTimeOutEvent timeOutEvent);
}
