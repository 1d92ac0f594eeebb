package com.garrivik.milestone.native_auth.hybrid.changepassword;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.models.PasswordPolicyModel;

/**
 * <p>
 * Interface containing common functionality that can be used by
 * the presenter and views to perform the display and functional
 * changes.
 * </p>
 **/
public interface HybridChangePasswordPresenterContract
{
    /**
     * Interface to communicate between the
     * presenter and the view implementation.
     */
    interface View extends BaseView
    {

        /**
         * To display the appropriate message on
         * success of password change.
         *
         * @param messageToDisplay to show to user.
         */
        void onChangeSuccess(String messageToDisplay);

        /**
         * SHow message on password change failure
         * due to any reason.
         *
         * @param messageToDisplay to show to user.
         */
        void onChangeFailed(String messageToDisplay);

        /**
         * Get the presenter associated with view
         *
         * @return presenter instance.
         */
        Presenter getPresenter();

        /**
         * To get the current password.
         *
         * @return current password to be used.
         */
        String getCurrentPassword();

        /**
         * To get the new password to be set.
         *
         * @return password to be set as new password.
         */
        String getPassword();

        /**
         * To get the confirm password to verify
         * against original password.
         *
         * @return confirm password to be validated.
         */
        String getConfirmPassword();

        /**
         * Show whether the entered password matches the password policy
         */
        void onPasswordMatch();
        /**
         * Counterpart of onPasswordMatch, called when the entered password fails the password
         * policy.
         */
        void onPasswordNotMatch();
        /**
         * Receives the fetched password policy, so the view can show its rules.
         */
        void passwordPolicyData(PasswordPolicyModel policyModel);

        /**
         * On Getting error while fetching Password policy.
         * @param message Message to show
         * @param code Error code.
         */
        void passwordPolicyFailure(String message, Integer code);

        /**
         * Unlike the password and confirm password errors, this message is passed as an int rather
         * than as text.
         */
        void onCurrentPasswordError(int message);
        void onPasswordError(String message);
        void onConfirmPasswordError(String message);

    }

    /**
     * Interface to communicate between the view
     * and the presenter implementation.
     */
    interface Presenter extends BasePresenter
    {
        /**
         *  Message to be invoked when the user
         *  click the submit button.
         */
        void onSubmitClick();

        /**
         * Checks a password against the password policy. Returns true only when it passes.
         */
        boolean validatePassword(String password);

        /**
         * Message to be invoked for get password policy
         * @param groupCode Group code of channel
         */
        void passPolicy(String groupCode);
    }

}
