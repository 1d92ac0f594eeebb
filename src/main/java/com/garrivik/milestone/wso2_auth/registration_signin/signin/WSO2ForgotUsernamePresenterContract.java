package com.garrivik.milestone.wso2_auth.registration_signin.signin;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;

/**
 * Contract class to interact between view and presenter
 */

public interface WSO2ForgotUsernamePresenterContract {

    /**
     * The view hands over raw field values on demand. The presenter reads them itself rather than
     * taking them as arguments.
     */
    interface View extends BaseView {

        /**
         * Get presenter associated with view
         *
         * @return Presenter
         */
        Presenter getPresenter();

        /**
         * Get username
         *
         * @return String username
         */
        String getUsername();

        /**
         * Get email
         *
         * @return String email
         */
        String getEmail();

        /**
         * Get Country code
         *
         * @return String country code
         */
        String getCountryCode();

        /**
         * Get mobile number
         *
         * @return String mobile number
         */
        String getMobile();

        /**
         * On empty username
         */
        void onEmptyUsername();

        /**
         * Shows email error
         */
        void showErrorMessageEmail();

        /**
         * Shows mobile error
         */
        void showErrorMessageMobile();

        /**
         * On reset password success
         */
        void onResetPasswordSuccess();

        /**
         * On reset password failed
         *
         * @param message message
         */
        void onResetPasswordFailed(final String message);
    }

    /**
     * forgotPassword takes the email and token as arguments but reads the username from the view.
     * A missing username is reported through View.onEmptyUsername, since the method returns
     * nothing.
     */
    interface Presenter extends BasePresenter {

        /**
         * Forgot password process
         *
         * @param email email
         * @param token token
         */
        void forgotPassword(final String email, final String token);

        /**
         * Email or Mobile number is entered?
         *
         * @return Return `true` if email or mobile number entered
         */
        boolean isEmailOrMobileEntered();
    }
}
