/*
 * Logs a user in with a username and pin in two asynchronous steps over the Otto bus. loginWithPin
 * hands the request to the user service. The resulting PinLoginEvent carries either a token, which
 * is saved and used to fetch the user, or an error, which is turned into a view message. The
 * fetched user then arrives as OnUserByTokenEvent, which refreshes the cached user, resets push
 * notifications, clears stored spot data and only then reports success. attachView and detachView
 * bracket the bus registration, so both events are handled only while the presenter is registered.
 */
package com.garrivik.milestone.native_auth.createspot.presenter

import android.text.TextUtils

import com.garrivik.milestone.base.BaseView
import com.garrivik.milestone.core.spot.SpotUtil
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.core.user.event.PinLoginEvent
import com.garrivik.milestone.core.user.models.UserCreate
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.events.OnUserByTokenEvent
import com.garrivik.milestone.models.SCError
import com.garrivik.milestone.native_auth.createspot.constants.OnBoardingConstants
import com.garrivik.milestone.native_auth.createspot.presenter.contracts.NativeEnterPinContract
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.squareup.otto.Subscribe

/**
 * Presenter for logging in with a pin
 */
internal class NativeEnterPinPresenter(val userService: UserService) : NativeEnterPinContract.Presenter {

    private var mView: NativeEnterPinContract.View? = null

    override fun clearData() {

    }

    override fun attachView(view: BaseView?) {
        mView = view as NativeEnterPinContract.View
        registerEventBus()
    }

    override fun create() {

    }

    override fun onCreated() {

    }

    override fun detachView() {
        mView = null
        unRegisterEventBus()
    }

    override fun registerEventBus() {
        try {
            BusProvider.getInstance()
                    .register(this)
        } catch (ex: Exception) {
            SCLogsManager.getSCLogger().logError("CREATE_SPOT_LOG_TAG", ex)
        }

    }

    override fun unRegisterEventBus() {
        try {
            BusProvider.getInstance()
                    .unregister(this)
        } catch (ex: Exception) {
            SCLogsManager.getSCLogger().logError("CREATE_SPOT_LOG_TAG", ex)
        }

    }

    override fun start() {

    }

    override fun pause() {

    }

    override fun resume() {

    }

    override fun stop() {

    }

    override fun runOnBackgroundThread(runnable: Runnable?) {
    }

    override fun isAttached(): Boolean {
        return mView != null
    }

    override fun loginWithPin(username: String, pin: String?) {
        userService.loginWithPin(username, pin)
    }

    @Subscribe
    override fun onPinLoginEvent(pinLoginEvent: PinLoginEvent) {
        // TextUtils.isEmpty treats a null token like an empty one, so either case goes to the
        // error branch.
        if (!TextUtils.isEmpty(pinLoginEvent.token)) {
            //Received token in pin login event
            PreferenceManager.saveAppToken(pinLoginEvent.token)
            // Success is not reported yet; it waits for onGroupeUserToken once this fetch posts
            // its event.
            userService.fetchGroupeUserByToken(pinLoginEvent.token)
        } else {
            //Received error on login with pin
            if (isAttached()) {
                // With no view attached, the error is dropped without being logged.
                val scError: SCError? = pinLoginEvent.error
                if (scError != null) {
                    // Only the max-attempts code gets its own callback. The invalid-pin code and
                    // any other code both go to pinLoginFailed with the error's message.
                    when (scError.code) {
                        OnBoardingConstants.getCODE_ADMIN_EXCEEDED_PIN_MAX_ATTEMPTS() -> {
                            mView?.pinLoginAttemptsExceeded(scError.message)
                        }
                        OnBoardingConstants.getCODE_INVALID_LOGIN_PIN() -> {
                            mView?.pinLoginFailed(scError.message)
                        }
                        else -> {
                            mView?.pinLoginFailed(scError.message)
                        }
                    }
                } else {
                    mView?.showErrorMessage("Some Error Occurred")
                }
            }
        }
    }

    /**
     * The username is checked first and only for emptiness. The pin needs at least 4 characters,
     * so "abc" triggers showErrorInPin.
     */
    override fun validateUsernamePin(username: String?, pin: String?): Boolean {
        if (ObjectHelper.isEmpty(username)) {
            mView?.emptyUsername()
            return false
        }

        if (ObjectHelper.isEmpty(pin) || pin!!.length < 4) {
            mView?.showErrorInPin()
            return false
        }
        return true
    }

    @Subscribe
    override fun onGroupeUserToken(onUserByTokenEvent: OnUserByTokenEvent) {
        // Otto delivers every OnUserByTokenEvent posted while this presenter is registered. The
        // user is updated before getUserInfo reads it, and that info is fetched only to log it.
        UserUtil.getInstance().updateUser()
        userService.resetPushNotification()
        val userCreate: UserCreate? = UserUtil.getInstance().getUserInfo()
        SCLogsManager.getSCLogger().logDebug("received user", userCreate)
        //Clear My spot data
        SpotUtil.getInstance().clearSpotInfoData()
        // The steps above run even with no view attached; only the success callback needs one.
        if (isAttached()) mView?.pinLoginSuccess()
    }
}
