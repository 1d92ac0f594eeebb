/*
 * Handles the PIN reset screen. resetPin validates the two entries, sends the reset through the
 * UserService singleton and shows progress, and bus events later report success or failure to the
 * view. attachView only stores the view and does not register with the bus, so the subscribed
 * handlers receive events only after registerEventBus has been called separately.
 */
package com.garrivik.milestone.native_auth.registration_signin.signin.pin.presenter;

import android.text.TextUtils;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.event.OnResetPinFailureEvent;
import com.garrivik.milestone.core.user.event.OnResetPinSuccessEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.native_auth.registration_signin.signin.pin.contracts.NativeResetPinContract;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.squareup.otto.Subscribe;

public final class NativeResetPinPresenter extends AbsBasePresenter implements NativeResetPinContract.Presenter {

    private NativeResetPinContract.View mView;

    /**
     * The checks run in a fixed order and stop at the first failure, reporting only that one. Pin
     * "123" shows the PIN error. Pin "1234" with confirmation "12" shows the confirmation error.
     * "1234" with "1235" shows the mismatch error once ObjectHelper.isSame rejects the pair. With
     * no view attached it returns false without any message, so resetPin then sends nothing.
     */
    private final boolean validateData(String pin, String confirmPin) {
        if (isAttached()) {
            // Both PINs need at least 4 characters and must match
            if (TextUtils.isEmpty(pin) || pin.length() < 4) {
                NativeResetPinContract.View mView = this.mView;
                if (mView == null) {
                    return false;
                }
                mView.showErrorInPin();
                return false;
            }
            if (TextUtils.isEmpty(confirmPin) || confirmPin.length() < 4) {
                NativeResetPinContract.View mView = this.mView;
                if (mView == null) {
                    return false;
                }
                mView.showErrorInConfirmPin();
                return false;
            }
            if (ObjectHelper.isSame(pin, confirmPin)) {
                return true;
            }
            NativeResetPinContract.View mView = this.mView;
            if (mView == null) {
                return false;
            }
            mView.pinNotMatchError();
            return false;
        }
        return false;
    }

    @Override
    public void attachView(BaseView view) {
        mView = (NativeResetPinContract.View) view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public boolean isAttached() {
        return mView != null;
    }

    /**
     * Passes the failure event's error text to the view, or drops it when no view is attached.
     */
    @Subscribe
    public final void onResetPinFailure(OnResetPinFailureEvent onResetPinFailureEvent) {
        if (isAttached()) {
            NativeResetPinContract.View mView = this.mView;
            if (mView != null) {
                mView.onPinResetError(onResetPinFailureEvent.getError());
            }
        }
    }

    /**
     * Success counterpart of onResetPinFailure, passing the event's message to onPinResetSuccess.
     */
    @Subscribe
    public final void onResetPinSuccess(OnResetPinSuccessEvent onResetPinSuccessEvent) {
        if (isAttached()) {
            NativeResetPinContract.View mView = this.mView;
            if (mView != null) {
                mView.onPinResetSuccess(onResetPinSuccessEvent.getMessage());
            }
        }
    }

    @Override
    public void registerEventBus() {
        // Bus exceptions are logged instead of thrown, here and in unRegisterEventBus.
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void resetPin(String pin, String confirmPin, String token) {
        if (validateData(pin, confirmPin)) {
            // Progress is shown only after the request has been handed to the service, and only
            // for input that passed validation.
            UserService.getInstance().resetPin(pin, confirmPin, token);
            if (isAttached()) {
                BaseView baseView = mView;
                if (baseView != null) {
                    baseView.showProgress();
                }
            }
        }
    }

    @Override
    public void unRegisterEventBus() {
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }
}
