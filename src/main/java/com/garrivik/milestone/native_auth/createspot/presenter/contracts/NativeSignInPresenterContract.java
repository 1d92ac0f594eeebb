/*
 * Declares the sign-in screen and its presenter. The presenter validates input, logs in through
 * doUserLogin and reacts to GroupeUserLoginEvent, GroupeLoginInfoEvent and OnUserByTokenEvent. The
 * View then moves to the channel list, PIN entry or creation, password entry or verification, or
 * shows one of several input and login errors.
 */
package com.garrivik.milestone.native_auth.createspot.presenter.contracts;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.event.GroupeLoginInfoEvent;
import com.garrivik.milestone.core.user.event.GroupeUserLoginEvent;
import com.garrivik.milestone.events.OnUserByTokenEvent;

public interface NativeSignInPresenterContract {
    interface View extends BaseView {
        boolean isDesktopInviteFlow();

        void onLoginSuccess();

        void loadChannelListPage();

        void loadCreatePinScreen(String username);

        void onLoginFailed(String message);

        void loadVerificationScreen(String username);

        void loadEnterPinScreen();

        void loadEnterPasswordScreen();

        void onEmptyUsername();

        void onEmptyPassword();

        void showLinkedToDifferentUsernameScreen();

        void showErrorInCountryCode();

        void showErrorUsernameNotSet();

        void showErrorInMobileNumber();

        void showErrorInEmail();

        void onUserLoginIssues(String message);

    }

    interface Presenter extends BasePresenter {
        boolean validateMobileNumber(String email, String mobileNumber);

        /**
         * Unlike the boolean validators, returns nothing, so its outcome can only reach the screen
         * through View callbacks or later events.
         */
        void validateUser(String countryCode, String userName);

        boolean validatePassword(String userId);

        boolean validateEmail(String spotId);

        void onGroupeUserLogin(GroupeUserLoginEvent groupeUserLoginEvent);

        void onGroupeUserToken(OnUserByTokenEvent userByToken);

        void onUserVerifiedEvent(GroupeLoginInfoEvent groupeLoginEvent);

        void doUserLogin(String username, String password);
    }
}
