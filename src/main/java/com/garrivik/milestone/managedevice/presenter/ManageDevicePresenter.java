/*
 * Connects a device-management screen to UserService: it reads the user id from the attached view,
 * sends list and removal requests through the service, and receives the results as Otto bus events
 * in its @Subscribe handlers, which hide progress and pass data or errors back to the view.
 * attachView must run before any request, because it supplies the view that provides the user id
 * and it registers the presenter on the bus; detachView clears the view and unregisters. The ids
 * of a removal request are stored when it is sent and handed to the view when the success event
 * arrives.
 */
package com.garrivik.milestone.managedevice.presenter;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.event.LoggedInDeviceListFailureEvent;
import com.garrivik.milestone.core.user.event.LoggedInDeviceListSuccessEvent;
import com.garrivik.milestone.core.user.event.RemoveDeviceListFailureEvent;
import com.garrivik.milestone.core.user.event.RemoveDeviceListSuccessEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.managedevice.interfaces.ManageDevicePresenterContract;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link ManageDevicePresenterContract.Presenter} class that handles all the custom logic of
 * {@link ManageDevicePresenterContract.View}
 */
public final class ManageDevicePresenter extends AbsBasePresenter implements ManageDevicePresenterContract.Presenter {
    private final UserService userService;
    private ManageDevicePresenterContract.View view;
    /**
     * Holds only the most recent removal batch; each new request replaces it, so the success
     * handler reports whichever batch was sent last.
     */
    private final ArrayList<String> removeDeviceSelectedList;

    public ManageDevicePresenter(UserService userService) {
        this.userService = userService;
        removeDeviceSelectedList = new ArrayList<>();
    }

    @Override
    public void attachView(BaseView view) {
        // The cast throws ClassCastException if the view does not implement the contract's View;
        // registering here means bus events reach the handlers only while a view is attached.
        this.view = (ManageDevicePresenterContract.View) view;
        registerEventBus();
    }

    @Override
    public void detachView() {
        // After this, any event still delivered is dropped by the isAttached check in each
        // handler.
        this.view = null;
        unRegisterEventBus();
    }

    @Override
    public void getDeviceList() {
        // A missing view is treated like an empty user id: nothing is sent and no progress is
        // shown.
        String userId = view == null ? null : view.getUserId();
        if (ObjectHelper.isEmpty(userId)) {
            SCLogsManager.getSCLogger().logDebug("User id is empty");
        } else {
            SCLogsManager.getSCLogger().logDebug("Sending request to get logged in device list");
            if (view != null)
                view.showProgress();
            // The answer comes back later as a LoggedInDeviceListSuccessEvent or
            // LoggedInDeviceListFailureEvent, whose handlers hide the progress shown above.
            userService.getLoggedInDeviceList(userId);
        }
    }

    @Override
    public boolean isAttached() {
        return view != null;
    }

    @Subscribe
    public final void onLoggedInDeviceListFailure(LoggedInDeviceListFailureEvent failureEvent) {
        // Returning early keeps a detached presenter from touching the UI when a late event
        // arrives.
        if (!isAttached())
            return;
        if (view != null) {
            view.hideProgress();
            view.showErrorMessage(failureEvent.getError());
        }
    }

    @Subscribe
    public final void onLoggedInDeviceListSuccess(LoggedInDeviceListSuccessEvent successEvent) {
        if (!isAttached())
            return;
        if (view != null) {
            view.hideProgress();
            view.onManageDeviceData(successEvent.getDeviceList());
        }
    }

    @Subscribe
    public final void onRemoveDeviceListFailure(RemoveDeviceListFailureEvent removeDeviceListFailureEvent) {
        if (!isAttached())
            return;
        if (view != null) {
            view.hideProgress();
            view.showErrorMessage(removeDeviceListFailureEvent.getError());
        }
    }

    @Subscribe
    public final void onRemoveDeviceListSuccess(RemoveDeviceListSuccessEvent removeDeviceListSuccessEvent) {
        if (!isAttached())
            return;
        if (view != null) {
            view.hideProgress();
            // The event's contents are not read; the view gets the ids stored in
            // sendRequestToRemoveDevices, e.g. ["a","b"] if that was the last batch sent.
            view.onRemoveDevice(removeDeviceSelectedList);
        }
    }

    @Override
    public void registerEventBus() {
        try {
            // Exceptions from the bus are logged as warnings instead of thrown, so attaching
            // cannot fail because of a bus error.
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void sendRequestToRemoveDevices(List<String> deviceList) {
        String userId = view == null ? null : view.getUserId();
        if (ObjectHelper.isEmpty(userId)) {
            SCLogsManager.getSCLogger().logDebug("User id is empty");
        } else if (ObjectHelper.isEmpty(deviceList)) {
            SCLogsManager.getSCLogger().logDebug("No device id is selected");
        } else {
            SCLogsManager.getSCLogger().logDebug("Sending request to remove device | count: " + deviceList.size());
            if (view != null)
                view.showProgress();
            // The ids are copied before the service call so that the success handler can report
            // them; clearing first drops the previous batch.
            removeDeviceSelectedList.clear();
            removeDeviceSelectedList.addAll(deviceList);
            userService.removeDevices(userId, deviceList);
        }
    }

    @Override
    public void unRegisterEventBus() {
        try {
            // As in registerEventBus, a bus exception is logged and not rethrown, so detachView
            // always completes.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }
}
