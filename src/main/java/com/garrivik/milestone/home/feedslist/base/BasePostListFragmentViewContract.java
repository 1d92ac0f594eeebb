package com.garrivik.milestone.home.feedslist.base;

import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SponsoredData;
import com.garrivik.milestone.models.StickyPayLoad;

import java.util.List;

/**
 * View contract for the post list screen, driven by ${@link BasePostListPresenterContract}.
 */
public interface BasePostListFragmentViewContract extends BaseView {

    /**
     * adds new list to adapters list
     * @param items
     */
    void notifyDataOnAdapter(List items);

    /**
     * adds new list to adapters list from a bg thread
     * @param items
     */
    void notifyDataOnAdapterFromBgThread(List items);

    /**
     * adds new list to adapters list to sticky feeds list
     * @param payLoad
     */
    void notifyStickyPostsDataOnAdapter(StickyPayLoad payLoad);

    /**
     * adds new list to adapters list from a bg thread to sticky feeds list
     * @param payLoad
     */
    void notifyStickyPostsDataOnAdapterFromBgThread(StickyPayLoad payLoad);

    /**
     * hides sticky feeds container
     */
    void hideStickyFeedsContainer();

    /**
     * update an item at given position
     * @param position
     * @param payload
     */
    void notifyItemChangedOnAdapter(int position, String payload);

    /**
     * update an item at given position from bg thread
     * @param position
     * @param payload
     */
    void notifyItemChangedOnAdapterFromBgThread(int position, String payload);

    /**
     * update an item at given position with an object payload
     * @param position
     * @param payload
     */
    void notifyItemChangedOnAdapter(int position, Object payload);

    /**
     * update an item at given position with an object payload from a bg thread
     * @param position
     * @param payload
     */
    void notifyItemChangedOnAdapterFromBgThread(int position, Object payload);

    /**
     * inserts an item at given position
     * @param position
     */
    void notifyItemInsertedOnAdapter(int position);

    /**
     * inserts an item at given position from a bg thread
     * @param position
     */
    void notifyItemInsertedOnAdapterFromBgThread(int position, boolean needToScrollToStart);

    /**
     * refreshes item at an index
     * @param position
     */
    void notifyItemRefreshedOnAdapter(int position);

    /**
     * refreshes item at an index
     * @param position
     */
    void notifyItemRefreshedOnAdapterFromBgThread(int position);

    /**
     * move item at an index to given index
     * @param removePosition
     * @param insertPosition
     */
    void notifyItemRemovedAndInsertedOnAdapter(int removePosition, int insertPosition);

    /**
     * move item at an index to given index
     * @param removePosition
     * @param insertPosition
     */
    void notifyItemRemovedAndInsertedOnAdapterFromBgThread(int removePosition, int insertPosition, boolean needToScrollToStart);

    /**
     * update item at an index
     * @param position
      */
    void updateContentAtIndex(int position, int pageNumber, String payload);

    /**
     * Sticky-feed counterpart of updateContentAtIndex. Here position indexes the sticky feeds
     * list, not the main post list.
     */
    void updateStickyPostsContentAtIndex(int position, int pageNumber, String payload);

    /**
     * Rebinds the row at position in the main post list. The sticky feeds list has its own variant
     * below.
     */
    void refreshContentAtIndex(int position);

    /**
     * Sticky-feed counterpart of refreshContentAtIndex.
     */
    void refreshStickyPostsContentAtIndex(int position);

    /**
     * inserts an item to sticky feeds at giving position
     * @param position
     */
    void insertStickyPostsContentAtIndex(int position, boolean needToScrollToStart);

    /**
     * inserts an item to sticky feeds at given position
     */
    void insertStickyPostsContent(int position);

    /**
     * remove item from an index and inserts it to sticky feeds at give position
     * @param removeIndex
     * @param insertIndex
     * @param needToScrollToStart
     */
    void removeAndInsertStickyPostsContentAtIndex(int removeIndex, int insertIndex, boolean needToScrollToStart);

    /**
     * inserts an item at giving position
     * @param position
     */
    void insertContentAtIndex(int position, boolean needToScrollToStart);

    /**
     * inserts an item at given position
     */
    void insertContent(int position);

    /**
     * remove item from an index and inserts it to given index
     * @param removeIndex
     * @param insertIndex
     * @param needToScrollToStart
     */
    void removeAndInsertContentAtIndex(int removeIndex, int insertIndex, boolean needToScrollToStart);

    /**
     * reverse the order of the post list
     */
    void reverseRecyclerView(boolean reverse);

    /**
     * shows progress view
     */
    void showRefreshProgressBar();

    /**
     * hides progress view
     */
    void hideRefreshProgressBar();

    /**
     * hides main data container
     */
    void hideRecyclerView();

    /***
     * shows main data container
     */
    void showRecyclerView();

    /**
     * show a dialog view
     */
    void showSpotlightPosts(List<Post> spotlightPostList);

    /**
     * hide dialog view
     */
    void hideSpotlightDialog();

    /**
     * add a post data to spotlight view
     * @param post
     */
    void addToSpotlightList(Post post);

    /**
     * reload spotlight post
     *  @param oldPostId
     * @param newPostId
     */
    void reloadSpotlightPost(String oldPostId, String newPostId);

    /**
     * removes post data from spotlight view
     * @param postId
     */
    void removeSpotlightPost(String postId);

    /**
     * dis-miss progress-bar
     */
    void dismissProgressDialog();

    /**
     * start web activity
     * @param url
     * @param spotTitle
     */
    void loadWebActivity(String url, String spotTitle, String title);

    /**
     * load third app part
     * @param url
     * @param spotTitle
     */
    void loadThirdPartWebActivity(String url, String spotTitle);

    /**
     * load chrome custom tab
     * @param url
     */
    void loadChromeCustomTab(String url);

    /**
     * Decides next action for sponsored data
     * @param sponsoredData
     * @param positionOnCard
     */
    void loadUiBasedOnNudges(SponsoredData sponsoredData, int positionOnCard);

    /**
     * hides update badge
     */
    void hideUpdateBadge();

    /**
     * Counterpart of hideUpdateBadge. It has no separate background-thread variant.
     */
    void showUpdateBadge(boolean loadNow);

    void scrollToPosition(int position);

    /**
     * The presenter asks the view whether the update button may be shown, so the view decides.
     */
    boolean needToShowUpdateButton();

    /**
     * One toggle for the progress bar: true shows it, false hides it.
     */
    void showHideProgressBar(boolean showProgress);

    /**
     * Paired with stopTimer.
     */
    void startTimer();

    void stopTimer();

    /**
     * The presenter queries this to learn whether the group success screen is currently on top.
     */
    boolean isGroupSuccessfulScreenShowing();
}
