/*
 * Pairs a view and a presenter for pending join requests. The presenter loads pending members by
 * group and page, and accepts or rejects lists of user ids. The view gets the loaded pages, an
 * empty notice, error text, progress visibility and the list position of each accepted or rejected
 * user.
 */
package com.garrivik.milestone.home.groups.interfaces;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.models.NewUser;

import java.util.ArrayList;
import java.util.List;

public interface JoinRequestsPresenterContract {

    interface View extends BaseView {
        void showProgress(int visibility);

        void onPendingGroupMembersLoaded(ArrayList<NewUser> pendingUsersList, int nextPage);

        void onNoPendingMembers();

        void onApiError(String error);

        void onUsersRejected(int position);

        void onUsersAccepted(int position);
    }

    interface Presenter extends BasePresenter {
        void loadPendingGroupMembers(String groupId, int page);

        void acceptUsers(String groupId, List<String> userIdList);

        void rejectUsers(String groupId, List<String> userIdList);

    }
}
