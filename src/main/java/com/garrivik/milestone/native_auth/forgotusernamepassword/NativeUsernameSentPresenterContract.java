/*
 * Pairs the presenter and view roles for the username-sent screen; NativeUsernameSentFragment
 * implements View, and the presenter validates input, sends the request and handles the
 * ForgotUserNameEvent result.
 */
package com.garrivik.milestone.native_auth.forgotusernamepassword;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.event.ForgotUserNameEvent;

import org.jetbrains.annotations.NotNull;

public interface NativeUsernameSentPresenterContract {

    interface Presenter extends BasePresenter {

        /**
         * Returns whether the entered address may be submitted.
         */
        boolean validateData(@NotNull String strUserNameOrEmailMobile);

        //api call
        void doForgotUsernameRequest(@NotNull String strUserNameOrEmailMobile, @NotNull String captchaToken);


        //event response
        void onForgotUsernameEvent(@NotNull ForgotUserNameEvent event);

    }

    interface View extends BaseView {

        void showMessage(@NotNull String message);


        void emptyRegisteredEmailMobile();

    }
}
