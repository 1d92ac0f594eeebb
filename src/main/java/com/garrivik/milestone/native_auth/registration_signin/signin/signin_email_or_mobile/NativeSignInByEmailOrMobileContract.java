/*
 * Pairs the sign-in-by-email-or-mobile presenter with its fragment view. The presenter's
 * validate-and-send method takes no arguments, so it reads input through the view's getters. The
 * view offers per-field error messages, enabling and disabling of the submit button, and four
 * screens to load next.
 */
package com.garrivik.milestone.native_auth.registration_signin.signin.signin_email_or_mobile;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;

public interface NativeSignInByEmailOrMobileContract {

    interface Presenter extends BasePresenter {
        void validateEmailMobileAndSendRequest();
        boolean isEmailOrMobileEntered(String email, String mobile, String countryCode);
    }

    interface FragmentView extends BaseView {
        String getEmail();
        String getMobile();
        String getCountryCode();
        void showErrorMessageEmail();
        void showErrorMessageMobile();
        void showErrorMessagaCountryCode();
        void loadOtpVerification();
        void loadSetCredentials();
        void loadEnterPassword();
        void loadChannelList();
        void enableSubmitButton();
        void disableSubmitButton();
    }
}
