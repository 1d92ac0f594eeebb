/*
 * Drives the open-invitations screen. It pages through invited users for the view's user and spot
 * and revokes the invitations whose ids the view reports as selected. Requests go to UserService,
 * and their outcomes return as Otto events handled by the @Subscribe methods here, which update
 * the view only while one is attached. attachView casts the view and subscribes to the bus;
 * detachView drops the view and unsubscribes. Every request reads its ids from the view, so it
 * needs an attached view first.
 */
package com.garrivik.milestone.manageuser.presenter;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.event.OnDeleteInvitationFailureEvent;
import com.garrivik.milestone.core.user.event.OnDeleteInvitationSuccessEvent;
import com.garrivik.milestone.core.user.event.OnInvitedUserListFailureEvent;
import com.garrivik.milestone.core.user.event.OnInvitedUserListSuccessEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.manageuser.interfaces.OpenInvitationPresenterContract;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.squareup.otto.Subscribe;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**
 * Purpose - OpenInvitationPresenter
 *
 */
public final class OpenInvitationPresenter extends AbsBasePresenter implements OpenInvitationPresenterContract.Presenter {
    private final UserService userService;
    /**
     * Holds the attached view; null before attachView and after detachView, which is all
     * isAttached checks.
     */
    private OpenInvitationPresenterContract.View view;

    public OpenInvitationPresenter(UserService userService) {
        this.userService = userService;
    }

    @Override
    public void attachView(BaseView baseView) {
        // ClassCastException here for a view that does not implement
        // OpenInvitationPresenterContract.View, and registration is then skipped.
        view = (OpenInvitationPresenterContract.View) baseView;
        registerEventBus();
    }

    @Override
    public void detachView() {
        // Dropping the view first means later getUsers or revokeInvitation calls only log that the
        // user id is empty.
        view = null;
        unRegisterEventBus();
    }

    @Override
    public void getUsers(int pageNumber, String searchText) {
        String userId;
        String spotId;
        // A missing view yields null ids, so nothing is sent and no progress is shown.
        userId = view == null ? null : view.getUserId();
        spotId = view == null ? null : view.getSpotId();
        if (ObjectHelper.isEmpty(userId)) {
            SCLogsManager.getSCLogger().logDebug("User id is empty");
        } else if (ObjectHelper.isEmpty(spotId)) {
            SCLogsManager.getSCLogger().logDebug("Spot id is empty");
        } else {
            SCLogsManager.getSCLogger()
                    .logDebug("Sending request to get invited users for page " + pageNumber + " | searchText " + searchText);
            if (view != null) {
                view.showProgress();
            }
            // Page numbers are zero based; the progress shown above is hidden in the list success
            // or failure handler.
            userService.getInvitedUsers(userId, spotId, pageNumber, searchText);
        }
    }

    @Override
    public boolean isAttached() {
        return view != null;
    }

    @Subscribe
    public void onOpenInvitationListFailure(OnInvitedUserListFailureEvent failureEvent) {
        if (isAttached()) {
            if (view != null) {
                view.hideProgress();
                view.showErrorMessage(failureEvent.getMessage());
            }
        }
    }

    @Subscribe
    public void onOpenInvitationListSuccess(OnInvitedUserListSuccessEvent successEvent) throws JSONException {
        // Clears the selected flag on every user in the page, whether or not a view is attached.
        Iterator<NewUser> it = successEvent.getUserList().iterator();
        while (it.hasNext()) {
            it.next().setSelected(false);
        }
        // The event's request object supplies the page and filter. A missing or non-numeric
        // pageNumber makes getInt throw JSONException out of this handler, while an absent
        // searchText becomes an empty string through optString.
        final int pageNumber = successEvent.getRequestObject().getInt("pageNumber");
        final String searchText = successEvent.getRequestObject().optString("searchText");

        if (isAttached()) {
            if (view != null) {
                view.hideProgress();
            }
            // The empty state applies only to page 0. With no invitations and no search text,
            // noUserFound is shown and search is disabled; with searchText "ab", search stays
            // enabled. An empty page 3 instead reaches onUserList with an empty list, and search
            // is enabled.
            if (ObjectHelper.isEmpty(successEvent.getUserList()) && pageNumber == 0) {
                if (view != null) {
                    view.noUserFound();
                }
                if (ObjectHelper.isEmpty(searchText)) {
                    if (view != null) {
                        view.enableSearch(false);
                    }
                } else {
                    if (view != null) {
                        view.enableSearch(true);
                    }
                }
            } else {
                if (view != null) {
                    view.onUserList(successEvent.getUserList(), searchText);
                }
                if (view != null) {
                    view.enableSearch(true);
                }
            }
        }
    }

    @Subscribe
    public void onRevokeInvitationFailureEvent(OnDeleteInvitationFailureEvent event) {
        if (isAttached()) {
            if (view != null) {
                // Stops the positive-button loading that revokeInvitation started, then passes on
                // the error message.
                view.stopLoadingButton();
                view.onRevokeFailure(event.getMessage());
            }
        }
    }

    @Subscribe
    public void onRevokeInvitationSuccessEvent(OnDeleteInvitationSuccessEvent event) {
        if (isAttached()) {
            if (view != null) {
                // Both revoke outcomes stop the button loading before notifying the view.
                view.stopLoadingButton();
                view.onRevokeSuccess();
            }
        }
    }

    @Override
    public void registerEventBus() {
        try {
            // Exceptions from registering are logged, not rethrown, so attachView always returns
            // normally.
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void revokeInvitation() {
        String userId;
        String spotId;
        List<String> selectedUserIds;
        // All three values are null with no view, so the user id check ends the call.
        userId = view == null ? null : view.getUserId();
        spotId = view == null ? null : view.getSpotId();
        selectedUserIds = view == null ? null : view.getSelectedUserIds();
        // Validation order is user id, spot id, then selection. The first empty value only logs,
        // with no server call and no loading button; an empty selection list is caught by the
        // third check.
        if (ObjectHelper.isEmpty(userId)) {
            SCLogsManager.getSCLogger().logDebug("User id is empty");
        } else if (ObjectHelper.isEmpty(spotId)) {
            SCLogsManager.getSCLogger().logDebug("Spot id is empty");
        } else if (ObjectHelper.isEmpty(selectedUserIds)) {
            SCLogsManager.getSCLogger().logDebug("No users are selected");
        } else {
            SCLogsManager.getSCLogger()
                    .logDebug("Sending request to revoke invitation | count: " + (selectedUserIds == null ? null : selectedUserIds.size()));
            if (view != null) {
                view.startLoadingPositiveButton();
            }
            // One call carries every selected id; the revoke success or failure handler clears the
            // loading button.
            userService.deleteInvitation(userId, spotId, selectedUserIds);
        }
    }

    @Override
    public void unRegisterEventBus() {
        try {
            // Otto throws when an unregistered object is unregistered, such as on a second
            // detachView, and this catch logs it as a warning.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }
}
