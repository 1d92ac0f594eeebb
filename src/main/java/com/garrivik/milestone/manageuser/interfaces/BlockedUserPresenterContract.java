package com.garrivik.milestone.manageuser.interfaces;

/**
 * Purpose - Interface to define the contract between {@link BlockedUserPresenterContract.Presenter}
 * and {@link BlockedUserPresenterContract.View}
 *
 */
public interface BlockedUserPresenterContract extends BaseMangeUserOptionPresenterContract {
    /**
     * Adds the unblock result callbacks. BlockedUserPresenter calls stopLoadingButton before it
     * calls either of them.
     */
    interface View extends BaseMangeUserOptionPresenterContract.View {
        /**
         * Called when user is unblocked successfully
         */
        void onUnblockSuccess();

        /**
         * Called when error is returned while unblocking user
         */
        void onUnblockFailure(String message);
    }

    /**
     * unblockUser sends nothing if the user id, the spot id or the selected id list is empty.
     */
    interface Presenter extends BaseMangeUserOptionPresenterContract.Presenter {
        /**
         * Send server call to unblock users.
         * Make sure you have selected the users and obtained the list of selected user ids
         */
        void unblockUser();
    }
}
