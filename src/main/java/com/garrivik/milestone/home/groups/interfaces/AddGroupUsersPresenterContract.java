/*
 * Pairs a view and a presenter for adding users to a group. The presenter loads pages of
 * non-members by group, page and search text, and adds users by a list of ids. The view receives
 * those lists with page numbers, errors, an empty notice and progress visibility.
 */
package com.garrivik.milestone.home.groups.interfaces;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.models.NewUser;

import java.util.ArrayList;
import java.util.List;

public interface AddGroupUsersPresenterContract {
    interface View extends BaseView {
        void showProgress(int visibility);

        void onGroupNonMemberList(ArrayList<NewUser> nonUserList, int nextPage, String error);

        void onUsersAdded(int nextPage);

        void onAddUsersError(String error);

        void onNoNewUsersToAdd();
    }

    interface Presenter extends BasePresenter {
        void loadNonGroupMembers(String groupId, int page, String searchText);

        void addUsers(String groupId, List<String> ids);

    }
}
