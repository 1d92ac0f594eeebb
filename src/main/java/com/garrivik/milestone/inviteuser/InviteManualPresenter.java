/*
 * Drives the manual invite screen: sendInvitation reads the rows the view holds, validates each
 * one, builds a UserInviteModel from them and passes it to UserService from a task given to
 * GarriVikBackgroundThread. attachView stores the view and registers this presenter on the Otto
 * bus, and detachView clears the view and unregisters. Results come back as bus events and are
 * forwarded to the view only while one is attached and after a request has actually been sent.
 */
package com.garrivik.milestone.inviteuser;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.event.OnUserInviteFailureEvent;
import com.garrivik.milestone.core.user.event.OnUserInviteSuccessEvent;
import com.garrivik.milestone.core.user.models.UserInviteModel;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Objects;

public final class InviteManualPresenter extends AbsBasePresenter implements InviteManualPresenterContract.Presenter {
    private InviteManualPresenterContract.View view;
    private final UserService userService;
    /**
     * Set to true just before the request goes to UserService; the two event handlers ignore
     * results until then, so events raised before this presenter sent anything are not shown.
     */
    private boolean processInviteResponse;

    public InviteManualPresenter(UserService userService) {
        this.userService = userService;
    }

    @Override
    public void attachView(BaseView view) {
        // The cast throws ClassCastException for a view that does not implement the contract's
        // View; registration follows so events can reach the view just stored.
        this.view = (InviteManualPresenterContract.View) view;
        this.registerEventBus();
    }

    @Override
    public boolean isAttached() {
        return view != null;
    }

    @Override
    public void detachView() {
        // Clearing the view first makes isAttached false, so any event still delivered before
        // unregistering is dropped by the handlers.
        view = null;
        this.unRegisterEventBus();
    }

    @Override
    public void registerEventBus() {
        // Any exception from the bus is logged as a warning and not rethrown, so attaching still
        // completes.
        try {
            BusProvider.getInstance()
                    .register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void unRegisterEventBus() {
        try {
            BusProvider.getInstance()
                    .unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void sendInvitation() {
        // The list is read on the calling thread before the task is handed to runHeavyWeightTask;
        // a null view gives a null list and takes the emptyUserList branch below.
        ArrayList<ManageUserModel> list = view == null ? null : view.getInvitationList();
        GarriVikBackgroundThread.runHeavyWeightTask(
                () -> {
                    if (list != null) {
                        if (validateFields(list)) {
                            UserInviteModel model = createInvitationRequest(list);
                            // Checked in the order channel, owner, user, users; the first empty
                            // value is logged and nothing is sent. An empty but non-null row list
                            // passes validateFields with no rows and reaches the users check.
                            if (ObjectHelper.isEmpty(model.getChannel())) {
                                SCLogsManager.getSCLogger().logWarn("Channel is \"" + model.getChannel() + "\" empty/null");
                            } else if (ObjectHelper.isEmpty(model.getOwner())) {
                                SCLogsManager.getSCLogger().logWarn("owner is \"" + model.getOwner() + "\" empty/null");
                            } else if (ObjectHelper.isEmpty(model.getUser())) {
                                SCLogsManager.getSCLogger().logWarn("user is \"" + model.getUser() + "\" empty/null");
                            } else if (ObjectHelper.isEmpty(model.getUsers())) {
                                SCLogsManager.getSCLogger().logWarn("users is \"" + model.getUsers() + "\" empty/null");
                            } else {
                                processInviteResponse = true;
                                SCLogsManager.getSCLogger().logDebug("sending invitation request");
                                getUserService().sendUserInvitation(model);
                            }
                        } else SCLogsManager.getSCLogger().logDebug("field validation failed");
                    }
                    else {
                        // The field is copied to a local because detachView may null it meanwhile;
                        // the null check and the call then use the same reference.
                        InviteManualPresenterContract.View current = view;
                        if (current != null) current.emptyUserList();
                    }
                });
    }

    private UserInviteModel createInvitationRequest(ArrayList<ManageUserModel> userList) {
        // Local snapshot of the view so each null check and the call after it see the same
        // reference even if detachView runs meanwhile; a missing view leaves channel, owner and
        // user null for the emptiness checks in sendInvitation.
        InviteManualPresenterContract.View view = this.view;
        UserInviteModel model = new UserInviteModel();
        model.setChannel(view == null ? null : view.getChannelId());
        model.setOwner(view == null ? null : view.getOwnerId());
        model.setUser(view == null ? null : view.getUserId());
        model.setUsers(new ArrayList<>());
        for (ManageUserModel userModel : userList) {
            // User is an inner class of UserInviteModel, so each entry is created from the model
            // instance it is then added to.
            UserInviteModel.User user = model.new User();
            user.setFirstName(userModel.getFirstName());
            user.setLastName(userModel.getLastName());
            // Rows whose contact type is exactly "TYPE_EMAIL" get an email and every other row
            // gets a mobile number; with a selected domain the address is the username and domain
            // joined with no separator added.
            if (Objects.equals(userModel.getContactType(), "TYPE_EMAIL")) {
                if (ObjectHelper.isEmpty(userModel.getSelectedDomain())) user.setEmail(userModel.getEmail());
                else user.setEmail(userModel.getUsername() + userModel.getSelectedDomain());
            } else {
                // Country code and number are joined as strings, so "+44" and "7700900" give
                // "+447700900"; a null part would appear as "null".
                user.setMobileNumber(userModel.getCountryCode() + userModel.getMobile());
            }
            model.getUsers().add(user);
        }
        return model;
    }

    @SuppressWarnings("ConstantConditions")
    public final boolean validateFields(ArrayList<ManageUserModel> userList) {
        InviteManualPresenterContract.View view = this.view;
        boolean isInvalid = false;
        int position = 0;
        for (ManageUserModel userModel : userList) {
            if (ObjectHelper.isEmpty(userModel.getFirstName())) {
                isInvalid = true;
                if (view != null) view.showErrorEmptyField(position, "first_name");
                SCLogsManager.getSCLogger().logDebug("First name is empty");
            }
            if (ObjectHelper.isEmpty(userModel.getLastName())) {
                isInvalid = true;
                if (view != null) view.showErrorEmptyField(position, "last_name");
                SCLogsManager.getSCLogger().logDebug("Last name is empty");
            }
            // Mobile rows need both parts present, a number without a leading "+" and a country
            // code with one; "91" is reported invalid, while "+91" goes on to the
            // isValidCountryCode check.
            if (Objects.equals(userModel.getContactType(), "TYPE_MOBILE")) {
                if (ObjectHelper.isEmpty(userModel.getMobile())) {
                    isInvalid = true;
                    if (view != null)
                        view.showErrorEmptyField(position, "mobile");
                    SCLogsManager.getSCLogger().logDebug("empty mobile number");
                }
                if (ObjectHelper.isEmpty(userModel.getCountryCode())) {
                    isInvalid = true;
                    if (view != null)
                        view.showErrorEmptyField(position, "country_code");
                    SCLogsManager.getSCLogger().logDebug("empty country code");
                }
                if (!ObjectHelper.isEmpty(userModel.getMobile()) && (userModel
                        .getMobile()).startsWith("+")) {
                    isInvalid = true;
                    if (view != null) view.showErrorInvalidField(position, "mobile");
                    SCLogsManager.getSCLogger().logDebug("invalid mobile number");
                }
                if (!ObjectHelper.isEmpty(userModel.getCountryCode()) && !(userModel
                        .getCountryCode()).startsWith("+")) {
                    isInvalid = true;
                    if (view != null) {
                        view.showErrorInvalidField(position, "country_code");
                    }
                    SCLogsManager.getSCLogger().logDebug("invalid country code");
                } else if (userModel.getCountryCode() != null && !GarriVikUtils.isValidCountryCode(userModel.getCountryCode())) {
                    isInvalid = true;
                    if (view != null) {
                        view.showErrorInvalidField(position, "country_code");
                    }
                    SCLogsManager.getSCLogger().logDebug("invalid country code | regex failed");
                }
            } else if (ObjectHelper.isEmpty(userModel.getSelectedDomain())) {
                // emails without domain name has to have valid email id
                if (ObjectHelper.isEmpty(userModel.getEmail())) {
                    isInvalid = true;
                    if (view != null) {
                        view.showErrorEmptyField(position, "email");
                    }
                    SCLogsManager.getSCLogger().logDebug("email is empty");
                }
                // Only a non-empty email is format-checked, so an empty one is reported once, as
                // empty.
                if (!ObjectHelper.isEmpty(userModel.getEmail()) && !GarriVikUtils.isMailValid(userModel.getEmail())) {
                    isInvalid = true;
                    if (view != null) {
                        view.showErrorInvalidField(position, "email");
                    }
                    SCLogsManager.getSCLogger().logDebug("email is invalid");
                }
            } else {
                // email field with domain name
                if (ObjectHelper.isEmpty(userModel.getUsername())) {
                    isInvalid = true;
                    if (view != null) view.showErrorEmptyField(position, "username");
                    SCLogsManager.getSCLogger().logDebug("username is empty");
                } else {
                    // The username is not checked alone; the test runs on username plus domain,
                    // the same string createInvitationRequest puts in the request.
                    if (!GarriVikUtils.isMailValid(userModel.getUsername() + userModel.getSelectedDomain())) {
                        isInvalid = true;
                        if (view != null) {
                            view.showErrorInvalidField(position, "username");
                        }
                        SCLogsManager.getSCLogger().logDebug("username is invalid");
                    }
                }
            }
            // Called for every row whether or not it had errors.
            if (view != null) view.showErrorAt(position);
            position++;
        }
        // With an empty list the loop does nothing and the result is true.
        return !isInvalid;
    }

    public final UserService getUserService() {
        return userService;
    }

    @Subscribe
    public final void onInviteSuccess(OnUserInviteSuccessEvent inviteSuccess) {
        if (isAttached() && processInviteResponse) {
            if (view != null)
                view.onInviteSuccess(inviteSuccess.getInvitesList(), inviteSuccess.getNoOfSuccessfulInvites());
        }
    }

    @Subscribe
    public final void onInviteFailure(OnUserInviteFailureEvent inviteFailure) {
        if (isAttached() && processInviteResponse) {
            if (view != null) view.onInviteFailure(inviteFailure.getMessage());
        }
    }
}
