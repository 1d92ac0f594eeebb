/*
 * Backs a screen for adding users to a group: it requests pages of users who are not members of
 * the group, shows them on the view, and submits the chosen users to FeedGroupService. Results
 * come back asynchronously as Otto events, and the @Subscribe handlers pass them on to the view.
 * attachView registers the presenter on the bus and detachView unregisters it, so events are
 * handled only between those two calls. Every handler checks that a view is set before calling it.
 */
package com.garrivik.milestone.home.groups.presenter;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.feedGroup.FeedGroupService;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.event.GroupNonMemberListEvent;
import com.garrivik.milestone.core.user.event.GroupNonMemberListFailure;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.home.groups.events.GroupMemberAddedEvent;
import com.garrivik.milestone.home.groups.interfaces.AddGroupUsersPresenterContract;
import com.garrivik.milestone.utils.SCLogsManager;
import com.squareup.otto.Subscribe;

import java.util.List;

public final class AddGroupUsersPresenter extends AbsBasePresenter implements AddGroupUsersPresenterContract.Presenter {

    private AddGroupUsersPresenterContract.View mView;

    @Override
    public void addUsers(String groupId, List<String> newUsers) {
        // An empty list returns without any service call. A null list would throw here.
        if (!newUsers.isEmpty()) {
            FeedGroupService.getInstance().addDeleteGroupMembers(groupId, null, newUsers);
        }
    }

    @Override
    public void attachView(BaseView view) {
        // The cast throws ClassCastException for any view that does not implement the contract
        // View. The view is assigned before registering, so handlers find it already set.
        this.mView = (AddGroupUsersPresenterContract.View) view;
        registerEventBus();
    }

    @Override
    public void detachView() {
        mView = null;
        unRegisterEventBus();
    }

    @Override
    public boolean isAttached() {
        return mView != null;
    }

    @Override
    public void loadNonGroupMembers(String groupId, int pageNumber, String searchText) {
        // The page number is passed to the view so it can choose how to show progress. The fetch
        // below runs even with no view attached.
        if (isAttached() && mView != null) {
            mView.showProgress(pageNumber);
        }
        // The result comes back on the bus as a GroupNonMemberListEvent or a
        // GroupNonMemberListFailure, handled below.
        UserService.getInstance().getUserList(groupId, pageNumber, searchText);
    }

    @Subscribe
    public final void onGroupNonMemberError(GroupNonMemberListFailure event) {
        if (isAttached() && mView != null) {
            mView.showErrorMessage(event.getMessage());
        }
    }

    @Subscribe
    public final void onGroupNonMemberList(GroupNonMemberListEvent event) {
        // Progress is hidden before the list is delivered. The echoed page number and search text
        // let the view match the result to its request.
        if (isAttached() && mView != null) {
            mView.hideProgress();
        }
        if (isAttached() && mView != null) {
            mView.onGroupNonMemberList(event.getUserList(), event.getPageNumber(), event.getSearchText());
        }
    }

    @Subscribe
    public final void onUsersAddedToGroup(GroupMemberAddedEvent groupMemberAddedEvent) {
        // A non-null error message decides the branch, so the added count reaches the view only
        // when there is no error.
        if (groupMemberAddedEvent.getErrorMsg() != null) {
            if (mView != null) {
                mView.onAddUsersError(groupMemberAddedEvent.getErrorMsg());
            }
        } else {
            if (mView != null) {
                mView.onUsersAdded(groupMemberAddedEvent.getCount());
            }
        }
    }

    @Override
    public void registerEventBus() {
        try {
            // A failure to register is logged, not thrown, so attachView always completes.
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void unRegisterEventBus() {
        try {
            // A failure to unregister is logged, and the view has already been cleared by then.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }
}
