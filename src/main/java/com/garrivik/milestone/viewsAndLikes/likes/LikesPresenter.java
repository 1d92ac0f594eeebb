/*
 * Drives a paged list of people who reacted to a post or liked a comment, plus the per-reaction
 * totals, for an attached fragment view. Requests go out through FeedApiService with a page size
 * of 40, and replies come back later as Otto bus events. The presenter is registered on the bus in
 * create and resume and unregistered in pause, so replies reach it only while it is registered.
 * Each reply adds rows to the shared likeList, which is emptied when the current page is 0, and
 * the whole list is then pushed to the view. The base ViewsLikesPresenter holds the page number
 * and the booting and loadingMore flags.
 */
package com.garrivik.milestone.viewsAndLikes.likes;

import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.viewsAndLikes.ViewsLikesPresenter;
import com.garrivik.milestone.viewsAndLikes.event.OnReactDataReceived;
import com.garrivik.milestone.viewsAndLikes.event.OnReactionCountReceived;
import com.garrivik.milestone.viewsAndLikes.event.OnViewsDataReceived;
import com.garrivik.milestone.viewsAndLikes.models.request.ViewsLikesRequest;
import com.garrivik.milestone.viewsAndLikes.models.response.ViewsLikesData;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class LikesPresenter extends ViewsLikesPresenter implements LikesContract.Presenter {

    /**
     * Set by attachView and cleared by detachView; the event handlers and checkForLoadMore call
     * methods on it, so they expect a view to be attached when they run.
     */
    LikesContract.FragmentView fragmentView;
    /**
     * Holds every page received so far; getLikesList returns this same instance, so the view sees
     * later additions and clears.
     */
    List<ViewsLikesData> likeList = new ArrayList<>();
    /**
     * True from the moment a request is sent until a reaction or likes reply event arrives,
     * whether or not that reply had any rows.
     */
    private boolean loading = false;

    public LikesPresenter(String postId, String commentId) {
        setPostId(postId);
        setCommentId(commentId);
    }

    /**
     * The page is advanced before sending, so the first load-more after the initial page-0 request
     * asks for page 1. A post id wins over a comment id: with a post id the reaction filter is
     * sent, otherwise the comment path sends a likes request. With neither id nothing is sent, but
     * the page counter and loading flag still change.
     */
    private void sendPaginationRequest(int reaction) {
        loading = true;
        setCurrentPage(getCurrentPage() + 1);
        if (!ObjectHelper.isEmpty(getPostId())) {
            sendRequestToFetchReactData(getCurrentPage(), 40, reaction);
        } else if (!ObjectHelper.isEmpty(getCommentId())) {
            sendRequestToFetchLikeData(getCurrentPage(), 40);
        }
    }

    /**
     * Passes -1 in the reaction slot because the likes request carries no reaction filter.
     */
    private void sendRequestToFetchLikeData(int currentPage, int paginationSize) {
        ViewsLikesRequest viewsLikeRequest = getViewsLikeRequest(currentPage, paginationSize, -1);
        FeedApiService.getInstance().sendPostLikesRequest(viewsLikeRequest);
    }

    private void sendRequestToFetchReactData(int currentPage, int paginationSize, int reaction) {
        ViewsLikesRequest viewsLikeRequest = getViewsLikeRequest(currentPage, paginationSize, reaction);
        FeedApiService.getInstance().sendPostReactRequest(viewsLikeRequest);
    }

    @Override
    public void attachView(BaseView baseView) {
        fragmentView = (LikesContract.FragmentView) baseView;
    }

    /**
     * Fetches ahead when the visible count comes within 20 of the loaded count. With 40 rows
     * loaded, 20 or more visible rows send the next page and 19 do not. The base flags stop a
     * second request while one is pending or while the first page has not arrived.
     */
    @Override
    public void checkForLoadMore(int visibleItemCount) {
        if (visibleItemCount + 20 >= likeList.size() &&
                !isLoadingMore() && !isBooting()) {
            setLoadingMore(true);
            sendPaginationRequest(fragmentView.getReaction());
        }
    }

    @Override
    public void create() {
        registerEventBus();
    }

    @Override
    public void detachView() {
        fragmentView = null;
    }

    /**
     * With no view attached, falls back to the spot id cached in SpotHomeUtilsMemoryCache.
     */
    @Override
    public String getChannelId() {
        if (fragmentView == null || !isAttached()) {
            return SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        } else return fragmentView.getChannelId();
    }

    @Override
    public List<ViewsLikesData> getLikesList() {
        return likeList;
    }

    @Override
    public boolean isAttached() {
        return fragmentView != null;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Subscribe
    public void onReactDataReceived(OnReactDataReceived onReactDataReceived) {
        loading = false;
        removePaginationProgressBar(likeList);
        if (getCurrentPage() == 0) {
            likeList.clear();
        }
        if (onReactDataReceived != null &&
                onReactDataReceived.getViewsLikesAnalyticsData().getReactions() != null &&
                onReactDataReceived.getViewsLikesAnalyticsData().getReactions().size() > 0) {
            setBooting(false);
            setLoadingMore(false);
            if (getCurrentPage() == 0) {
                likeList.clear();
            }
            Logger.d("previous likes list size: " + likeList.size());
            likeList.addAll(onReactDataReceived.getViewsLikesAnalyticsData().getReactions());
            Logger.d("previous likes list size: " + likeList.size());
        }
        updateViewsOrLikes(likeList, null);
    }

    @Subscribe
    public void onReactionCountReceived(OnReactionCountReceived onReactionCountReceived) {
        // Both the event and its Reaction totals must be non-empty by ObjectHelper before the view
        // is told the new counts.
        if (!ObjectHelper.isEmpty(onReactionCountReceived) && !ObjectHelper.isEmpty(onReactionCountReceived.getReactionCount().getReactionsCount())) {
            fragmentView.updateReactionCount(onReactionCountReceived.getReactionCount().getReactionsCount());
        }
    }

    @Subscribe
    public void onViewdataReceived(OnViewsDataReceived onViewsDataReceived) {
        loading = false;
        removePaginationProgressBar(likeList);
        if (onViewsDataReceived != null &&
                onViewsDataReceived.getViewsLikesAnalyticsData().getLikes() != null &&
                onViewsDataReceived.getViewsLikesAnalyticsData().getLikes().size() > 0) {
            setBooting(false);
            setLoadingMore(false);
            if (getCurrentPage() == 0) {
                likeList.clear();
            }
            Logger.d("previous likes list size: " + likeList.size());
            likeList.addAll(onViewsDataReceived.getViewsLikesAnalyticsData().getLikes());
            Logger.d("previous likes list size: " + likeList.size());
        }
        updateViewsOrLikes(likeList, onViewsDataReceived);
    }

    @Override
    public void pause() {
        unRegisterEventBus();
    }

    /**
     * Called from both create and resume; any exception from the bus is logged as a warning and
     * swallowed, so the lifecycle call carries on.
     */
    @Override
    public void registerEventBus() {
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void resume() {
        registerEventBus();
    }

    @Override
    public void sendInitialRequestToFetchLikesData(int reaction) {
        loading = true;
        setCurrentPage(0);
        sendRequestToFetchReactData(getCurrentPage(), 40, reaction);
    }

    @Override
    public void sendReactionCountRequest() {
        if (!ObjectHelper.isEmpty(getCommentId())) {
            FeedApiService.getInstance().sendReactionsCountRequest(getChannelId(), getPostId(), getCommentId());
        } else if (!ObjectHelper.isEmpty(getPostId())) {
            FeedApiService.getInstance().sendReactionsCountRequest(getChannelId(), getPostId(), null);
        }
    }

    @Override
    public void unRegisterEventBus() {
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void updateViewsOrLikes(List<ViewsLikesData> viewsLikesDataList, OnViewsDataReceived onViewsDataReceived) {

        fragmentView.hideShowViews(viewsLikesDataList == null || viewsLikesDataList.isEmpty());
        fragmentView.updateLikes(viewsLikesDataList);
    }

}
