/*
 * Turns a profile request into a user service call and routes the resulting bus events back to the
 * attached view. attachView stores the view and registers on the bus; detachView clears it and
 * unregisters, so each attach should be matched by a detach. Results never come back from
 * getUserProfile itself: they arrive later through the two subscribers, which drop them while no
 * view is attached.
 */
package com.garrivik.milestone.userprofile;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.UpdateProfileDetailEvent;
import com.garrivik.milestone.models.response.UserProfileFailedEvent;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.squareup.otto.Subscribe;

/**
 * A {@link UserProfilePresenterContract.Presenter} that asks the user service for a profile and
 * passes the bus results to the attached {@link UserProfilePresenterContract.View}.
 */
public final class UserProfilePresenter extends AbsBasePresenter implements UserProfilePresenterContract.Presenter {
    private final UserService userService;
    private UserProfilePresenterContract.View view;

    public UserProfilePresenter(UserService userService) {
        this.userService = userService;
    }

    @Override
    public void attachView(BaseView view) {
        // A BaseView that is not this contract's View throws ClassCastException here, before
        // registration.
        this.view = (UserProfilePresenterContract.View) view;
        registerEventBus();
    }

    @Override
    public void detachView() {
        this.view = null;
        unRegisterEventBus();
    }

    @Override
    public boolean isAttached() {
        return view != null;
    }

    @Override
    public void getUserProfile(String userId) {
        // An empty id stops before the service call, so this request leads to no callback on the
        // view.
        if (ObjectHelper.isEmpty(userId)) {
            SCLogsManager.getSCLogger().logDebug("User id is empty");
            return;
        }
        userService.getUserProfile(userId);
    }

    /**
     * The view checks that the profile is the one it asked for.
     */
    @Subscribe
    public void onUserProfile(UpdateProfileDetailEvent event) {
        // Copied to a local once so that a concurrent detachView between the null check and the
        // call cannot cause a NullPointerException.
        UserProfilePresenterContract.View currentView = view;
        if (currentView != null) {
            currentView.onUserProfile(event.getUserProfileModel());
        }
    }

    @Subscribe
    public void onUserProfileFailed(UserProfileFailedEvent event) {
        UserProfilePresenterContract.View currentView = view;
        if (currentView != null) {
            currentView.onUserProfileFailed(event.getMessage());
        }
    }

    @Override
    public void registerEventBus() {
        // Bus errors, such as registering twice, are logged and not rethrown.
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void unRegisterEventBus() {
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }
}
