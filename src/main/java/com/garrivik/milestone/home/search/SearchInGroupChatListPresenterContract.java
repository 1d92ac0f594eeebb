/*
 * The contract between the group-chat search screen and its presenter. The presenter looks up
 * joined and unjoined groups by name one page at a time, and it joins a group within a spot. The
 * view supplies the row list, the spot id and the search scope, and it takes back each page of
 * results with its query and page number, plus status and pagination-loader updates.
 */
package com.garrivik.milestone.home.search;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.models.response.Groups;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to hold presenter contracts of searching in chat feed list.
 */

public interface SearchInGroupChatListPresenterContract {
    interface View extends BaseView {
        Presenter getPresneter();

        ArrayList<SearchInGroupChatModel> getDataList();

        void updateChatList(Groups group, boolean isOlder);

        void updateGroupStatus(Groups groups);

        void updatePaginationLoader(boolean canShowLoader);

        String getSearchIn();

        /**
         * The query and page come back with the results, so the view can tell which request a page
         * answers.
         */
        void onUnjoinedGroupList(String query, int page, List<? extends Groups> groupsList);

        void onJoinedGroupList(String query, int page, List<? extends Groups> groupsList);

        String getSpotId();

        void updateGroup(Groups groups, int position);

    }

    public interface Presenter extends BasePresenter {
        void getJoinedGroupWithName(String name, int page);

        void getUnjoinedGroupWithName(String name, int page);

        /**
         * The spot id here matches what the view exposes through getSpotId.
         */
        void joinGroup(String spotId, String groupId);
    }
}
