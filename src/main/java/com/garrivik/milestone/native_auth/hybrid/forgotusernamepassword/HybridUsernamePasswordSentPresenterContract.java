package com.garrivik.milestone.native_auth.hybrid.forgotusernamepassword;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;

/**
 * <p>
 * Interface containing common functionality that can be used by
 * the presenter and views to perform the display and functional
 * changes.
 * </p>
 **/
public interface HybridUsernamePasswordSentPresenterContract {

    /**
     * Interface to communicate between the
     * presenter and the view implementation.
     */
    interface View extends BaseView {
        /**
         * Shows a message given as text.
         */
        void showMessage(String message);

        /**
         * Overload of showMessage that takes an int instead of text.
         */
        void showMessage(int message);

        /**
         * When group Service Call Success.
         */
        void loadChannelHomePage();

        /**
         * Check whether username and password is set to user
         *
         * @param isUsernameSet Username set or not
         * @param isPasswordSet Password set or not
         * @param username      Username
         */
        void usernameOrPasswordNotSet(boolean isUsernameSet, boolean isPasswordSet, String username);

        /**
         * After Redirect on Otp Verify Check Details.
         */
        void onResendVerificationSuccess();

        /**
         * Get the presenter associated with view
         *
         * @return presenter instance.
         */
        HybridUsernamePasswordSentPresenterContract.Presenter getPresenter();
    }

    /**
     * Interface to communicate between the view
     * and the presenter implementation.
     */
    interface Presenter extends BasePresenter {
        /**
         * Requests the forgotten username for the given email address or mobile number.
         */
        void doForgotUsernameRequest(String emailOrMobile, String captchaToken);

        /**
         * Needs the username and the tenant domain it belongs to.
         */
        void doForgotPasswordRequest(String username, String tenantDomain, String captchaToken);

        /**
         * Verifies the OTP entered for the username.
         */
        void doOtpVerify(String username, String otp);

        void requestOtpForLogin(String username, String captchaToken);

        /**
         * Resends verification for the username. Success is reported through
         * onResendVerificationSuccess.
         */
        void doResendVerification(String username);
    }

}
