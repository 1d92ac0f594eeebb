package com.garrivik.milestone.fragments;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.events.UpdateProfileFromServerEvent;

/**
 * The interface defines the menu specific contract, which is to be implemented
 * from the view and presenter class
 */
public interface MenuPresenterContract {
    /**
     * Implemented by the menu screen; the presenter drives it through these callbacks.
     */
    interface View extends BaseView {

        /**
         * Method to get the presenter
         *
         * @return instance of the presenter
         */
        Presenter getPresenter();

        /**
         * Method to display the admin specific option on the fragment
         */
        void displayAdminOption(Boolean adminEmail);

        /**
         * The member count is passed as text rather than as a number.
         */
        void initialiseBadge(String memberCount);
        /**
         * Method to initilise the colors
         */
        void colorizeView();
        /**
         * Method to handle the user logout
         */
        void onAppLoggedOut();


        /**
         * Called with the name of the channel the user could not leave.
         */
        void onChannelLeavefailure(String channelName);

        /**
         * Method to update the pending approval count on the menu
         *
         * @param count pending approval count
         */
        void showPendingApprovalCount(int count);

        /**
         * Update the profile pic from server
         *
         */
        void updateProfilePicFromServer(UpdateProfileFromServerEvent event);


    }

    /**
     * Represents a presenter in MVP (model view presenter) pattern.
     * Extend this with your specific methods
     */
    interface Presenter extends BasePresenter {
        /**
         * Method to get the member details
         */
        void getUserProfile();
        /**
         * Method to get user details from the server
         */
        void getAdminDetails();

        /**
         * Method to get the spot details
         */
        void getSpotDetail();
        /**
         * Method to update user details
         *
         * @param userCreate User detail object
         */
        void updateUser(UserCreate userCreate);


        /**
         * Method to log the user out
         */
        void userLogout();

        /**
         * Method to fetch the pending approval list for the spot
         */
        void fetchPendingApprovalCount();

    }
}
