/*
 * Declares what NativeVerificationPresenter implements and what its screen must handle: OTP and
 * channel verification, resending verification links, login OTP requests, and the bus events that
 * report each result. After a verified token, the presenter picks launchCreateSpotScreen,
 * loadCreatePinScreen, loadChannelList or loadChannelHomePage according to its flow type.
 */
package com.garrivik.milestone.native_auth.createspot.presenter.contracts;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.event.OTPVerificationEvent;
import com.garrivik.milestone.core.user.event.OtpSentEvent;
import com.garrivik.milestone.core.user.event.OtpVerifyEvent;
import com.garrivik.milestone.core.user.event.ResendVerificationLinkEvent;
import com.garrivik.milestone.events.OnUserByTokenEvent;

/**
 * Contract between the verification view and its presenter.
 */
public interface NativeVerificationContract {
  interface View extends BaseView {
    void onChannelVerificationFailed(String message);

    void onEmptyUsername();

    void onUserVerificationFailed(String message);

    void launchCreateSpotScreen();

    void loadCreatePinScreen();

    void loadChannelList();

    void loadChannelHomePage();

    void onResendVerificationLinkSuccess();

    void onResendVerificationLinkFailed();

    void invalidOTP();

    void onResetPasswordLinkSuccess();

    void onResetPasswordLinkFailed(String message);

  }

  interface Presenter extends BasePresenter {

    /**
     * Returns false and calls onEmptyUsername or invalidOTP on the View when a check fails.
     */
    boolean validateData(String userName, String otp);

    void verifyUser(String userId, String spotId);

    void verifyUserOTP(String userId, String spotId);

    void verifyChannelUser(String userId, String spotId);

    /**
     * NativeVerificationPresenter treats the first argument of this and the next method as a user
     * id, rejecting it when empty, and the second as a spot id.
     */
    void resendVerificationLink(String countryCode, String userId);

    void resendSpotVerificationLink(String countryCode, String userId);

    void resendVerificationLinkEvent(ResendVerificationLinkEvent resendVerificationLinkEvent);

    /**
     * Handled only after a verification step has stored a token, and decides the next screen.
     */
    void onGroupeUserByToken(OnUserByTokenEvent userByToken);

    void onForgotPasswordEvent(OtpSentEvent forgotPasswordEvent);

    void onOtpVerify(OtpVerifyEvent otpVerifyEvent);

    void requestOtpForLogin(String userName, String captchaToken);

    void onOTPVerifyEvent(OTPVerificationEvent otpVerificationEvent);

  }
}
