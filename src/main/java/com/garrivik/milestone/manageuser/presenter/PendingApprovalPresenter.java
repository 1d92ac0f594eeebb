package com.garrivik.milestone.manageuser.presenter;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.event.OnApproveUserFailureEvent;
import com.garrivik.milestone.core.user.event.OnApproveUserSuccessEvent;
import com.garrivik.milestone.core.user.event.OnPendingApprovalFailureEvent;
import com.garrivik.milestone.core.user.event.OnPendingApprovalSuccessEvent;
import com.garrivik.milestone.core.user.event.OnRejectUserFailureEvent;
import com.garrivik.milestone.core.user.event.OnRejectUserSuccessEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.manageuser.interfaces.PendingApprovalPresenterContract;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.json.JSONException;

/**
 * Presenter class for holding {@link PendingApprovalPresenterContract.View}
 *
 * @see {@link AbsBasePresenter}
 * @see {@link PendingApprovalPresenterContract.Presenter}
 * @see {@link UserService}
 */
public final class PendingApprovalPresenter extends AbsBasePresenter implements PendingApprovalPresenterContract.Presenter {
    /**
     * View variable for holding {@link PendingApprovalPresenterContract.View}
     */
    private PendingApprovalPresenterContract.View view;

    /**
     * User service for sending all user based request to api
     */
    private final UserService userService;

    /**
     * Class constructor
     *
     * @param userService service for accessing user operations like getting user list
     */
    public PendingApprovalPresenter(final UserService userService) {
        this.userService = userService;
    }

    /**
     * Method to initiate attaching view to the presenter
     *
     * @param iView view to holding presenter instance
     */
    @Override
    public void attachView(final BaseView iView) {
        // The cast throws ClassCastException if the view does not implement
        // PendingApprovalPresenterContract.View. The view is set before registering so that any
        // event delivered once registered finds it in place.
        view = (PendingApprovalPresenterContract.View) iView;
        registerEventBus();
    }

    /**
     * Method to detach view from presenter
     */
    @Override
    public void detachView() {
        // Clearing the view first makes isAttached false, so every handler ignores results that
        // arrive from now on, including those for requests still in flight.
        view = null;
        unRegisterEventBus();
    }

    /**
     * Method to fetch pending approval users list from api
     *
     * @param pageNumber page number to load
     * @param searchText text to search in all users
     */
    @Override
    public void getUsers(final int pageNumber, final String searchText) {
        // With no view attached both ids read as null, so the call stops at the first check and
        // sends no request. Only the first missing value is logged.
        final String userId = view == null ? null : view.getUserId();
        final String spotId = view == null ? null : view.getSpotId();

        if (ObjectHelper.isEmpty(userId)) {
            // no user id found to get pending approval users list
            SCLogsManager.getSCLogger().logDebug("User id is empty");
        } else if (ObjectHelper.isEmpty(spotId)) {
            // no spot id found to get pending approval users list
            SCLogsManager.getSCLogger().logDebug("Spot id is empty");
        } else {
            // get pending approval users list
            SCLogsManager
                    .getSCLogger()
                    .logDebug("Sending request to get pending approval users for page " + pageNumber + " | searchText " + searchText);
            // The loader shown here is hidden only by the success or failure handler; if the view
            // detaches first, this presenter never hides it.
            if (view != null) {
                view.showProgress();
            }
            userService.getPendingApprovalUsers(userId, spotId, pageNumber, searchText);
        }
    }

    /**
     * Method to get whether the view attached to this presenter or not
     *
     * @return true if attached to this presenter
     */
    @Override
    public boolean isAttached() {
        // Every event handler relies on this, so a detached presenter drops results instead of
        // touching a view.
        return view != null;
    }

    @Override
    public void approveRequest() {
        // Same id checks as getUsers, plus a non-empty selection. An empty selection sends nothing
        // and starts no button loader.
        final String userId = view == null ? null : view.getUserId();
        final String spotId = view == null ? null : view.getSpotId();
        final List<String> userlist = view == null ? null : view.getSelectedUserIds();

        if (ObjectHelper.isEmpty(userId)) {
            // no user id found to approve requests
            SCLogsManager.getSCLogger().logDebug("User id is empty");
        } else if (ObjectHelper.isEmpty(spotId)) {
            // no spot id found to approve requests
            SCLogsManager.getSCLogger().logDebug("Spot id is empty");
        } else if(ObjectHelper.isEmpty(userlist)) {
            // no users selected to approve
            SCLogsManager.getSCLogger().logDebug("No users are selected");
        } else {
            // approve requests
            SCLogsManager.getSCLogger().logDebug("Sending request to approve user | count: " + (userlist != null ? userlist.size() : null));

            // show progress loader on the positive button
            if (view != null) {
                // Either approve handler ends this loader through stopLoadingButton.
                view.startLoadingPositiveButton();
            }
            userService.approveUsers(userId, spotId, userlist);
        }
    }

    @Override
    public void rejectRequest() {
        // Mirrors approveRequest but drives the negative button. Both actions end their loader
        // through the same stopLoadingButton call.
        final String userId = view == null ? null : view.getUserId();
        final String spotId = view == null ? null : view.getSpotId();
        final List<String> userlist = view == null ? null : view.getSelectedUserIds();
        if (ObjectHelper.isEmpty(userId)) {
            // no user id found to reject requests
            SCLogsManager.getSCLogger().logDebug("User id is empty");
        } else if (ObjectHelper.isEmpty(spotId)) {
            // no spot id found to reject requests
            SCLogsManager.getSCLogger().logDebug("Spot id is empty");
        } else if(ObjectHelper.isEmpty(userlist)) {
            // no users selected to reject
            SCLogsManager.getSCLogger().logDebug("No users are selected");
        } else {
            // reject requests
            SCLogsManager.getSCLogger().logDebug("Sending request to reject user | count: " + (userlist != null ? userlist.size() : null));

            // show progress loader on the negative button
            if (view != null) {
                view.startLoadingNegativeButton();
            }
            userService.rejectUsers(userId, spotId, userlist);
        }
    }

    /**
     * Method to catch {@link OnPendingApprovalSuccessEvent}
     *
     * @param successEvent contains detail of the pending approval users list
     */
    @Subscribe
    public void onPendingApprovalListSuccess(final OnPendingApprovalSuccessEvent successEvent) throws JSONException {
        // Mark all users as un-selected
        for (final NewUser user : successEvent.getUserList()) {
            // Selection is reset even when no view is attached, because this loop runs before the
            // attachment check.
            user.setSelected(false);
        }


        // getInt throws JSONException when the request object has no pageNumber, and this method
        // passes it on. optString on the next line does not throw when searchText is absent.
        final int pageNumber = successEvent.getRequestObject().getInt("pageNumber");
        final String searchText = successEvent.getRequestObject().optString("searchText");

        // check for view attached to this presenter
        if (isAttached()) {
            // hide loader from view
            if (view != null) {
                view.hideProgress();
            }

            // Only an empty first page shows the empty state. An empty later page is still handed
            // to onUserList.
            if (ObjectHelper.isEmpty(successEvent.getUserList()) && pageNumber == 0) {
                // user list is empty and is first page
                if (view != null) {
                    view.noUserFound();
                }
                // enable or disable search based on text is available or not for search
                if (ObjectHelper.isEmpty(searchText)) {
                    // no search text, so there are no users available: disable search
                    if (view != null) {
                        // An empty first page with no search text means there are no pending users
                        // at all, so search is turned off.
                        view.enableSearch(false);
                    }
                } else
                {
                    // there are no search results: keep search enabled
                    if (view != null) {
                        // An empty result for a search keeps search enabled so the query can still
                        // be changed.
                        view.enableSearch(true);
                    }
                }
            } else {
                // user list is available or it is not the first page
                if (view != null) {
                    view.onUserList(successEvent.getUserList(), searchText);
                }
                if (view != null) {
                    view.enableSearch(true);
                }
            }
        }
    }

    /**
     * method to catch {@link OnPendingApprovalFailureEvent}
     *
     * @param failureEvent contains detail of the failure
     */
    @Subscribe
    public void onPendingApprovalListFailure(final OnPendingApprovalFailureEvent failureEvent) {
        // check for view attached to this presenter
        if (isAttached()) {
            // hide loader from view
            if (view != null) {
                // The loader is hidden before the error is shown, whichever page failed.
                view.hideProgress();
            }
            if (view != null) {
                view.showErrorMessage(failureEvent.getMessage());
            }
        }
    }

    /**
     * Method to catch {@link OnApproveUserSuccessEvent}
     *
     * @param event contains detail of the success
     */
    @Subscribe
    public void onApproveUserSuccessEvent(final OnApproveUserSuccessEvent event) {
        // check for view attached to this presenter
        if (isAttached()) {
            if (view != null) {
                // The loader started by approveRequest is stopped before the view is told the
                // outcome.
                view.stopLoadingButton();
            }

            if (view != null) {
                view.onApproveSuccess();
            }
        }
    }

    /**
     * Method to get failure event of approving a users
     *
     * @param event {@link OnApproveUserFailureEvent}
     */
    @Subscribe
    public void onApproveUserFailureEvent(final OnApproveUserFailureEvent event) {
        // check for view attached to this presenter
        if (isAttached()) {
            if (view != null) {
                view.stopLoadingButton();
            }

            if (view != null) {
                view.onApproveFailure(event.getMessage());
            }
        }
    }

    /**
     * Method to catch success event of rejecting users from pending approval list,
     * it stops the button loader and notifies the view
     *
     * @param event {@link OnRejectUserSuccessEvent}
     */
    @Subscribe
    public void onRejectUserSuccessEvent(final OnRejectUserSuccessEvent event) {
        if (isAttached()) {
            if (view != null) {
                view.stopLoadingButton();
            }

            if (view != null) {
                view.onRejectSuccess();
            }
        }
    }

    /**
     * Method to catch failure event for {@link OnRejectUserFailureEvent}
     *
     * @param event {@link OnRejectUserFailureEvent}
     */
    @Subscribe
    public void onRejectUserFailureEvent(final OnRejectUserFailureEvent event) {
        // check for view attached to this presenter
        if (isAttached()) {
            if (view != null) {
                view.stopLoadingButton();
            }

            if (view != null) {
                view.onRejectFailure(event.getMessage());
            }
        }
    }

    /*********************************************************************************************
     * Methods to hold event bus registration and un-registration
     ********************************************************************************************/
    /**
     * Method to register current presenter with event
     */
    @Override
    public void registerEventBus() {
        try {
            // Otto delivers to the @Subscribe methods by their event parameter type, not by name.
            // Any exception here is only logged, so attachView still completes, but then no result
            // reaches this presenter and the progress started by a request is never hidden.
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Method to un-register current presenter with event
     */
    @Override
    public void unRegisterEventBus() {
        try {
            // Otto's unregister throws when this object is not registered. Logging it lets
            // detachView run more than once without crashing.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }
}
