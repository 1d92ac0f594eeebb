package com.garrivik.milestone.userprofile;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.models.response.UserProfileModel;

/**
 * Contract between the user profile screen and its presenter; the presenter fetches a user's
 * profile and hands back the result or the failure message.
 */
public interface UserProfilePresenterContract {
    interface Presenter extends BasePresenter {
        /**
         * Requests the profile of the given user in the current spot.
         */
        void getUserProfile(String userId);
    }

    /**
     * Results may arrive off the main thread.
     */
    interface View extends BaseView {
        Presenter getPresenter();

        void onUserProfile(UserProfileModel userProfileModel);

        void onUserProfileFailed(String response);
    }
}
