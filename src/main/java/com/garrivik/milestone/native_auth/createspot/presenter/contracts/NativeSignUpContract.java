/*
 * Declares the sign-up screen and its presenter. validateData checks the names, country code,
 * email, mobile number and both PINs, with one View error method per field plus one for differing
 * PINs. registerUser registers with a mobile number and registerSpotUser with an email, and
 * onRegistrationEvent receives the result.
 */
package com.garrivik.milestone.native_auth.createspot.presenter.contracts;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.event.PinRegistrationEvent;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.events.socketio.OnUserRegisterEvent;
import com.garrivik.milestone.models.SCError;

public interface NativeSignUpContract {
    interface View extends BaseView {
        void showErrorMessageFirstName();

        void showErrorMessageLastName();

        void showErrorMessageCountryCode();

        void showErrorMessageEmail();

        void showErrorMessageMobile();

        void showErrorMessagePin();

        void showErrorMessageConfirmPin();

        void showErrorMessageSamePin();

        void onReceivedUserInfo(UserCreate userCreate);

        void loadCreatePinScreen(String instruction);

        void onUserSpotRegistrationSuccess(OnUserRegisterEvent onUserRegisterEvent);

        void onRegistrationSuccess();

        /**
         * These four queries let the presenter read the screen's state: invite flow, the user
         * being built, mobile registration, and whether the country-code field is shown.
         */
        boolean isInviteFlow();

        UserCreate getUserCreate();

        void onRegistrationFailed(SCError message);

        boolean isRegistrationMobile();

        boolean isCountryCodeLayoutVisible();

    }

    interface Presenter extends BasePresenter {
        /**
         * Takes both email and mobile number, while each register method takes only one of them.
         */
        boolean validateData(String firstName, String lastName, String countryCode, String email, String mobileNumber, String pin, String confirmPin);

        void registerUser(String firstName, String lastName, String countryCode, String mobileNumber, String pin);

        void registerSpotUser(String firstName, String lastName, String email, String pin);

        void onRegistrationEvent(PinRegistrationEvent pinRegistrationEvent);
    }
}
