/*
 * Contract pairing a profile-completion screen's View with its Presenter. The View exposes what
 * the user entered (first and last name, custom fields, the chosen profile image) and whether the
 * name may be edited. It also has hooks for empty or invalid fields, server errors, button
 * progress and the loaded profile. The Presenter declares two operations, saving the custom data
 * and fetching the user profile.
 */
package com.garrivik.milestone.complete.profile;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.spot.models.CustomFieldDetails;
import com.garrivik.milestone.events.ChoosedEditedProfilePicEvent;
import com.garrivik.milestone.models.GalleryAsset;
import com.garrivik.milestone.models.response.UserProfileModel;

import java.util.List;

public interface CompleteProfilePresenterContract {
    interface View extends BaseView {
        List<CustomFieldDetails> getCustomData();
        void emptyField(CustomFieldDetails details);
        GalleryAsset getProfileImagePath();
        void emptyFirstName();
        String getFirstName();
        String getLastName();
        void emptyLastName();
        boolean isNameEditable();
        void onServerError(String title, String message);
        void onPictureCropped(ChoosedEditedProfilePicEvent event);
        void onUserProfile(UserProfileModel userProfile);
        void showButtonProgress(boolean show);
        /**
         * Each validation hook takes the failing CustomFieldDetails so the View can flag that
         * field.
         */
        void invalidEmail(CustomFieldDetails details);
        void missingPlusMobile(CustomFieldDetails details);
        void invalidMobile(CustomFieldDetails details);
        void saveUserDataAndClose();
        CompleteProfilePresenterContract.Presenter getPresenter();
    }

    interface Presenter extends BasePresenter {
        void saveCustomData();
        void getUserProfile();
    }

}
