/*
 * Declares a forgot-PIN screen whose presenter requests a reset link for an email and a type; the
 * View shows a message on success or on failure.
 */
package com.garrivik.milestone.native_auth.createspot.presenter.contracts;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;

public interface NativeForgotPinContract {
    interface View extends BaseView {
        void resetPinLinkFailed(String message);

        void resetPinLinkSuccess(String message);
    }

    interface Presenter extends BasePresenter {
        void resetPinLink(String email, String type);
    }
}
