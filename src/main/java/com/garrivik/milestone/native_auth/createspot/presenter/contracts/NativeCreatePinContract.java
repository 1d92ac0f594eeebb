/*
 * Declares the create-PIN screen and its presenter. validatePin checks a PIN and its confirmation,
 * reporting a field or mismatch error on the View. createPin submits them, and onCreatePinEvent
 * maps the result to success or a failure message.
 */
package com.garrivik.milestone.native_auth.createspot.presenter.contracts;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.event.CreatePinEvent;

public interface NativeCreatePinContract {
    interface View extends BaseView {
        void showErrorInPin();

        void showErrorInConfirmPin();

        void showErrorNotSamePin();

        void onCreatePinSuccess();

        void onCreatePinFailed(String message);
    }

    interface Presenter extends BasePresenter {
        boolean validatePin(String pin, String confirmPin);

        void createPin(String pin, String confirmPin);

        void onCreatePinEvent(CreatePinEvent createPinEvent);
    }
}
