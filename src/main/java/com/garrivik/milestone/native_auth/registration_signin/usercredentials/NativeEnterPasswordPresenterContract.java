/*
 * Declares the login screen's presenter, which takes a channel id or username plus a password. It
 * also declares the view callbacks for login failure with a message, success, and empty-field
 * warnings.
 */
package com.garrivik.milestone.native_auth.registration_signin.usercredentials;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;

/**
 * Contract holding view and presenter interfaces
 */
public interface NativeEnterPasswordPresenterContract {

    interface Presenter extends BasePresenter {
        void doUserLogin(
                String channelIdOrUsername,//channel id or username
                String password
        );
    }

    interface View extends BaseView {

        Presenter getPresenter();

        void onLoginFailed(String message);

        void onLoginSuccess();

        void onEmptyUsername();

        void onEmptyPassword();
    }
}
