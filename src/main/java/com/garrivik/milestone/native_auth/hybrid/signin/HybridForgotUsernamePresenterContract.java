package com.garrivik.milestone.native_auth.hybrid.signin;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;

/**
 * <p>
 * The contract whose function definitions can be used by
 * the user's view and the presenter aspects to carry out
 * specific tasks related to the functionality
 * </p>
 */

public interface HybridForgotUsernamePresenterContract {

    /**
     * <P>
     * This class contain the methods specific to the views
     * and the functionality supported by the views
     * </p>
     */
    interface View extends BaseView {

        /**
         * To load and disable the reset button
         *
         * @param shouldEnable whether button should be enabled
         */
        void loadButton(boolean shouldEnable);

        /**
         * To show appropriate error message when user enters invalid
         * mobile number
         */
        void showErrorMessageMobile();

        /**
         * To show appropriate error message when user enters invalid
         * email id
         */
        void showErrorMessageEmail();

        /**
         * To get the associated presenter
         *
         * @return presenter instance
         */
        Presenter getPresenter();

        /**
         * To handle the message to be displayed to user on reset
         * password success. Main reason is that user has to open
         * his email to reset the password.
         */
        void onResetPasswordSuccess();

        /**
         * To handle the message to be displayed to user on reset
         * password failure. Particular error message returned from
         * server will be displayed to user.
         *
         * @param message error message returned from service/ server
         */
        void onResetPasswordFailed(String message);

        /**
         * To get the email entered as a string by user
         *
         * @return email string
         */
        String getEmail();

        /**
         * To get the mobile entered as a string by user
         *
         * @return mobile string
         */
        String getMobile();

        /**
         * To get the employee code entered as a string by user
         *
         * @return employee code string
         */
        String getEmployeeCode();

        /**
         * To get the country code entered as a string by user
         *
         * @return country code string
         */
        String getCountryCode();

        /**
         * To get the username entered as a string by user
         *
         * @return username string
         */
        String getUsername();

        /**
         * Show error on EmployeeCode
         */
        void showErrorEmployeeCode();

        /**
         * To handle the functionality when use has not entered the username
         */
        void onEmptyUsername();
    }

    /**
     * Actions for the forgot password screen. Results come back to the View callbacks.
     */
    interface Presenter extends BasePresenter {

        /**
         * To handle functionality on forgot password
         */
        void forgotPassword(String channelId, String isEmployee);

        /**
         * True when an email is entered, or when both country code and mobile are entered. Formats
         * are not checked.
         */
        boolean isEmailOrMobileEntered();
    }
}
