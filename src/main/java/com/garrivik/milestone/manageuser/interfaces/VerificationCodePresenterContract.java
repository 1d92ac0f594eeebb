package com.garrivik.milestone.manageuser.interfaces;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;

/**
 * Purpose - Interface to define the contract between {@link VerificationCodePresenterContract.Presenter}
 * and {@link VerificationCodePresenterContract.View}
 *
 */
public interface VerificationCodePresenterContract {
    /**
     * Unlike the list contracts, this one needs a third id, for the pending user whose code is
     * fetched, besides the requesting user and the spot.
     */
    interface View extends BaseView {
        /**
         * Returns the user id
         *
         * @return - String
         */
        String getUserId();

        /**
         * Returns the spot id
         *
         * @return - String
         */
        String getSpotId();

        /**
         * Returns the id of the user who is pending verification
         *
         * @return - String
         */
        String getPendingUserId();

        /**
         * Called when verification code is received from server
         *
         * @param code - Verification code
         */
        void onVerificationCodeSuccess(String code);

        /**
         * Called when an error is returned while getting the verification code
         *
         * @param message - error message
         */
        void onVerificationCodeFailure(String message);
    }

    /**
     * The method is void, so the code reaches the view only through onVerificationCodeSuccess, and
     * errors only through onVerificationCodeFailure.
     */
    interface Presenter extends BasePresenter {
        /**
         * Get verification code for the pending user
         */
        void getVerificationCode();
    }
}
