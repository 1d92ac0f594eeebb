/*
 * Declares the two sides of a password-change screen. The view hands over the new, confirmation
 * and current passwords, shows per-field errors and the final result, and reports each password
 * rule as met or not met. The presenter reacts to submit and validates a candidate password.
 */
package com.garrivik.milestone.wso2_auth.changepassword;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;

public interface WSO2ChangePasswordPresenterContract {
    /**
     * View interface for the Change Password
     */
    interface View extends BaseView {

        String getPassword();

        String getConfirmPassword();

        String getCurrentPassword();

        Presenter getPresenter();

        void onPasswordError(String error);

        void onConfirmPasswordError(String error);

        void onCurrentPasswordError(String error);

        void onChangeFailed(String error);

        void onChangeSuccess(String message);

        void onSpecialSymbolFound();

        void onNumberFound();

        void onUppercaseFound();

        void onLowercaseFound();

        /**
         * The rule callbacks come in opposite pairs, such as onNumberFound and onNoNumberFound,
         * with onRangeMatch and onRangeNotMatch for the range check.
         */
        void onRangeNotMatch();

        void onRangeMatch();

        void onNoSpecialSymbolFound();

        void onNoUppercaseFound();

        void onNoLowercaseFound();

        void onNoNumberFound();
    }

    /**
     * Presenter interface for the Change Password
     */

    interface Presenter extends BasePresenter {
        void onSubmitClick();

        boolean validatePassword(String onPassword);
    }
}
