/*
 * Declares the view and presenter pair for the forgot-username, forgot-password and OTP screens.
 * The presenter takes the user's requests: forgot username by email or mobile, forgot password
 * with a tenant domain, OTP verify, resend verification and OTP login. Most of these carry a
 * captcha token. The view gets results back as messages, page navigation and verification
 * callbacks.
 */
package com.garrivik.milestone.wso2_auth.forgotusernamepassword;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;

public interface WSO2UsernamePasswordSentPresenterContract {

    interface View extends BaseView {

        void showMessage(String message);

        void loadChannelHomePage();

        void showMessage(int message);

        void onResendVerificationSuccess();

        Presenter getPresenter();

        /**
         * Reports which of username and password is set, with the user's username.
         */
        void usernameOrPasswordNotSet(boolean isUsernameSet, boolean isPasswordSet, String username);
    }

    interface Presenter extends BasePresenter {

        void doForgotUsernameRequest(String emailOrMobile, String captchaToken);

        void doForgotPasswordRequest(String username,String tenantDomain, String captchaToken);

        void doOtpVerify(String username, String otp);

        void doResendVerification(String username);

        void requestOtpForLogin(String userName, String captchaToken);
    }
}
