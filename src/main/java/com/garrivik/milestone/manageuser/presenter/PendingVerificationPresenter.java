package com.garrivik.milestone.manageuser.presenter;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.event.OnPendingVerificationUserListFailureEvent;
import com.garrivik.milestone.core.user.event.OnPendingVerificationUserListSuccessEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.manageuser.interfaces.PendingVerificationPresenterContract;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.squareup.otto.Subscribe;

import org.json.JSONException;

/**
 * Presenter class for holding {@link PendingVerificationPresenterContract.View}
 *
 * @see {@link AbsBasePresenter}
 * @see {@link PendingVerificationPresenterContract.Presenter}
 * @see {@link UserService}
 */
public final class PendingVerificationPresenter extends AbsBasePresenter implements PendingVerificationPresenterContract.Presenter {
    /**
     * View variable for holding {@link PendingVerificationPresenterContract.View}
     */
    private PendingVerificationPresenterContract.View view;

    /**
     * User service for sending all user based request to api
     */
    private final UserService userService;

    /**
     * Class constructor
     *
     * @param userService service for accessing user operations like getting user list
     */
    public PendingVerificationPresenter(final UserService userService) {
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
        // PendingVerificationPresenterContract.View. The view is set before registering so
        // delivered events find it.
        view = (PendingVerificationPresenterContract.View) iView;
        registerEventBus();
    }

    /**
     * Method to detach view from presenter
     */
    @Override
    public void detachView() {
        // Clearing the view first makes isAttached false, so results still in flight are ignored.
        view = null;
        unRegisterEventBus();
    }

    /**
     * Method to fetch pending verification users list from api
     *
     * @param pageNumber page number to load
     * @param searchText text to search in all users
     */
    @Override
    public void getUsers(final int pageNumber, final String searchText) {
        // With no view attached both ids read as null, so no request is sent and no loader is
        // shown.
        final String userId = view == null ? null : view.getUserId();
        final String spotId = view == null ? null : view.getSpotId();

        if (ObjectHelper.isEmpty(userId)) {
            // no user id found to get pending verification users list
            SCLogsManager.getSCLogger().logDebug("User id is empty");
        } else if (ObjectHelper.isEmpty(spotId)) {
            // no spot id found to get pending verification users list
            SCLogsManager.getSCLogger().logDebug("Spot id is empty");
        } else {
            // get pending verification users list
            SCLogsManager
                    .getSCLogger()
                    .logDebug("Sending request to get pending verification users for page " + pageNumber + " | searchText " + searchText);
            // Only the success or failure handler hides this loader.
            if (view != null) {
                view.showProgress();
            }
            userService.getPendingVerificationUsers(userId, spotId, pageNumber, searchText);
        }
    }

    /**
     * Method to get whether the view attached to this presenter or not
     *
     * @return true if attached to this presenter
     */
    @Override
    public boolean isAttached() {
        return view != null;
    }

    /**
     * Method to catch {@link OnPendingVerificationUserListSuccessEvent}
     *
     * @param successEvent contains detail of the pending verification users list
     */
    @SuppressWarnings({"unused", "MethodMayBeStatic"})
    @Subscribe
    public void onBlockedUserListSuccess(final OnPendingVerificationUserListSuccessEvent successEvent) throws JSONException {
        // Mark all users as un-selected
        for (final NewUser user : successEvent.getUserList()) {
            // Otto delivers here by the OnPendingVerificationUserListSuccessEvent parameter, so
            // the method name has no effect on delivery. Selection is reset before the attachment
            // check, even with no view.
            user.setSelected(false);
        }

        // getInt throws JSONException when pageNumber is missing; optString on the next line does
        // not throw when searchText is absent.
        final int pageNumber = successEvent.getRequestObject().getInt("pageNumber");
        final String searchText = successEvent.getRequestObject().optString("searchText");

        // check for view attached to this presenter
        if (isAttached()) {
            // hide loader from view
            if (view != null) {
                view.hideProgress();
            }

            // Only an empty first page shows the empty state. An empty later page still goes to
            // onUserList.
            if (ObjectHelper.isEmpty(successEvent.getUserList()) && pageNumber == 0) {
                // user list is empty and is first page
                if (view != null) {
                    view.noUserFound();
                }

                // enable or disable search based on text is available or not for search
                if (ObjectHelper.isEmpty(searchText)) {
                    // no search text, so there are no users available: disable search
                    if (view != null) {
                        // No users and no search text, so search is turned off.
                        view.enableSearch(false);
                    }
                } else
                {
                    // there are no search results: keep search enabled
                    if (view != null) {
                        // An empty search result keeps search enabled so the query can change.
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
     * method to catch {@link OnPendingVerificationUserListFailureEvent}
     *
     * @param failureEvent contains detail of the failure
     */
    @SuppressWarnings({"unused", "MethodMayBeStatic"})
    @Subscribe
    public void onBlockedUserListFailure(final OnPendingVerificationUserListFailureEvent failureEvent) {
        // check for view attached to this presenter
        if (isAttached()) {
            // hide loader from view
            if (view != null) {
                view.hideProgress();
            }
            if (view != null) {
                view.showErrorMessage(failureEvent.getMessage());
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
            // Any exception is only logged. Attaching still completes, but no list result then
            // reaches this presenter and the loader stays visible.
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
            // detachView run more than once.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }
}
