package com.garrivik.milestone.native_auth.registration_signin.usercredentials;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;

/**
 * Contract holding view and presenter interfaces
 */
public interface NativeCreatePasswordPresenterContract {

    /**
     * Validation problems are reported through View callbacks. None of these methods return or
     * throw them, except validatePassword(String).
     */
    interface Presenter extends BasePresenter {
        /**
         * Sets username or channel id together with the password.
         * Does nothing if both username and channel id are empty.
         *
         * @param username referred to unique username
         * @param channelId referred to phone/email id
         * @param password password
         * @param confirmPassword confirm password again
         */
        void setCredentials(String username, String channelId, String password, String confirmPassword);

        /**
         * Sets the password for the current user
         *
         * @param password password
         * @param confirmPassword confirm password again
         */
        void setCredentials(String password, String confirmPassword);

        /**
         * Update password
         * @param password password
         * @param confirmPassword confirm password again
         * @param token unique token from forgot password
         */
        void updatePassword(String password, String confirmPassword, String token);

        /**
         * Validate password by applying password policies
         * @param password password
         * @return true if password matches all policies(password length, uppercase, lowercase, numbers, special character)
         */
        boolean validatePassword(String password);
    }

    /**
     * Screen for creating or resetting a password. Field errors go to errorPassword and
     * errorConfirmPassword, while request failures go to onError or onCredentialsSet.
     */
    interface View extends BaseView {

        Presenter getPresenter();

        /**
         * success true always comes with an empty message. false carries the message from the
         * failed event.
         */
        void onCredentialsSet(boolean success, String message);

        void errorPassword(String message);

        void errorConfirmPassword(String message);

        /**
         * In case if any error occurs
         * @param message message to show
         */
        void onError(String message);

        /**
         * Called when the password was reset successfully
         */
        void showLogin();

        /**
         * These five pairs mirror the five password rules. Each validatePassword(String) call on
         * an attached view calls exactly one method of every pair.
         */
        void onRangeNotMatch();

        void onRangeMatch();

        void onNoUppercaseFound();

        void onUppercaseFound();

        void onNoLowercaseFound();

        void onLowercaseFound();

        void onNoNumberFound();

        void onNumberFound();

        void onNoSpecialSymbolFound();

        void onSpecialSymbolFound();
    }
}
