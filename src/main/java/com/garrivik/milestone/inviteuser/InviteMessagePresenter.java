/*
 * Drives an invite screen by reading channel, user and owner ids, the chosen contacts and the
 * message texts from an attached view, checking them and handing requests to UserService. Results
 * come back later as events on the Otto bus, and the handlers below pass them on to the view.
 * attachView must run first, because it stores the view and subscribes to the bus. detachView
 * clears the view and unsubscribes, after which every handler does nothing because isAttached is
 * false. getInviteMessage is answered by the admin message events, and sendInvitation is answered
 * by the invite success or failure events, with the view's button held in its loading state in
 * between.
 */
package com.garrivik.milestone.inviteuser;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.event.AdminInviteMessageFailureEvent;
import com.garrivik.milestone.core.user.event.AdminInviteMessageSuccessEvent;
import com.garrivik.milestone.core.user.event.OnUserInviteFailureEvent;
import com.garrivik.milestone.core.user.event.OnUserInviteSuccessEvent;
import com.garrivik.milestone.core.user.models.UserInviteModel;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;

public final class InviteMessagePresenter extends AbsBasePresenter implements
        InviteMessagePresenterContract.Presenter {

    private final UserService userService;
    private InviteMessagePresenterContract.View view;

    public InviteMessagePresenter(final UserService userService) {
        this.userService = userService;
    }

    /**
     * attaches corresponding views to the presenter
     *
     * @param view the view to attach
     */
    @Override
    public void attachView(final BaseView view) {
        // The cast throws ClassCastException for a view that does not implement the contract's
        // View. The view is stored before registering so that any event delivered right after
        // registration finds a view.
        this.view = (InviteMessagePresenterContract.View) view;
        registerEventBus();
    }

    /**
     * detaches the views from the presenter
     */
    @Override
    public void detachView() {
        // After this, any event still delivered is ignored, because each handler checks isAttached
        // first.
        view = null;
        unRegisterEventBus();
    }

    /**
     * gets auto generated invite message
     */
    @Override
    public void getInviteMessage() {
        // A detached view yields null ids, which then go through the same empty checks as blank
        // ones.
        String channelId = view == null ? null : view.getChannelId();
        String userId = view == null ? null : view.getUserId();

        boolean isChannelIdEmpty = ObjectHelper.isEmpty(channelId);
        boolean isUserIdEmpty = ObjectHelper.isEmpty(userId);

        // The channel is checked before the user, so when both are empty only the channel is
        // logged. On these early returns the view gets no callback, so any progress it shows is
        // not hidden here.
        if (isChannelIdEmpty) {
            SCLogsManager.getSCLogger().logDebug("Channel is " + "\""
                    + channelId + "\"" + " empty/null");
            return;
        } else if (isUserIdEmpty) {
            SCLogsManager.getSCLogger().logWarn("user is " + "\""
                    + userId + "\"" + " empty/null");
            return;
        }

        // Nothing is returned here; the generated text reaches the view through
        // onAdminMessageSuccess, or the error through onAdminMessageFailure.
        userService.getInviteUserMessage(channelId, userId);
    }

    /**
     * @return Returns true if the view has been attached and false otherwise.
     */
    @Override
    public boolean isAttached() {
        return view != null;
    }

    /**
     * triggers the invite invitationList api
     */
    @Override
    public void sendInvitation() {
        ArrayList<ManageUserModel> list = view == null ? null : view.getInvitationList();
        String defaultMessage = view == null ? null : view.getDefaultInviteMessage();
        String customMessage = view == null ? null : view.getCustomInviteMessage();

        // Only a null list takes the emptyUserList branch. A list with zero entries still builds a
        // request, and its users list is then checked with the other fields.
        if (list != null) {
            final UserInviteModel invitationRequest = createInvitationRequest(list);
            boolean isChannelOwnerEmpty = ObjectHelper.isEmpty(invitationRequest.getChannel());
            boolean isOwnerEmpty = ObjectHelper.isEmpty(invitationRequest.getOwner());
            boolean isUserEmpty = ObjectHelper.isEmpty(invitationRequest.getUser());
            boolean isUsersEmpty = ObjectHelper.isEmpty(invitationRequest.getUsers());

            // Fields are checked in the order channel, owner, user, users, and only the first
            // empty one is logged. Returning here leaves the button in its previous state, with no
            // callback to the view.
            if (isChannelOwnerEmpty) {
                SCLogsManager.getSCLogger().logWarn("Channel is " + "\""
                        + invitationRequest.getChannel() + "\""
                        + " empty/null");
                return;
            } else if (isOwnerEmpty) {
                SCLogsManager.getSCLogger().logWarn("owner is " + "\""
                        + invitationRequest.getOwner() + "\""
                        + " empty/null");
                return;
            } else if (isUserEmpty) {
                SCLogsManager.getSCLogger().logWarn("user is " + "\""
                        + invitationRequest.getUser() + "\""
                        + " empty/null");
                return;
            } else if (isUsersEmpty) {
                SCLogsManager.getSCLogger().logWarn("users is " + "\""
                        + invitationRequest.getUsers() + "\""
                        + " empty/null");
                return;
            }

            // The loading state is turned on only after validation passes, and onInviteSuccess or
            // onInviteFailure turns it off again.
            if (isAttached()) {
                if (view != null) {
                    view.loadingButtonState(true);
                }
            }
            SCLogsManager.getSCLogger().logDebug("sending invitation request");
            // Missing texts are sent as empty strings, so a view with no custom message sends ""
            // rather than null.
            invitationRequest.setDefaultMessage(defaultMessage == null ? "" : defaultMessage);
            invitationRequest.setCustomMessage(customMessage == null ? "" : customMessage);
            getUserService().sendUserInvitation(invitationRequest);
        } else if (view != null) {
            // the view supplied no invitation list
            view.emptyUserList();
        }
    }

    /**
     * creates the invitationRequest for the @sendInvitation api
     *
     * @return invitationRequest
     */
    private UserInviteModel createInvitationRequest(ArrayList<ManageUserModel> userList) {
        UserInviteModel inviteModel = new UserInviteModel();
        // The ids are read from the view again here, separately from the reads in sendInvitation.
        inviteModel.setChannel(view == null ? null : view.getChannelId());
        inviteModel.setOwner(view == null ? null : view.getOwnerId());
        inviteModel.setUser(view == null ? null : view.getUserId());
        inviteModel.setUsers(new ArrayList<>());
        Iterator<ManageUserModel> iter = userList.iterator();
        while (iter.hasNext()) {
            final ManageUserModel manageUser = iter.next();
            // User is an inner class, so each entry is created through, and bound to, this
            // inviteModel.
            final UserInviteModel.User user = inviteModel.new User();
            user.setFirstName(manageUser.getFirstName());
            user.setLastName(manageUser.getLastName());
            // Only the exact contact type "TYPE_EMAIL" produces an email, and every other type
            // produces a mobile number. With a selected domain, the address is the username
            // followed directly by the domain, with no separator added.
            if ("TYPE_EMAIL".equals(manageUser.getContactType())) {
                if (ObjectHelper.isEmpty(manageUser.getSelectedDomain())) {
                    user.setEmail(manageUser.getEmail());
                } else {
                    user.setEmail(manageUser.getUsername() + manageUser.getSelectedDomain());
                }
            } else {
                // Country code and number are joined with nothing between them, so "+1" and "234"
                // give "+1234".
                user.setMobileNumber(manageUser.getCountryCode() + manageUser.getMobile());
            }
            inviteModel.getUsers().add(user);
        }
        return inviteModel;

    }

    /**
     * handles the event when the @OnUserInviteSuccessEvent returns with success response
     *
     * @param inviteSuccess displays the success message
     */
    @Subscribe
    public final void onInviteSuccess(final OnUserInviteSuccessEvent inviteSuccess) {
        // Both calls sit inside the attachment check, so an invite result that arrives after
        // detachView is dropped.
        if (isAttached()) {
            if (view != null) {
                view.loadingButtonState(false);
            }
            if (view != null) {
                view.onInviteSuccess(inviteSuccess.getInvitesList(), inviteSuccess.getNoOfSuccessfulInvites());
            }
        }
    }

    /**
     * handles the event when the @OnUserInviteFailureEvent returns with error response
     *
     * @param inviteFailure displays the failure message
     */
    @Subscribe
    public final void onInviteFailure(final OnUserInviteFailureEvent inviteFailure) {
        if (isAttached()) {
            if (view != null) {
                view.loadingButtonState(false);
            }
            if (view != null) {
                view.onInviteFailure(inviteFailure.getMessage());
            }
        }
    }

    /**
     * displays the message when server returns with success message
     *
     * @param successEvent instance of {@link AdminInviteMessageSuccessEvent}
     */
    @Subscribe
    public final void onAdminMessageSuccess(AdminInviteMessageSuccessEvent successEvent) {
        // The progress indicator is hidden before the message is shown. Both steps are skipped
        // when no view is attached.
        if (isAttached()) {
            if (view != null) {
                view.hideProgress();
            }
            if (view != null) {
                view.onMessageReceived(successEvent.getAdminInviteMessage());
            }
        }
    }

    /**
     * displays the failure message
     *
     * @param failureEvent instance of {@link AdminInviteMessageFailureEvent}
     */
    @Subscribe
    public final void onAdminMessageFailure(AdminInviteMessageFailureEvent failureEvent) {
        if (isAttached()) {
            if (view != null) {
                view.hideProgress();
            }
            if (view != null) {
                view.onMessageReceiveFailure(failureEvent.getMessage());
            }
        }
    }

    @Override
    public void registerEventBus() {
        // Any exception from the bus is logged rather than thrown, so attachView still completes.
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void unRegisterEventBus() {
        try {
            // Otto throws when unregistering an object that was never registered, for example when
            // detachView runs without a prior attachView. That exception is logged here instead.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    public final UserService getUserService() {
        return userService;
    }
}
