/*
 * Fetches the manage-user count for the attached view's user and spot and hands it to the view.
 * getManageUserCount reads both ids from the view, shows progress and calls UserService. The count
 * or the error arrives later as an Otto event, and each handler hides the progress before
 * reporting. attachView subscribes to the bus and detachView clears the view and unsubscribes, so
 * calls made while detached only log.
 */
package com.garrivik.milestone.manageuser.presenter;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.event.OnManageUserCountFailure;
import com.garrivik.milestone.core.user.event.OnManageUserCountSuccess;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.manageuser.interfaces.ManageUserPresenterContract;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.squareup.otto.Subscribe;

/**
 * Purpose - Manage user presenter
 *
 */
public final class ManageUserPresenter extends AbsBasePresenter implements ManageUserPresenterContract.Presenter {
    private final UserService userService;
    /**
     * Set by attachView and cleared by detachView; while null, no request is sent and the handlers
     * leave the view alone.
     */
    private ManageUserPresenterContract.View view;

    public ManageUserPresenter(UserService userService) {
        this.userService = userService;
    }

    @Override
    public void attachView(BaseView baseView) {
        // A view of any other type fails this cast with ClassCastException before bus
        // registration.
        view = (ManageUserPresenterContract.View) baseView;
        registerEventBus();
    }

    @Override
    public void detachView() {
        view = null;
        unRegisterEventBus();
    }

    @Override
    public void getManageUserCount() {
        String userId;
        String spotId;
        // Without a view both ids are null and the user id check ends the request.
        userId = view == null ? null : view.getUserId();
        spotId = view == null ? null : view.getSpotId();
        if (ObjectHelper.isEmpty(userId)) {
            SCLogsManager.getSCLogger().logDebug("User id is empty");
        } else if (ObjectHelper.isEmpty(spotId)) {
            SCLogsManager.getSCLogger().logDebug("Spot id is empty");
        } else {
            SCLogsManager.getSCLogger().logDebug("Sending request to get manage user count");
            if (view != null) {
                view.showProgress();
            }
            // The progress shown above stays until one of the two count handlers hides it.
            userService.getManageUserCount(userId, spotId);
        }
    }

    @Override
    public boolean isAttached() {
        return view != null;
    }

    @Subscribe
    public void onManageUserCountFailure(OnManageUserCountFailure failureEvent) {
        // The failure code is written only to this log; the view receives just the message.
        SCLogsManager.getSCLogger().logDebug("Received error " + failureEvent.getCode() + " | " + failureEvent.getMessage());
        if (isAttached()) {
            if (view != null) {
                view.hideProgress();
                view.showErrorMessage(failureEvent.getMessage());
            }
        }
    }

    @Subscribe
    public void onManageUserCountSuccess(OnManageUserCountSuccess successEvent) {
        if (isAttached()) {
            if (view != null) {
                view.hideProgress();
                view.onManageUserData(successEvent.getManageUserCount());
            }
        }
    }

    @Override
    public void registerEventBus() {
        try {
            // Registration failures are logged as warnings, so attachView does not throw because
            // of them.
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void unRegisterEventBus() {
        try {
            // Unregistering an object Otto does not hold throws, for example on a repeated
            // detachView; the warning log absorbs it.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }
}
