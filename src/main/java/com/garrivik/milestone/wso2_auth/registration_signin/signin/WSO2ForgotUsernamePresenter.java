/*
 * Sends a forgot-password request for the username shown in the attached view and routes the
 * outcome back to that view. forgotPassword reads the username from the view and hands it to
 * UserService with the email and token. The result comes back asynchronously as a
 * ForgotPasswordEvent on the event bus. attachView stores the view and registers on the bus, and
 * detachView clears the view and unregisters, so results reach a view only between those two
 * calls. The same view also supplies the email, country code and mobile fields that the input
 * checks read.
 */
package com.garrivik.milestone.wso2_auth.registration_signin.signin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.event.ForgotPasswordEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.squareup.otto.Subscribe;

/**
 * Presenter class for forgot username
 */

public final class WSO2ForgotUsernamePresenter extends AbsBasePresenter
        implements WSO2ForgotUsernamePresenterContract.Presenter {

    /**
     * Injected through the constructor and exposed by getUserService; every request goes through
     * this one instance.
     */
    private final UserService userService;

    private WSO2ForgotUsernamePresenterContract.View view;

    public WSO2ForgotUsernamePresenter(@NonNull final UserService service) {
        this.userService = service;
    }

    /**
     * Email takes precedence: when an email is present only its format is checked and the mobile
     * fields are ignored. The mobile path needs a non-empty country code and a number that does
     * not start with "+", so a number typed with its own international prefix is rejected before
     * the country-code and number checks run. Both email and mobile empty returns false with no
     * error shown.
     */
    private boolean isEmailAndMobileValid(@Nullable final String email, @Nullable final String countryCode, @Nullable final String mobileNumber) {
        boolean isValid = false;
        if (ObjectHelper.isEmpty(email) && ObjectHelper.isEmpty(mobileNumber))
            isValid = false;
        else if (!ObjectHelper.isEmpty(email)) {
            isValid = GarriVikUtils.isMailValid(email);
            if (!isValid) {
                if (isAttached()) {
                    if (view != null) {
                        view.showErrorMessageEmail();
                    }
                }
            }
        } else {
            if (!ObjectHelper.isEmpty(countryCode) && !ObjectHelper.isEmpty(mobileNumber) && !mobileNumber.startsWith("+")) {
                isValid = GarriVikUtils.isValidCountryCode(countryCode)
                        && GarriVikUtils.isValidMobileNumber(mobileNumber);
            }
            if (!isValid) {
                if (isAttached()) {
                    if (view != null) {
                        view.showErrorMessageMobile();
                    }
                }
            }
        }
        return isValid;
    }

    @Override
    public void attachView(final BaseView view) {
        // The cast throws ClassCastException if the view does not implement this contract's View.
        this.view = (WSO2ForgotUsernamePresenterContract.View) view;
        // Pairs with the unregister in detachView, so the presenter stops receiving results once
        // its view is gone.
        registerEventBus();
    }

    @Override
    public void detachView() {
        this.view = null;
        unRegisterEventBus();
    }

    @Override
    public void forgotPassword(final String email, @NonNull final String token) {
        // The username comes from the view, not from a parameter; with no view attached it is null
        // and no request is sent.
        String identifier = view == null ? null : view.getUsername();
        if (ObjectHelper.isEmpty(identifier)) {
            // An empty username is logged and reported to the view instead of being sent to the
            // server.
            SCLogsManager.getSCLogger().logError("Empty username received for forgot password");
            if (isAttached()) {
                if (view != null) {
                    view.onEmptyUsername();
                }
            }
        } else {
            userService.forgotPasswordRequest(identifier, email, token);
        }
    }

    public final UserService getUserService() {
        return userService;
    }

    @Override
    public boolean isAttached() {
        return view != null;
    }

    @Override
    public boolean isEmailOrMobileEntered() {
        // Counts as entered when the email is non-empty, or when both a country code and a mobile
        // number are present; for example, an empty email with a country code but no mobile
        // returns false.
        String email = view == null ? null : view.getEmail();
        if (!ObjectHelper.isEmpty(email)) {
            return true;
        }
        String countryCode = view == null ? null : view.getCountryCode();
        if (ObjectHelper.isEmpty(countryCode)) {
            return false;
        }
        String mobile = view == null ? null : view.getMobile();
        return !ObjectHelper.isEmpty(mobile);
    }

    /**
     * Receives the result of the request sent by forgotPassword while the presenter is registered;
     * success and failure go to separate view callbacks, and only a failure passes the event's
     * message along.
     */
    @Subscribe
    public final void onForgotPasswordEvent(@NonNull final ForgotPasswordEvent forgotPasswordEvent) {
        if (forgotPasswordEvent.isSuccess()) {
            if (isAttached()) {
                if (view != null) {
                    view.onResetPasswordSuccess();
                }
            }
        } else {
            if (isAttached()) {
                if (view != null) {
                    view.onResetPasswordFailed(forgotPasswordEvent.getMessage());
                }
            }
        }
    }

    @Override
    public void registerEventBus() {
        Logger.d("registering event bus");
        // Any exception from registering is logged rather than rethrown, so attaching a view never
        // fails because of the bus.
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logError(exception);
        }
    }

    @Override
    public void unRegisterEventBus() {
        Logger.d("unregistering event bus");
        // Any exception from unregistering is logged rather than rethrown, so detaching always
        // completes.
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logError(exception);
        }
    }
}
