package com.garrivik.milestone.fragments;

import androidx.annotation.Nullable;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;

/**
 * Presenter contract interface extends the base view and base contract.
 * Defines the operations the presenter performs and the callbacks that
 * notify the view.
 */
public interface AppSettingsPresenterContract {

    /**
     * getPresenter may return null, so callers must check it before use. Logout success and a
     * failed channel leave are reported back through the callbacks below.
     */
    interface View extends BaseView {

        /**
         * @return Presenter Interface of Activity
         */
        @Nullable
        Presenter getPresenter();

        /**
         * Notify when the user has been logged out successfully
         */
        void onAppLoggedOut();

        /**
         * Notify when the channel could not be left due to some failure response
         *
         * @param errorMessage Error message
         */
        void onChannelLeavefailure(String errorMessage);
    }

    /**
     * A successful userLogout is expected to be reported through View.onAppLoggedOut.
     */
    interface Presenter extends BasePresenter {

        /**
         * Logs out the current user
         */
        void userLogout();
    }
}
