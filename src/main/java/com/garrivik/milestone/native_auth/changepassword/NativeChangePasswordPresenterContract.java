/*
 * Contract between a change-password presenter and its view. The view supplies the current, new
 * and confirmation passwords as strings and receives per-field errors, a success or failure
 * message, and rule callbacks. The presenter handles the submit action and validates a single
 * password string.
 */
package com.garrivik.milestone.native_auth.changepassword;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;

public interface NativeChangePasswordPresenterContract {

    interface Presenter extends BasePresenter {
        void onSubmitClick();
        boolean validatePassword(String password);
    }

    interface View extends BaseView {
        String getCurrentPassword();
        String getPassword();
        String getConfirmPassword();
        NativeChangePasswordPresenterContract.Presenter getPresenter();
        void onPasswordError(String message);
        void onCurrentPasswordError(String message);
        void onConfirmPasswordError(String message);
        void onChangeSuccess(String message);
        void onChangeFailed(String message);
        /**
         * Each rule (lowercase, uppercase, number, special symbol, range) has a paired not-found
         * and found callback, so the view is told whether each rule is met or unmet.
         */
        void onNoLowercaseFound();
        void onLowercaseFound();
        void onNoUppercaseFound();
        void onUppercaseFound();
        void onNoNumberFound();
        void onNumberFound();
        void onNoSpecialSymbolFound();
        void onSpecialSymbolFound();
        void onRangeMatch();
        void onRangeNotMatch();
    }
}
