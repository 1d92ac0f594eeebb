/*
 * Defines the two halves of the group member screen. The View receives member pages, empty-state
 * changes and the outcomes of admin changes. The Presenter accepts page and search requests, and
 * admin changes by target user id. The presenter reads the group id back from the View when it
 * builds an admin request.
 */
package com.garrivik.milestone.groupMember;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.models.GroupMemberResponse;
import com.garrivik.milestone.models.NewUser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *<p>
 * Contract between the View and Presenter ({@link GroupMemberListPresenter}).
 *</p>
 * */

public interface GroupMemberListPresenterContract {
    interface View extends BaseView {

        /**
         * memberList arrives sorted, and map, keyed by user id, holds the full membership entry
         * for each listed user.
         */
        void setUserList(final ArrayList<NewUser> memberList, final HashMap<String, GroupMemberResponse> map, final int pageNumber, final String searchText);

        void setNoMembersLayout(final boolean isEmpty);

        /**
         * The result can end up as the group of an admin request.
         */
        String getGroupId();

        void makeRemoveGroupAdminFailure(String message);

        void makeGroupAdminSuccess(String userId);

        void removeGroupAdminSuccess(String userId);
    }

    interface Presenter extends BasePresenter {

        void fetchMemberList(final String groupId, final int pageNumber);

        void fetchMemberList(final String groupId, final int pageNumber, final String searchString);

        void makeAdmin(final String targetUserId);

        void removeAdmin(final String targetUserId);
    }
}
