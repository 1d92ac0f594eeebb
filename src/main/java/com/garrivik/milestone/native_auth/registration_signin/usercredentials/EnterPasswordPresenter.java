/*
 * Drives the password login screen. doUserLogin checks that both fields are non-empty, then asks
 * UserService to log in, and the outcome comes back as events on the Otto bus. A successful
 * GroupeUserLoginEvent stores the token and requests the user profile by that token. The resulting
 * OnUserByTokenEvent refreshes the stored user, resets push notification state, clears spot data
 * and tells the view that login succeeded. attachView must run before doUserLogin, because the
 * handlers fire only while the presenter is registered between attachView and detachView.
 */
package com.garrivik.milestone.native_auth.registration_signin.usercredentials;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.spot.SpotUtil;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.GroupeUserLoginEvent;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.OnUserByTokenEvent;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.squareup.otto.Subscribe;

public final class EnterPasswordPresenter extends AbsBasePresenter implements NativeEnterPasswordPresenterContract.Presenter {

    private UserService userService;
    private NativeEnterPasswordPresenterContract.View view;

    /**
     * Caches the UserService singleton on first use so later calls reuse the same instance.
     */
    private UserService getUserService() {
        if (userService == null)
            userService = UserService.getInstance();
        return userService;
    }

    @Override
    public void attachView(BaseView baseView) {
        this.view = (NativeEnterPasswordPresenterContract.View) baseView;
        // Registration happens here, so events posted before attachView are not delivered to this
        // presenter.
        registerEventBus();
    }

    @Override
    public void detachView() {
        this.view = null;
        // Unregistering after clearing the view stops later login events from reaching a detached
        // view.
        unRegisterEventBus();
    }

    @Override
    public void doUserLogin(
            String username,
            String password
    ) {
        // An empty field stops the call before any login request is made. The username check runs
        // first, so when both are empty only onEmptyUsername is sent.
        if (ObjectHelper.isEmpty(username)) {
            SCLogsManager.getSCLogger().logError("Empty username provided");
            if (isAttached() && view != null) view.onEmptyUsername();
            return;
        }
        if (ObjectHelper.isEmpty(password)) {
            SCLogsManager.getSCLogger().logError("Empty password provided");
            if (isAttached() && view != null) view.onEmptyPassword();
            return;
        }
        UserService userService = getUserService();
        if (userService != null) userService.doGroupeLogin(username, password);
    }

    @Override
    public boolean isAttached() {
        return view != null;
    }

    @Subscribe
    public final void onGroupeUserLogin(GroupeUserLoginEvent userLoginEvent) {
        // The token is saved before the profile fetch, so the stored app token is already set by
        // the time OnUserByTokenEvent arrives.
        if (userLoginEvent.isSuccess()) {
            //login successful
            PreferenceManager.saveAppToken(userLoginEvent.getToken());
            //get user profile
            UserService userService = getUserService();
            if (userService != null) userService.fetchGroupeUserByToken(userLoginEvent.getToken());
        } else {
            //login failed
            if (isAttached() && view != null) view.onLoginFailed(userLoginEvent.getMessage());
        }
    }

    /**
     * Runs for every OnUserByTokenEvent received while registered, whichever request produced it.
     */
    @Subscribe
    public final void onGroupeUserToken(OnUserByTokenEvent onUserByTokenEvent) {
        //update stored user
        UserUtil.getInstance().updateUser();
        UserService userService = getUserService();
        if (userService != null) userService.resetPushNotification();
        UserCreate user = UserUtil.getInstance().getUserInfo();
        SCLogsManager.getSCLogger().logDebug("received user", user);
        SpotUtil.getInstance().clearSpotInfoData();
        //notify login success
        if (isAttached() && view != null) view.onLoginSuccess();
    }

    @Override
    public void registerEventBus() {
        Logger.d("registering event bus");
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void unRegisterEventBus() {
        Logger.d("unregistering event bus");
        try {
            // Otto rejects unregistering an object that was never registered. The catch logs that
            // error instead of throwing, so detachView without a prior attachView does not crash.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }
}
