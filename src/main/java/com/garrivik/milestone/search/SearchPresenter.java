/*
 * Runs searches for a view by calling the service singletons for users, posts and groups. Results
 * come back later as Otto bus events, and each handler passes them to the view only while one is
 * attached. attachView registers with the bus and detachView unregisters. One SearchUserRequest,
 * whose user and spot ids are fixed at construction, is reused for every user search. Group
 * results are cut down to the current spot's groups the user belongs to, then sorted by name.
 */
package com.garrivik.milestone.search;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.feedGroup.FeedGroupService;
import com.garrivik.milestone.core.search.SearchService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.socketio.GroupInfoEvent;
import com.garrivik.milestone.events.socketio.SearchPostWithTextResponse;
import com.garrivik.milestone.events.socketio.SearchUserWithTextResponse;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.request.SearchPostWithTextRequest;
import com.garrivik.milestone.models.request.SearchUserRequest;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchPresenter extends AbsBasePresenter implements SearchPresenterContract.Presenter {
    private SearchPresenterContract.View searchView;
    /**
     * Reused across searches. Its user and channel are set only in the constructor, so a spot
     * change after construction is not picked up by this presenter.
     */
    private final SearchUserRequest searchUserRequest = new SearchUserRequest();

    SearchPresenter() {
        searchUserRequest.set_user(UserUtil.getInstance().getCurrentUserId());
        searchUserRequest.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
    }

    @Override
    public void attachView(BaseView view) {
        // The cast throws ClassCastException if the view does not implement
        // SearchPresenterContract.View.
        this.searchView = (SearchPresenterContract.View) view;
        registerEventBus();
    }

    @Override
    public void detachView() {
        this.searchView = null;
        unRegisterEventBus();
    }

    @Override
    public boolean isAttached() {
        return searchView != null;
    }


    @Subscribe
    public void onSearchPostWithTextResponse(SearchPostWithTextResponse searchPostWithTextResponse) {
        // Results that arrive after detachView are dropped because the view is null.
        if (isAttached()) {
            searchView.onSearchResult(searchPostWithTextResponse.getSearchTerm(),
                    searchPostWithTextResponse.getPostList());
        }
    }

    @Subscribe
    public void onUserGroupMetaEvent(GroupInfoEvent groupInfoEvent) {
        // Starts empty so that an attached view still gets a result, an empty list, when the event
        // is null, has no groups, or belongs to another spot.
        List<Groups> tempGroupList = new ArrayList<>();
        if ((groupInfoEvent != null)) {
            List<Groups> groupist = groupInfoEvent.getGroups();
            // The first group's channel stands for the whole list. For example, current spot "abc"
            // with first channel "ABC" is accepted, but "xyz" sends an empty list.
            if ((!ObjectHelper.isEmpty(groupist)) && (groupist.get(0) != null) && (groupist.get(0).get_channel() != null)
                    && (SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId()) != null) {
                if ((SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId()
                        .equalsIgnoreCase(groupist.get(0).get_channel()))) {
                    /*
                    copying those groups in which user currently is part of
                     */
                    for (Groups item : groupist) {
                        if (item.isMember()) {
                            tempGroupList.add(item);
                        }
                    }
                    // Lowercasing both names makes the order case-insensitive, so "beta" comes
                    // before "Gamma". Every group name must be non-null.
                    Collections.sort(tempGroupList, (firstItem, secondItem) -> {
                        String s1 = firstItem.getName();
                        String s2 = secondItem.getName();
                        return s1.toLowerCase().compareTo(s2.toLowerCase());
                    });
                }
            }
        }
        if (isAttached()) {
            searchView.onGroupSearchResult(tempGroupList);
        }
    }

    @Subscribe
    public void onUserSearchResult(SearchUserWithTextResponse searchUserWithTextResponse) {
        final List<NewUser> users = searchUserWithTextResponse.getUserList();
        // Sorts the event's own list in place by NewUser's natural ordering before the view gets
        // it.
        Collections.sort(users);
        if (isAttached()) {
            searchView.onUserSearchResult(users);
        }
    }

    @Override
    public void registerEventBus() {
        // A registration failure is only logged, so attachView still sets the view.
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void search(SearchPostWithTextRequest searchPostWithTextRequest) {
        // showProgress has no attach check, so call search only while a view is attached. The
        // results arrive through onSearchPostWithTextResponse.
        searchView.showProgress();
        SearchService.getInstance().searchPostWithText(searchPostWithTextRequest);
    }

    @Override
    public void searchGroup() {
        // Uses the channel captured at construction. The reply arrives as a GroupInfoEvent in
        // onUserGroupMetaEvent.
        FeedGroupService.getInstance().fetchFeedGroupdata(searchUserRequest.get_channel());
    }

    @Override
    public void searchUser(String searchText) {
        // Overwrites the text on the shared request. The results come back through
        // onUserSearchResult.
        searchUserRequest.setSearchText(searchText);
        SearchService.getInstance().
                searchUser(searchUserRequest);
    }

    @Override
    public void unRegisterEventBus() {
        // An unregister failure is only logged, so detachView still clears the view.
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }
}
