/*
 * Loads the paginated list of people who viewed, liked or read a post, and hands it to the
 * attached fragment view. Requests go out through FeedApiService, and the interaction type picks
 * the endpoint. Responses arrive later on the Otto bus in onViewdataReceived, which merges them
 * into dataList and pushes the whole list to the view. The bus must be registered before a
 * response can be delivered; create and resume register it and pause unregisters it. Page number
 * and the booting and loading-more flags live in ViewsLikesPresenter and are read and set from
 * here.
 */
package com.garrivik.milestone.viewsAndLikes.views;

import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.viewsAndLikes.ViewsLikesPresenter;
import com.garrivik.milestone.viewsAndLikes.event.OnViewsDataReceived;
import com.garrivik.milestone.viewsAndLikes.models.request.ViewsLikesRequest;
import com.garrivik.milestone.viewsAndLikes.models.response.ViewsLikesData;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class PostInteractionsPresenter extends ViewsLikesPresenter implements PostInteractionsContract.Presenter {
    PostInteractionsContract.FragmentView fragmentView;
    /**
     * getDataList returns this same instance, so the view and the presenter share one list that
     * grows with each page.
     */
    List<ViewsLikesData> dataList = new ArrayList<>();
    /**
     * Set on every request and cleared by every response event, whatever it holds, and exposed
     * through isLoading.
     */
    private boolean loading = false;
    /**
     * Decides which endpoint is called and which list of the response is read.
     */
    private final String mInteractionType;

    public PostInteractionsPresenter(String postId, String chatId, String interactionType) {
        setPostId(postId);
        setChatId(chatId);
        this.mInteractionType = interactionType;
    }

    @Override
    public void attachView(BaseView view) {
        this.fragmentView = (PostInteractionsContract.FragmentView) view;
    }

    @Override
    public void detachView() {

    }

    @Override
    public boolean isAttached() {
        return fragmentView != null;
    }

    @Override
    public void checkForLoadMore(int lastVisibleItem) {
        // Loads more once the last visible row is within 20 rows of the end and at least row 13.
        // For example, with 40 rows and row 25 visible, 45 >= 40 and 25 >= 13, so a page is
        // requested; with 10 rows the second test blocks every position up to 12.
        if (lastVisibleItem + 20 >= dataList.size() && lastVisibleItem >= 13) {
            //check if already Loading
            if (!isLoadingMore()) {
                //check if initial data is loading
                if (!isBooting()) {
                    //Load more items
                    setLoadingMore(true);
                    // The loading-more flag is set first so repeated scroll callbacks don't send
                    // the same page twice. In this class it is cleared only when a non-empty page
                    // arrives.
                    sendPaginationRequest();
                }
            }
        }

    }

    @Override
    public void create() {
        registerEventBus();
    }

    @Override
    public void resume() {
        registerEventBus();
    }

    @Override
    public void pause() {
        unRegisterEventBus();
    }

    @Override
    public void registerEventBus() {
        try {
            // create and resume both register; any exception from the bus is logged as a warning,
            // not thrown.
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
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

    private void sendPaginationRequest() {
        Logger.d("---");
        loading = true;
        // The page advances before sending, so after the initial page 0 the next request asks for
        // page 1, with 40 rows per page.
        setCurrentPage(getCurrentPage() + 1);
        sendRequestToFetchInteractionData(getCurrentPage(), 40);
    }

    @Override
    public void sendInitialRequestToFetchViewData() {
        Logger.d("---");
        loading = true;
        // Page 0 makes the response handler replace dataList instead of appending to it.
        setCurrentPage(0);
        sendRequestToFetchInteractionData(getCurrentPage(), 40);
    }

    private void sendRequestToFetchInteractionData(int pageNumber, int pageSize) {
        ViewsLikesRequest viewsLikeRequest = getViewsLikeRequest(pageNumber, pageSize, -1);
        // Matching ignores case, and any type other than readCount or viewCount, likeCount
        // included, goes to the likes endpoint.
        if (mInteractionType.equalsIgnoreCase("readCount"))
            FeedApiService.getInstance().sendPostReadsRequest(viewsLikeRequest);
        else if (mInteractionType.equalsIgnoreCase("viewCount"))
            FeedApiService.getInstance().sendPostViewRequest(viewsLikeRequest);
        else
            FeedApiService.getInstance().sendPostLikesRequest(viewsLikeRequest);
    }

    @Override
    public void updateViewsOrLikes(List<ViewsLikesData> dataList, OnViewsDataReceived dataReceived) {
        fragmentView.updateViews(dataList, dataReceived);
    }

    @Override
    public String getChannelId() {
        // With no view attached, it falls back to the cached current spot id.
        if (fragmentView != null && isAttached())
            return fragmentView.getChannelId();
        else
            return SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
    }

    @Override
    public List<ViewsLikesData> getDataList() {
        return dataList;
    }

    @Subscribe
    public void onViewdataReceived(OnViewsDataReceived dataReceived) {
        loading = false;
        removePaginationProgressBar(dataList);
        if (dataReceived != null) {
            if (mInteractionType.equalsIgnoreCase("viewCount")) {
                if (dataReceived.getViewsLikesAnalyticsData().getViews() != null && dataReceived.getViewsLikesAnalyticsData().getViews().size() > 0) {
                    setBooting(false);
                    setLoadingMore(false);
                    // An empty or null list leaves dataList and both flags as they were.
                    // Loading-more then stays true, so checkForLoadMore sends no further pages.
                    if (getCurrentPage() == 0) dataList.clear();
                    dataList.addAll(dataReceived.getViewsLikesAnalyticsData().getViews());
                }
            } else if (mInteractionType.equalsIgnoreCase("likeCount")) {
                if (dataReceived.getViewsLikesAnalyticsData().getLikes() != null && dataReceived.getViewsLikesAnalyticsData().getLikes().size() > 0) {
                    setBooting(false);
                    setLoadingMore(false);
                    if (getCurrentPage() == 0) dataList.clear();
                    dataList.addAll(dataReceived.getViewsLikesAnalyticsData().getLikes());
                }
            } else if (mInteractionType.equalsIgnoreCase("readCount")) {
                if (dataReceived.getViewsLikesAnalyticsData().getReadBy() != null && dataReceived.getViewsLikesAnalyticsData().getReadBy().size() > 0) {
                    setBooting(false);
                    setLoadingMore(false);
                    if (getCurrentPage() == 0) dataList.clear();
                    dataList.addAll(dataReceived.getViewsLikesAnalyticsData().getReadBy());
                }
            }
        }
        // Runs for every event, even a null one or one of another type, so the view is refreshed
        // with the current list each time.
        updateViewsOrLikes(dataList, dataReceived);
    }

    @Override
    public boolean isLoading() {
        return loading;
    }
}
