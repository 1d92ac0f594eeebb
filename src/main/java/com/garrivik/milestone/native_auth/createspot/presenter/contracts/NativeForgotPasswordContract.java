/*
 * Declares the forgot-password screen and its presenter. requestOtpForLogin takes a username and a
 * captcha token, and onForgotPasswordEvent turns the OtpSentEvent into a reset-link success or a
 * failure message.
 */
package com.garrivik.milestone.native_auth.createspot.presenter.contracts;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.event.OtpSentEvent;

public interface NativeForgotPasswordContract {
    interface View extends BaseView {
        void onEmptyUsername();

        void resetPasswordLinkFailed(String message);

        void resetPasswordLinkSuccess();
    }

    interface Presenter extends BasePresenter {
        void requestOtpForLogin(String userName, String captchaToken);

        void onForgotPasswordEvent(OtpSentEvent forgotPasswordEvent);
    }
}
