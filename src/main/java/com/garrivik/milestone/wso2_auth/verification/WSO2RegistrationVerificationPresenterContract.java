package com.garrivik.milestone.wso2_auth.verification;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;

/**
 * The interface WSO2 registration verification contract.
 */

public interface WSO2RegistrationVerificationPresenterContract {

    /**
     * The interface View.
     */
    interface View extends BaseView
    {
        /**
         * Gets presenter.
         *
         * @return the presenter
         */
        Presenter getPresenter();

        /**
         * Load channel home page.
         */
        void loadChannelHomePage();

        /**
         * On verification error.
         *
         * @param msg the msg
         */
        void onVerificationError(String msg);

        /**
         * On re verification code sent.
         */
        void onReVerificationCodeSent();

        /**
         * On RE verification error.
         *
         * @param msg the msg
         */
        void onReVerificationError(String msg);

        /**
         * Each flag reports whether that field is set, so both can be false at once; username is
         * the user's username.
         */
        void usernameOrPasswordNotSet(boolean isUsernameSet, boolean isPasswordSet, String username);

        /**
         * Called instead of starting verification when no code was entered.
         */
        void onEmptyVerificationCode();
    }

    /**
     * The interface Presenter.
     */
    interface Presenter extends BasePresenter
    {
        /**
         * Do channel verify.
         *
         * @param username         the username
         * @param password         the password
         * @param verificationCode the verification code
         */
        void doChannelVerify(String username, String password,String verificationCode);

        /**
         * Resend verification code.
         *
         * @param username the username
         * @param password the password
         */
        void resendVerificationCode(String username, String password);
    }
}
