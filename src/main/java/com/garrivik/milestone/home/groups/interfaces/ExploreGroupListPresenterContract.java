/*
 * Pairs a view and a presenter for browsing unjoined groups page by page. The presenter fetches by
 * page number, and the view receives each page together with the next page number, join results
 * and the pagination loader state.
 */
package com.garrivik.milestone.home.groups.interfaces;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.models.response.Groups;

import java.util.List;

public interface ExploreGroupListPresenterContract {

    interface View extends BaseView {

        void updatePaginationLoader(boolean finalShow);

        void onExploreListReceived(int nextPage, List<? extends Groups> groupList);

        void onGroupJoin(Groups groups);

        String getSpotId();
    }

    public interface Presenter extends BasePresenter {

        void fetchFeedGroupUnjoinedData(int nextPage);

    }
}
