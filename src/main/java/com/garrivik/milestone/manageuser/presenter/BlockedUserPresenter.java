/*
 * Drives the blocked-users screen. It reads the user and spot ids from the attached view and asks
 * UserService either for one page of blocked users or to unblock the view's selected ids. Outcomes
 * come back as Otto bus events rather than return values, and the view only changes inside the
 * @Subscribe handlers. attachView must come before any request, since the view supplies every id;
 * detachView clears the view and unsubscribes from the bus, after which requests only log.
 */
package com.garrivik.milestone.manageuser.presenter;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.event.OnBlockedUserListFailureEvent;
import com.garrivik.milestone.core.user.event.OnBlockedUserListSuccessEvent;
import com.garrivik.milestone.core.user.event.OnUnblockUserFailureEvent;
import com.garrivik.milestone.core.user.event.OnUnblockUserSuccessEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.manageuser.interfaces.BlockedUserPresenterContract;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.squareup.otto.Subscribe;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**
 * Purpose - Blocked user
 *
 */
public final class BlockedUserPresenter extends AbsBasePresenter implements BlockedUserPresenterContract.Presenter {
    private final UserService userService;
    /**
     * Null until attachView and again after detachView; isAttached reports exactly whether this
     * field is set.
     */
    private BlockedUserPresenterContract.View view;

    public BlockedUserPresenter(UserService userService) {
        this.userService = userService;
    }

    @Override
    public void attachView(BaseView baseView) {
        // The cast throws ClassCastException for any other view type, and then the bus
        // registration below never happens.
        view = (BlockedUserPresenterContract.View) baseView;
        registerEventBus();
    }

    @Override
    public void detachView() {
        // Cleared before unsubscribing, so requests made from now on stop at the empty user id
        // check.
        view = null;
        unRegisterEventBus();
    }

    @Override
    public void getUsers(int pageNumber, String searchText) {
        String userId;
        String spotId;
        // With no view both ids are null, so the request ends at the first check with only a debug
        // log.
        userId = view == null ? null : view.getUserId();
        spotId = view == null ? null : view.getSpotId();
        if (ObjectHelper.isEmpty(userId)) {
            SCLogsManager.getSCLogger().logDebug("User id is empty");
        } else if (ObjectHelper.isEmpty(spotId)) {
            SCLogsManager.getSCLogger().logDebug("Spot id is empty");
        } else {
            SCLogsManager.getSCLogger()
                    .logDebug("Sending request to get blocked users for page " + pageNumber + " | searchText " + searchText);
            if (view != null) {
                view.showProgress();
            }
            // Progress shown above is hidden only by the list success or failure handler below;
            // the page number is zero based.
            userService.getBlockedUsers(userId, spotId, pageNumber, searchText);
        }
    }

    @Override
    public boolean isAttached() {
        return view != null;
    }

    @Subscribe
    public void onBlockedUserListFailure(OnBlockedUserListFailureEvent failureEvent) {
        if (isAttached()) {
            if (view != null) {
                view.hideProgress();
                view.showErrorMessage(failureEvent.getMessage());
            }
        }
    }

    @Subscribe
    public void onBlockedUserListSuccess(OnBlockedUserListSuccessEvent successEvent) throws JSONException {
        // The selected flag is cleared on every returned user before the attachment check, so this
        // happens even with no view.
        Iterator<NewUser> it = successEvent.getUserList().iterator();
        while (it.hasNext()) {
            it.next().setSelected(false);
        }
        // Page and search text are read back from the request object carried by the event. getInt
        // throws JSONException if pageNumber is missing or not numeric, and that propagates out of
        // this handler; optString gives an empty string when searchText is absent.
        final int pageNumber = successEvent.getRequestObject().getInt("pageNumber");
        final String searchText = successEvent.getRequestObject().optString("searchText");

        if (isAttached()) {
            if (view != null) {
                view.hideProgress();
            }
            // Only an empty first page counts as no users. Page 0 with no users and no search text
            // shows noUserFound and disables search; the same with searchText "ab" keeps search
            // enabled; an empty page 2 takes the else branch and passes an empty list to
            // onUserList with search enabled.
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
    public void onUnblockUserFailureEvent(final OnUnblockUserFailureEvent event) {
        if (isAttached()) {
            if (view != null) {
                // Resets the button that unblockUser put into loading with
                // startLoadingPositiveButton before reporting the failure message.
                view.stopLoadingButton();
                view.onUnblockFailure(event.getMessage());
            }
        }
    }

    @Subscribe
    public void onUnblockUserSuccessEvent(final OnUnblockUserSuccessEvent event) {
        if (isAttached()) {
            if (view != null) {
                // Ends the same positive-button loading as the failure path, then reports success.
                view.stopLoadingButton();
                view.onUnblockSuccess();
            }
        }
    }

    @Override
    public void registerEventBus() {
        try {
            // Any exception from registration is logged as a warning instead of propagating, so
            // attachView still completes.
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void unRegisterEventBus() {
        try {
            // Otto throws when asked to unregister an object that is not registered, for example
            // on a second detachView; the catch logs it instead.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void unblockUser() {
        String userId;
        String spotId;
        List<String> selectedUsers;
        userId = view == null ? null : view.getUserId();
        spotId = view == null ? null : view.getSpotId();
        selectedUsers = view == null ? null : view.getSelectedUserIds();

        // Checks run in order: user id, spot id, selection. The first one that fails only logs, so
        // nothing is sent and no button starts loading. With no view all three are null and the
        // user id check stops it.
        if (ObjectHelper.isEmpty(userId)) {
            SCLogsManager.getSCLogger().logDebug("User id is empty");
        } else if (ObjectHelper.isEmpty(spotId)) {
            SCLogsManager.getSCLogger().logDebug("Spot id is empty");
        } else if (ObjectHelper.isEmpty(selectedUsers)) {
            SCLogsManager.getSCLogger().logDebug("No users are selected");
        } else {
            SCLogsManager.getSCLogger()
                    .logDebug("Sending request to unblock user | count: " + (selectedUsers == null ? null : selectedUsers.size()));
            if (view != null) {
                view.startLoadingPositiveButton();
            }
            // All selected ids go in a single call; either unblock handler above ends the loading
            // state.
            userService.unblockUsers(userId, spotId, selectedUsers);
        }
    }
}
