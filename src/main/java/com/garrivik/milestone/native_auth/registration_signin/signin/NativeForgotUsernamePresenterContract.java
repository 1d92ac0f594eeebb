/*
 * Pairs the forgot-username presenter with its view. The presenter validates email and mobile
 * input and sends the request with a token. The view receives field-specific errors and the
 * request's success or error message.
 */
package com.garrivik.milestone.native_auth.registration_signin.signin;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;

public interface NativeForgotUsernamePresenterContract {

    interface Presenter extends BasePresenter {
        void forgotUsername(String email, String mobileNumber, String token);
        boolean validateEmail(String email);
        boolean validateMobileNumber(String countryCode, String mobileNumber);
    }

    interface View extends BaseView {
        void onForgotUsernameError(String message);
        void onForgotUsernameSuccess(String message);
        void showErrorInCountryCode();
        void showErrorInEmail();
        void showErrorInMobileNumber();
    }
}
