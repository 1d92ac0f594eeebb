/*
 * Drives the code-verification step of native registration for a spot. It sends verify and resend
 * requests through UserService and reacts to the results as Otto bus events. attachView registers
 * on the bus and detachView unregisters, and views are only called while one is attached. A
 * successful channel verify saves the token and marks the spot verified, then fetches the user by
 * token, and onGroupeUserToken routes to the home page or to username and password setup. Socket
 * verify and resend events are handled on their own.
 */
package com.garrivik.milestone.native_auth.verification

import com.garrivik.milestone.base.AbsBasePresenter
import com.garrivik.milestone.base.BaseView
import com.garrivik.milestone.core.data.DBUtil
import com.garrivik.milestone.core.spot.SpotUtil
import com.garrivik.milestone.core.spot.models.Spot
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.core.user.event.OnGroupeChannelVerifyEvent
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.events.OnUserByTokenEvent
import com.garrivik.milestone.events.socketio.OnUserResendVerificationEvent
import com.garrivik.milestone.events.socketio.OnUserVerifyEvent
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.squareup.otto.Subscribe

/**
 * spot may be null; every use goes through a safe call, so a null spot skips the status and save
 * steps while tokens are still stored.
 */
class NativeRegistrationVerificationPresenter(private val spot: Spot?) : AbsBasePresenter(),
    NativeRegistrationVerificationPresenterContract.Presenter {
    private var view: NativeRegistrationVerificationPresenterContract.View? = null
    private var userService: UserService? = null

    private fun getUserService(): UserService? {
        // Caches the UserService singleton on first use; if getInstance returns null, the next
        // call tries again.
        if (userService == null) {
            userService = UserService.getInstance()
        }
        return userService
    }

    override fun attachView(view: BaseView) {
        // Throws ClassCastException unless the view implements the contract's View, and nothing is
        // registered on the bus in that case.
        this.view = view as NativeRegistrationVerificationPresenterContract.View
        registerEventBus()
    }

    override fun detachView() {
        this.view = null
        unRegisterEventBus()
    }

    override fun doChannelVerify(spotId: String, verificationCode: String) {
        // An empty code is reported to the view, while an empty spotId below is only logged, so
        // the user sees nothing for it.
        if (ObjectHelper.isEmpty(verificationCode)) {
            SCLogsManager.getSCLogger()
                .logWarn("Empty verification code received for verify: view attached: " + isAttached())
            if (isAttached()) {
                view?.onEmptyVerificationCode()
            }
            return
        }
        if (ObjectHelper.isEmpty(spotId)) {
            SCLogsManager.getSCLogger().logWarn("spot id is null, cannot verify code")
            return
        }
        SCLogsManager.getSCLogger().logDebug("sending user verification request")
        val userService = getUserService()
        if (userService != null) {
            // The current user's _id may be null and is passed on as is; the reply comes back as
            // an OnGroupeChannelVerifyEvent.
            val userInfo = UserUtil.getInstance().userInfo
            userService.doGroupeChannelVerify(spotId, verificationCode, userInfo?._id, null)
        }
    }

    override fun isAttached(): Boolean {
        return view != null
    }

    @Subscribe
    fun onGroupeChannelVerify(onGroupeChannelVerifyEvent: OnGroupeChannelVerifyEvent) {
        // A reply without a token counts as a failed verification, and its msg is shown as the
        // error.
        if (ObjectHelper.isEmpty(onGroupeChannelVerifyEvent.token)) {
            SCLogsManager.getSCLogger().logWarn("Token not received")
            if (isAttached()) {
                view?.onVerificationError(onGroupeChannelVerifyEvent.msg)
            }
            return
        }
        // The spot is saved as VERIFIED and the token is stored both as the app token and against
        // the event's spotId before the user fetch, whose result arrives as OnUserByTokenEvent.
        spot?.setUserStatus("VERIFIED")
        spot?.save()
        PreferenceManager.saveAppToken(onGroupeChannelVerifyEvent.token)
        DBUtil.getInstance().saveTokenForSpot(
            onGroupeChannelVerifyEvent.spotId,
            onGroupeChannelVerifyEvent.token
        )
        getUserService()?.fetchGroupeUserByToken(onGroupeChannelVerifyEvent.token)
    }

    @Subscribe
    fun onGroupeUserToken(onUserByTokenEvent: OnUserByTokenEvent) {
        val userInfo = UserUtil.getInstance().userInfo
        SCLogsManager.getSCLogger().logDebug("received user", userInfo)
        // Without stored user info there is nothing to route on, so the event is only logged.
        if (userInfo == null) {
            SCLogsManager.getSCLogger().logWarn("User info not set")
            return
        }
        // Only a user with both username and password set goes to the home page; otherwise the
        // view is told which of the two is missing, along with the current username.
        if (userInfo.isUsernameSet && userInfo.isPasswordSet) {
            if (isAttached()) {
                view?.loadChannelHomePage()
            }
        } else if (isAttached()) {
            view?.usernameOrPasswordNotSet(
                userInfo.isUsernameSet,
                userInfo.isPasswordSet,
                userInfo.username
            )
        }
    }

    @Subscribe
    fun onUserVerify(verifyEvent: OnUserVerifyEvent) {
        // Needs an exact match on "VERIFIED"; the spot's status is set from the event and the spot
        // is refreshed in place in the spot list.
        if (ObjectHelper.isExactlySame("VERIFIED", verifyEvent.userstatus)) {
            SCLogsManager.getSCLogger().logDebug("User verified | view attached: " + isAttached())
            SpotHomeUtilsMemoryCache.getInstance().saveCurrentSpotInfo(spot, null)
            PreferenceManager.saveAppToken(verifyEvent.token)
            spot?.setUserStatus(verifyEvent.userstatus)
            GarriVikUtils.updateChannelListOnSamePosition(
                SpotUtil.getInstance().spots,
                spot
            )
            if (isAttached()) {
                view?.loadChannelHomePage()
            }
            return
        }
        // Only codes 1309 and 1504 reach the view; any other unverified event is dropped without a
        // log entry.
        if (1309 == verifyEvent.code || 1504 == verifyEvent.code) {
            SCLogsManager.getSCLogger()
                .logDebug("Invalid verification code received | view attached: " + isAttached())
            if (isAttached()) {
                view?.onVerificationError(verifyEvent.errorMessage)
            }
        }
    }

    @Subscribe
    fun onVerifyResend(resendVerificationEvent: OnUserResendVerificationEvent) {
        // Codes 2002 and 1310 are errors, and any other code, including zero, is treated as a code
        // that was sent.
        if (2002 == resendVerificationEvent.code || 1310 == resendVerificationEvent.code) {
            if (isAttached()) {
                view?.onReVerificationError(resendVerificationEvent.errorMessage)
            }
        } else if (isAttached()) {
            view?.onReVerificationCodeSent()
        }
    }

    override fun registerEventBus() {
        Logger.d("registering event bus")
        try {
            // Exceptions are logged instead of thrown, so attaching never fails on a bus error.
            BusProvider.getInstance().register(this)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }
    }

    override fun resendVerificationCode(spotId: String, token: String) {
        if (ObjectHelper.isEmpty(spotId)) {
            SCLogsManager.getSCLogger()
                .logWarn("spot id is null, cannot resend verification code")
            return
        }
        SCLogsManager.getSCLogger().logDebug("resending user verification request")
        val userService = getUserService()
        // The token is passed through unchanged; the outcome arrives as
        // OnUserResendVerificationEvent.
        userService?.doUserReverify(spotId, token)
    }

    override fun unRegisterEventBus() {
        Logger.d("unregistering event bus")
        try {
            // As in registerEventBus, a failure here is only logged, so detaching always clears
            // the view first.
            BusProvider.getInstance().unregister(this)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }
    }
}
