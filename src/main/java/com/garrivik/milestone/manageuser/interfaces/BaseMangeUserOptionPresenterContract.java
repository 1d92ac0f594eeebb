package com.garrivik.milestone.manageuser.interfaces;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.models.NewUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Purpose - Base interface to define the contract between {@link BasePresenter} and {@link BaseView}
 * Manage user options like Block list, open list etc extend this interface
 *
 */
public interface BaseMangeUserOptionPresenterContract {
    /**
     * View shared by the blocked, open invitation, pending approval and pending verification
     * screens. The presenters read the user and spot ids from it before each request, and skip the
     * request when either one is empty.
     */
    interface View extends BaseView {

        /**
         * Returns the user id
         *
         * @return - String
         */
        String getUserId();

        /**
         * Returns the spot id
         *
         * @return - String
         */
        String getSpotId();

        /**
         * Starts loading the positive button (Approve, Block, Revoke etc)
         */
        void startLoadingPositiveButton();

        /**
         * Starts loading the negative button (Reject etc)
         */
        void startLoadingNegativeButton();

        /**
         * Stop loading the button. Set the button to its default state
         */
        void stopLoadingButton();

        /**
         * Called when no user is found to list
         */
        void noUserFound();

        /**
         * Called when user list is found
         *
         * @param userList - List of users
         */
        void onUserList(ArrayList<NewUser> userList, String searchText);

        /**
         * Returns the list of selected user ids
         *
         * @return - List<String>
         */
        List<String> getSelectedUserIds();

        /**
         * Enables the search toolbar
         *
         * @param enable - true to enable, false otherwise
         */
        void enableSearch(boolean enable);
    }

    /**
     * Presenter for a paged, searchable user list. An empty result on page 0 leads to noUserFound
     * instead of onUserList, and the page number travels with the request.
     */
    interface Presenter extends BasePresenter {
        /**
         * @param pageNumber - Page number, zero based
         * @param searchText - Search text string to filter the list
         */
        void getUsers(int pageNumber, String searchText);
    }
}
