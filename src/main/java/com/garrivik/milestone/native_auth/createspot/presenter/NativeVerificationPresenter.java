/*
 * Drives a verification screen by reacting to results posted on the Otto event bus. The screen
 * calls the verify, resend or OTP-request methods, which check input and hand the work to
 * UserService. Outcomes come back later as events to the @Subscribe handlers, which only run
 * between registerEventBus and unRegisterEventBus. A verification that yields a token saves it as
 * the app token and asks UserService to fetch the user, and onGroupeUserByToken then routes the
 * screen according to flowType. Every view call is skipped while no view is attached, so events
 * that arrive after detachView change no screen.
 */
package com.garrivik.milestone.native_auth.createspot.presenter;

import android.text.TextUtils;

import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.data.DBUtil;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.OTPVerificationEvent;
import com.garrivik.milestone.core.user.event.OnGroupeChannelVerifyEvent;
import com.garrivik.milestone.core.user.event.OtpSentEvent;
import com.garrivik.milestone.core.user.event.OtpVerifyEvent;
import com.garrivik.milestone.core.user.event.ResendVerificationLinkEvent;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.OnUserByTokenEvent;
import com.garrivik.milestone.events.socketio.OnUserResendVerificationEvent;
import com.garrivik.milestone.native_auth.createspot.presenter.contracts.NativeVerificationContract;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.squareup.otto.Subscribe;

public final class NativeVerificationPresenter implements
  NativeVerificationContract.Presenter {

  /**
   * All requests and user lookups go through this service, which is fixed for the presenter's
   * lifetime.
   */
  private final UserService userService;
  /**
   * Null until attachView and again after detachView; each handler checks it before touching the
   * view.
   */
  private NativeVerificationContract.View mView;
  /**
   * Chooses the navigation branch in onGroupeUserByToken; a null, empty or unrecognised value
   * leads to no navigation there.
   */
  private final String flowType;
  /**
   * May be null; it is marked VERIFIED and saved only after channel verification, and its status
   * is read only in the spot sign-up branch.
   */
  private final Spot spot;

  public NativeVerificationPresenter(
    final UserService userService,
    final String flowType,
    final Spot spot
  ) {
    this.userService = userService;
    this.flowType = flowType;
    this.spot = spot;
  }

  @Override
  public void attachView(final BaseView view) {
    // Throws ClassCastException if the view does not implement NativeVerificationContract.View.
    mView =
      (NativeVerificationContract.View) view;
  }

  @Override
  public void detachView() {
    mView = null;
  }

  public final UserService getUserService() {
    return userService;
  }

  /**
   * The lifecycle hooks down to clearData have empty bodies, so the presenter's state changes only
   * through attachView, detachView and the bus handlers.
   */
  @Override
  public void start() {
  }

  @Override
  public void stop() {
  }

  @Override
  public void create() {
  }

  @Override
  public void onCreated() {
  }

  @Override
  public void pause() {
  }

  @Override
  public void resume() {
  }

  @Override
  public void runOnBackgroundThread(final Runnable runnable) {
  }

  @Override
  public void clearData() {
  }

  /**
   * Tells whether a view is attached: true after attachView(BaseView),
   * false again after detachView().
   */
  @Override
  public boolean isAttached() {
    return mView != null;
  }

  @Override
  @Subscribe
  public void onForgotPasswordEvent(OtpSentEvent forgotPasswordEvent) {
    // Success needs no data from the event; a failure passes the event's message to the view.
    if (forgotPasswordEvent.isSuccess()) {
      if (isAttached()) mView.onResetPasswordLinkSuccess();
    } else {
      if (isAttached()) {
        mView.onResetPasswordLinkFailed(forgotPasswordEvent.getMessage());
      }
    }
  }

  @Subscribe
  public final void onGroupeChannelVerify(OnGroupeChannelVerifyEvent
    onGroupeChannelVerifyEvent) {
    // An empty token is treated as failure; the warning is logged even when no view is attached.
    if (ObjectHelper.
      isEmpty(onGroupeChannelVerifyEvent.getToken())) {
      SCLogsManager.getSCLogger().logWarn("Token not received");
      if (isAttached()) {
        mView.onUserVerificationFailed(onGroupeChannelVerifyEvent.getMsg());
      }
    } else {
      // The spot is marked VERIFIED before the user fetch, so the status check in the
      // FLOW_FROM_SPOT_SIGN_UP branch of onGroupeUserByToken can pass when that result arrives.
      if (spot != null)
        spot.setUserStatus("VERIFIED");
      if (spot != null) spot.save();
      // The token is stored twice: as the current app token and, through DBUtil, against the
      // event's spot id.
      PreferenceManager.saveAppToken(onGroupeChannelVerifyEvent.getToken());
      DBUtil.getInstance().saveTokenForSpot(
        onGroupeChannelVerifyEvent.getSpotId(),
        onGroupeChannelVerifyEvent.getToken()
      );
      // There is no view call on this path; the screen moves on only when an OnUserByTokenEvent
      // reaches onGroupeUserByToken.
      userService.fetchGroupeUserByToken(
        onGroupeChannelVerifyEvent.getToken()
      );
    }
  }

  @Override
  @Subscribe
  public void onGroupeUserByToken(OnUserByTokenEvent userByTokenEvent) {
    // updateUser runs first so getUserInfo is read after the refresh; the isPinSet checks below
    // depend on that user.
    UserUtil.getInstance().updateUser();
    final UserCreate userCreate =
      UserUtil.getInstance().getUserInfo();
    SCLogsManager.getSCLogger()
      .logDebug(
        "received user",
        userCreate
      );

    // A null or empty flowType, or one matching none of the four names below, ends here with no
    // navigation.
    if (!TextUtils.isEmpty(flowType)) {
      if (ObjectHelper.isExactlySame(
        "FLOW_FROM_SIGN_UP",
        flowType
      )
        ) {
        if (isAttached()) {
          mView.launchCreateSpotScreen();
        }
      } else {
        if (ObjectHelper.isExactlySame(
          "FLOW_FROM_SPOT_SIGN_UP",
          flowType
        )
          ) {
          // A null spot passes null as the status; the home page loads only when the status
          // matches VERIFIED, the value onGroupeChannelVerify sets.
          if (ObjectHelper.isExactlySame(
            spot == null ? null : spot.getUserStatus(),
            "VERIFIED"
          )
            ) {
            if (isAttached()) mView.loadChannelHomePage();
          }
        } else {
          if (ObjectHelper.isExactlySame(
            "FLOW_FROM_USER_NOT_VERIFIED",
            flowType
          )
            ) {
            if (isAttached()) {
              // Same rule as the forgot-password branch: a user with a PIN goes to the channel
              // list, otherwise to PIN creation.
              if (userCreate.isPinSet()) {
                mView.loadChannelList();
              } else {
                mView.loadCreatePinScreen();
              }
            }
          } else {
            if (ObjectHelper.isExactlySame(
              "FLOW_FROM_FORGOT_PW",
              flowType
            )
              ) {
              if (isAttached()) {
                if (userCreate.isPinSet()) {
                  mView.loadChannelList();
                } else {
                  mView.loadCreatePinScreen();
                }
              }
            }
          }
        }
      }
    }
  }

  @Override
  @Subscribe
  public void onOTPVerifyEvent(OTPVerificationEvent otpVerificationEvent) {
    // Success is judged by a non-empty token rather than by a flag; the token is saved as the app
    // token and then used to fetch the user.
    if (!TextUtils.isEmpty(otpVerificationEvent.getToken())) {
      PreferenceManager.saveAppToken(otpVerificationEvent.getToken());
      userService.fetchGroupeUserByToken(otpVerificationEvent.getToken());
    } else {
      if (isAttached()) {
        // With neither a token nor an error object, the event causes no view call.
        if (otpVerificationEvent.getError() != null) {
          mView.onUserVerificationFailed(otpVerificationEvent.getError().getMessage());
        }
      }
    }
  }

  @Override
  @Subscribe
  public void onOtpVerify(OtpVerifyEvent otpVerifyEvent) {
    // Unlike onOTPVerifyEvent, this handler goes by isSuccess and does not check the token itself.
    if (otpVerifyEvent.isSuccess()) {
      PreferenceManager.saveAppToken(otpVerifyEvent.getToken());
      userService.fetchGroupeUserByToken(otpVerifyEvent.getToken());
    } else {
      if (isAttached()) {
        mView.onUserVerificationFailed(otpVerifyEvent.getMessage());
      }
    }
  }

  /**
   * Only those two codes count as failure; any other code, including unrecognised ones, is
   * reported to the view as success.
   */
  @Subscribe
  public final void onVerifyResend(OnUserResendVerificationEvent
    resendVerificationEvent) {
    // 2002 and 1310 are the error codes for a failed resend
    if (2002 ==
      resendVerificationEvent.getCode() ||
      1310 ==
        resendVerificationEvent.getCode()
      ) {
      if (isAttached()) {
        mView.onResendVerificationLinkFailed();
      }
    } else {
      if (isAttached()) {
        mView.onResendVerificationLinkSuccess();
      }
    }
  }

  @Override
  public void registerEventBus() {
    // Registers this object's @Subscribe handlers; an exception from the bus is logged under
    // CREATE_SPOT_LOG_TAG instead of propagating.
    try {
      BusProvider.getInstance().register(this);
    } catch (final Exception e) {
      SCLogsManager.getSCLogger().logError(
        "CREATE_SPOT_LOG_TAG",
        e
      );
    }
  }

  @Override
  public void requestOtpForLogin(final String userName, final String captchaToken) {
    // An empty username is rejected here, logged as an error and never passed to UserService; the
    // captcha token is passed through unchecked.
    if (ObjectHelper.isEmpty(userName)) {
      SCLogsManager.getSCLogger().logError("Empty username received to request OTP");
      if (isAttached()) {
        mView.onEmptyUsername();
      }
    } else {
      userService.requestOtpForLogin(userName, captchaToken);
    }
  }

  @Override
  public void resendSpotVerificationLink(final String userId, final String spotId) {
    // Only userId is checked, so an empty spotId still reaches doUserReverify; the empty-username
    // callback is reused for a missing user id.
    if (ObjectHelper.isEmpty(userId)) {
      if (null != mView) {
        mView.onEmptyUsername();
      }
    } else {
      userService.doUserReverify(userId, spotId);
    }
  }

  @Override
  public void resendVerificationLink(final String userId, final String spotId) {
    if (ObjectHelper.isEmpty(userId)) {
      if (null != mView) {
        mView.onEmptyUsername();
      }
    } else {
      // Same guard as resendSpotVerificationLink, but the request goes to
      // resendOTPVerificationLink.
      userService.resendOTPVerificationLink(userId, spotId);
    }

  }

  @Override
  @Subscribe
  public void resendVerificationLinkEvent(
    ResendVerificationLinkEvent
      resendVerificationLinkEvent
  ) {
    // Maps the event's success flag directly onto the two resend callbacks.
    if (resendVerificationLinkEvent.getSuccess()) {
      if (null != mView) {
        mView.onResendVerificationLinkSuccess();
      }
    } else {
      if (null != mView) {
        mView.onResendVerificationLinkFailed();
      }
    }
  }

  @Override
  public void unRegisterEventBus() {
    try {
      // Mirrors registerEventBus; after it succeeds, no further bus events reach the handlers.
      BusProvider.getInstance().unregister(this);
    } catch (final Exception e) {
      SCLogsManager.getSCLogger().logError(
        "CREATE_SPOT_LOG_TAG",
        e
      );
    }
  }

  @Override
  public boolean validateData(final String userName, final String otp) {
    // Checks stop at the first failure and report only that one. For example, an empty userName
    // with a bad otp reports only onEmptyUsername. userName "a" with otp "12345" fails on length 5
    // < 6 and calls invalidOTP, while "123456" or longer passes because there is no upper limit.
    boolean isValidationSuccess = false;
    if (ObjectHelper.isEmpty(userName)) {
      if (null != mView) {
        mView.onEmptyUsername();
      }
    } else if (ObjectHelper.isEmpty(otp) || (otp.length()
      < 6)) {
      if (null != mView) {
        mView.invalidOTP();
      }

    } else {
      isValidationSuccess = true;
    }
    return isValidationSuccess;
  }

  @Override
  public void verifyChannelUser(final String userId, final String spotId) {
    SCLogsManager.getSCLogger().logDebug("Sending Groupe Channel Verification Request");
    // The stored user's _id is sent when user info exists, otherwise null; the fourth argument is
    // always null here.
    final UserCreate userInfo = UserUtil.getInstance().getUserInfo();
    userService.doGroupeChannelVerify(
      userId,
      spotId,
      userInfo == null ? null : userInfo.get_id(),
      null
    );
  }

  @Override
  public void verifyUser(final String userId, final String spotId) {
    // Passes both arguments unchanged to verifyOTP, with no input check in this method.
    userService.verifyOTP(userId, spotId);
  }

  @Override
  public void verifyUserOTP(final String userId, final String spotId) {
    // Passes both arguments unchanged to verifyOtpForLogin, with no input check in this method.
    userService.verifyOtpForLogin(userId, spotId);
  }
}
