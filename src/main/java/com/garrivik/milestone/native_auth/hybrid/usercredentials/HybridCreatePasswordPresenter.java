package com.garrivik.milestone.native_auth.hybrid.usercredentials;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.HybridForgotPasswordUpdateEvent;
import com.garrivik.milestone.core.user.event.PasswordPolicyEvent;
import com.garrivik.milestone.core.user.event.PasswordPolicyFailureEvent;
import com.garrivik.milestone.core.user.models.PasswordPolicyModel;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.GetLoginURLbyDomain;
import com.garrivik.milestone.events.SetCredentialsEvent;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.squareup.otto.Subscribe;

/**
 * Presenter for setting credentials and resetting a password under a server password policy.
 * Results arrive as Otto bus events while attached.
 */
public final class HybridCreatePasswordPresenter extends AbsBasePresenter
        implements HybridCreatePasswordPresenterContract.Presenter {

    /**
     * Not final: filled lazily by getUserService on first use.
     */
    private UserService userService;

    private HybridCreatePasswordPresenterContract.View view;

    /**
     * Flag indicating whether user has received the set credentials
     * event
     */
    private boolean isCredentialSetCalled;
    /**
     * Variable to hold the password policy related data
     */
    private PasswordPolicyModel passwordPolicyData;


    /**
     * This method takes care of interactions with the user service
     * send updated credentials to web
     */
    private UserService getUserService() {
        // Falls back to the UserService singleton when none was set.
        if (userService == null) {
            userService = UserService.getInstance();
        }
        return userService;
    }

    /**
     * To return boolean value indicating if entered password is valid or not
     *
     * @param password1        user entered new password
     * @param confirmPassword1 user entered confirm password
     * @return boolean value: true -> valid password, false -> invalid password
     */
    private boolean validatePassword(String password1, String confirmPassword1) {
        // Despite its name, isEmpty means "invalid". Checks run in order, and only the first
        // failure is reported: empty password, policy failure, empty confirm password, mismatch.
        // Returns true only when all pass.
        boolean isEmpty = false;
        // validate password
        if (ObjectHelper.isEmpty(password1)) {
            // empty
            isEmpty = true;
            if (isAttached()) {
                view.onPasswordNotMatch();
            }
            if(isAttached()) {
                // A single space is passed rather than message text.
                view.errorPassword(" ");
            }
        } else if (!validatePassword(password1)) {
            isEmpty = true;
            if(isAttached()) {
                view.errorPassword(" ");
            }
        } else if (ObjectHelper.isEmpty(confirmPassword1) && !ObjectHelper.isEmpty(password1)) {
            // user entered password but not confirm password
            // show error message
            isEmpty = true;
            if (isAttached()) {
                view.errorConfirmPassword("Please type password again");
            }
        } else {
            // password, confirm password not empty
            if (!ObjectHelper.isExactlySame(password1, confirmPassword1)) {
                // error, password mismatch
                isEmpty = true;
                if (isAttached()) {
                    view.errorConfirmPassword("Password does not match");
                }
            }
        }
        return !isEmpty;
    }

    @Override
    public void attachView(BaseView view) {
        // The view must implement the contract View, otherwise this cast throws. Bus registration
        // follows, so events only reach an attached presenter.
        this.view = (HybridCreatePasswordPresenterContract.View) view;
        registerEventBus();
    }

    @Override
    public void detachView() {
        // The view is cleared before unregistering. The isAttached checks then drop any late
        // event.
        view = null;
        unRegisterEventBus();
    }

    @Subscribe
    public void getLoginURLbyDomain(GetLoginURLbyDomain getLoginURLbyDomain) {
        if (isAttached()) {
            view.onGetLoginUrlByDomain(getLoginURLbyDomain.getRedirectLink());
        }
    }

    /**
     * To get the password policy data from server
     *
     * @param passwordPolicyEvent event object
     */
    @Subscribe
    public void getPasswordPolicy(PasswordPolicyEvent passwordPolicyEvent) {
        // Stored before the attach check, so later validation works even if the view was detached
        // when the policy arrived.
        passwordPolicyData = passwordPolicyEvent.getPasswordPolicyModel();
        if (isAttached()) {
            view.passwordPolicyData(passwordPolicyEvent.getPasswordPolicyModel());
        }
    }


    /**
     * Handling the event bus if password failure is fetched
     *
     * @param passwordPolicyFailureEvent
     */
    @Subscribe
    public void getPasswordPolicyFailure(PasswordPolicyFailureEvent passwordPolicyFailureEvent) {
        if (isAttached()) {
            view.passwordPolicyFailure(passwordPolicyFailureEvent.getMessage(),passwordPolicyFailureEvent.getCode());
        }
    }


    /**
     * To check if the view is available or not
     *
     * @return true -> view is available, false -> view is not available
     */
    @Override
    public boolean isAttached() {
        return view != null;
    }

    /**
     * On success of forgot password update, the control would be
     * transferred here, from where anything else to be controlled
     * would be routed.
     *
     * @param resetEvent reset password event which contains a message to display to user
     */
    @Subscribe
    public void onPasswordReset(HybridForgotPasswordUpdateEvent resetEvent) {
        if (resetEvent.isSuccess()) {
            // success
            if (isAttached()) {
                // A successful reset is reported through the same onCredentialsSet(true, "") call
                // as setting credentials.
                view.onCredentialsSet(true, "");
            }
        } else {
            // failure
            if (isAttached()) {
                view.onError(resetEvent.getMessage());
            }
        }
    }

    @Subscribe
    public void onSetCredentialsEvent(SetCredentialsEvent setCredentialsEvent) {
        if (setCredentialsEvent.isSuccess()) {
            // channel credentials updated successfully
            if (isAttached()) {
                view.onCredentialsSet(true, "");
            }
        } else {
            // not able to set credentials
            if (isAttached()) {
                // isSuccess is always false in this branch, so the view gets a failure with the
                // server message.
                view.onCredentialsSet(setCredentialsEvent.isSuccess(), setCredentialsEvent.getMessage());
            }
        }
    }
        /**
         * {@inheritDoc}
         */
        @Override
        public void registerEventBus() {
            Logger.d("registering event bus");
            try {
                BusProvider.getInstance().register(this);
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logError(e);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void setCredentials (String password, String confirmPassword, String deviceId, String  applicationId)
        {
        // The user id comes from the current user info in UserUtil. Nothing is sent unless both
        // passwords validate.
        if (validatePassword(password, confirmPassword)) {
            UserService userService = getUserService();
            if (userService != null) {
                userService.setCredentialsPassword(UserUtil.getInstance()
                        .getUserInfo()
                        .get_id(), password,deviceId,applicationId);
            }
        }
    }

    @Override
    public void setCredentials (String username,String channelId, String password, String confirmPassword, String token)
    {
        // Skipped only when both username and channel id are empty. If only one is empty, the call
        // proceeds. The view gets no feedback here.
        if (ObjectHelper.isEmpty(username) && ObjectHelper.isEmpty(channelId)) {
            SCLogsManager.getSCLogger().logWarn("username or channel id or both are empty");
        } else {
            if (validatePassword(password, confirmPassword)) {
                UserService userService = getUserService();
                if (userService != null) {
                    userService.setUserCredentials(UserUtil.getInstance()
                            .getUserInfo()
                            .get_id(),channelId, username, password,token);
                }
            }
        }
    }

        /**
         * {@inheritDoc}
         */
        @Override
        public void unRegisterEventBus () {
            Logger.d("unregistering event bus");
            try {
                BusProvider.getInstance().unregister(this);
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logError(e);
            }
        }



    /**
     * To validate password using rules received password policy
     * service call
     *
     * @param password password entered by user
     * @return true if password is valid, false otherwise
     */
    @Override
    public boolean validatePassword(String password) {
        if (passwordPolicyData == null) {
            // policy not received yet, cannot validate
            return false;
        }
        // validate length
        if (GarriVikUtils.isValidLength(passwordPolicyData.getMin()
                                                          .getLength(), passwordPolicyData.getMax()
                                                                                          .getLength(), password.length())) {
            // password length is valid
            // show success message on length
            if (isAttached()) {
                // onPasswordMatch fires after the length check and again after the pattern check.
                // A pattern failure then calls onPasswordNotMatch, so the last call the view sees
                // is the result.
                view.onPasswordMatch();
            }
            // now validate pattern
            if (GarriVikUtils.isValidPassword(password, passwordPolicyData.getPattern())) {
                // valid pattern
                // show success message on pattern
                if (isAttached()) {
                    view.onPasswordMatch();
                }
                return true;

            } else {
                // invalid pattern
                // show error message on pattern
                if (isAttached()) {
                    view.onPasswordNotMatch();
                }
            }
        } else {
            // invalid password length
            // show error message on length
            if (isAttached()) {
                view.onPasswordNotMatch();
            }
            // Both failure paths return false. Only a passing length and pattern return true.
            return false;
        }
        return false;

    }

    /**
     * update the password of the user
     *
     * @param password        user new password.
     * @param confirmPassword to confirm password
     */

    @Override
    public void updatePassword(String password, String confirmPassword, String token, String deviceId, String applicationId)
    {
        // Check for empty token
        if (ObjectHelper.isEmpty(token))
        {
            if (isAttached()) {
                // An empty token stops the call before password validation, so no field errors are
                // shown.
                view.onError("Unable to proceed");
            }
        }
        else
        {
            if (validatePassword(password, confirmPassword)) {
                UserService userService = getUserService();
                if(userService != null) {
                    userService.forgotPasswordUpdateHybrid(password, token, deviceId, applicationId);
                }
            }
        }
    }


    /**
     * Method to call service for password policy
     *
     * @param groupCode Group code of channel
     */
    @Override
    public void passPolicy(String groupCode) {
        // Uses the UserService singleton directly instead of the lazily cached getUserService.
        UserService.getInstance()
                   .getPasswordPolicy(groupCode);
    }

    public HybridCreatePasswordPresenterContract.View getView() {
        return view;
    }

    /**
     * Setting the view here skips attachView, so the presenter is not registered on the bus.
     */
    public void setView(HybridCreatePasswordPresenterContract.View view) {
        this.view = view;
    }
}
