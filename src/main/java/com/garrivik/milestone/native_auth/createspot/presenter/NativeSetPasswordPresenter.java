/*
 * Drives a set-password form: validateForm reads first name, last name, password, confirmation and
 * token from the attached view, and setPassword sends them through the injected UserService after
 * starting the loader. Results come back as Otto bus events, so registerEventBus must run before
 * setPassword and unRegisterEventBus when the screen goes away. A SetPasswordEvent carrying a user
 * starts a fetch of the user by the stored app token. The OnUserByTokenEvent that follows hands
 * the user info to the view as success. View callbacks are guarded by attachment, so events
 * arriving after detachView reach no view.
 */
package com.garrivik.milestone.native_auth.createspot.presenter;

import android.text.TextUtils;

import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.OnUserByTokenEvent;
import com.garrivik.milestone.native_auth.createspot.events.SetPasswordEvent;
import com.garrivik.milestone.native_auth.createspot.network.models.request.SetPasswordRequest;
import com.garrivik.milestone.native_auth.createspot.presenter.contracts.NativeSetPasswordContract;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.squareup.otto.Subscribe;

import kotlin.text.StringsKt;

public final class NativeSetPasswordPresenter implements NativeSetPasswordContract.Presenter {


    /**
     * Null whenever detached. Reads and callbacks check it, so while detached the request fields
     * become null and validation returns false.
     */
    private NativeSetPasswordContract.View mView;
    private final UserService userService;

    public NativeSetPasswordPresenter(UserService userService) {
        this.userService = userService;
    }

    @Override
    public boolean isAttached() {
        return mView != null;
    }

    @Override
    public void attachView(BaseView view) {
        // The cast is unchecked: a view that does not implement NativeSetPasswordContract.View
        // throws ClassCastException here.
        this.mView = (NativeSetPasswordContract.View) view;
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
        // Registration errors are logged and swallowed. If registration fails, the @Subscribe
        // handlers below never run.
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
        // Errors are logged rather than thrown; Otto, for example, rejects unregistering an object
        // that was never registered.
        try {
            BusProvider.getInstance().unregister(this);

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError("CREATE_SPOT_LOG_TAG", e);
        }
    }

    @Override
    public void setPassword() {
        // Nothing is sent when validation fails, because validateForm has already shown the
        // matching error on the view.
        if (validateForm()) {
            SetPasswordRequest setPasswordRequest = new SetPasswordRequest();
            setPasswordRequest.setFirstname(mView == null ? null : mView.getFirstName());
            setPasswordRequest.setLastname(mView == null ? null : mView.getLastName());
            setPasswordRequest.setPassword(mView == null ? null : mView.getPassword());
            setPasswordRequest.setCpassword(mView == null ? null : mView.getConfirmPassword());
            setPasswordRequest.setToken(mView == null ? null : mView.getToken());
            // The loader starts only when a view is attached, but the request is sent either way.
            if (mView != null) mView.startLoading();
            userService.setPassword(setPasswordRequest);
        }
    }

    @Subscribe
    @Override
    public void onSetPasswordEvent(SetPasswordEvent setPasswordEvent) {
        // Success is decided by a non-null user, checked before the error, so an event carrying
        // neither is ignored. The follow-up fetch uses the UserService singleton and the app token
        // from preferences, not the injected service or the request token.
        if (isAttached()) {
            if (setPasswordEvent.getUserCreate() != null) {
                SCLogsManager.getSCLogger().logDebug("Password is set by new Admin User. Fetching Groupe User by Token");
                UserService.getInstance().fetchGroupeUserByToken(PreferenceManager.getAppToken());
            } else if (setPasswordEvent.getError() != null) {
                if (mView != null) {
                    mView.onSetPasswordFailed(setPasswordEvent.getError().getCode(), setPasswordEvent.getError().getMessage());
                }
            }
        }
    }

    @Subscribe
    public final void onGroupeUserToken(OnUserByTokenEvent onUserByTokenEvent) {
        // The user is read from UserUtil, not from the event, so the event only acts as a signal.
        // The read and the debug logs happen even while detached.
        UserCreate user = UserUtil.getInstance().getUserInfo();
        SCLogsManager.getSCLogger().logDebug("received user", user);
        SCLogsManager.getSCLogger().logDebug("Fetched Groupe User by token. Calling onSetPasswordSuccess");
        if (isAttached()) {
            if (mView != null) {
                mView.onSetPasswordSuccess(user);
            }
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
    public boolean validatePassword(String password) {
        // All five checks run without short-circuiting, so every indicator on the view is
        // refreshed on each call. For example, a password lacking only a digit gets
        // onNumberValidation(false), true for the other four indicators, and a false result.
        boolean isLength = GarriVikUtils.isValidLength(password);
        boolean isValid = true;
        if (!isLength) {
            if (isAttached()) {
                if (mView != null) mView.onRangeValidation(false);
            }
            isValid = false;
        } else {
            if (isAttached()) {
                if (mView != null) mView.onRangeValidation(true);
            }
        }
        boolean isUpperCase = GarriVikUtils.isUppercaseAvailable(password);
        if (!isUpperCase) {
            if (isAttached()) {
                if (mView != null) mView.onUppercaseValidation(false);
            }
            isValid = false;
        } else {
            if (isAttached()) {
                if (mView != null) mView.onUppercaseValidation(true);
            }
        }
        boolean isLower = GarriVikUtils.isLowercaseAvailable(password);
        if (!isLower) {
            if (isAttached()) {
                if (mView != null) mView.onLowercaseValidation(false);
            }
            isValid = false;
        } else {
            if (isAttached()) {
                if (mView != null) mView.onLowercaseValidation(true);
            }
        }
        boolean isNumber = GarriVikUtils.isNumberAvailable(password);
        if (!isNumber) {
            if (isAttached()) {
                if (mView != null) mView.onNumberValidation(false);
            }
            isValid = false;
        } else {
            if (isAttached()) {
                if (mView != null) mView.onNumberValidation(true);
            }
        }
        boolean isSymbol = GarriVikUtils.isSpecialCharAvailable(password);
        if (!isSymbol) {
            if (isAttached()) {
                if (mView != null) mView.onSpecialSymbolValidation(false);
            }
            isValid = false;
        } else {
            if (isAttached()) {
                if (mView != null) mView.onSpecialSymbolValidation(true);
            }
        }
        return isValid;
    }

    @Override
    public boolean validateForm() {
        // Checks run in a fixed order and stop at the first failure, so one error shows at a time:
        // first name, last name, empty password, password rules, empty confirmation, mismatch. A
        // detached presenter always returns false.
        if (isAttached()) {
            if (mView != null) {
                if (TextUtils.isEmpty(this.mView == null ? null : this.mView.getFirstName())) {
                    if (mView != null) mView.showErrorInFirstName();
                    return false;
                } else if (TextUtils.isEmpty(this.mView == null ? null : this.mView.getLastName())) {
                    if (mView != null) mView.showErrorInLastName();
                    return false;
                } else if (TextUtils.isEmpty(this.mView == null ? null : this.mView.getPassword())) {
                    if (mView != null) mView.showErrorInPassword();
                    return false;
                } else if (!TextUtils.isEmpty(this.mView == null ? null : this.mView.getPassword()) && !validatePassword(this.mView == null ? null : this.mView.getPassword())) {
                    if (mView != null) mView.showEmptyPasswordError();
                    return false;
                } else if (TextUtils.isEmpty(this.mView == null ? null : this.mView.getConfirmPassword())) {
                    if (mView != null) mView.showErrorInConfirmPassword();
                    return false;
                } else if (!StringsKt.equals((this.mView == null ? null : this.mView.getPassword()), (this.mView == null ? null : this.mView.getConfirmPassword()), false)) {
                    if (mView != null) mView.showPasswordNotMatchError();
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;

    }

}
