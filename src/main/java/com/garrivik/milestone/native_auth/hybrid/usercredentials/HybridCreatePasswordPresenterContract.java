package com.garrivik.milestone.native_auth.hybrid.usercredentials;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.models.PasswordPolicyModel;

/**
 * Contract between the set credentials or reset password screen and its presenter.
 */
public interface HybridCreatePasswordPresenterContract {
    /**
     * Interface to communicate between the view
     * and the presenter implementation.
     */
    interface Presenter extends BasePresenter {

        /**
         * set user credentials
         *
         * @param password that needs to be set as user password.
         * @param confirmPassword new password to be confirmed .
         */
        void setCredentials (String password, String confirmPassword, String deviceId, String applicationId);

        /**
         * Overload for setting a username and password on a channel, with the token passed through
         * to the service. The presenter skips the call only when both username and channel id are
         * empty.
         */
        void setCredentials (String username,String channelId, String password, String confirmPassword, String token);
        /**
         * @param password        user new password.
         * @param confirmPassword to confirm password
         * @param passwordToken   Password token
         */
        void updatePassword(String password, String confirmPassword, String passwordToken, String deviceId, String applicationId);

        /**
         * Method to validate password
         *
         * @param password password entered by user
         * @return true if password is valid, false otherwise
         */
        boolean validatePassword(String password);

        /**
         * Message to be invoked for get password policy
         * @param groupCode Group code of channel
         */
        void passPolicy(String groupCode);
    }
    /**
     * Interface to communicate between the
     * presenter and the view implementation.
     */
    interface View extends BaseView {

        /**
         * NOtify for the error while setting the
         * set credentials.
         *
         * @param message to show related to error
         *                based on the situation.
         */
        void onError(String message);
        /**
         * Shows an error on the new password field. The presenter may pass a single space instead
         * of text.
         */
        void errorPassword(String message);
        /**
         * Shows an error on the confirm password field, for example when the two entries differ.
         */
        void errorConfirmPassword(String message);
        void showLogin();
        /**
         * To notify for successful or failure status on
         * set credentials.
         *
         * @param isSuccess true if successfully done,
         *                  false otherwise.
         * @param message   to show to the user as the status
         *                  of the credentials set.
         */
        void onCredentialsSet(boolean isSuccess, String message);

        /**
         * Get the presenter associated with view
         *
         * @return presenter instance.
         */
        Presenter getPresenter();
        /**
         * Password Failure
         */
        void passwordPolicyFailure(String message, Integer code);

        /**
         * Show whether the entered password matches the password policy
         */
        void onPasswordMatch();
        /**
         * Counterpart of onPasswordMatch, called when a length or pattern rule of the policy
         * fails.
         */
        void onPasswordNotMatch();
        /**
         * Receives the password policy when it arrives, before validation is possible.
         */
        void passwordPolicyData(PasswordPolicyModel policyModel);

        /**
         * Receives the redirect link carried by a GetLoginURLbyDomain event.
         */
        void onGetLoginUrlByDomain(String redirectLink);
    }
}
