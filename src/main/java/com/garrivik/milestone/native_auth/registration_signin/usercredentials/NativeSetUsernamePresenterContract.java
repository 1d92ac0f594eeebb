/*
 * Declares a username-picking presenter that fetches usernames and takes UsernameSuccessEvent and
 * UsernameFailedEvent results through public methods. Its view receives the resulting
 * UsernameListData list, a failure message or a username field error.
 */
package com.garrivik.milestone.native_auth.registration_signin.usercredentials;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.event.UsernameFailedEvent;
import com.garrivik.milestone.core.user.event.UsernameSuccessEvent;
import com.garrivik.milestone.core.user.models.UsernameListData;

import java.util.ArrayList;

/**
 * Contract holding view and presenter interfaces
 */
public interface NativeSetUsernamePresenterContract {

    interface Presenter extends BasePresenter {
        void getUsernames();
        /**
         * The event handlers are part of the contract, so implementations receive results as
         * events rather than as return values.
         */
        void onUsernameSuccess(UsernameSuccessEvent event);
        void onUsernameFailed(UsernameFailedEvent event);
    }

    interface View extends BaseView {
        void onUsernameSuccess(ArrayList<UsernameListData> usernameList);
        void onUsernameFailed(String message);
        void errorUsername(String message);
    }
}
