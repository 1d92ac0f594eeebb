package com.garrivik.milestone.manageuser.interfaces;

public interface PendingApprovalPresenterContract extends BaseMangeUserOptionPresenterContract {
    /**
     * Approve and reject each have their own success and failure callback, so the view can tell
     * which of the two actions finished.
     */
    interface View extends BaseMangeUserOptionPresenterContract.View {
        /**
         * Called when user is approved successfully
         */
        void onApproveSuccess();

        /**
         * Called when error is returned from server while approving user
         */
        void onApproveFailure(String message);

        /**
         * Called when user is rejected successfully
         */
        void onRejectSuccess();

        /**
         * Called when error is returned from server while rejecting user
         */
        void onRejectFailure(String message);
    }

    /**
     * Both actions work on the same selection. Approve maps to the positive loading button and
     * reject to the negative one.
     */
    interface Presenter extends BaseMangeUserOptionPresenterContract.Presenter {
        /**
         * Approve pending user requests
         */
        void approveRequest();

        /**
         * Reject pending user requests
         */
        void rejectRequest();
    }
}
