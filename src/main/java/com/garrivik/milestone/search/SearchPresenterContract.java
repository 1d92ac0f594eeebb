/*
 * Defines both sides of the search screen. The view takes user, post and group results through
 * callbacks, and the presenter exposes the matching triggers.
 */
package com.garrivik.milestone.search;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.SearchPostWithTextRequest;
import com.garrivik.milestone.models.response.Groups;

import java.util.List;

public interface SearchPresenterContract {
    interface View extends BaseView {
        Presenter getPresenter();
        void onUserSearchResult(List<NewUser> data);
        /**
         * searchTerm is passed along with the post list from the response event.
         */
        void onSearchResult(String searchTerm, List<Post> postList);
        void onGroupSearchResult(List<Groups> groupData);
    }

    interface Presenter extends BasePresenter {
        void searchUser(String searchText);
        void search(SearchPostWithTextRequest searchPostWithTextRequest);
        void searchGroup();

    }
}
