package com.garrivik.milestone.manageuser.interfaces;

/**
 * Purpose - Interface to define the contract between {@link PendingVerificationPresenterContract.Presenter} and
 * {@link PendingVerificationPresenterContract.View}
 *
 */
public interface PendingVerificationPresenterContract extends BaseMangeUserOptionPresenterContract {
    /**
     * Adds nothing to the base contract. The shared list, search and selection callbacks cover
     * this screen.
     */
    interface View extends BaseMangeUserOptionPresenterContract.View {
    }

    interface Presenter extends BaseMangeUserOptionPresenterContract.Presenter {

    }
}
