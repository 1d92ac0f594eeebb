/*
 * Defines both sides of the user directory screen: the presenter's actions on one chosen user, and
 * the view's callbacks for action results, permission flags and the pending approval count.
 */
package com.garrivik.milestone.userdirectory;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.models.NewUser;

public interface UserDirectoryPresenterContract {

    public interface Presenter extends BasePresenter {

        void blockUser(NewUser user);

        void deleteUser(NewUser user);

        void fetchPendingApprovalCount();

        void getAdminDetails();

        void makeAdmin(NewUser user);

        void removeAdmin(NewUser user);
    }

    public interface View extends BaseView {

        /**
         * The presenter passes true after a delete and false after a block.
         */
        void deleteUserFromList(boolean userDeleted);

        void displayInviteUser(boolean display);

        void displayManageUser(boolean display);

        void displayToastMsg(String message);

        /**
         * The presenter reads this and getUserId for the admin-details request; a null or empty
         * value stops the request.
         */
        String getChannelId();

        String getUserId();

        void hasBlockPermission(boolean hasPermission);

        void hasDeletePermission(boolean hasPermission);

        void hasRoleChangePermission(boolean hasPermission);

        void makeUserAdmin();

        void removeUserAdmin();

        void showPendingApprovalCount(int count);

    }
}
