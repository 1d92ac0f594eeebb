package com.garrivik.milestone.fragments;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.events.UpdateProfileFromServerEvent;

/**
 *   Contract that the Overlay presenter and view should obey
 */
public interface OverlayPresenterContract {
    /**
     * Required operations from view for implementing the presenter
     */
    interface View extends BaseView {
        /**
         * Gets the presenter of this view
         *
         * @return the presenter of this view
         */
        Presenter getPresenter();

        /**
         * Notify view that pending approval count message has been received
         *
         * @param count Pending approval count
         */
        void showPendingApprovalCount(int count);

        /**
         * Notify view that user profile has been updated from the server
         *
         * @param updateProfileFromServerEvent UpdateProfileFromServer
         */
        void updateProfilePicFromServer(UpdateProfileFromServerEvent updateProfileFromServerEvent);

        /**
         * Notify view that user has been logged out of the application
         */
        void onAppLoggedOut();
    }

    /**
     * Required operations from the presenter
     */
    interface Presenter extends BasePresenter {
        /**
         * Fetches the profile data of the current user
         */
        void getUserProfile();

        /**
         * Fetches the pending approval count of current user in a spot
         */
        void fetchPendingApprovalCount();

        /**
         * Updates the data of the current user
         *
         * @param userCreate user data to be updated
         */
        void updateUser(UserCreate userCreate);

        /**
         * Logs the user out
         */
        void userLogout();

        /**
         * Exits a spot
         *
         * @param spotId Spot id of the spot to be exited
         */
        void exitSpot(String spotId);
    }
}
