package com.garrivik.milestone.manageuser.interfaces;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.models.ManageUserCount;

/**
 * Purpose - Interface to define the contract between {@link ManageUserPresenterContract.Presenter} and
 * {@link ManageUserPresenterContract.View}
 *
 */
public interface ManageUserPresenterContract {
    /**
     * View for the summary screen. ManageUserPresenter hides the progress indicator before it
     * passes on the count or shows an error.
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
         * Called when manage user data is received
         *
         * @param manageUserCount - Manage Users count
         */
        void onManageUserData(ManageUserCount manageUserCount);
    }

    /**
     * Sends no request if the user id or spot id is empty. The count reaches the view only through
     * onManageUserData.
     */
    interface Presenter extends BasePresenter {
        /**
         * Get the manage user count
         */
        void getManageUserCount();
    }
}
