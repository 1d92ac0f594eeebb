/*
 * Pairs the admin settings presenter with its view. The presenter asks for admin and spot details
 * and turns admin permissions into four show/hide flags. The view shows or hides each option and
 * hands back its presenter.
 */
package com.garrivik.milestone.fragments;

public interface AdminSettingPresenterContract {
    interface Presenter extends com.garrivik.milestone.base.BasePresenter {
        void sendAdminDetailRequest();

        void sendSpotDetailRequest();

        /**
         * Takes a received SpotAdminDetail and returns nothing. The implementation sends the
         * derived flags to the view.
         */
        void getAdminDetail(com.garrivik.milestone.core.spot.models.SpotAdminDetail adminDetail);
    }

    interface View extends com.garrivik.milestone.base.BaseView {
        void displayInviteUser(boolean isAdmin);

        void displayContentCollaboration(boolean showingCollaboration);

        void displayManageUser(boolean showManageUsers);

        void displaySpotLogoCover(boolean isShowSpotLogo);

        Presenter getPresenter();
    }
}
