/*
 * Handles sign-up: validateData checks the names, then the mobile number or email, and outside the
 * invite flow also a PIN and its confirmation. registerUser sends a PIN registration, and
 * registerSpotUser sends a spot or plain user registration, both through the injected UserService.
 * Outcomes arrive as Otto bus events, so the bus must be registered first. PinRegistrationEvent,
 * OnUserRegisterEvent and GroupeRegisterFailedEvent map to success or failure callbacks, and
 * OnUserByTokenEvent delivers the refreshed user info. The view reference is nulled on detach, and
 * each callback checks it first.
 */
package com.garrivik.milestone.native_auth.createspot.presenter;

import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.GroupeRegisterFailedEvent;
import com.garrivik.milestone.core.user.event.PinRegistrationEvent;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.OnUserByTokenEvent;
import com.garrivik.milestone.events.socketio.OnUserRegisterEvent;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.native_auth.createspot.presenter.contracts.NativeSignUpContract;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.squareup.otto.Subscribe;

import kotlin.text.StringsKt;

public final class NativeSignUpPresenter implements NativeSignUpContract.Presenter {
    private NativeSignUpContract.View mView;
    private final UserService userService;

    public NativeSignUpPresenter(UserService userService) {
        this.userService = userService;
    }

    public final UserService getUserService() {
        return userService;
    }

    @Override
    public boolean isAttached() {
        return mView != null;
    }

    @Override
    public void attachView(BaseView view) {
        // The cast is unchecked: a view of another contract throws ClassCastException here.
        this.mView = (NativeSignUpContract.View) view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    @Override
    public void create() {

    }

    @Override
    public void registerEventBus() {
        // Registration errors are logged and swallowed, which leaves the @Subscribe handlers below
        // inactive.
        try {
            BusProvider.getInstance().register(this);

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError("CREATE_SPOT_LOG_TAG", e);
        }
    }

    @Override
    public void clearData() {

    }

    @Override
    public void onCreated() {

    }

    @Override
    public void unRegisterEventBus() {
        try {
            // Errors are logged, which covers Otto rejecting an object that was never registered.
            BusProvider.getInstance().unregister(this);

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError("CREATE_SPOT_LOG_TAG", e);
        }
    }

    @Override
    public void runOnBackgroundThread(Runnable runnable) {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {


    }

    @Override
    public void registerSpotUser(String spotId, String accessToken, String userId, String email) {
        // Nothing is sent while detached or when the view supplies no UserCreate. An empty spotId
        // selects the plain registration with null as the third and fifth arguments; any other
        // spotId goes to the spot registration.
        if (isAttached()) {
            UserCreate userCreate = mView == null ? null : mView.getUserCreate();
            if (userCreate != null) {
                if (com.garrivik.milestone.utils.ObjectHelper.isEmpty(spotId)) {
                    userService.doGroupeUserResgister(userCreate, accessToken, null, userId, null, email);
                } else {
                    userService.doGroupeSpotUserRegister(userCreate, accessToken, spotId, userId, email);

                }

            }
        }


    }

    @Subscribe
    public final void onSpotRegistration(OnUserRegisterEvent onUserRegisterEvent) {
        if (isAttached()) {
            if (mView != null) {
                mView.onUserSpotRegistrationSuccess(onUserRegisterEvent);
            }
        }
    }

    @Subscribe
    public final void onSpotRegistrationFailed(GroupeRegisterFailedEvent registerFailedEvent) {
        if (isAttached()) {
            if (mView != null) {
                // Code and message are wrapped in an SCError, so this failure reaches the view
                // through the same onRegistrationFailed used by the PIN path.
                SCError error = new SCError(registerFailedEvent.getCode(), registerFailedEvent.getMessage());
                mView.onRegistrationFailed(error);
            }
        }
    }

    @Override
    public void registerUser(String username, String pin, String firstName, String lastName, String token) {
        // No validation or attachment check happens here; validateData is separate and is not
        // called by this method.
        userService.registerWithPin(username, pin, firstName, lastName, token);
    }

    @Subscribe
    @Override
    public void onRegistrationEvent(PinRegistrationEvent pinRegistrationEvent) {
        // There is no isAttached call here, but the null check on mView has the same effect.
        if (pinRegistrationEvent.getSuccess()) {
            if (mView != null) {
                mView.onRegistrationSuccess();
            }
        } else {
            if (mView != null) {
                mView.onRegistrationFailed(pinRegistrationEvent.getError());
            }
        }
    }

    @Subscribe
    public final void onGroupeUserByToken(OnUserByTokenEvent userByTokenEvent) {
        // The user update and the push-notification reset run even with no view attached; only the
        // final callback needs one. User info is read from UserUtil after updateUser, not from the
        // event.
        UserUtil.getInstance().updateUser();
        UserService.getInstance().resetPushNotification();
        UserCreate user = UserUtil.getInstance().getUserInfo();
        SCLogsManager.getSCLogger().logDebug("received user", user);
        if (isAttached()) {
            if (mView != null) {
                mView.onReceivedUserInfo(user);
            }
        }
    }

    @Override
    public boolean validateData(String countryCode, String mobileNumber, String email, String firstName, String lastName, String pin, String confirmPin) {
        // The first failing check shows its error. Failures in the name, mobile and email branches
        // fall through to the final false, and isMobileNumberValid shows its own error.
        if (com.garrivik.milestone.utils.ObjectHelper.isEmpty(firstName)) {
            if (mView != null) {
                mView.showErrorMessageFirstName();
            }
        } else if (com.garrivik.milestone.utils.ObjectHelper.isEmpty(lastName)) {
            if (mView != null) {
                mView.showErrorMessageLastName();
            }
        } else if (isMobileNumberValid(countryCode, mobileNumber)) {
            // Mobile registration skips the email check; otherwise the email must pass
            // isMailValid. A null view also takes the else branch and returns false without a
            // message.
            if (mView != null && (mView.isRegistrationMobile() || GarriVikUtils.isMailValid(email))) {
                if (mView != null && !mView.isInviteFlow()) {
                    // The invite flow skips all three PIN checks. A PIN such as "123" is shorter
                    // than 4 characters and fails here; confirmPin gets the same length rule and
                    // then must equal pin exactly.
                    if (com.garrivik.milestone.utils.ObjectHelper.isEmpty(pin) || pin.length() < 4) {
                        if (mView != null) {
                            mView.showErrorMessagePin();
                        }
                        return false;
                    }
                }

                if (mView != null && !mView.isInviteFlow()) {
                    if (com.garrivik.milestone.utils.ObjectHelper.isEmpty(confirmPin) || confirmPin.length() < 4) {
                        if (mView != null) {
                            mView.showErrorMessageConfirmPin();
                        }
                        return false;
                    }
                }

                if (mView != null && !mView.isInviteFlow()) {
                    if (!com.garrivik.milestone.utils.ObjectHelper.isExactlySame(pin, confirmPin)) {
                        if (mView != null) {
                            mView.showErrorMessageSamePin();
                        }
                        return false;
                    }
                }
                return true;
            } else {
                if (mView != null) {
                    mView.showErrorMessageEmail();
                }
            }
        }

        return false;
    }

    private boolean isMobileNumberValid(String countryCode, String mobileNumber) {
        // Returns true at once for email registration or with no view attached, so email sign-ups
        // never reach the number checks.
        if (mView != null && mView.isRegistrationMobile()) {
            if (mView.isInviteFlow()) {
                // In the invite flow the number has no separate country code. It must pass StringsKt.w
                // with "+" as well as isValidMobileNumber.
                Boolean startsWithPlus = mobileNumber == null ? null : StringsKt.startsWith(mobileNumber, "+", false);
                if (Boolean.TRUE.equals(startsWithPlus) && GarriVikUtils.isValidMobileNumber(mobileNumber)) {
                    return true;
                }
                if (isAttached()) {
                    mView.showErrorMessageMobile();
                }
            } else if (mView.isCountryCodeLayoutVisible() && !GarriVikUtils.isValidCountryCode(countryCode)) {
                if (isAttached()) {
                    mView.showErrorMessageCountryCode();
                }
            } else {
                // With the country code entered separately, the number itself must not start with "+"
                boolean plusWithCountryCode = false;
                if (mView.isCountryCodeLayoutVisible()) {
                    Boolean startsWithPlus = mobileNumber == null ? null : StringsKt.startsWith(mobileNumber, "+", false);
                    plusWithCountryCode = Boolean.TRUE.equals(startsWithPlus);
                }
                // With the field visible, "+4412345678" is rejected for its plus. With the field
                // hidden the plus check is skipped and isValidMobileNumber alone decides.
                if (!plusWithCountryCode && GarriVikUtils.isValidMobileNumber(mobileNumber)) {
                    return true;
                }
                if (isAttached()) {
                    mView.showErrorMessageMobile();
                }
            }
            return false;
        }
        return true;
    }
}
