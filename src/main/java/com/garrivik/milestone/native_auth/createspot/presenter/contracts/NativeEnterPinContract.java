/*
 * Declares the PIN login screen and its presenter. The username and PIN are validated, and
 * loginWithPin starts the attempt. onPinLoginEvent and onGroupeUserToken receive the results,
 * which the View shows as success, failure, too many attempts or an empty username.
 */
package com.garrivik.milestone.native_auth.createspot.presenter.contracts;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.event.PinLoginEvent;
import com.garrivik.milestone.events.OnUserByTokenEvent;

public interface NativeEnterPinContract {
    interface View extends BaseView {
        void emptyUsername();

        void showErrorInPin();

        void pinLoginFailed(String message);

        void pinLoginAttemptsExceeded(String message);

        void pinLoginSuccess();
    }

    interface Presenter extends BasePresenter {
        boolean validateUsernamePin(String username, String pin);

        void loginWithPin(String username, String pin);

        void onPinLoginEvent(PinLoginEvent pinLoginEvent);

        void onGroupeUserToken(OnUserByTokenEvent userByToken);
    }
}
