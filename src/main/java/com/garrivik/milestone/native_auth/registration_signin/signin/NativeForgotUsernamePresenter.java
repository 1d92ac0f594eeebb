/*
 * Checks the email and mobile fields for the forgot-username screen, forwards the request to the
 * injected UserService and relays the outcome to the attached view. Attaching stores the view and
 * registers with the Otto bus; detaching clears the view and unregisters, so results reach a view
 * only between those two calls. The outcome arrives later as a ForgotUserNameEvent. Validation
 * failures go to the view's showErrorIn methods, each guarded by the attached check.
 */
package com.garrivik.milestone.native_auth.registration_signin.signin;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.event.ForgotUserNameEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.squareup.otto.Subscribe;

import kotlin.text.StringsKt;

public final class NativeForgotUsernamePresenter extends AbsBasePresenter implements NativeForgotUsernamePresenterContract.Presenter {

    private NativeForgotUsernamePresenterContract.View mView;

    private final UserService userService;

    public NativeForgotUsernamePresenter(UserService userService) {
        this.userService = userService;
    }

    @Override
    public void attachView(BaseView view) {
        // The cast throws ClassCastException if the view does not implement the contract's View
        // interface.
        mView = (NativeForgotUsernamePresenterContract.View) view;
        registerEventBus();
    }

    @Override
    public void detachView() {
        mView = null;
        unRegisterEventBus();
    }

    @Override
    public void forgotUsername(String email, String mobileNumber, String token) {
        // Sends the request without validating its arguments; the outcome comes back later through
        // onForgotUsernameEvent.
        userService.forgotUsernameRequest(email, mobileNumber, token);
    }

    public final UserService getUserService() {
        return userService;
    }

    @Override
    public boolean isAttached() {
        return mView != null;
    }

    /**
     * Called by the bus for each ForgotUserNameEvent. The success flag selects
     * onForgotUsernameSuccess or onForgotUsernameError, and both receive the event's message. The
     * event is dropped when no view is attached.
     */
    @Subscribe
    public final void onForgotUsernameEvent(ForgotUserNameEvent forgotUserNameEvent) {
        if (forgotUserNameEvent.isSuccess()) {
            if (isAttached()) {
                NativeForgotUsernamePresenterContract.View view = mView;
                if (view != null) {
                    view.onForgotUsernameSuccess(forgotUserNameEvent.getMessage());
                }
            }
        } else {
            if (isAttached()) {
                NativeForgotUsernamePresenterContract.View view = mView;
                if (view != null) {
                    view.onForgotUsernameError(forgotUserNameEvent.getMessage());
                }
            }
        }
    }

    @Override
    public void registerEventBus() {
        Logger.d("registering event bus");
        // Exceptions from the bus are logged and not rethrown, here and in unRegisterEventBus, so
        // attaching and detaching do not fail because of the bus.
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
    public boolean validateEmail(String email) {
        if (!(GarriVikUtils.isMailValid(email))) {
            if (isAttached()) {
                NativeForgotUsernamePresenterContract.View view = mView;
                if (view != null) {
                    view.showErrorInEmail();
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean validateMobileNumber(String countryCode, String mobileNumber) {
        boolean flag = true;
        // The block runs only when at least one of mobile number and country code is filled. If
        // both are empty, no error is shown and the method returns false.
        if ((ObjectHelper.isEmpty(mobileNumber) && ObjectHelper.isEmpty(countryCode)) == false) {
            // A mobile number starting with "+" is rejected both when the country code is empty
            // (here) and when it is filled (the check below). For example, country code "" with
            // mobile "+5551234" sets flag to false and shows the mobile error.
            if (ObjectHelper.isEmpty(countryCode) && !(ObjectHelper.isEmpty(mobileNumber)) && StringsKt.startsWith((CharSequence) mobileNumber, (CharSequence) "+", false)) {
                if (isAttached()) {
                    NativeForgotUsernamePresenterContract.View view = mView;
                    if (view != null) {
                        view.showErrorInMobileNumber();
                    }
                }
                flag = false;
            }
            if (!(GarriVikUtils.isValidCountryCode(countryCode))) {
                if (isAttached()) {
                    NativeForgotUsernamePresenterContract.View view = mView;
                    if (view != null) {
                        view.showErrorInCountryCode();
                    }
                }
                flag = false;
            }
            if (!(ObjectHelper.isEmpty(countryCode)) && !(ObjectHelper.isEmpty(mobileNumber)) && StringsKt.startsWith((CharSequence) mobileNumber, (CharSequence) "+", false)) {
                if (isAttached()) {
                    NativeForgotUsernamePresenterContract.View view = mView;
                    if (view != null) {
                        view.showErrorInMobileNumber();
                    }
                }
                flag = false;
            }
            // The earlier checks only lower flag, so several errors can be shown in one call. The
            // result is true only when none of them fired and GarriVikUtils.isValidMobileNumber
            // accepts the number. An invalid number shows the mobile error again and returns
            // false.
            if (!(GarriVikUtils.isValidMobileNumber(mobileNumber))) {
                if (isAttached()) {
                    NativeForgotUsernamePresenterContract.View view = mView;
                    if (view != null) {
                        view.showErrorInMobileNumber();
                    }
                }
            } else return flag;
        }
        return false;
    }
}
