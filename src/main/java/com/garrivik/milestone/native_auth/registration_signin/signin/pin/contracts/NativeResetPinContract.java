/*
 * Pairs the PIN reset presenter, which takes a PIN, its confirmation and a token, with a view that
 * shows per-field errors, mismatch errors and the reset result.
 */
package com.garrivik.milestone.native_auth.registration_signin.signin.pin.contracts;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;

public interface NativeResetPinContract {

    interface Presenter extends BasePresenter{
        void resetPin(String pin, String confirmPin, String token);
    }

    interface View extends BaseView{
        void showErrorInPin();
        void showErrorInConfirmPin();
        void pinNotMatchError();
        void onPinResetSuccess(String message);
        void onPinResetError(String error);
    }
}
