/*
 * Presenter for a user directory screen. It turns the block, delete, make-admin and remove-admin
 * actions into user-service calls for the current user and current spot, and turns the bus events
 * that follow back into view updates. Because results arrive on an Otto bus, attachView must run
 * first, and detachView clears the view and unregisters. Each handler checks isAttached before
 * touching the view. A successful admin-detail reply produces five permission flags for the view
 * and then starts the pending approval count fetch.
 */
package com.garrivik.milestone.userdirectory;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.spot.models.SpotAdminDetail;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.OnBlockUserFailure;
import com.garrivik.milestone.core.user.event.OnBlockUserSuccess;
import com.garrivik.milestone.core.user.event.OnDeleteUserFailure;
import com.garrivik.milestone.core.user.event.OnDeleteUserSuccess;
import com.garrivik.milestone.core.user.event.OnMakeAdminUserFailureEvent;
import com.garrivik.milestone.core.user.event.OnMakeAdminUserSuccessEvent;
import com.garrivik.milestone.core.user.event.OnPendingApprovalCountReceivedEvent;
import com.garrivik.milestone.core.user.event.OnRemoveAdminUserFailureEvent;
import com.garrivik.milestone.core.user.event.OnRemoveAdminUserSuccessEvent;
import com.garrivik.milestone.core.user.event.OnSpotAdminDetailFailureEvent;
import com.garrivik.milestone.core.user.event.OnSpotAdminDetailSuccessEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.util.SpotLoadingUtil;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.squareup.otto.Subscribe;

import java.util.Collections;
import java.util.List;

public final class UserDirectoryPresenter extends AbsBasePresenter implements UserDirectoryPresenterContract.Presenter {
    private final ISpotService spotService;
    private final IUserService userService;

    /**
     * Set just before spotService.getAdminDetails is called and cleared by the first admin-detail
     * success or failure event; while it is false, both admin-detail handlers ignore their events.
     */
    private boolean adminDetailApiCalled;

    public UserDirectoryPresenter(ISpotService spotService, IUserService userService) {
        this.spotService = spotService;
        this.userService = userService;
    }

    /**
     * Null until attachView and again after detachView; isAttached reads only this field.
     */
    private UserDirectoryPresenterContract.View view;

    @Subscribe
    public final void OnBlockUserFailure(OnBlockUserFailure onBlockUserFailure) {
        // The log line is written even when no view is attached; only the toast depends on the
        // view.
        SCLogsManager.getSCLogger().logDebug("OnBlockUserFailure " + onBlockUserFailure.getMessage());
        /* It will check User should be attached */
        if (isAttached()) {
            view.displayToastMsg(onBlockUserFailure.getMessage());
        }
    }

    @Subscribe
    public final void OnBlockUserSuccess(OnBlockUserSuccess onBlockUserSuccess) {
        if (isAttached()) {
            // false tells the view the user was blocked; the delete-success handler passes true
            // for the same list removal.
            view.deleteUserFromList(false);
        }
    }

    @Subscribe
    public final void OnDeleteUserFailure(OnDeleteUserFailure onDeleteUserFailure) {
        SCLogsManager.getSCLogger().logDebug("OnDeleteUserFailure " + onDeleteUserFailure.getMessage());
        /* It will check User should be attached */
        if (isAttached()) {
            view.displayToastMsg(onDeleteUserFailure.getMessage());
        }
    }

    @Subscribe
    public final void OnDeleteUserSuccess(OnDeleteUserSuccess onDeleteUserSuccess) {
        if (isAttached()) {
            view.deleteUserFromList(true);
        }
    }

    @Subscribe
    public final void OnMakeAdminUserFailureEvent(
            OnMakeAdminUserFailureEvent onMakeAdminUserFailureEvent) {
        SCLogsManager.getSCLogger().logDebug("OnMakeAdminUserFailureEvent " + onMakeAdminUserFailureEvent.getMessage());
        /* It will check User should be attached */
        if (isAttached()) {
            view.displayToastMsg(onMakeAdminUserFailureEvent.getMessage());
        }
    }

    @Subscribe
    public final void OnMakeAdminUserSuccessEvent(
            OnMakeAdminUserSuccessEvent onMakeAdminUserSuccessEvent) {
        if (isAttached()) {
            // The event object is not read; the view is only told the make-admin request succeeded
            // and must know which user it concerns.
            view.makeUserAdmin();
        }
        SCLogsManager.getSCLogger().logDebug("OnMakeAdminUserSuccessEvent is being called ");
    }

    @Subscribe
    public final void OnRemoveAdminUserFailureEvent(
            OnRemoveAdminUserFailureEvent onRemoveAdminUserFailureEvent) {
        SCLogsManager.getSCLogger().logDebug("OnRemoveAdminUserFailureEvent " + onRemoveAdminUserFailureEvent.getMessage());
        /* It will check User should be attached */
        if (isAttached()) {
            view.displayToastMsg(onRemoveAdminUserFailureEvent.getMessage());
        }
    }

    @Subscribe
    public final void OnRemoveAdminUserSuccessEvent(
            OnRemoveAdminUserSuccessEvent onRemoveAdminUserSuccessEvent) {
        if (isAttached()) {
            view.removeUserAdmin();
        }
        SCLogsManager.getSCLogger().logDebug("OnRemoveAdminUserSuccessEvent is being called ");
    }

    @Override
    public void attachView(BaseView view) {
        // The cast throws ClassCastException unless the view implements
        // UserDirectoryPresenterContract.View. The view is stored before registering, so an event
        // delivered at once finds it attached.
        this.view = (UserDirectoryPresenterContract.View) view;
        registerEventBus();
    }

    @Override
    public void blockUser(NewUser user) {
        // The acting user and spot come from app-wide singletons, not from the view, so they are
        // whatever is current at call time.
        String userId = UserUtil.getInstance().getCurrentUserId();
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        // The service takes a batch of ids, so the one target id is wrapped in an immutable
        // one-element list.
        List<String> userIds = Collections.singletonList(user.get_id());
        userService.blockUsers(
                userId,
                spotId,
                userIds
        );
    }

    @Override
    public void deleteUser(NewUser user) {
        String userId = UserUtil.getInstance().getCurrentUserId();
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        List<String> userIds = Collections.singletonList(user.get_id());
        userService.deleteUsers(
                userId,
                spotId,
                userIds
        );
    }

    @Override
    public void detachView() {
        // The view is cleared before unregistering, so an event delivered in between sees
        // isAttached false and is dropped.
        view = null;
        unRegisterEventBus();
    }

    @Override
    public void fetchPendingApprovalCount() {
        // A current spot must be cached here; getApproval is called on it without a null check.
        Spot spot = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo();
        // Manual-approval spots ask the service, and the count is expected through
        // onPendingApprovalUsersCount. Any other spot shows 0 at once without a request.
        if (SpotLoadingUtil.getInstance().isApprovalManualSpot(spot.getApproval())) {
            userService.getPendingApprovalUsersCount();
        } else {
            /* It will check User should be attached */
            if (isAttached()) {
                view.showPendingApprovalCount(0);
            }
        }
    }

    @Override
    public void getAdminDetails() {
        // With no view attached both ids are null, so the method logs and returns before the flag
        // is set and no request is made.
        String spotId = view == null ? null : view.getChannelId();
        String userId = view == null ? null : view.getUserId();
        if (ObjectHelper.isEmpty(spotId)) {
            SCLogsManager.getSCLogger().logWarn("Spot id is \"" + spotId + "\" empty/null");
            return;
        }
        if (ObjectHelper.isEmpty(userId)) {
            SCLogsManager.getSCLogger().logWarn("User id is \"" + userId + "\" empty/null");
            return;
        }
        SCLogsManager.getSCLogger().logDebug("getting spot admin details");
        // The flag is set before the request so that a reply delivered during the call is still
        // accepted.
        adminDetailApiCalled = true;
        spotService.getAdminDetails(spotId, userId);
    }

    @Override
    public boolean isAttached() {
        return view != null;
    }

    @Override
    public void makeAdmin(NewUser user) {
        String userId = UserUtil.getInstance().getCurrentUserId();
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        List<String> userIds = Collections.singletonList(user.get_id());
        userService.makeAdmin(
                userId,
                spotId,
                userIds
        );
    }

    @Subscribe
    public final void onAdminDetailFailure(
            OnSpotAdminDetailFailureEvent onAdminFailure) {
        // Clearing the flag means a second event for the same request is ignored. Failure hides
        // invite and manage, and leaves the block, delete and role-change flags as the view had
        // them.
        if (adminDetailApiCalled) {
            adminDetailApiCalled = false;
            /* It will check User should be attached */
            if (isAttached()) {
                /* It will check View is not null */
                if (view != null) {
                    view.displayInviteUser(false);
                }
                if (view != null) {
                    view.displayManageUser(false);
                }
            }
        }
    }

    @Subscribe
    public final void onAdminDetailSuccess(
            OnSpotAdminDetailSuccessEvent onAdminSuccess) {
        if (adminDetailApiCalled) {
            adminDetailApiCalled = false;
            // Each chain stops at the first null section and yields false instead of throwing.
            // inviteUsers also needs a non-HYBRID auth mode, so send=true under HYBRID still gives
            // false.
            boolean isHybrid = BaseConstants.getAppAuth() == BaseConstants.appAuth.HYBRID;
            boolean inviteUsers = onAdminSuccess.getSpotAdminDetail().getConsolidatedPermissions() != null
                    && onAdminSuccess.getSpotAdminDetail().getConsolidatedPermissions().getUsers() != null
                    && onAdminSuccess.getSpotAdminDetail().getConsolidatedPermissions().getUsers().getInvitation() != null
                    && onAdminSuccess.getSpotAdminDetail().getConsolidatedPermissions().getUsers().getInvitation().getSend()
                    && !isHybrid;
            // Manage comes from users.show, block and delete from users.active, and role change
            // from spot.permissions.update.
            boolean manageUsers = onAdminSuccess.getSpotAdminDetail().getConsolidatedPermissions() != null
                    && onAdminSuccess.getSpotAdminDetail().getConsolidatedPermissions().getUsers() != null
                    && onAdminSuccess.getSpotAdminDetail().getConsolidatedPermissions().getUsers().getShow();
            boolean hasBlockPermission = onAdminSuccess.getSpotAdminDetail().getConsolidatedPermissions() != null
                    && onAdminSuccess.getSpotAdminDetail().getConsolidatedPermissions().getUsers() != null
                    && onAdminSuccess.getSpotAdminDetail().getConsolidatedPermissions().getUsers().getActive() != null
                    && onAdminSuccess.getSpotAdminDetail().getConsolidatedPermissions().getUsers().getActive().getBlock();
            boolean hasDeletePermission = onAdminSuccess.getSpotAdminDetail().getConsolidatedPermissions() != null
                    && onAdminSuccess.getSpotAdminDetail().getConsolidatedPermissions().getUsers() != null
                    && onAdminSuccess.getSpotAdminDetail().getConsolidatedPermissions().getUsers().getActive() != null
                    && onAdminSuccess.getSpotAdminDetail().getConsolidatedPermissions().getUsers().getActive().getDelete();
            boolean hasRoleChangePermission = onAdminSuccess.getSpotAdminDetail().getConsolidatedPermissions() != null
                    && onAdminSuccess.getSpotAdminDetail().getConsolidatedPermissions().getSpot() != null
                    && onAdminSuccess.getSpotAdminDetail().getConsolidatedPermissions().getSpot().getPermissions() != null
                    && onAdminSuccess.getSpotAdminDetail().getConsolidatedPermissions().getSpot().getPermissions().getUpdate();
            /* It will check User should be attached */
            if (isAttached()) {
                /* It will check View is not null */
                if (view != null) {
                    view.displayInviteUser(inviteUsers);
                }
                if (view != null) {
                    view.displayManageUser(manageUsers);
                }
                if (view != null) {
                    view.hasDeletePermission(hasDeletePermission);
                }
                if (view != null) {
                    view.hasBlockPermission(hasBlockPermission);
                }
                if (view != null) {
                    view.hasRoleChangePermission(hasRoleChangePermission);
                }
            }
            // The count is fetched only after a successful admin-detail reply, and even when the
            // view is detached, though any result is then dropped.
            fetchPendingApprovalCount();
        }
    }

    @Subscribe
    public final void onPendingApprovalUsersCount(OnPendingApprovalCountReceivedEvent
                                                          onPendingApprovalCountReceivedEvent) {
        /* It will check User should be attached */
        if (isAttached()) {
            // The count is passed through unchanged, with no range check.
            int count = onPendingApprovalCountReceivedEvent.getCount();
            view.showPendingApprovalCount(count);
        }
    }

    @Override
    public void registerEventBus() {
        // A registration error is logged, not thrown, so attachView still finishes with the view
        // set.
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void removeAdmin(NewUser user) {
        String userId = UserUtil.getInstance().getCurrentUserId();
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        // Unlike the other three actions, removeAdmin passes a single id rather than a list.
        userService.removeAdmin(
                userId,
                spotId,
                user.get_id()
        );
    }

    @Override
    public void unRegisterEventBus() {
        try {
            // An unregister error is logged, so detachView still completes after the view has been
            // cleared.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

}
