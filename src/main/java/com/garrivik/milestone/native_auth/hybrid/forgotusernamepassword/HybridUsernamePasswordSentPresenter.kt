/*
 * Checks input for hybrid forgot-password, forgot-username, OTP login and resend-verification
 * requests, then passes them to the shared UserService. Results come back later as Otto bus
 * events, and the @Subscribe handlers turn them into view calls. attachView stores the view and
 * registers on the bus; detachView clears the view and unregisters. Every handler checks
 * isAttached before touching the view. A successful OTP check saves the token and fetches the user
 * by that token; the resulting event then opens the home page or a screen for the missing username
 * or password.
 */
package com.garrivik.milestone.native_auth.hybrid.forgotusernamepassword

import com.garrivik.R
import com.garrivik.milestone.base.AbsBasePresenter
import com.garrivik.milestone.base.BaseView
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.core.user.event.ForgotPasswordEvent
import com.garrivik.milestone.core.user.event.ForgotUserNameEvent
import com.garrivik.milestone.core.user.event.GroupeLoginInfoEvent
import com.garrivik.milestone.core.user.event.HybridForgotPasswordEvent
import com.garrivik.milestone.core.user.event.OtpSentEvent
import com.garrivik.milestone.core.user.event.OtpVerifyEvent
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.events.OnUserByTokenEvent
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.squareup.otto.Subscribe

class HybridUsernamePasswordSentPresenter : AbsBasePresenter(),
    HybridUsernamePasswordSentPresenterContract.Presenter {

    private var view: HybridUsernamePasswordSentPresenterContract.View? = null

    /**
     * Backing field for userService; it stays null until the getter's first read fills it.
     */
    private var cachedUserService: UserService? = null

    // Lazily resolves the shared UserService instance
    private val userService: UserService?
        get() {
            // The instance is fetched once and reused after that. If getInstance yields null,
            // every userService?. call below is skipped silently.
            if (cachedUserService == null)
                cachedUserService = UserService.getInstance()
            return cachedUserService
        }

    override fun attachView(view: BaseView) {
        // The cast throws if the given view does not implement the contract View. The view is set
        // before registering, so events delivered right after registration find it attached.
        this.view = view as HybridUsernamePasswordSentPresenterContract.View
        registerEventBus()
    }

    override fun detachView() {
        this.view = null
        unRegisterEventBus()
    }

    override fun doForgotPasswordRequest(username: String, tenantDomain: String, token: String) {
        if (ObjectHelper.isEmpty(username)) {
            if (isAttached())
                view?.showMessage(R.string.err_username_required)
        } else {
            userService?.forgotPasswordRequestHybrid(username, tenantDomain, token)
        }
    }

    override fun doForgotUsernameRequest(emailOrMobile: String?, captchaToken: String?) {
        // Empty input only shows an error and sends no request.
        if (ObjectHelper.isEmpty(emailOrMobile)) {
            if (isAttached())
                view?.showMessage(R.string.err_email_mobile_required)
            return
        } else if (GarriVikUtils.isMailValid(emailOrMobile)) {
            userService?.forgotUsernameRequest(emailOrMobile, null, captchaToken)
        } else {
            userService?.forgotUsernameRequest(null, emailOrMobile, captchaToken)
        }
    }

    override fun doOtpVerify(username: String, otp: String) {
        if (ObjectHelper.isEmpty(username)) {
            if (isAttached())
                view?.showMessage(R.string.err_username_required)
            return
        } else if (ObjectHelper.isEmpty(otp)) {
            if (isAttached())
                view?.showMessage(R.string.err_verfication_required)
            return
        }
        userService?.verifyOtpForLogin(username, otp)
    }

    override fun doResendVerification(username: String) {
        if (ObjectHelper.isEmpty(username)) {
            if (isAttached())
                view?.showMessage(R.string.err_username_required)
            return
        }
        // The reply arrives as a GroupeLoginInfoEvent, which onUserSignInGroupeEvent handles.
        UserService.getInstance().doGroupeLoginInfo(username, null)
    }

    override fun registerEventBus() {
        Logger.d("registering event bus")
        // A failure to register is logged instead of thrown, so attachView still completes.
        try {
            BusProvider.getInstance().register(this)
        } catch (e: java.lang.Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }

    }

    @Subscribe
    fun onForgotOtpEvent(otpSentEvent: OtpSentEvent) {
        // A null or empty message is dropped, so no blank message is shown.
        if (otpSentEvent.message != null && !ObjectHelper.isEmpty(otpSentEvent.message)) {
            if (isAttached())
                view?.showMessage(otpSentEvent.message)
        }

    }

    @Subscribe
    fun onForgotPasswordEvent(forgotPasswordEvent: ForgotPasswordEvent) {
        if (isAttached()) {
            val message = forgotPasswordEvent.message
            view?.showMessage(message)
        }

    }

    @Subscribe
    fun onForgotUsernameEvent(forgotUserNameEvent: ForgotUserNameEvent) {
        if (isAttached())
            view?.showMessage(forgotUserNameEvent.message)
    }


    override fun isAttached(): Boolean {
        return view != null
    }

    @Subscribe
    fun onGroupeUserToken(onUserByTokenEvent: OnUserByTokenEvent) {
        // Reads the user info cached in UserUtil, not anything carried by the event.
        val userInfo = UserUtil.getInstance().userInfo
        SCLogsManager.getSCLogger().logDebug("received user", userInfo)
        // Only when both flags are true does the home page load. Otherwise the view gets both
        // flags and the username, so it can ask for whichever is missing.
        if (userInfo.isUsernameSet() && userInfo.isPasswordSet()) {
            Logger.d("username set: " + userInfo.isUsernameSet() + " password set: " + userInfo.isPasswordSet())
            if (isAttached())
                view?.loadChannelHomePage()
        } else {
            Logger.d("loading create password screen")
            if (isAttached())
                view?.usernameOrPasswordNotSet(
                    userInfo.isUsernameSet(),
                    userInfo.isPasswordSet(),
                    userInfo.username
                )
        }
    }

    @Subscribe
    fun onOtpVerify(otpVerifyEvent: OtpVerifyEvent) {
        if (otpVerifyEvent.isSuccess) {
            // The token is saved before the fetch, and the fetch's result comes back through
            // onGroupeUserToken.
            PreferenceManager.saveAppToken(otpVerifyEvent.token)
            userService?.fetchGroupeUserByToken(otpVerifyEvent.token)
        } else {
            if (isAttached())
                view?.showMessage(otpVerifyEvent.message)
        }
    }

    @Subscribe
    fun onUserSignInGroupeEvent(loginInfoEvent: GroupeLoginInfoEvent) {
        val groupeLoginInfo = loginInfoEvent.groupeLoginInfo
        // Success reuses the resend-verification success callback, while failure goes through
        // showErrorMessage rather than showMessage.
        if (groupeLoginInfo.isSuccess) {
            if (isAttached())
                view?.onResendVerificationSuccess()
        } else {
            if (isAttached())
                view?.showErrorMessage(groupeLoginInfo.message)
        }
    }

    override fun requestOtpForLogin(username: String, token: String) {
        if (ObjectHelper.isEmpty(username)) {
            // The empty username is logged as well as shown, and the OTP request is not sent.
            SCLogsManager.getSCLogger().logError("Empty username received to request OTP")
            if (isAttached())
                view?.showMessage(R.string.err_username_required)
            return
        }
        userService?.requestOtpForLogin(username, token)
    }

    override fun unRegisterEventBus() {
        Logger.d("unregistering event bus")
        // Unregister failures are logged instead of thrown, so detachView finishes after the view
        // is cleared.
        try {
            BusProvider.getInstance().unregister(this)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }

    }

    /**
     * This shares its name with the ForgotPasswordEvent handler, but Otto dispatches by parameter
     * type, so the two are separate subscribers. This one answers the hybrid request sent by
     * doForgotPasswordRequest.
     */
    @Subscribe
    fun onForgotPasswordEvent(forgotPasswordEvent: HybridForgotPasswordEvent) {
        if (forgotPasswordEvent.isSuccess) {
            if (isAttached())
                view?.onResendVerificationSuccess()
        } else {
            if (isAttached())
                view?.showErrorMessage(forgotPasswordEvent.message)
        }
    }


}
