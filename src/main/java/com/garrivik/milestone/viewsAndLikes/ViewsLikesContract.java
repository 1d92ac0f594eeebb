/*
 * Holds the presenter interface for the views/likes lists. The presenter updates list data with a
 * callback, decides on loading more from the last visible position, and reports whether a load is
 * running.
 */
package com.garrivik.milestone.viewsAndLikes;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.viewsAndLikes.event.OnViewsDataReceived;
import com.garrivik.milestone.viewsAndLikes.models.response.ViewsLikesData;

import java.util.List;

public class ViewsLikesContract {

    public interface Presenter extends BasePresenter{
        void updateViewsOrLikes(List<ViewsLikesData> viewsLikesDataList, OnViewsDataReceived listener);

        void checkForLoadMore(int lastVisiblePosition);

        boolean isLoading();
    }
}
