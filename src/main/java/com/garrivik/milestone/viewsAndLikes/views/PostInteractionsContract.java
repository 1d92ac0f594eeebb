package com.garrivik.milestone.viewsAndLikes.views;

import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.viewsAndLikes.ViewsLikesContract;
import com.garrivik.milestone.viewsAndLikes.event.OnViewsDataReceived;
import com.garrivik.milestone.viewsAndLikes.models.response.ViewsLikesData;

import java.util.List;

/**
 * Defines the contract for the post interactions screen. The presenter extends the shared
 * views/likes presenter with an initial fetch, the current page and the accumulated data list. The
 * fragment view receives each batch of rows with its event and supplies the channel id.
 */
public class PostInteractionsContract {

    public interface Presenter extends ViewsLikesContract.Presenter {

        void sendInitialRequestToFetchViewData();

        int getCurrentPage();

        List<ViewsLikesData> getDataList();
    }

    public interface FragmentView extends BaseView {

        void updateViews(List<ViewsLikesData> viewsList, OnViewsDataReceived viewsDataReceived);

        String getChannelId();

    }
}
