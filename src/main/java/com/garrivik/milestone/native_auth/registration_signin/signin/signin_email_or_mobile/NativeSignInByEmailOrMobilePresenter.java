/*
 * Checks the sign-in input read from the attached view, flags bad fields through the view's error
 * methods, and reacts to login-info and user-token events from the Otto bus. attachView stores the
 * view and registers on the bus; detachView clears the view and unregisters, so events are
 * delivered only between those calls. On a successful login-info event, the next screen is chosen
 * from whether a username and a password are already set.
 */
package com.garrivik.milestone.native_auth.registration_signin.signin.signin_email_or_mobile;

import android.text.TextUtils;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.GroupeLoginInfoEvent;
import com.garrivik.milestone.core.user.models.GroupeLoginInfo;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.OnUserByTokenEvent;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.squareup.otto.Subscribe;

public class NativeSignInByEmailOrMobilePresenter extends AbsBasePresenter implements NativeSignInByEmailOrMobileContract.Presenter {

    private NativeSignInByEmailOrMobileContract.FragmentView fragmentView;
    private UserService userService;

    /**
     * The service is used here to reset push notifications after the user-token event.
     */
    NativeSignInByEmailOrMobilePresenter(UserService userService) {
        this.userService = userService;
    }

    @Override
    public void attachView(BaseView baseView) {
        // Any BaseView passed in must implement FragmentView, or this cast throws
        // ClassCastException.
        this.fragmentView = (NativeSignInByEmailOrMobileContract.FragmentView) baseView;
        registerEventBus();
    }

    @Override
    public void detachView() {
        this.fragmentView = null;
        unRegisterEventBus();
    }

    @Override
    public boolean isAttached() {
        return fragmentView != null;
    }


    @Override
    public boolean isEmailOrMobileEntered(String username, String mobile, String countryCode) {
        // An email alone is enough; otherwise both mobile and country code are required.
        // TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(username)) {
            return true;
        }
        return !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(countryCode);
    }

    @Override
    public void validateEmailMobileAndSendRequest() {
        // The view is used without a null check, so this must only run while a view is attached.
        String enteredUsername = fragmentView.getEmail();
        String countryCode = fragmentView.getCountryCode();
        String mobile = fragmentView.getMobile();

        // Valid input keeps the button loading through disableSubmitButton; invalid input stops it
        // through enableSubmitButton.
        if (isEmailAndMobileValid(enteredUsername, countryCode,mobile)) {
            if (mobile != null) {
                mobile.isEmpty();
            }
            if (fragmentView != null) {
                fragmentView.disableSubmitButton();
            }
        } else {
            if (fragmentView != null) {
                fragmentView.enableSubmitButton();
            }
        }
    }

    private boolean isEmailAndMobileValid(String email, String countryCode, String mobile){
        boolean response = false;
        // All three fields empty gives false without showing any error.
        if (ObjectHelper.isEmpty(email) && ObjectHelper.isEmpty(mobile) && ObjectHelper.isEmpty(countryCode)) {
            return response;
        }
        // When an email is present, only the email is checked and the mobile fields are ignored.
        if(!ObjectHelper.isEmpty(email)) {
            if (GarriVikUtils.isMailValid(email)){
                response = true;
            }else{
                response = false;
                if (isAttached()) {
                    fragmentView.showErrorMessageEmail();
                }
            }
        }else {

            // Checks run in sequence. Any failure sets false and a later check never sets it back
            // to true, so several errors can show at once. For example, an invalid country code
            // and an invalid number both get flagged, and the mobile error can be raised twice.
            if (ObjectHelper.isEmpty(countryCode) && !ObjectHelper.isEmpty(mobile) && mobile.startsWith("+")) {
                response = false;
                if (isAttached()){
                    fragmentView.showErrorMessageMobile();
                }
            }else {
                response = true;
            }

            if (!GarriVikUtils.isValidCountryCode(countryCode)){
                response = false;
                if (isAttached()){
                    fragmentView.showErrorMessagaCountryCode();
                }
            }
            // Together with the first check, this rejects a mobile number that starts with "+"
            // whether or not a country code is filled in.
            if (!ObjectHelper.isEmpty(countryCode) && !ObjectHelper.isEmpty(mobile) && mobile.startsWith("+")) {
                response = false;
                if (isAttached()){
                    fragmentView.showErrorMessageMobile();
                }
            }
            if (!GarriVikUtils.isValidMobileNumber(mobile)){
                response = false;
                if (isAttached()) {
                    fragmentView.showErrorMessageMobile();
                }
            }
        }
        return response;
    }


    ////////////EVENT RESPONSE////////////
    private void fetchUserByToken() {
        userService.fetchGroupeUserByToken(PreferenceManager.getAppToken());
    }


    @SuppressWarnings("unused")
    @Subscribe
    public void onUserSignInGroupeEvent(GroupeLoginInfoEvent event) {
        GroupeLoginInfo info = event.getGroupeLoginInfo();
        fragmentView.enableSubmitButton();
        fragmentView.hideProgress();
        // Successful login info routes by the flags: username and password both set leads to the
        // password screen, username only leads to OTP verification, and every other case leads to
        // set credentials. A failure shows the server message.
        if (info.isSuccess()) {
            if (info.isUsernameSet() && info.isPasswordSet()) {
                if (isAttached() && fragmentView != null){
                    fragmentView.loadEnterPassword();
                }
            } else if (info.isUsernameSet() && !info.isPasswordSet()) {
                if (isAttached() && fragmentView != null){
                    fragmentView.loadOtpVerification();
                }
            }else {
                if (isAttached() && fragmentView != null){
                    fragmentView.loadSetCredentials();
                }
            }
        } else {
            fragmentView.showErrorMessage(info.getMessage());
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onGroupeUserToken(OnUserByTokenEvent event) {
        // After the token event, the stored user is refreshed and push notifications are reset
        // before the view is asked to show the channel list.
        UserUtil.getInstance().updateUser();
        userService.resetPushNotification();
        fragmentView.loadChannelList();
    }


    @Override
    public void registerEventBus() {
        try {
            // Any exception from the bus is logged and swallowed, and the base class registration
            // still runs.
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        super.registerEventBus();
    }

    @Override
    public void unRegisterEventBus() {
        try {
            // Unregister failures are likewise logged without stopping the base class cleanup.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        super.unRegisterEventBus();
    }

}
