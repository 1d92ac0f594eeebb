/*
 * Runs the create-password and reset-password screens. It checks a password against five policy
 * rules and a confirmation, reports each rule's state to the view, then sends the request to
 * UserService. Results return as Otto bus events while the presenter is attached. A successful
 * SetCredentialsEvent marks that credentials were set here and fetches the user by the stored app
 * token. The following OnUserByTokenEvent refreshes the stored user, resets push notification
 * state and reports success. A reset started by updatePassword answers with OnPasswordResetEvent,
 * which either sends the view to login or shows the message.
 */
package com.garrivik.milestone.native_auth.registration_signin.usercredentials;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.OnPasswordResetEvent;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.OnUserByTokenEvent;
import com.garrivik.milestone.events.SetCredentialsEvent;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.squareup.otto.Subscribe;

public final class NativeCreatePasswordPresenter extends AbsBasePresenter implements NativeCreatePasswordPresenterContract.Presenter {

    private UserService userService;
    /**
     * Set to true once this presenter's credential request succeeds and never cleared in this
     * class. It lets onGroupeUserToken skip user fetches that other flows start.
     */
    private boolean isCredentialSetCalled;
    private NativeCreatePasswordPresenterContract.View view;

    private UserService getUserService() {
        if (userService == null)
            userService = UserService.getInstance();
        return userService;
    }

    /**
     * Handles the fetched user after credentials were set successfully.
     * Ignored unless credentials were set by this presenter.
     */
    @Subscribe
    public final void onGroupeUserToken(OnUserByTokenEvent onUserByTokenEvent) {
        // Without this check, a user fetch started elsewhere, such as the login screen's profile
        // request, would be reported to this view as credentials set.
        if (!this.isCredentialSetCalled) return;
        //update stored user
        UserUtil.getInstance().updateUser();
        UserService userService = getUserService();
        if (userService != null) userService.resetPushNotification();
        UserCreate user = UserUtil.getInstance().getUserInfo();
        SCLogsManager.getSCLogger().logDebug("received user", user);
        // An empty message goes with success. Failures are reported from onSetCredentialsEvent
        // instead.
        if (isAttached() && view != null) view.onCredentialsSet(true, "");
    }

    /**
     * Forgot password update result
     */
    @Subscribe
    public final void onPasswordReset(OnPasswordResetEvent resetEvent) {
        if (resetEvent.isSuccess()) {
            //show login screen
            if (isAttached() && view != null) view.showLogin();
        } else {
            //show error
            if (isAttached() && view != null) view.onError(resetEvent.getMessage());
        }
    }

    @Subscribe
    public final void onSetCredentialsEvent(SetCredentialsEvent setCredentialsEvent) {
        if (setCredentialsEvent.isSuccess()) {
            // The flag is set before the fetch so that the OnUserByTokenEvent it triggers is not
            // ignored.
            this.isCredentialSetCalled = true;
            //fetch user
            UserService userService = getUserService();
            // Uses the token from PreferenceManager rather than one carried by the event, so an
            // app token must already be stored.
            if (userService != null) userService.fetchGroupeUserByToken(PreferenceManager.getAppToken());
        } else {
            //show error
            if (isAttached() && view != null)
                view.onCredentialsSet(setCredentialsEvent.isSuccess(), setCredentialsEvent.getMessage());
        }
    }

    @Override
    public void registerEventBus() {
        Logger.d("registering event bus");
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void unRegisterEventBus() {
        Logger.d("unregistering event bus");
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void attachView(BaseView baseView) {
        this.view = (NativeCreatePasswordPresenterContract.View) baseView;
        registerEventBus();
    }

    @Override
    public void detachView() {
        this.view = null;
        unRegisterEventBus();
    }

    @Override
    public void setCredentials(
            String password,//password is must
            String confirmPassword//confirm password is must
    ) {
        // Precondition: UserUtil must already hold a user, because get_id is read from getUserInfo
        // without a null check. Only the password is sent, and the two trailing nulls fill the
        // remaining setCredentialsPassword arguments.
        if (this.validatePassword(password, confirmPassword)) {
            //call user service
            UserService userService = getUserService();
            if (userService != null)
                userService.setCredentialsPassword(
                        UserUtil.getInstance().getUserInfo().get_id(),
                        password,
                        null,
                        null);
        }
    }

    @Override
    public void setCredentials(
            String username,//username is optional
            String channelId,//channel id is optional
            String password,//password is must
            String confirmPassword//confirm password is must
    ) {
        // Either username or channelId is enough. Only when both are empty does the call stop, and
        // it logs a warning without notifying the view.
        if (ObjectHelper.isEmpty(username) && ObjectHelper.isEmpty(channelId)) {
            //show warning
            SCLogsManager.getSCLogger()
                    .logWarn("username or channel id or both are empty");
            return;
        }
        if (this.validatePassword(password, confirmPassword)) {
            //call user service
            UserService userService = getUserService();
            // channelId is passed before username here, the reverse of this method's own parameter
            // order.
            if (userService != null)
                userService.setUserCredentials(
                        UserUtil.getInstance().getUserInfo().get_id(),
                        channelId,
                        username,
                        password,
                        null
                );
        }
    }

    @Override
    public void updatePassword(
            String password,
            String confirmPassword,
            String token
    ) {
        // A missing reset token stops the call with a generic error before the password is
        // validated, so no rule callbacks fire.
        if (ObjectHelper.isEmpty(token)) {
            //show error
            if (isAttached() && view != null)
                view.onError("Unable to proceed");
            return;
        }
        if (this.validatePassword(password, confirmPassword)) {
            //call user service
            UserService userService = getUserService();
            if (userService != null) userService.forgotPasswordUpdate(password, token, null, null);
        }
    }

    @Override
    public boolean validatePassword(String password) {
        // All five checks always run with no early exit, so the view gets a found or not-found
        // callback for every rule on each call. Each counter is 0 or 1. For example, a password
        // that fails only the uppercase and number rules gives 0+1+0+1+0 = 2, and the method
        // returns false.
        int rangeCount = 0, uppercaseCount = 0, lowercaseCount = 0, numberCount = 0, specialCharCount = 0;
        if (!GarriVikUtils.isValidLength(password)) {
            //invalid range
            ++rangeCount;
            if (isAttached() && view != null) view.onRangeNotMatch();
        } else if (isAttached() && view != null) view.onRangeMatch();
        //uppercase
        if (!GarriVikUtils.isUppercaseAvailable(password)) {
            //no uppercase found
            ++uppercaseCount;
            if (isAttached() && view != null) view.onNoUppercaseFound();
        } else if (isAttached() && view != null) view.onUppercaseFound();
        //lowercase
        if (!GarriVikUtils.isLowercaseAvailable(password)) {
            //no lowercase found
            ++lowercaseCount;
            if (isAttached() && view != null) view.onNoLowercaseFound();
        } else if (isAttached() && view != null) view.onLowercaseFound();
        //number
        if (!GarriVikUtils.isNumberAvailable(password)) {
            //no numerical value found
            ++numberCount;
            if (isAttached() && view != null) view.onNoNumberFound();
        } else if (isAttached() && view != null) view.onNumberFound();
        //special character
        if (!GarriVikUtils.isSpecialCharAvailable(password)) {
            //no special character found
            ++specialCharCount;
            if (isAttached() && view != null) view.onNoSpecialSymbolFound();
        } else if (isAttached() && view != null) view.onSpecialSymbolFound();
        //validate
        int totalValidators = rangeCount + uppercaseCount + lowercaseCount + numberCount + specialCharCount;
        return totalValidators == 0;
    }

    /**
     * Combines the policy check with the confirmation check. Both fields are checked on every call
     * so that errors can show on both at once, and the result is true only when there are zero
     * errors.
     */
    private boolean validatePassword(
            String password,//password is must
            String confirmPassword//confirm password is must
    ) {
        int errorCount = 0;
        if (ObjectHelper.isEmpty(password)) {
            errorCount++;
            if (isAttached() && view != null) view.errorPassword("Please provide a password");
        } else if (!this.validatePassword(password)) {
            //invalid password
            errorCount++;
            // A password that is present but breaks a policy gets a single-space message, because
            // the public validatePassword has already reported the specific rules.
            if (isAttached() && view != null) view.errorPassword(" ");
        }
        // The empty-confirmation message is used only when a password was given; otherwise the
        // match check decides. For example, a non-empty password with an empty confirmation adds
        // one error and skips the mismatch message.
        if (ObjectHelper.isEmpty(confirmPassword) && !ObjectHelper.isEmpty(password)) {
            errorCount++;
            if (isAttached() && view != null)
                view.errorConfirmPassword("Please type password again");
        } else if (!ObjectHelper.isExactlySame(password, confirmPassword)) {
            errorCount++;
            if (isAttached() && view != null) view.errorConfirmPassword("Password does not match");
        }
        return errorCount == 0;
    }

    @Override
    public boolean isAttached() {
        return this.view != null;
    }

    public final NativeCreatePasswordPresenterContract.View getView() {
        return view;
    }

    /**
     * setView only swaps the reference. Unlike attachView, it does not register on the event bus.
     */
    public final void setView(NativeCreatePasswordPresenterContract.View view) {
        this.view = view;
    }
}
