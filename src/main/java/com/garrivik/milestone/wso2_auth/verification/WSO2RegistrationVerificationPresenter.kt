/*
 * Runs the verification screen's logic: it sends verify and resend requests through UserService,
 * then reacts to their results, which arrive as Otto bus events, and passes each outcome to the
 * attached view. A successful verify yields an OnGroupeChannelVerifyEvent carrying a token. The
 * token is saved and used to fetch the user. The following OnUserByTokenEvent decides between
 * opening the channel home page and asking for a missing username or password. Events reach this
 * presenter only between attachView and detachView, because those calls register and unregister it
 * on the bus.
 */
package com.garrivik.milestone.wso2_auth.verification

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

class WSO2RegistrationVerificationPresenter(private val spot: Spot?) : AbsBasePresenter(), WSO2RegistrationVerificationPresenterContract.Presenter {

    private var view: WSO2RegistrationVerificationPresenterContract.View? = null
    /**
     * The getter fills the field from UserService.getInstance() on first read and returns the same
     * instance after that.
     */
    private var userService: UserService? = null
        get() {
            if (field == null) {
                field = UserService.getInstance()
            }
            return field
        }

    override fun attachView(baseView: BaseView?) {
        // The view must implement the contract's View, because the cast throws for any other type
        // and for null.
        view = baseView as WSO2RegistrationVerificationPresenterContract.View
        // The view is assigned before registering, so any event delivered right after registration
        // already finds it.
        registerEventBus()
    }

    override fun detachView() {
        view = null
        unRegisterEventBus()
    }

    override fun isAttached(): Boolean {
        return view != null
    }

    override fun doChannelVerify(spotId: String, verificationCode: String, token: String?) {

        // The empty code is checked first, so a call with both values empty reports the empty
        // code. An empty spot id only logs and never notifies the view.
        if (ObjectHelper.isEmpty(verificationCode)) {
            SCLogsManager.getSCLogger().logWarn("Empty verification code received for verify: view attached: ${isAttached()}")
            if (isAttached()) {
                view?.onEmptyVerificationCode()
            }
        } else if (ObjectHelper.isEmpty(spotId)) {
            SCLogsManager.getSCLogger().logWarn("spot id is null, cannot verify code")
        } else {
            SCLogsManager.getSCLogger().logDebug("sending user verification request")
            // The current user's id is read at call time and is null when UserUtil holds no user
            // info. The result comes back as OnGroupeChannelVerifyEvent.
            userService?.doGroupeChannelVerify(spotId, verificationCode, UserUtil.getInstance().userInfo?.get_id(), token)
        }
    }

    override fun resendVerificationCode(spotId: String, token: String) {
        if (ObjectHelper.isEmpty(spotId)) {
            SCLogsManager.getSCLogger().logWarn("spot id is null, cannot resend verification code")
        } else {
            SCLogsManager.getSCLogger().logDebug("resending user verification request")
            // The outcome arrives later as OnUserResendVerificationEvent and is handled in
            // onVerifyResend.
            userService?.doUserReverify(spotId, token)
        }
    }

    override fun registerEventBus() {
        Logger.d("registering event bus")
        // Otto throws when an object is registered twice or unregistered while not registered.
        // Catching and logging keeps repeated attach or detach calls from crashing.
        try {
            BusProvider.getInstance().register(this)
        } catch (ex: Exception) {
            SCLogsManager.getSCLogger().logError(ex)
        }
    }

    override fun unRegisterEventBus() {
        Logger.d("unregistering event bus")
        try {
            BusProvider.getInstance().unregister(this)
        } catch (ex: Exception) {
            SCLogsManager.getSCLogger().logError(ex)
        }
    }

    @Subscribe
    fun onGroupeChannelVerify(event: OnGroupeChannelVerifyEvent) {
        if (ObjectHelper.isEmpty(event.token)) {
            SCLogsManager.getSCLogger().logWarn("Token not received")
            if (isAttached()) {
                view?.onVerificationError(event.msg)
            }
        } else {
            // The token is stored both as the app token and against this spot id. The user fetch
            // that follows answers with OnUserByTokenEvent.
            PreferenceManager.saveAppToken(event.token)
            DBUtil.getInstance().saveTokenForSpot(event.spotId, event.token)
            userService?.fetchWSO2UserByToken(event.token)
        }
    }

    @Subscribe
    fun onGroupeUserToken(event: OnUserByTokenEvent) {
        // The user comes from UserUtil, not from the event, so the event only signals that the
        // fetch finished.
        val userInfo     = UserUtil.getInstance().userInfo
        SCLogsManager.getSCLogger().logDebug("received user", userInfo)
        // Both flags must be set. For example, a username with no password calls
        // usernameOrPasswordNotSet(true, false, username).
        if (userInfo.isUsernameSet() && userInfo.isPasswordSet()) {
            if (isAttached()) {
                view?.loadChannelHomePage()
            }
        } else {
            if (isAttached()) {
                view?.usernameOrPasswordNotSet(
                    userInfo.isUsernameSet(),
                    userInfo.isPasswordSet(),
                    userInfo.getUsername()
                )
            }
        }
    }

    /**
     * Called after user verification, return from socket.
     * If user successfully verified. will get the status "VERIFIED"
     * @param event[OnUserVerifyEvent]
     */
    @Subscribe
    fun onUserVerify(event: OnUserVerifyEvent) {
        // The status must equal "VERIFIED" exactly.
        if (ObjectHelper.isExactlySame("VERIFIED", event.getUserstatus())) {
            SCLogsManager.getSCLogger().logDebug("User verified | view attached: ${isAttached()}")
            SpotHomeUtilsMemoryCache.getInstance().saveCurrentSpotInfo(spot, null)
            PreferenceManager.saveAppToken(event.getToken())
            spot?.setUserStatus(event.getUserstatus())
            // The updated spot is put back at its existing position in SpotUtil's spot list.
            GarriVikUtils.updateChannelListOnSamePosition(SpotUtil.getInstance().spots, spot)
            if (isAttached()) {
                view?.loadChannelHomePage()
            }
        } else if (1309 == event.getCode() || 1504 == event.getCode()) {
            SCLogsManager.getSCLogger().logDebug("Invalid verification code received | view attached: ${isAttached()}")
            if (isAttached()) {
                view?.onVerificationError(event.getErrorMessage())
            }
        }
    }

    @Subscribe
    fun onVerifyResend(event: OnUserResendVerificationEvent) {
        // Only these two codes count as failures. Every other code is reported to the view as a
        // successfully sent code.
        if (2002 == event.getCode()
            || 1310 == event.getCode()
        ) {
            if (isAttached()) {
                view?.onReVerificationError(event.getErrorMessage())
            }
        } else {
            if (isAttached()) {
                view?.onReVerificationCodeSent()
            }
        }
    }
}
