package com.garrivik.milestone.manageuser.presenter;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.event.OnGetVerificationCodeFailureEvent;
import com.garrivik.milestone.core.user.event.OnGetVerificationCodeSuccessEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.manageuser.interfaces.VerificationCodePresenterContract;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.squareup.otto.Subscribe;

/**
 * Presenter class for holding {@link VerificationCodePresenterContract.View}
 *
 * @see {@link AbsBasePresenter}
 * @see {@link VerificationCodePresenterContract.Presenter}
 * @see {@link UserService}
 */
public final class VerificationCodePresenter extends AbsBasePresenter implements VerificationCodePresenterContract.Presenter {
    /**
     * View variable for holding {@link VerificationCodePresenterContract.View}
     */
    private VerificationCodePresenterContract.View view;

    /**
     * User service for holding exposed user based operations like getting verification code
     *
     * @see {@link UserService}
     */
    private final UserService userService;

    /**
     * Class constructor for holding user services
     *
     * @param userService service for getting exposed user based methods
     */
    public VerificationCodePresenter(final UserService userService) {
        this.userService = userService;
    }

    /**
     * Method to attach view
     *
     * @param iView view to be attached
     */
    @Override
    public void attachView(final BaseView iView) {
        // The cast throws ClassCastException if the view does not implement
        // VerificationCodePresenterContract.View. The view is set before registering so delivered
        // events find it.
        view = (VerificationCodePresenterContract.View)iView;
        registerEventBus();
    }

    /**
     * Method to detached current view from this presenter
     */
    @Override
    public void detachView() {
        // Clearing the view first makes isAttached false, so a code arriving afterwards is
        // dropped.
        view = null;
        unRegisterEventBus();
    }

    /**
     * Method to get the verification code from the api
     */
    @Override
    public void getVerificationCode() {
        // All three ids are required. With no view attached they all read as null, so nothing is
        // sent.
        final String userId = view == null ? null : view.getUserId();
        final String spotId = view == null ? null : view.getSpotId();
        final String pendingUserId = view == null ? null : view.getPendingUserId();

        if (ObjectHelper.isEmpty(userId)) {
            // no user id found to get verification code
            SCLogsManager.getSCLogger().logDebug("User id is empty");
        } else if (ObjectHelper.isEmpty(spotId)) {
            // no spot id found to get verification code
            SCLogsManager.getSCLogger().logDebug("Spot id is empty");
        } else if (ObjectHelper.isEmpty(pendingUserId)) {
            // No request is sent and no progress is shown.
            SCLogsManager.getSCLogger().logDebug("Verification User id missing");
        } else {
            // get verification code
            SCLogsManager.getSCLogger().logDebug("Sending request to get verification code");
            // show progress
            if (view != null) {
                // Only the success or failure handler hides this progress.
                view.showProgress();
            }
            userService.getVerificationCode(userId, spotId, pendingUserId);
        }
    }

    /**
     * Method to whether the view related to this presenter is available or not
     *
     * @return true is available false otherwise
     */
    @Override
    public boolean isAttached() {
        return view != null;
    }

    /**
     * Method to catch {@link OnGetVerificationCodeSuccessEvent}
     *
     * @param event event containing verification code
     */
    @SuppressWarnings({"unused", "MethodMayBeStatic"})
    @Subscribe
    public void onVerificationCodeSuccess(final OnGetVerificationCodeSuccessEvent event) {
        // check for view attached to this presenter
        if (isAttached()) {
            // stop progress
            if (view != null) {
                // Otto delivers here by the OnGetVerificationCodeSuccessEvent parameter type.
                // Progress is hidden before the code is passed to the view.
                view.hideProgress();
            }
            if (view != null) {
                view.onVerificationCodeSuccess(event.getVerificationCode());
            }
        }
    }

    /**
     * Method to catch error that has occured on getting verification code
     *
     * @param event which contains failure error message
     */
    @SuppressWarnings({"unused", "MethodMayBeStatic"})
    @Subscribe
    public void onVerificationCodeFailure(final OnGetVerificationCodeFailureEvent event) {
        // check for view attached to this presenter
        if (isAttached()) {
            if (view != null) {
                // Progress is hidden before the failure message is passed on.
                view.hideProgress();
            }
            if (view != null) {
                view.onVerificationCodeFailure(event.getMessage());
            }
        }
    }

    /*********************************************************************************************
     * Methods to hold event bus registration and un-registration
     ********************************************************************************************/
    /**
     * Method to register this current presenter with {@link BusProvider}
     */
    @Override
    public void registerEventBus() {
        try {
            // Any exception is only logged. Attaching still completes, but then no result arrives
            // and progress stays visible.
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Method to un-register this current presenter with {@link BusProvider}
     */
    @Override
    public void unRegisterEventBus() {
        try {
            // Otto's unregister throws when this object is not registered. Logging it lets
            // detachView run twice.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }
}
