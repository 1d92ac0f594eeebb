/*
 * Declares the change-PIN screen and its presenter. validateData checks the current PIN, the new
 * PIN and its confirmation, and a failure is reported through one View method per field or through
 * showErrorNotSamePin. changePin submits the change, and onChangePinEvent turns the result into
 * success or an SCError.
 */
package com.garrivik.milestone.native_auth.createspot.presenter.contracts;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.event.ChangePinEvent;
import com.garrivik.milestone.models.SCError;

public interface NativeChangePinContract {
    interface View extends BaseView {
        void showErrorInCurrentPasswordOrPin();

        void showErrorInPin();

        void showErrorInConfirmPin();

        void showErrorNotSamePin();

        void onChangePinSuccess();

        void onChangePinFailed(SCError message);
    }

    interface Presenter extends BasePresenter {
        boolean validateData(String currentPin, String pin, String confirmPin, String pwdLengthLimit);

        void changePin(String currentPin, String pin, String confirmPin);

        void onChangePinEvent(ChangePinEvent changePinEvent);

    }
}
