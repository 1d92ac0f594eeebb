package com.garrivik.milestone.wso2_auth.registration_signin.usercredentials;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;

/**
 * Presenter and contract classes to interact between view and presenter for user-credentials creation
 */

public interface WSO2CreatePasswordPresenterContract {

    /**
     * The two setCredentials overloads differ by arity. Four strings set a security question and
     * answer. Five strings set channel credentials with an optional auth code.
     */
    interface Presenter extends BasePresenter {
        /**
         * Sets user crdentials
         *
         * @param password obtained from view
         * @param confirmPassword obtained from view
         * @param question to set
         * @param answer to set
         */
        void setCredentials(final String password, final String confirmPassword, final String question, final String answer);

        /**
         * Sets channel credentials
         *
         * @param username username
         * @param channelId channel id
         * @param password obtained from view
         * @param confirmPassword obtained from view
         * @param authCode auth code
         */
        void setCredentials(final String username, final String channelId, final String password, final String confirmPassword, final String authCode);

        /**
         * Validates the sign in password
         *
         * @param password Password to validate
         * @return true if password is valid, else returns false
         */
        boolean validatePassword(final String password);

        /**
         * Updates the new password given from view to server
         *
         * @param password obtained from view
         * @param confirmPassword obtained from view
         * @param resetPasswordToken reset password token
         * @param identifier identifier
         * @param emailId email id
         *
         */
        void updatePassword(final String password, final String confirmPassword, final String resetPasswordToken, final String identifier, final String emailId);
    }

    /**
     * Each password rule has a found and a not-found callback. They fire on every validation, so
     * the view can show the live state of each rule, not only failures.
     */
    interface View extends BaseView {
        void errorConfirmPassword(final String msg);

        void errorPassword(final String msg);

        Presenter getPresenter();

        /**
         * On success errorMsg is an empty string. On failure isSuccess is false and errorMsg is
         * the server message. A successful password reset is also reported here.
         */
        void onCredentialsSet(final boolean isSuccess, final String errorMsg);

        void onGetLoginUrlByDomain(final String redirectLink);

        void onError(final String msg);

        void onUppercaseFound();

        void onNoUppercaseFound();

        void onLowercaseFound();

        void onNoLowercaseFound();

        void onNumberFound();

        void onNoNumberFound();

        void onSpecialSymbolFound();

        void onNoSpecialSymbolFound();

        void onRangeMatch();

        void onRangeNotMatch();

        void showLogin();
    }
}
