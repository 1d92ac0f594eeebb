package com.garrivik.milestone.native_auth.hybrid.signin;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.event.HybridForgotPasswordEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.squareup.otto.Subscribe;

/**
 * <p>
 * Presenter implementation layer to provide the necessary
 * interaction between the service layer and the UI/ view
 * layer
 * </p>
 */
public final class HybridForgotUsernamePresenter extends AbsBasePresenter implements HybridForgotUsernamePresenterContract.Presenter {

    /**
     * Supplied through the constructor and never replaced.
     */
    private final UserService userService;
    private HybridForgotUsernamePresenterContract.View view;

    public HybridForgotUsernamePresenter(UserService userService) {
        this.userService = userService;
    }

    @Override
    public void attachView(BaseView view) {
        // The view must implement the contract View, otherwise this cast throws
        // ClassCastException. Registering afterwards means bus events only arrive once a view is
        // set.
        this.view = (HybridForgotUsernamePresenterContract.View) view;
        registerEventBus();
    }

    @Override
    public void detachView() {
        // The view is cleared before unregistering. Any event delivered in between is ignored by
        // the isAttached checks.
        view = null;
        unRegisterEventBus();
    }

    /**
     * Method to handle the forgot password event
     *
     * @param forgotPasswordEvent Forgot password event
     */
    @Subscribe
    public void onForgotPasswordEvent(HybridForgotPasswordEvent forgotPasswordEvent) {
        if (isAttached()) {
            // Ends the loading state set by loadButton(true) in forgotPassword, whatever the
            // outcome.
            view.loadButton(false);
        }

        if (forgotPasswordEvent.isSuccess()) {
            if (isAttached()) {
                view.onResetPasswordSuccess();
            }
        } else {
            if (isAttached()) {
                view.onResetPasswordFailed(forgotPasswordEvent.getMessage());
            }
        }
    }

    @Override
    public void forgotPassword(String channelId,String isEmployee) {

        // Every read tolerates a detached view. A null username counts as empty and stops the
        // request here.
        String username = view != null ? view.getUsername() : null;
        if (ObjectHelper.isEmpty(username)) {
            // if username is absent
            SCLogsManager.getSCLogger().logError("Empty username received for forgot password");
            if (isAttached()) {
                view.onEmptyUsername();
            }
            return;
        }

        String email = view != null ? view.getEmail() : null;
        String countryCode = view != null ? view.getCountryCode() : null;
        String mobile = view != null ? view.getMobile() : null;
        String employeeCode = view != null ? view.getEmployeeCode() : null;
        // The validator reports its own field error to the view. Only a passing check sends the
        // request.
        boolean isValid = isEmailAndMobileValid(email, countryCode, mobile, employeeCode);
        if (isValid) {
            if (isAttached()) {
                view.loadButton(true);
            }
            // Only the username, channel and employee flag are sent. Email, mobile and employee
            // code are used only for validation.
            userService.forgotPasswordRequestHybrid(username, channelId,isEmployee);
        }
    }

    /**
     * Method to validate and do the needful on forgot password
     *
     * @param email        Email entered by user
     * @param countryCode  Country code entered by user
     * @param mobile       Mobile entered by user
     * @param employeeCode Employee code
     * @return boolean value indicating if one of email or mobile is available
     */
    private boolean isEmailAndMobileValid(String email, String countryCode, String mobile, String employeeCode) {
        // Rules: a non-empty email must have a valid format, and the mobile is then ignored. With
        // no email, a non-empty employee code passes without further checks. Otherwise country
        // code and mobile must both be present and valid, and the mobile must not start with "+".
        // All fields empty gives false with the mobile error.
        boolean isValid = true;
        // at least one field should be available
        if (!ObjectHelper.isEmpty(email)) {
            // email entered
            isValid = GarriVikUtils.isMailValid(email);
            if (!isValid) {
                // invalid email
                if (isAttached()) {
                    view.showErrorMessageEmail();
                }
            }
        } else {
            // email not entered
            if (ObjectHelper.isEmpty(employeeCode)) {
                // a mobile number starting with "+" is rejected
                if (ObjectHelper.isEmpty(countryCode) || ObjectHelper.isEmpty(mobile) || mobile.startsWith("+")
                        || !GarriVikUtils.isValidCountryCode(countryCode) || !GarriVikUtils.isValidMobileNumber(mobile)) {
                    // country code or mobile invalid
                    isValid = false;
                    // invalid mobile
                    if (isAttached()) {
                        view.showErrorMessageMobile();
                    }
                }
            }
        }

        return isValid;
    }

    @Override
    public void registerEventBus() {
        Logger.d("registering event bus");
        try {
            // Registration errors are logged and swallowed, so attachView never fails because of
            // the bus.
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

    /**
     * To check if the view is attached.
     *
     * @return true is the view is available, false otherwise
     */
    @Override
    public boolean isAttached() {
        return view != null;
    }

    public UserService getUserService() {
        return userService;
    }

    @Override
    public boolean isEmailOrMobileEntered() {
        boolean isValid;
        // Checks presence only, not format, and ignores the employee code. Example: country code
        // set but mobile empty gives false. A detached view also gives false.
        if (!ObjectHelper.isEmpty(view != null ? view.getEmail() : null)) {
            // email entered
            isValid = true;
        } else {
            // email not entered
            isValid = !ObjectHelper.isEmpty(view != null ? view.getCountryCode() : null)
                    && !ObjectHelper.isEmpty(view != null ? view.getMobile() : null);
        }
        return isValid;
    }

}
