/*
 * Declares the view and presenter pair for the registration verification screen, where the
 * presenter takes verify and resend requests and reports results back through the view's
 * callbacks.
 */
package com.garrivik.milestone.native_auth.verification;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;

public interface NativeRegistrationVerificationPresenterContract {

    interface View extends BaseView {
        Presenter getPresenter();

        void onEmptyVerificationCode();

        void onVerificationError(String errorMessage);

        void onReVerificationError(String errorMessage);

        void onReVerificationCodeSent();

        void loadChannelHomePage();

        /**
         * Reports both credential flags at once, with the username, rather than one callback per
         * missing field.
         */
        void usernameOrPasswordNotSet(boolean usernameSet, boolean passwordSet, String username);
    }

    interface Presenter extends BasePresenter {
        void doChannelVerify(String verificationCode, String type);

        void resendVerificationCode(String email, String phone);
    }
}
