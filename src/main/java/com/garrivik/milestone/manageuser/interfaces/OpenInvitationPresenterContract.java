package com.garrivik.milestone.manageuser.interfaces;

/**
 * Purpose - Interface to define the contract between {@link OpenInvitationPresenterContract.Presenter}
 * and {@link OpenInvitationPresenterContract.View}
 *
 */
public interface OpenInvitationPresenterContract extends BaseMangeUserOptionPresenterContract {
    /**
     * Revoke result callbacks. OpenInvitationPresenter stops the button loading before it calls
     * either of them.
     */
    interface View extends BaseMangeUserOptionPresenterContract.View {


        /**
         * Called when invitation is revoked successfully
         */
        void onRevokeSuccess();

        /**
         * Called when error is returned from server while revoking user
         *
         * @param message - Error message
         */
        void onRevokeFailure(String message);

    }

    /**
     * Sends nothing if the user id, spot id or selection is empty. It starts the positive button
     * loading, and a revoke result stops it.
     */
    interface Presenter extends BaseMangeUserOptionPresenterContract.Presenter {
        /**
         * Send server call to revoke invitation.
         * Make sure you have selected the users and obtained the list of selected user ids
         */
        void revokeInvitation();
    }
}
