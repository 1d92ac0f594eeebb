/*
 * Validates a new password against its confirmation and a set of character rules, then sends it
 * through UserService in one of three ways: setting credentials with a security question, setting
 * channel credentials, or completing a forgotten-password reset with a token. Each check reports
 * to the attached view, so the screen can show field errors and a per-rule checklist. Server
 * results return asynchronously as bus events, which this presenter receives while registered
 * between attachView and detachView and forwards to the view. Every view call is skipped while the
 * shared view field is null.
 */
package com.garrivik.milestone.wso2_auth.registration_signin.usercredentials;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.OnPasswordResetEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.GetLoginURLbyDomain;
import com.garrivik.milestone.events.SetCredentialsEvent;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.squareup.otto.Subscribe;

/**
 * Presenter class for user create password
 */

public final class WSO2CreatePasswordPresenter extends AbsBasePresenter implements WSO2CreatePasswordPresenterContract.Presenter {
    /**
     * Fetched lazily from the UserService singleton on first use by getUserService.
     */
    private UserService userService;
    private WSO2CreatePasswordPresenterContract.View view;
    private boolean isCredentialSetCalled;

    private UserService getUserService() {
        if (this.userService == null) {
            this.userService = UserService.getInstance();
        }
        return this.userService;
    }

    /**
     * Runs the password check and the confirmation check without stopping at the first failure,
     * counting failures in result, so both fields can show errors at once; true means the count
     * stayed at 0. For example, a password that passes every rule with an empty confirmation adds
     * 1 in the second block and returns false.
     */
    private boolean validatePassword(@Nullable final  String password, @Nullable final  String confirmPassword) {
        int result = 0;
        if (ObjectHelper.isEmpty(password)) {
            if (isAttached()) {
                if (view != null) view.errorPassword("Please provide a password");
            }
            result++;
        } else {
            // Delegates to the single-argument overload, which also drives the per-rule callbacks;
            // the password field itself only gets a blank message here.
            if (!validatePassword(password)) {
                if (isAttached()) {
                    if (view != null) view.errorPassword(" ");
                }
                result++;
            }
        }
        // The "type again" prompt is shown only when a password exists; with an empty password
        // this branch is skipped and the comparison below runs instead.
        if (ObjectHelper.isEmpty(confirmPassword) && !ObjectHelper.isEmpty(password)) {
            if (isAttached()) {
                if (view != null) view.errorConfirmPassword("Please type password again");
            }
            result++;
        } else if(!ObjectHelper.isExactlySame(password, confirmPassword)) {
            if (isAttached()) {
                if (view != null) view.errorConfirmPassword("Password does not match");
            }
            result++;
        }
        return (result == 0);
    }

    @Override
    public void attachView(final BaseView view) {
        // The cast requires a view that implements this contract's View; registering afterwards
        // lets the @Subscribe handlers below receive events.
        this.view = (WSO2CreatePasswordPresenterContract.View) view;
        this.registerEventBus();
    }

    @Override
    public void detachView() {
        this.view = null;
        this.unRegisterEventBus();
    }

    @Subscribe
    public final void getLoginURLbyDomain(final GetLoginURLbyDomain getLoginURLbyDomain) {
        if (isAttached()) {
            if (view != null) {
                String link = getLoginURLbyDomain.getRedirectLink();
                view.onGetLoginUrlByDomain(link);
            }
        }
    }

    public final WSO2CreatePasswordPresenterContract.View getView() {
        return this.view;
    }

    @Override
    public boolean isAttached() {
        return this.view != null;
    }

    @Subscribe
    public final void onPasswordReset(final OnPasswordResetEvent resetEvent) {
        if (resetEvent.isSuccess()) {
            if (isAttached()) {
                if (view != null) view.onCredentialsSet(true, "");
            }
        } else {
            if (isAttached()) {
                if (view != null) view.onError(resetEvent.getMessage());
            }
        }
    }

    @Subscribe
    public final void onSetCredentialsEvent(final SetCredentialsEvent setCredentialsEvent) {
        if (setCredentialsEvent.isSuccess()) {
            if (isAttached()) {
                if (view != null) view.onCredentialsSet(true, "");
            }
        } else {
            if (isAttached()) {
                if (view != null) view.onCredentialsSet(setCredentialsEvent.isSuccess(), setCredentialsEvent.getMessage());
            }
        }
    }

    @Override
    public void registerEventBus() {
        Logger.d("registering event bus");
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logError(exception);
        }
    }

    @Override
    public void setCredentials(@NonNull final String password, @NonNull final String confirmPassword, final String question, final String answer) {
        // Nothing is sent unless both password checks pass; the request is made for the id of the
        // current user from UserUtil.
        if (validatePassword(password, confirmPassword)) {
            UserService service = this.getUserService();
            if (service != null) {
                service.setCredentialsPassword(UserUtil.getInstance().getUserInfo().get_id(), password, question, answer);
            }
        }
    }

    /**
     * Unlike attachView, this only stores the view and does not register on the bus.
     */
    public final void setView(WSO2CreatePasswordPresenterContract.View view) {
        this.view = view;
    }

    @Override
    public void unRegisterEventBus() {
        Logger.d("unregistering event bus");
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logError(exception);
        }
    }

    @Override
    public void updatePassword(@NonNull final String password, @NonNull final String confirmPassword, final String resetPasswordToken, final String identifier, final String emailId) {
        // Without a reset token the update stops with an error before validation, so no field
        // errors or rule callbacks are shown.
        if (ObjectHelper.isEmpty(resetPasswordToken)) {
            if (isAttached()) {
                if (view != null) view.onError("Unable to proceed");
            }
            return;
        }
        if (validatePassword(password, confirmPassword)) {
            UserService service = this.getUserService();
            if (service != null) {
                service.forgotPasswordUpdate(password, resetPasswordToken, identifier, emailId);
            }
        }
    }

    @Override
    public void setCredentials(@NonNull final String username, @NonNull final String channelId, @NonNull final String password, @NonNull final String confirmPassword, @Nullable final String authCode) {
        // Returns early only when both username and channel id are empty; one of them is enough to
        // continue.
        if (ObjectHelper.isEmpty(username) && ObjectHelper.isEmpty(channelId)) {
            SCLogsManager.getSCLogger().logWarn("username or channel id or both are empty");
            return;
        }

        if (this.validatePassword(password, confirmPassword)) {

            UserService service = getUserService();
            if (service != null) {
                service.setUserCredentials(UserUtil.getInstance().getUserInfo().get_id(), channelId, username, password, authCode);
            }

        }
    }

    /**
     * Validates the sign in password
     *
     * @param password Password to validate
     * @return true if password is valid, else returns false
     */
    @Override
    public boolean validatePassword(@NonNull String password) {
        // Starts true and is cleared by any failing rule. Every rule is checked even after a
        // failure, so on each call the view gets a found or not-found notice for all five rules.
        boolean isValid = true;
        //Check password length
        if (!GarriVikUtils.isValidLength(password)) {
            if (isAttached()) {
                if (view != null) view.onRangeNotMatch();
            }
            isValid = false;
        } else {
            if (isAttached()) {
                if (view != null) view.onRangeMatch();
            }
        }
        //Check uppercase
        if (!GarriVikUtils.isUppercaseAvailable(password)) {
            if (isAttached()) {
                if (view != null) view.onNoUppercaseFound();
            }
            isValid = false;
        } else {
            if (isAttached()) {
                if (view != null) view.onUppercaseFound();
            }
        }
        //Check lowercase
        if (!GarriVikUtils.isLowercaseAvailable(password)) {
            if (isAttached()) {
                if (view != null) view.onNoLowercaseFound();
            }
            isValid = false;
        } else {
            if (isAttached()) {
                if (view != null) view.onLowercaseFound();
            }
        }
        //Check number
        if (!GarriVikUtils.isNumberAvailable(password)) {
            if (isAttached()) {
                if (view != null) view.onNoNumberFound();
            }
            isValid = false;
        } else {
            if (isAttached()) {
                if (view != null) view.onNumberFound();
            }
        }
        //Check Symbol
        if (!GarriVikUtils.isSpecialCharAvailable(password)) {
            if (isAttached()) {
                if (view != null) view.onNoSpecialSymbolFound();
            }
            isValid = false;
        } else {
            if (isAttached()) {
                if (view != null) view.onSpecialSymbolFound();
            }
        }
        return isValid;
    }
}
